// Stand-in for the outside weather web API (not the real one): the current weather of a city, from the seed's "weather" section.
package com.example.xixin.stubserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * {@code GET /weather?city=&key=} answers as the weather service does:
 * {@code {"HeWeather5":[{"basic":{"city":..},"now":{"cond":{"code":..,"txt":..},"tmp":..},"status":"ok"}]}},
 * or only a {@code status} ("invalid key", "unknown city").
 */
final class WeatherOps {

    /** A city's current weather, as the seed gives it. */
    static final class Now {
        String code;
        String txt;
        String tmp;
    }

    /** city → its weather. */
    private static final Map<String, Now> CITIES = new LinkedHashMap<String, Now>();

    private WeatherOps() {
    }

    static void register(StubServer s) {
        s.onLoad(seed -> {
            CITIES.clear();
            if (seed.has("weather")) {
                for (Map.Entry<String, com.google.gson.JsonElement> e : seed.getAsJsonObject("weather").entrySet()) {
                    CITIES.put(e.getKey(), StubServer.GSON.fromJson(e.getValue(), Now.class));
                }
            }
        });
        s.rest("/weather", ex -> {
            Map<String, String> query = StubServer.parseForm(ex.getRequestURI().getRawQuery());
            String city = query.get("city");
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            Now now = city == null ? null : CITIES.get(city);
            if (query.get("key") == null || query.get("key").trim().isEmpty()) {
                answer.put("status", "invalid key");
            } else if (now == null) {
                answer.put("status", "unknown city");
            } else {
                Map<String, Object> cond = new LinkedHashMap<String, Object>();
                cond.put("code", now.code);
                cond.put("txt", now.txt);
                Map<String, Object> current = new LinkedHashMap<String, Object>();
                current.put("cond", cond);
                current.put("tmp", now.tmp);
                answer.put("basic", Collections.singletonMap("city", city));
                answer.put("now", current);
                answer.put("status", "ok");
            }
            StubServer.writeJson(ex, 200, Collections.singletonMap("HeWeather5", Collections.singletonList(answer)));
        });
    }
}
