package com.example.xixin.baen;

/**
 * Server reply bean; it holds only the members that callers read.
 */
public class HomeBean {
    public static class DataBean {
        /** One of the user's enterprises. */
        public static class EntListBean {
            private String entId;
            private String entName;

            public String getEntId() {
                return entId;
            }

            public String getEntName() {
                return entName;
            }
        }
    }
}
