/*
 * A Serializable request holding a user's identity fields and the ids of the two ID-card photos.
 * The v value is fixed in the constructor and cannot be read back. Every other field but userId
 * has a getter and a setter. userId has only a getter.
 */
package com.example.sealsignbao.bean.request;

import java.io.Serializable;

/**
 * A user's ID data as confirmed on the ID screen (sent as JSON); the reply carries userId.
 */
public class RealNameVerifiBean implements Serializable {
    /**
     * Set only by the constructor; there is no getter or setter.
     */
    private String v;
    /**
     * Holds the value that UserIdCardData calls name, just as idCard holds its idCardNo; copying
     * between the two classes has to map these names.
     */
    private String userName;
    private String userType;
    private String idCard;
    private String gender;
    private String nation;
    private String birthDate;
    private String address;
    private String issuingAuthority;
    private String issuingDate;
    private String expiryDate;
    /**
     * idCardFront and idCardBack match UserIdCardData's cardFront and cardReverse under different
     * names.
     */
    private String idCardFront;
    private String idCardBack;
    /**
     * No setter, so within this class only getUserId reads it.
     */
    private String userId;

    public RealNameVerifiBean(String v) {
        this.v = v;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public String getIssuingDate() {
        return issuingDate;
    }

    public void setIssuingDate(String issuingDate) {
        this.issuingDate = issuingDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public String getUserId() {
        return userId;
    }
}
