package com.example.sealsignbao.realname.model;

/**
 * A live face checked against the ID holder's photo on record.
 */
public class LivenessVsIdcardResult {
    private final double score;
    private final double faceliveness;

    public LivenessVsIdcardResult(double score, double faceliveness) {
        this.score = score;
        this.faceliveness = faceliveness;
    }

    /** 0-100; 80 or more is the same person. */
    public double getScore() {
        return score;
    }

    /** 0-1: how surely the picture is of a live face. */
    public double getFaceliveness() {
        return faceliveness;
    }
}
