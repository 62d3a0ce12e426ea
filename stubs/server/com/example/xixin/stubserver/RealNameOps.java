// Stand-in for the app's business server (not the real one): ID-card uploads and OCR, real-name certification and saving, manual review.
package com.example.xixin.stubserver;

import com.example.xixin.stubserver.StubServer.Reply;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * {@code POST /updown/upload} (multipart) keeps a file and answers its id. The gateway's
 * {@code ...BasicServerPlatFacade.IdCardDiscernment} reads the two uploaded card sides (see
 * {@link RealNameData}). {@code POST /realname/submit} (JSON: realName, idCard, score, faceLiveness)
 * certifies a face check: certStatus "1" when the face matched the ID holder's photo (score from
 * {@link FaceData#SAME_PERSON}) and looked live. {@code com.shuige.user.getByUserInfoRealNew} saves a
 * user's real-name data when a certified check for that ID number and name exists (isReal "1"):
 * the user is then verified (the login data's realName) and the face sent is kept for face login.
 * {@code com.shuige.user.manualReview} queues the data for a person to review.
 */
final class RealNameOps {
    /** From this face-liveness value on, the picture was of a live face. */
    static final double LIVE = 0.5;
    private static final String[] CARD_FIELDS = {"name", "idCardNo", "gender", "nation", "birthDate", "address",
            "issuingAuthority", "issuingDate", "expiryDate"};
    private static final String[] RECORD_FIELDS = {"userName", "idCard", "gender", "nation", "birthDate", "address",
            "issuingAuthority", "issuingDate", "expiryDate", "idCardFront", "idCardBack", "score", "faceLiveness",
            "faceImgI", "appName"};

    private RealNameOps() {
    }

    static void register(StubServer s) {
        final State st = s.state;
        final RealNameData data = RealNameData.INSTANCE;
        s.onLoad(data::load);

        s.rest("/updown/upload", ex -> {
            RealNameData.Upload up = null;
            for (Multipart.Part p : Multipart.parts(ex.getRequestHeaders().getFirst("Content-Type"), StubServer.readBytes(ex))) {
                if (p.fileName != null) {
                    up = data.keep(p.fileName, p.bytes);
                    break;
                }
            }
            StubServer.writeJson(ex, 200, up == null ? StubServer.envelope("1", "没有收到文件", null)
                    : StubServer.envelope(StubServer.OK, StubServer.OK_MSG, up.id));
        });

        s.gateway("com.lifesea.flow.facade.BasicServerPlatFacade.IdCardDiscernment", form -> {
            st.signedIn(form.get("token"));
            RealNameData.Upload front = data.uploads.get(form.get("idCardFrontSidePic"));
            RealNameData.Upload back = data.uploads.get(form.get("idCardBackSidePic"));
            if (front == null || back == null) {
                throw new Refused("请先上传身份证正反面照片");
            }
            Map<String, String> read = new LinkedHashMap<>(data.read(back, "back"));
            read.putAll(data.read(front, "front"));
            Map<String, Object> card = new LinkedHashMap<>();
            for (String k : CARD_FIELDS) {
                card.put(k, read.get(k));
            }
            return card;
        });

        s.rest("/realname/submit", ex -> {
            JsonObject bean = JsonParser.parseString(StubServer.readBody(ex)).getAsJsonObject();
            RealNameData.Cert c = new RealNameData.Cert();
            c.realName = text(bean, "realName");
            c.idCard = text(bean, "idCard");
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                c.score = Double.parseDouble(text(bean, "score"));
                c.faceLiveness = Double.parseDouble(text(bean, "faceLiveness"));
            } catch (RuntimeException e) {
                StubServer.writeJson(ex, 200, StubServer.envelope("1", "缺少人脸核验结果", null));
                return;
            }
            if (c.realName == null || c.idCard == null) {
                StubServer.writeJson(ex, 200, StubServer.envelope("1", "缺少姓名或身份证号", null));
                return;
            }
            c.certStatus = c.score >= FaceData.SAME_PERSON && c.faceLiveness >= LIVE ? "1" : "0";
            data.certs.put(c.idCard, c);
            reply.put("realName", c.realName);
            reply.put("idCard", c.idCard);
            reply.put("score", String.valueOf(c.score));
            reply.put("faceLiveness", String.valueOf(c.faceLiveness));
            reply.put("certStatus", c.certStatus);
            StubServer.writeJson(ex, 200, StubServer.envelope(StubServer.OK, StubServer.OK_MSG, reply));
        });

        s.gateway("com.shuige.user.getByUserInfoRealNew", form -> {
            State.User u = st.signedIn(form.get("token"));
            String name = StubServer.required(form, "userName", "请输入姓名");
            String idCard = StubServer.required(form, "idCard", "请输入身份证号");
            RealNameData.Cert c = data.certs.get(idCard);
            Map<String, Object> reply = new LinkedHashMap<>();
            if (c == null || !"1".equals(c.certStatus) || !c.realName.equals(name)) {
                reply.put("isReal", "0");
                return new Reply("人脸核验未通过", reply);
            }
            data.records.put(u.mobile, record(u, form, "verified"));
            u.realName = true;
            String face = form.get("facePic");
            if (face != null && !face.isEmpty()) {
                FaceData.INSTANCE.enroll(u.mobile, Base64.getMimeDecoder().decode(face));
            }
            reply.put("isReal", "1");
            return new Reply("实名认证成功", reply);
        });

        s.gateway("com.shuige.user.manualReview", form -> {
            State.User u = st.signedIn(form.get("token"));
            StubServer.required(form, "userName", "请输入姓名");
            StubServer.required(form, "idCard", "请输入身份证号");
            RealNameData.Record r = record(u, form, "pending");
            data.records.put(u.mobile, r);
            data.reviews.add(r);
            return new Reply("已提交人工审核", String.valueOf(data.reviews.size()));
        });
    }

    private static RealNameData.Record record(State.User u, Map<String, String> form, String status) {
        RealNameData.Record r = new RealNameData.Record();
        r.mobile = u.mobile;
        r.status = status;
        r.time = State.now();
        for (String k : RECORD_FIELDS) {
            r.fields.put(k, form.get(k));
        }
        return r;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isEmpty() ? o.get(key).getAsString() : null;
    }
}
