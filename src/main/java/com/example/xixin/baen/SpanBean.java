package com.example.xixin.baen;

/**
 * The answer to a seal scan: the seal read, its unit type ("1" plain, "2"/"3" networked), and
 * whether stamping may start (state "0"), else why not (msg).
 */
public class SpanBean {
    public static class DataBean {
        private long signetId;
        private String signetName;
        private String signetUnitType;
        private String state;
        private String msg;

        public long getSignetId() {
            return signetId;
        }

        public String getSignetName() {
            return signetName;
        }

        public String getSignetUnitType() {
            return signetUnitType;
        }

        public String getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }
    }
}
