package com.example.onlyrunone.onlybean;

import java.util.List;

/**
 * One list of the user's sign documents (the sign folder).
 */
public class SignDataOnly {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** A sign document. */
    public static class ListBean {
        public String id;
        /** "yyyy-MM-dd HH:mm:ss". */
        public String sdoAddTime;
        public String fileName;
        private String sdoSignType;
        /** The signers, as the server words them. */
        private String userData;

        public String getId() {
            return id;
        }

        public String getSdoSignType() {
            return sdoSignType;
        }

        public String getUserData() {
            return userData;
        }
    }
}
