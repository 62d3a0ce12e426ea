package com.example.sealsignbao.realname.model;

/**
 * How close a face came to the one the face service keeps for a user.
 */
public class FaceSearchResult {
    private final String faceToken;
    private final double score;

    public FaceSearchResult(String faceToken, double score) {
        this.faceToken = faceToken;
        this.score = score;
    }

    /** Names this check to the business server. */
    public String getFaceToken() {
        return faceToken;
    }

    /** 0-100; 80 or more is the same person. */
    public double getScore() {
        return score;
    }
}
