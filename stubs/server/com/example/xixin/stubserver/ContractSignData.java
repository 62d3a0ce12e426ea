// Stand-in for the app's business server (not the real one): the data of signing contracts.
package com.example.xixin.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What signing a contract needs beside the contract itself ({@link ContractData}), seeded from
 * seed.json's "contractSign" section: the certificates a real-name user signs with, the enterprises'
 * electronic seals, the approval flows an enterprise's signing goes through (their approvers are the
 * holders of a role of the seal area's {@code SealData}), the notarized contracts; and what requests
 * add, per contract in a {@link Record}: its history, the seals placed, a running approval, its PDF,
 * evidence and notary files, the reminders sent.
 */
public final class ContractSignData {

    public static class Certificate {
        public String caName;
        public String providerType;
    }

    /** An enterprise's electronic seal, for contracts of the listed types (none: every type). */
    public static class EntSignet {
        public String id;
        public String signetId;
        public String entId;
        public String name;
        public int width = 160;
        public int height = 160;
        public List<String> types = new ArrayList<String>();
    }

    /** A node of an approval flow: the role (roleId) that approves, how, and a default approver. */
    public static class FlowNode {
        public String id;
        public String nodeBusinessName;
        public String nodeBusinessKey;
        /** "one_by_one", "async_all", "one_of_all"; null: one approver. */
        public String checkStrategy;
        /** A mobile, or null. */
        public String defaultCheckUser;
    }

    /** An enterprise's approval flow for signing contracts of the listed types (none: every type). */
    public static class Flow {
        public String flowId;
        public String flowName;
        public String entId;
        public List<String> types = new ArrayList<String>();
        public List<FlowNode> nodes = new ArrayList<FlowNode>();
    }

    public static class Notary {
        public String org;
        public String no;
        public String date;
    }

    /** A seal or signature placed on a page (position as the app sends it). */
    public static class Stamp {
        public String nodeId;
        public String mobile;
        public String signetId;
        public String certarfactId;
        public String id;
        public String idx;
        public String top;
        public String left;
        public String signetWidth;
        public String signetHeight;
        /** "0" a personal signature, "1" an enterprise seal. */
        public String ownerType;
        public String signetName;
        public String time;
    }

    /** Something that happened to a contract; comments and reminders fold away. */
    public static class Event {
        public String time;
        public String mobile;
        public String userName;
        public String entId = "-1";
        public String entName;
        public String desc;
        public String remark;
        public boolean fold;
    }

    /** A node of a running approval: who approves (mobiles, in order) and who did. */
    public static class Step {
        public FlowNode node;
        public List<String> approvers = new ArrayList<String>();
        public Set<String> approved = new LinkedHashSet<String>();
    }

    /** A party's signing waiting for its enterprise's approval. */
    public static class Approval {
        public String applicant;
        /** The applicant's sign node and its enterprise. */
        public String nodeId;
        public String entId;
        public String flowId;
        public String flowName;
        public List<Step> steps = new ArrayList<Step>();
        public int current;
        /** "0" running, "1" approved, "2" rejected. */
        public String state = "0";
        /** The contract's state to return to once approved. */
        public String resumeState;
        public List<Stamp> pending = new ArrayList<Stamp>();
    }

    /** A reminder sent to someone (an SMS in the real service). */
    public static class Reminder {
        public String mobile;
        public String text;
    }

    /** What signing added to one contract. */
    public static class Record {
        public List<Event> events = new ArrayList<Event>();
        public List<Stamp> stamps = new ArrayList<Stamp>();
        public Approval approval;
        public String pdfFileId;
        public String signedPdfFileId;
        public String evidenceFileId;
        public String notaryFileId;
        public Notary notary;
    }

    /** The area's data (the stand-in runs once per class loader). */
    public static final ContractSignData INSTANCE = new ContractSignData();

    public final List<Certificate> certificates = new ArrayList<Certificate>();
    public final List<EntSignet> entSignets = new ArrayList<EntSignet>();
    public final List<Flow> flows = new ArrayList<Flow>();
    /** The signing packages (each signing uses one of its seal's owner). */
    final PackageData packages = PackageData.INSTANCE;
    /** contract id → its notarization (seed). */
    public final Map<String, Notary> notarized = new LinkedHashMap<String, Notary>();
    /** mobile → the style of the personal signature ("0"-"4"; "1" when never chosen). */
    public final Map<String, String> styles = new LinkedHashMap<String, String>();
    /** contract id → record. */
    public final Map<String, Record> records = new LinkedHashMap<String, Record>();
    public final List<Reminder> reminders = new ArrayList<Reminder>();

