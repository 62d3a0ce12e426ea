// Stand-in for the app's business server (not the real one): networked seal units and seal-check (xidu) records.
package com.example.xixin.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The networked-seal area's data, loaded from seed.json's "signet" section: the units of the
 * networked seals (battery, unit kind) and the seal-check records. The seals themselves, the
 * applications and the enterprises' people are the seal area's ({@link SealOps#data}). A check's
 * documents are kept as uploads of the seal area (served under file/), so load this after it.
 */
public final class SignetData {
    /** The device in a networked seal. */
    public static class Unit {
        public int signetId;
        public String battery;
        public String unit;
    }

    /** One person's decision in a checked seal use. */
    public static class Decision {
        public String mobile;
        public long roleId;
        public String approveTime;
    }

    /** A document of a checked seal use: type "1" before stamping, "2" after. */
    public static class CheckFile {
        public String type;
        public String fileType;
        public String fileName;
        public String fileSize;
        public String filePath;
    }

    /** The notarization of a checked seal use; flowState "3" is done. */
    public static class Notarization {
        public String flowState;
        public String state;
        public String notarizationDate;
        public String notarizationNO;
        public String notarizationOrg;
        public String notarizationMsg;
        public String certificateFileName;
        /** Paths of the notarization and evidence certificates (set on load). */
        public String certificatePath;
        public String evidencePath;
    }

    /** A seal-check record: state "2" refused (remark says why), "3" done. */
    public static class Check {
        public long applyCheckId;
        /** The checked use's application number (18 characters). */
        public String qrCode;
        public String entId;
        public int signetId;
        public String state;
        public String remark;
        public String applicant;
        public String applyReason;
        public int contractCount;
        public int usedCount;
        public String startDate;
        public String endDate;
        public String applyRemark;
        public String latitude;
        public String longitude;
        public String useAddr;
        public String addTime;
        public List<Decision> approvers = new ArrayList<>();
        public List<Decision> auditors = new ArrayList<>();
        public List<CheckFile> files = new ArrayList<>();
        public Notarization notarization;
    }

    public final List<Unit> units = new ArrayList<>();
    public final List<Check> checks = new ArrayList<>();

    private static class Seed {
        List<Unit> units;
        List<Check> checks;
    }

    void load(JsonObject seed) {
        units.clear();
        checks.clear();
        if (seed.get("signet") == null) {
            return;
        }
        Seed s = StubServer.GSON.fromJson(seed.get("signet"), new TypeToken<Seed>() {
        }.getType());
        if (s.units != null) {
            units.addAll(s.units);
        }
        if (s.checks != null) {
            checks.addAll(s.checks);
        }
        for (Check c : checks) {
            int n = 1;
            for (CheckFile f : c.files) {
                f.filePath = keep("xidu/" + c.applyCheckId + "/" + n++, f.fileName, c);
            }
            if (c.notarization != null && "3".equals(c.notarization.flowState)) {
                c.notarization.certificatePath = keep("xidu/" + c.applyCheckId + "/notarization", c.notarization.certificateFileName + ".pdf", c);
                c.notarization.evidencePath = keep("xidu/" + c.applyCheckId + "/evidence", c.notarization.certificateFileName + "-存证.pdf", c);
            }
        }
    }

    /** Keeps a check's document as an upload of the seal area: a one-page PDF naming it. */
    private static String keep(String path, String fileName, Check c) {
        SealData.Upload up = new SealData.Upload();
        up.path = path;
        up.fileName = fileName;
        up.bytes = StubServer.pdf(fileName + " / " + c.qrCode);
        SealOps.data.uploads.put(path, up);
        return path;
    }

    public Unit unit(int signetId) {
        for (Unit u : units) {
            if (u.signetId == signetId) {
                return u;
            }
        }
        return null;
    }

    public Check check(long applyCheckId) {
        for (Check c : checks) {
            if (c.applyCheckId == applyCheckId) {
                return c;
            }
        }
        return null;
    }
}
