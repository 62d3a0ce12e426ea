/*
 * Maps the reply as a list of HeWeather5Bean, each nesting now and then cond. The code is reached
 * by getHeWeather5().get(0).getNow().getCond().getCode(), and any step may be null if the reply
 * lacks it.
 */
package com.example.xixin.baen;

import java.util.List;

/**
 * The weather service's reply for one city: the current condition code and temperature.
 */
public class WeatherHFBean {
    /**
     * Named exactly as the reply's key, because a JSON mapper matching by field name would
     * otherwise leave it null.
     */
    private List<HeWeather5Bean> HeWeather5;

    public List<HeWeather5Bean> getHeWeather5() {
        return HeWeather5;
    }

    public static class HeWeather5Bean {
        private NowBean now;

        public NowBean getNow() {
            return now;
        }

        public static class NowBean {
            private CondBean cond;
            /**
             * The temperature stays a string as sent.
             */
            private String tmp;

            public CondBean getCond() {
                return cond;
            }

            public String getTmp() {
                return tmp;
            }

            public static class CondBean {
                private String code;

                public String getCode() {
                    return code;
                }
            }
        }
    }
}
