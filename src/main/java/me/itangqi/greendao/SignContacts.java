package me.itangqi.greendao;

/**
 * A contact chosen to sign a contract: who (mobile, name) and for whom (an enterprise, or
 * personally when entId is empty or "-1").
 */
public class SignContacts {
    private String mobile;
    private String userName;
    private String entId;
    private String entName;
    /** "1" signs for the enterprise (its seal), "0" personally. */
    private String signObjectType;
    /** "1": a personal signature is needed as well as the enterprise seal. */
    private String personSign;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getSignObjectType() {
        return signObjectType;
    }

    public void setSignObjectType(String signObjectType) {
        this.signObjectType = signObjectType;
    }

    public String getPersonSign() {
        return personSign;
    }

    public void setPersonSign(String personSign) {
        this.personSign = personSign;
    }
}
