package com.example.sealsignbao.realname.model;

/**
 * An access token of the face service.
 */
public class AccessToken {
    private String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
