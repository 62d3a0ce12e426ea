/*
 * Describes one invoice's detail reply as nested read-only beans. DataBean only encloses
 * InfoListBean, whose fields have getters but no setters or constructor, so they can be filled
 * only by reflection, as a JSON mapper does.
 */
package com.example.xixin.baen;

/**
 * An invoice's details.
 */
public class FpxqInfo {
    public static class DataBean {
        /** One line of the invoice. */
        public static class InfoListBean {
            private String xmmc;
            private String ggxh;
            private String xmdw;
            private String xmsl;
            private String xmdj;
            /**
             * The only numeric field of a line. A reply that omits it leaves 0.0, while an omitted
             * text field stays null.
             */
            private double xmslv;
            private String xmse;
            private String xmje;

            public String getXmmc() {
                return xmmc;
            }

            public String getGgxh() {
                return ggxh;
            }

            public String getXmdw() {
                return xmdw;
            }

            public String getXmsl() {
                return xmsl;
            }

            public String getXmdj() {
                return xmdj;
            }

            public double getXmslv() {
                return xmslv;
            }

            public String getXmse() {
                return xmse;
            }

            public String getXmje() {
                return xmje;
            }
        }
    }
}
