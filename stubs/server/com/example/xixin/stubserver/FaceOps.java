// Stand-in for the online face service the app calls (not the real one) and the business server's face login.
package com.example.xixin.stubserver;

import com.example.xixin.stubserver.StubServer.Reply;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The face service's calls, on the same port as the business server (AppConfig.faceApiUrl
 * defaults to the server URL): {@code GET /oauth/2.0/token} (client credentials → access token),
 * {@code POST /rest/2.0/face/v3/search?access_token=} (JSON {image (Base64), image_type, group_id_list,
 * user_id} → the user's score against the face kept for them, and a face_token naming the check) and
 * {@code POST /rest/2.0/face/v3/person/verify?access_token=} (JSON {image, image_type, id_card_number,
 * name} → score against the ID holder's photo on record, and faceliveness; error_code 216600 for an ID
 * number not on record, 216601 when it is another person's name).
 * Replies are HTTP 200 with error_code 0, or another error_code and error_msg.
 * The gateway's {@code com.shuige.user.faceLogin} gives a token to an authorized device whose
 * face_token was a match for that account.
 */
final class FaceOps {

    private FaceOps() {
    }

    static void register(StubServer s) {
        final State st = s.state;
        final FaceData faces = FaceData.INSTANCE;
        s.onLoad(new StubServer.Loader() {
            @Override
            public void load(JsonObject seed) {
                faces.load(seed);
            }
        });

        s.rest("/oauth/2.0/token", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> q = StubServer.parseForm(ex.getRequestURI().getRawQuery());
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                if (!"client_credentials".equals(q.get("grant_type"))) {
                    reply.put("error", "unsupported_grant_type");
                    reply.put("error_description", "grant type must be client_credentials");
                } else if (!faces.knowsApp(q.get("client_id"), q.get("client_secret"))) {
                    reply.put("error", "invalid_client");
                    reply.put("error_description", "unknown client id or wrong secret");
                } else {
                    reply.put("access_token", faces.issueAccessToken());
                    reply.put("expires_in", 2592000);
                }
                StubServer.writeJson(ex, 200, reply);
            }
        });

        s.rest("/rest/2.0/face/v3/search", new FaceCall(faces, "param[image] format error: ") {
            @Override
            Map<String, Object> result(JsonObject body) throws FaceData.FaceError {
                String userId = body.has("user_id") ? body.get("user_id").getAsString() : null;
                double[] probe = FaceData.descriptor(Base64.getDecoder().decode(body.get("image").getAsString()));
                double[] kept = faces.faces.get(userId);
                if (kept == null) {
                    throw new FaceData.FaceError(222207, "match user is not found");
                }
                double score = FaceData.score(probe, kept);
                Map<String, Object> user = new LinkedHashMap<String, Object>();
                user.put("group_id", body.get("group_id_list").getAsString());
                user.put("user_id", userId);
                user.put("user_info", "");
                user.put("score", score);
                List<Object> users = new ArrayList<Object>();
                users.add(user);
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("face_token", faces.recordCheck(userId, score));
                result.put("user_list", users);
                return result;
            }
        });

        // The identity check: a live face against the photo on record for an ID number and name.
        s.rest("/rest/2.0/face/v3/person/verify", new FaceCall(faces, "param format error: ") {
            @Override
            Map<String, Object> result(JsonObject body) throws FaceData.FaceError {
                FaceData.Citizen holder = faces.citizens.get(body.get("id_card_number").getAsString());
                if (holder == null || holder.photo == null) {
                    throw new FaceData.FaceError(216600, "id_card_number is not on record");
                }
                if (!holder.name.equals(body.get("name").getAsString())) {
                    throw new FaceData.FaceError(216601, "id_card_number and name do not match");
                }
                double[] probe = FaceData.descriptor(Base64.getDecoder().decode(body.get("image").getAsString()));
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("score", FaceData.score(probe, holder.photo));
                result.put("faceliveness", FaceData.liveness(probe));
                return result;
            }
        });

        // Face login on a device the account has authorized, with a face_token that matched it.
        s.gateway("com.shuige.user.faceLogin", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                String mobile = StubServer.required(form, "mobile", "请输入手机号");
                String faceToken = StubServer.required(form, "faceToken", "请先进行人脸验证");
                String imei = StubServer.required(form, "equipmentImei", "缺少设备标识(equipmentImei)");
                State.User u = st.user(mobile);
                if (u == null) {
                    throw new Refused("该手机号未注册");
                }
                if (st.device(mobile, imei) == null) {
                    throw new Refused("当前设备未授权，请使用密码或短信验证码登录");
                }
                if (!faces.takeMatch(faceToken, mobile)) {
                    throw new Refused("人脸验证未通过");
                }
                st.authorize(mobile, imei, form.get("equipmentCode"), form.get("equipmentType"));
                return new Reply("登录成功", AccountOps.loginData(st, u, true, st.issueToken(mobile, imei)));
            }
        });
    }

    /**
     * A call of the face service: checks the access token and that the JSON body holds a BASE64
     * image, then answers error_code 0 with the call's result, or the error_code of what failed
     * (222001 with formatError before the message for a body it cannot read).
     */
    private abstract static class FaceCall implements HttpHandler {
        private final FaceData faces;
        private final String formatError;

        FaceCall(FaceData faces, String formatError) {
            this.faces = faces;
            this.formatError = formatError;
        }

        abstract Map<String, Object> result(JsonObject body) throws FaceData.FaceError;

        @Override
        public void handle(HttpExchange ex) throws IOException {
            Map<String, String> q = StubServer.parseForm(ex.getRequestURI().getRawQuery());
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("log_id", System.nanoTime());
            try {
                if (!faces.accessTokens.contains(q.get("access_token"))) {
                    throw new FaceData.FaceError(110, "Access token invalid or no longer valid");
                }
                JsonObject body = JsonParser.parseString(StubServer.readBody(ex)).getAsJsonObject();
                if (!body.has("image") || !"BASE64".equals(body.get("image_type").getAsString())) {
                    throw new FaceData.FaceError(222200, "image and image_type BASE64 are required");
                }
                Map<String, Object> result = result(body);
                reply.put("error_code", 0);
                reply.put("error_msg", "SUCCESS");
                reply.put("result", result);
            } catch (FaceData.FaceError e) {
                reply.put("error_code", e.code);
                reply.put("error_msg", e.getMessage());
            } catch (RuntimeException e) {
                reply.put("error_code", 222001);
                reply.put("error_msg", formatError + e.getMessage());
            }
            StubServer.writeJson(ex, 200, reply);
        }
    }
}
