package com.example.xixin.baen;

/**
 * The seals a user may apply to use.
 */
public class SealListBean {
    public static class DataBean {
        private int signetId;
        private String signetName;
        private String signetType;

        public int getSignetId() {
            return signetId;
        }

        public String getSignetName() {
            return signetName;
        }

        public String getSignetType() {
            return signetType;
        }
    }
}
