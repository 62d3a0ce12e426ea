// Stand-in for the app's business server (not the real one): the electronic contracts' data.
package com.example.xixin.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Contracts, their files, the contract type trees and the templates, seeded from seed.json's
 * sections "contracts", "contractTypes" and "contractTemplates". Other areas (detail, signing,
 * approval, packages) read and change it through {@link #INSTANCE}, under the state's lock.
 *
 * <p>Model (gaps/inv-E1.md §8): a {@link Contract} has a stored {@link Contract#state} (HomeTypeEnum
 * code: "8" draft, "2" in approval, "3" signing, "4" waiting for the initiator's confirmation, "5"
 * done, "6" refused, "7" revoked, "10" approval rejected; "1" is never stored: it is "3" seen by a
 * party who must sign now) and an ordered list of {@link Node}s, each with its {@link Participant}s.
 * A sign node is done when all its participants have signed; with {@code signOrder} "1" only the
 * first node not done is active, with "0" every node not done is.
 */
public final class ContractData {

    /** A person who acts on a node. */
    public static class Participant {
        public String userId;
        public String mobile;
        public String userName;
        /** "0" pending, "1" done (signed/approved), "2" refused. */
        public String status = "0";
        public String occurTime;
        public String remark;
        /** "1": a personal signature is needed as well as the enterprise seal. */
        public String personSign = "0";
    }

    /** One step of a contract's flow. */
    public static class Node {
        public String id;
        /** "1" for an enterprise (seal), "0" personally. */
        public String signObjectType = "0";
        /** "0" outer party, "1" inside the initiator's enterprise. */
        public String recordType = "0";
        /** The enterprise signed for, "-1" personally. */
        public String entId = "-1";
        public String entName;
        public List<Participant> users = new ArrayList<Participant>();

        public boolean isDone() {
            for (Participant p : users) {
                if (!"1".equals(p.status)) {
                    return false;
                }
            }
            return true;
        }
    }

    /** A page file (uploaded, or generated for a template or the seed). */
    public static class FileEntry {
        public String fileId;
        public String fileName;
        public String contentType;
        public transient byte[] bytes;
        public int width;
        public int height;
        /** "4" a signable page. */
        public String fileBusinessType = "4";
        /** Who uploaded it (null for template and seed pages). */
        public String owner;
    }

    public static class Contract {
        public String id;
        public String applyId;
        public String contractName;
        /** "1" template/file contract, "2" photo contract. */
        public String contractType = "1";
        public String initiatorMobile;
        /** The initiator's enterprise, "-1" for a personal contract. */
        public String entId = "-1";
        public String addTime;
        public String state = "8";
        /** The contract type: an id of the enterprise's type tree, its label and common flag. */
        public String contractTemplateType;
        public String contractTemplateTypeName;
        public String isCommon;
        public String templateId;
        /** "1" the nodes sign in order, "0" in any order. */
        public String signOrder = "1";
        /** What the composer chose for the initiator: signs too ("1"), for the enterprise ("1"), plus a personal signature. */
        public String initiatorSign = "0";
        public String initiatorSignType = "0";
        public String initiatorPersonSign = "0";
        public List<String> fileIds = new ArrayList<String>();
        public List<Node> nodes = new ArrayList<Node>();
        /** Mobiles that have seen this contract in its done / cancelled list. */
        public Set<String> readBy = new LinkedHashSet<String>();
        /** Others who see it (approvers of a party's signing); those of them who must approve now. */
        public Set<String> viewers = new LinkedHashSet<String>();
        public Set<String> approversNow = new LinkedHashSet<String>();
    }

    /** A group or a type of the contract type tree (ContractTypeJsonData.ChildListBean). */
    public static class TypeNode {
        public int id;
        public String dicName;
        public String isCommon = "0";
        public String processCount = "0";
        public List<TypeNode> childList = new ArrayList<TypeNode>();
    }

    /** A system contract template: a name and its pages. */
    public static class Template {
        public String id;
        public String name;
        public int pages = 1;
        public List<String> fileIds = new ArrayList<String>();
    }

    /** A4 at 96 dpi: the size of generated pages. */
    public static final int PAGE_WIDTH = 793;
    public static final int PAGE_HEIGHT = 1123;

    /** The area's data (the stand-in runs once per class loader). */
    public static final ContractData INSTANCE = new ContractData();
    private static byte[] blankPage;

    /** id → contract, in creation order. */
    public final Map<String, Contract> contracts = new LinkedHashMap<String, Contract>();
    /** fileId → file. */
    public final Map<String, FileEntry> files = new LinkedHashMap<String, FileEntry>();
    /** entId → the type tree of that enterprise ("-1": personal users). */
    public final Map<String, List<TypeNode>> typeTrees = new LinkedHashMap<String, List<TypeNode>>();
    public final Map<String, Template> templates = new LinkedHashMap<String, Template>();
    private int nextContract = 1;
    private int nextFile = 1;
    /** The server's state (users, enterprises, the seed); set when the area registers. */
    State state;

    /** The contract data of the running stand-in server. */
    public static ContractData of(StubServer s) {
        return INSTANCE;
    }

    // ---- seed ----

    private static class SeedParty {
        String mobile;
        String entId;
        String status;
        String personSign;
    }

    private static class SeedContract {
        String id;
        String contractName;
        String contractType;
        String initiator;
        String entId;
        String addTime;
        String state;
        String contractTemplateType;
        String signOrder;
        int pages = 1;
        List<SeedParty> nodes;
    }

    void load(JsonObject seed) {
        contracts.clear();
        files.clear();
        typeTrees.clear();
        templates.clear();
        nextContract = 1;
        nextFile = 1;
        Map<String, List<TypeNode>> trees = state.fromSeed("contractTypes",
                new TypeToken<Map<String, List<TypeNode>>>() {
                }.getType());
        if (trees != null) {
            typeTrees.putAll(trees);
        }
        List<Template> ts = state.fromSeed("contractTemplates", new TypeToken<List<Template>>() {
        }.getType());
        if (ts != null) {
            for (Template t : ts) {
                t.fileIds = new ArrayList<String>();
                for (int i = 0; i < t.pages; i++) {
                    t.fileIds.add(blankPageFile(t.name + "-" + (i + 1) + ".png").fileId);
                }
                templates.put(t.id, t);
            }
        }
        List<SeedContract> cs = state.fromSeed("contracts", new TypeToken<List<SeedContract>>() {
        }.getType());
        if (cs != null) {
            for (SeedContract sc : cs) {
                Contract c = new Contract();
                c.id = sc.id;
                c.contractName = sc.contractName;
                c.contractType = sc.contractType != null ? sc.contractType : "1";
                c.initiatorMobile = sc.initiator;
                c.entId = sc.entId != null ? sc.entId : "-1";
                c.addTime = sc.addTime;
                c.state = sc.state;
                c.signOrder = sc.signOrder != null ? sc.signOrder : "1";
                c.applyId = "HT" + sc.id;
                setType(c, sc.contractTemplateType);
                for (int i = 0; i < sc.pages; i++) {
                    c.fileIds.add(blankPageFile(sc.contractName + "-" + (i + 1) + ".png").fileId);
                }
                if (sc.nodes != null) {
                    for (SeedParty p : sc.nodes) {
                        Node n = signNode(c, p.mobile, p.entId, p.personSign);
                        n.users.get(0).status = p.status != null ? p.status : "0";
                        if ("1".equals(n.users.get(0).status)) {
                            n.users.get(0).occurTime = c.addTime;
                        }
                    }
                }
                contracts.put(c.id, c);
                nextContract = Math.max(nextContract, parseInt(c.id, 0) + 1);
            }
        }
    }

    /** The number in s, else the fallback. */
    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- contracts ----

    /** A new contract id (numbers, after the seed's). */
    public synchronized String newContractId() {
        return String.valueOf(nextContract++);
    }

    /** Appends a sign node for the person (for the enterprise entId, or personally when null / "-1"). */
    public Node signNode(Contract c, String mobile, String entId, String personSign) {
        State.User u = state.user(mobile);
        Node n = new Node();
        n.id = c.id + "-" + (c.nodes.size() + 1);
        boolean forEnt = entId != null && !entId.isEmpty() && !"-1".equals(entId);
        n.signObjectType = forEnt ? "1" : "0";
        n.entId = forEnt ? entId : "-1";
        State.Enterprise e = forEnt ? state.enterprises.get(entId) : null;
        n.entName = e != null ? e.entName : null;
        n.recordType = forEnt && entId.equals(c.entId) ? "1" : "0";
        Participant p = new Participant();
        p.mobile = mobile;
        p.userId = u != null ? u.userId : null;
        p.userName = u != null ? u.userName : mobile;
        p.personSign = "1".equals(personSign) ? "1" : "0";
        n.users.add(p);
        c.nodes.add(n);
        return n;
    }

    /** Sets the contract type from an id of the tree of the contract's enterprise (null/blank clears it). */
    public void setType(Contract c, String typeId) {
        c.contractTemplateType = null;
        c.contractTemplateTypeName = null;
        c.isCommon = null;
        if (typeId == null || typeId.isEmpty()) {
            return;
        }
        List<TypeNode> tree = typeTrees.get(c.entId);
        if (tree == null) {
            return;
        }
        for (TypeNode group : tree) {
            for (TypeNode t : group.childList) {
                if (String.valueOf(t.id).equals(typeId)) {
                    c.contractTemplateType = typeId;
                    c.contractTemplateTypeName = group.dicName + " / " + t.dicName;
                    c.isCommon = t.isCommon;
                    return;
                }
            }
        }
    }

    /** The nodes that may act now (none unless the contract is being signed). */
    public List<Node> activeNodes(Contract c) {
        List<Node> active = new ArrayList<Node>();
        if (!"3".equals(c.state)) {
            return active;
        }
        for (Node n : c.nodes) {
            if (!n.isDone()) {
                active.add(n);
                if ("1".equals(c.signOrder)) {
                    break;
                }
            }
        }
        return active;
    }

    /** Whether the person has a pending signature on an active node. */
    public boolean mustSignNow(Contract c, String mobile) {
        return pendingNode(c, mobile) != null;
    }

    /** The active node on which the person has a pending signature, or null. */
    public Node pendingNode(Contract c, String mobile) {
        for (Node n : activeNodes(c)) {
            for (Participant p : n.users) {
                if (mobile.equals(p.mobile) && "0".equals(p.status)) {
                    return n;
                }
            }
        }
        return null;
    }

    /** The state as the person sees it ("1" when the contract waits for them: to sign or approve). */
    public String stateFor(Contract c, String mobile) {
        return ("3".equals(c.state) && mustSignNow(c, mobile)) || ("2".equals(c.state) && c.approversNow.contains(mobile))
                ? "1" : c.state;
    }

    /** The initiator sees all their contracts, a party every one but drafts. */
    public boolean visibleTo(Contract c, String mobile) {
        if (mobile.equals(c.initiatorMobile)) {
            return true;
        }
        if ("8".equals(c.state)) {
            return false;
        }
        return nodeOf(c, mobile) != null || c.viewers.contains(mobile);
    }

    /** The person's node in the contract, or null. */
    public Node nodeOf(Contract c, String mobile) {
        for (Node n : c.nodes) {
            for (Participant p : n.users) {
                if (mobile.equals(p.mobile)) {
                    return n;
                }
            }
        }
        return null;
    }

    /** The enterprise the person acts for in the contract, "-1" personally. */
    public String entIdFor(Contract c, String mobile) {
        if (mobile.equals(c.initiatorMobile)) {
            return c.entId;
        }
        Node n = nodeOf(c, mobile);
        return n != null ? n.entId : "-1";
    }

    /** Whether the contract is in the list of a tab (electronicContractlistNew's "tab"), for that person. */
    public boolean inTab(Contract c, String mobile, String tab) {
        String s = stateFor(c, mobile);
        switch (tab) {
            case "0":
                return true;
            case "1":
                return "1".equals(s);
            case "3":
                return "3".equals(s) || "2".equals(s);
            case "5":
                return "5".equals(s);
            case "8":
                return "8".equals(s);
            case "11":
                return "6".equals(s) || "7".equals(s) || "10".equals(s);
            case "12":
                return "4".equals(s);
            default:
                throw new IllegalArgumentException(tab);
        }
    }

    // ---- files ----

    /** Stores a file (its size read from a PNG or JPEG header). */
    public FileEntry addFile(String fileName, String contentType, byte[] bytes, String owner) {
        FileEntry f = new FileEntry();
        f.fileId = "F" + (nextFile++);
        f.fileName = fileName;
        f.bytes = bytes;
        f.owner = owner;
        int[] size = imageSize(bytes);
        f.width = size[0];
        f.height = size[1];
        f.contentType = size[2] == 1 ? "image/png" : size[2] == 2 ? "image/jpeg"
                : contentType != null ? contentType : "application/octet-stream";
        files.put(f.fileId, f);
        return f;
    }

    private FileEntry blankPageFile(String name) {
        synchronized (ContractData.class) {
            if (blankPage == null) {
                blankPage = png(PAGE_WIDTH, PAGE_HEIGHT);
            }
        }
        return addFile(name, "image/png", blankPage, null);
    }

    /** {width, height, kind (1 png, 2 jpeg, 0 other)}. */
    static int[] imageSize(byte[] b) {
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            ByteBuffer buf = ByteBuffer.wrap(b, 16, 8);
            return new int[]{buf.getInt(), buf.getInt(), 1};
        }
        if (b.length > 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            int i = 2;
            while (i + 9 < b.length) {
                if ((b[i] & 0xff) != 0xFF) {
                    i++;
                    continue;
                }
                int marker = b[i + 1] & 0xff;
                int len = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    int h = ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff);
                    int w = ((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff);
                    return new int[]{w, h, 2};
                }
                i += 2 + len;
            }
            return new int[]{0, 0, 2};
        }
        return new int[]{0, 0, 0};
    }

    /** A white RGB PNG of the size, with a grey frame. */
    public static byte[] png(int w, int h) {
        int stride = 1 + w * 3;
        byte[] raw = new byte[stride * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean frame = x < 2 || y < 2 || x >= w - 2 || y >= h - 2;
                int o = y * stride + 1 + x * 3;
                byte v = (byte) (frame ? 0xB0 : 0xFF);
                raw[o] = v;
                raw[o + 1] = v;
                raw[o + 2] = v;
            }
        }
        return encodePng(w, h, 2, raw);
    }

    /**
     * A PNG of 8-bit samples of the colour type (2 RGB, 6 RGBA) from its raw scanlines (each a
     * filter byte 0 and the row's samples).
     */
    static byte[] encodePng(int w, int h, int colourType, byte[] raw) {
        Deflater d = new Deflater(9);
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) colourType)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
