/*
 * Models the type tree as nested ChildListBean nodes, each with its own childList, so groups and
 * types share one class. ContractTypeChooser treats a node whose childList is null or empty as a
 * selectable leaf. It flattens only two levels.
 */
package com.example.xixincontract.bean;

import java.util.List;

/**
 * The contract type tree of the caller's enterprise (com.shuige.flow.contractTypeTree): groups with
 * their types. An empty tree means the caller may use no contract type there.
 */
public class ContractTypeJsonData {
    private List<ChildListBean> childList;

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public static class ChildListBean {
        /**
         * An int id, the same type that RefreshDicValEvent carries for the picked type.
         */
        private int id;
        private String dicName;
        private String isCommon;
        private String processCount;
        /**
         * Null or empty marks the node as a leaf for ContractTypeChooser.
         */
        private List<ChildListBean> childList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDicName() {
            return dicName;
        }

        public void setDicName(String dicName) {
            this.dicName = dicName;
        }

        public String getIsCommon() {
            return isCommon;
        }

        public void setIsCommon(String isCommon) {
            this.isCommon = isCommon;
        }

        public String getProcessCount() {
            return processCount;
        }

        public void setProcessCount(String processCount) {
            this.processCount = processCount;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public void setChildList(List<ChildListBean> childList) {
            this.childList = childList;
        }
    }
}
