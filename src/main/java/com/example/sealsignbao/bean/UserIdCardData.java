/*
 * A Serializable holder for the text read from the two ID-card photos, with only getters, next to
 * the ids of the front and back photos, which can also be set.
 */
package com.example.sealsignbao.bean;

import java.io.Serializable;

/**
 * What the server read from the two ID-card photos, and the two photos' file ids.
 */
public class UserIdCardData implements Serializable {
    private String name;
    private String idCardNo;
    private String gender;
    private String nation;
    private String birthDate;
    private String address;
    private String issuingAuthority;
    private String issuingDate;
    private String expiryDate;
    /**
     * cardFront and cardReverse are the only fields with setters; RealNameVerifiBean holds the
     * same ids as idCardFront and idCardBack.
     */
    private String cardFront;
    private String cardReverse;

    public String getName() {
        return name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getGender() {
        return gender;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getAddress() {
        return address;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public String getIssuingDate() {
        return issuingDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getCardFront() {
        return cardFront;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getCardReverse() {
        return cardReverse;
    }

    public void setCardReverse(String cardReverse) {
        this.cardReverse = cardReverse;
    }
}