    /** The signing data of the running stand-in server. */
    public static ContractSignData of(StubServer s) {
        return INSTANCE;
    }

    private static class Seed {
        List<Certificate> certificates;
        List<EntSignet> entSignets;
        List<Flow> flows;
        Map<String, Notary> notarized;
    }

    void load(JsonObject seed) {
        certificates.clear();
        entSignets.clear();
        flows.clear();
        notarized.clear();
        styles.clear();
        records.clear();
        reminders.clear();
        if (seed.get("contractSign") == null) {
            return;
        }
        Seed s = StubServer.GSON.fromJson(seed.get("contractSign"), new TypeToken<Seed>() {
        }.getType());
        if (s.certificates != null) {
            certificates.addAll(s.certificates);
        }
        if (s.entSignets != null) {
            entSignets.addAll(s.entSignets);
        }
        if (s.flows != null) {
            flows.addAll(s.flows);
        }
        if (s.notarized != null) {
            notarized.putAll(s.notarized);
        }
    }

    /** The contract's record (made on first use; a done contract gets its signed PDF and evidence). */
    Record record(ContractData data, ContractData.Contract c) {
        Record r = records.get(c.id);
        if (r == null) {
            r = new Record();
            r.notary = notarized.get(c.id);
            records.put(c.id, r);
        }
        if (r.pdfFileId == null) {
            r.pdfFileId = data.addFile(c.contractName + ".pdf", "application/pdf",
                    StubServer.pdf("Contract " + c.id), null).fileId;
        }
        if ("5".equals(c.state)) {
            if (r.signedPdfFileId == null) {
                r.signedPdfFileId = data.addFile(c.contractName + "-signed.pdf", "application/pdf",
                        StubServer.pdf("Contract " + c.id + " signed"), null).fileId;
            }
            if (r.evidenceFileId == null) {
                r.evidenceFileId = data.addFile(c.contractName + "-evidence.pdf", "application/pdf",
                        StubServer.pdf("Evidence certificate of contract " + c.id), null).fileId;
            }
            if (r.notary != null && r.notaryFileId == null) {
                r.notaryFileId = data.addFile(c.contractName + "-notary.pdf", "application/pdf",
                        StubServer.pdf("Notarial certificate " + r.notary.no), null).fileId;
            }
        }
        return r;
    }

    /** The flows of an enterprise for a contract type. */
    List<Flow> flowsFor(String entId, String typeId) {
        List<Flow> out = new ArrayList<Flow>();
        for (Flow f : flows) {
            if (fits(f.entId, f.types, entId, typeId)) {
                out.add(f);
            }
        }
        return out;
    }

    /** An enterprise's seals for a contract type. */
    List<EntSignet> signetsFor(String entId, String typeId) {
        List<EntSignet> out = new ArrayList<EntSignet>();
        for (EntSignet g : entSignets) {
            if (fits(g.entId, g.types, entId, typeId)) {
                out.add(g);
            }
        }
        return out;
    }

    /** Whether a flow or seal (of ownerEntId, for the types; none: every type) is the enterprise's for the type. */
    static boolean fits(String ownerEntId, List<String> types, String entId, String typeId) {
        return ownerEntId.equals(entId) && (types.isEmpty() || types.contains(typeId));
    }

    String styleOf(String mobile) {
        String s = styles.get(mobile);
        return s == null ? "1" : s;
    }

    /** A w × h RGBA PNG of one colour, a disc when round (a seal) else a filled box (a signature). */
    static byte[] png(int w, int h, int rgb, boolean round) {
        int stride = 1 + w * 4;
        byte[] raw = new byte[stride * h];
        float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) / 2f - 1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean in = !round || (x - cx + 0.5f) * (x - cx + 0.5f) + (y - cy + 0.5f) * (y - cy + 0.5f) <= r * r;
                int o = y * stride + 1 + x * 4;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
                raw[o + 3] = (byte) (in ? 0xFF : 0);
            }
        }
        return ContractData.encodePng(w, h, 6, raw);
    }
}
