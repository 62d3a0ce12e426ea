package com.example.xixin.baen;

/**
 * The seals a user may apply to use (and, in the seal-lock list, every seal of the enterprise with
 * its state: "0" in use, "1" locked).
 */
public class SealListBean {
    public static class DataBean {
        private int signetId;
        private String signetName;
        private String signetType;
        private String state;

        public int getSignetId() {
            return signetId;
        }

        public String getSignetName() {
            return signetName;
        }

        public String getSignetType() {
            return signetType;
        }

        public String getState() {
            return state;
        }
    }
}
