// Stand-in for the app's business server (not the real one): the run-once hub's data (sign documents, messages, registrations).
package com.example.xixin.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The run-once hub's data, loaded from the seed's section "once" on every reset. Tests reach it
 * through {@link #current} while holding the state's lock.
 */
public final class OnceData {
    public static final String DRAFT = "draft";
    public static final String SIGNING = "signing";
    public static final String DONE = "done";

    /** A sign document: started by its owner, signed by its signers. */
    public static class Document {
        public String id;
        public String fileName;
        public String owner;
        public List<String> signers = new ArrayList<>();
        public List<String> signed = new ArrayList<>();
        /** DRAFT, SIGNING or DONE. */
        public String status;
        public String sdoSignType;
        public String sdoAddTime;
    }

    /** A message to a user. */
    public static class Message {
        public String mobile;
        public String beginTime;
        public String msgTitle;
        public String content;
    }

    /** A file a registration needs; {@code need} names the saved list that makes it, else it is in when alreadFlag is "1". */
    public static class IcFile {
        public String fileName;
        public String need;
        public String alreadFlag;
    }

    public static class Signet {
        public String signetName;
        public String serialNo;
        public int isUsed;
    }

    public static class Investor {
        public String investorName;
        public String idType;
        public String idNo;
    }

    public static class OfficeHolder {
        public String role;
        public String jobType;
        public String holderName;
        public String cardNo;
    }

    /** A user's registration at the sign center. */
    public static class Registration {
        public String mobile;
        public List<Signet> signets = new ArrayList<>();
        public List<IcFile> icFiles = new ArrayList<>();
        public List<Investor> investors = new ArrayList<>();
        public List<OfficeHolder> industryList = new ArrayList<>();
    }

    /** The data of the last load. */
    public static OnceData current = new OnceData();

    public List<Document> documents = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Registration> registrations = new ArrayList<>();

    static void load(JsonObject seed) {
        OnceData d = seed.has("once") ? StubServer.GSON.fromJson(seed.get("once"), OnceData.class) : null;
        current = d != null ? d : new OnceData();
    }

    public Document document(String id) {
        for (Document doc : documents) {
            if (doc.id.equals(id)) {
                return doc;
            }
        }
        return null;
    }

    /** The user's registration (an empty one the first time). */
    public Registration registration(String mobile) {
        for (Registration r : registrations) {
            if (r.mobile.equals(mobile)) {
                return r;
            }
        }
        Registration r = new Registration();
        r.mobile = mobile;
        registrations.add(r);
        return r;
    }

    static List<Investor> investors(String json) {
        return StubServer.GSON.fromJson(json, new TypeToken<List<Investor>>() {
        }.getType());
    }

    static List<OfficeHolder> officeHolders(String json) {
        return StubServer.GSON.fromJson(json, new TypeToken<List<OfficeHolder>>() {
        }.getType());
    }
}
