package com.example.xixin.baen;

/**
 * A page of electronic invoices.
 */
public class BillsListBean {
    /** One invoice: amount, buyer, item, seller, issue time and its kind ("0".."4"). */
    public static class DataBean {
        private String kphjje;
        private String ghfmc;
        private String kpxm;
        private String xhfmc;
        private String kprq;
        private String fplxzt;

        public String getKphjje() {
            return kphjje;
        }

        public String getGhfmc() {
            return ghfmc;
        }

        public String getKpxm() {
            return kpxm;
        }

        public String getXhfmc() {
            return xhfmc;
        }

        public String getKprq() {
            return kprq;
        }

        public String getFplxzt() {
            return fplxzt;
        }
    }
}
