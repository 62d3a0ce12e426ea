/*
 * Serializable holder for package availability: six boolean flags, split between an ent side and a
 * person side, plus one PackageListData list for each side. It has no logic; values are set
 * through the setters and read back through the matching is/get accessors.
 */
package com.example.xixincontract.bean;

import java.io.Serializable;
import java.util.List;

public class PayPackageData implements Serializable {

        /**
         * The booleans start false and the two lists start null until a setter runs, so readers
         * must handle a null list.
         */
        private boolean isPersonRealFlag;
        private boolean isPersonHasEntFlag;
        private boolean isEntExitsCountPackage;
        private boolean isEntExitsTimePackage;
        private boolean isPersonExitsCountPackage;
        private boolean isPersonExitsTimePackage;
        /**
         * Java serialization of this object needs every element in these lists to be Serializable,
         * or writing it throws NotSerializableException.
         */
        private List<PackageListData> entPackageList;
        private List<PackageListData> personPackageList;

        /**
         * Boolean accessors keep the field name as the getter (isPersonRealFlag) while the setter
         * drops the is prefix (setPersonRealFlag).
         */
        public boolean isPersonRealFlag() {
            return isPersonRealFlag;
        }

        public void setPersonRealFlag(boolean personRealFlag) {
            isPersonRealFlag = personRealFlag;
        }

        public boolean isPersonHasEntFlag() {
            return isPersonHasEntFlag;
        }

        public void setPersonHasEntFlag(boolean personHasEntFlag) {
            isPersonHasEntFlag = personHasEntFlag;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the returned list
         * show in this object.
         */
        public List<PackageListData> getPersonPackageList() {
            return personPackageList;
        }

        public void setPersonPackageList(List<PackageListData> personPackageList) {
            this.personPackageList = personPackageList;
        }

        public List<PackageListData> getEntPackageList() {
            return entPackageList;
        }

        public void setEntPackageList(List<PackageListData> entPackageList) {
            this.entPackageList = entPackageList;
        }

        public boolean isEntExitsTimePackage() {
            return isEntExitsTimePackage;
        }

        public void setEntExitsTimePackage(boolean entExitsTimePackage) {
            isEntExitsTimePackage = entExitsTimePackage;
        }

        public boolean isPersonExitsCountPackage() {
            return isPersonExitsCountPackage;
        }

        public void setPersonExitsCountPackage(boolean personExitsCountPackage) {
            isPersonExitsCountPackage = personExitsCountPackage;
        }

        public boolean isEntExitsCountPackage() {
            return isEntExitsCountPackage;
        }

        public void setEntExitsCountPackage(boolean entExitsCountPackage) {
            isEntExitsCountPackage = entExitsCountPackage;
        }

        public boolean isPersonExitsTimePackage() {
            return isPersonExitsTimePackage;
        }

        public void setPersonExitsTimePackage(boolean personExitsTimePackage) {
            isPersonExitsTimePackage = personExitsTimePackage;
        }

}
