package com.example.sealsignbao.bean.request;

import java.util.HashMap;
import java.util.Map;

/**
 * The outcome of the face check against the ID holder's photo, sent as JSON to be certified;
 * the reply carries certStatus ("1" = certified).
 */
public class RealNameOCRSaveBean {
    private String v;
    private String realName;
    private String idCard;
    private String score;
    private String faceLiveness;
    private String openid;
    private String secret;
    private String certStatus;
    public Map<String, String> map = new HashMap<>();

    public RealNameOCRSaveBean(String v) {
        this.v = v;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setFaceLiveness(String faceLiveness) {
        this.faceLiveness = faceLiveness;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getCertStatus() {
        return certStatus;
    }
}
