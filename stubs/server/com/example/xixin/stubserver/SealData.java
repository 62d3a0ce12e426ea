// Stand-in for the app's business server (not the real one): the seal area's data (seals, flows, applications, tasks).
package com.example.xixin.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the seal area knows, loaded from seed.json's "seal" section (departments, employees, roles,
 * enterprise settings, seals, flows) plus what requests add (applications, tasks, comments,
 * uploads). Fields are public so tests and later areas (networked seals, seal checks, the address
 * book) read and extend them; touch them only while holding the State's lock, as requests do.
 */
public final class SealData {
    // Application states.
    public static final String APPROVING = "0";
    public static final String AUDITING = "1";
    public static final String APPROVED = "2";
    public static final String STAMPING = "3";
    public static final String ENDED = "4";
    public static final String REJECTED = "5";
    public static final String WITHDRAWN = "6";

    // Task states.
    public static final String TASK_WAITING = "0";
    public static final String TASK_PENDING = "1";
    public static final String TASK_AGREED = "2";
    public static final String TASK_REJECTED = "3";
    public static final String TASK_TRANSFERRED = "4";

    /** A department of an enterprise; pId 0 is the top. */
    public static class Department {
        public long deptId;
        public long pId;
        public String entId;
        public String deptName;
    }

    /** A user's place in an enterprise: department and roles (positions). */
    public static class Employee {
        public String mobile;
        public String entId;
        public long deptId;
        public List<Long> roleIds = new ArrayList<>();
    }

    /** A role (position) of an enterprise; its people are the employees holding it. */
    public static class Role {
        public long roleId;
        public String entId;
        public String roleName;
    }

    /** An enterprise's flow settings: "1" any person of the node's role, "2" designated. */
    public static class EntParams {
        public String entId;
        public String approverChoose = "1";
        public String auditorChoose = "1";
    }

    /** A seal of an enterprise. */
    public static class Signet {
        public int signetId;
        public String entId;
        public String signetName;
        /** The seal's kind (公章, 合同章 ...), as the enterprise names it. */
        public String signetType;
        /** "1" plain seal, "2"/"3" networked (NB) seal units. */
        public String unitType = "1";
        public boolean networked;
        public boolean locked;
        /** The 15-character code printed on the seal. */
        public String qrString;
        public String serialNo;
        public String cardNo;
        public String icon;
        public String addTime;
    }

    /** One step of a flow: a role, how its people decide, and who is proposed by default. */
    public static class Node {
        public String nodeId;
        public long roleId;
        /** one_by_one, async_all or one_of_all. */
        public String strategy = "one_by_one";
        /** User ids proposed by default, ";"-separated. */
        public String defaultUsers;
    }

    /** An approval flow of a seal, with the audit nodes that follow the approval. */
    public static class Flow {
        public long flowId;
        public int signetId;
        public String flowName;
        public List<Node> nodes = new ArrayList<>();
        public String auditFlowName;
        public List<Node> auditNodes = new ArrayList<>();
    }

    /** One person's part in one node of an application. */
    public static class Task {
        public long taskId;
        public long applyId;
        /** "approve" or "audit". */
        public String kind;
        public int nodeIndex;
        public String userId;
        public String state = TASK_WAITING;
        public String comment;
        public String files;
        public String ccUserIds;
        public String addTime;
        public String handleTime;
    }

    /** A comment on an application. */
    public static class Comment {
        public String userId;
        public String comment;
        public String files;
        public String ccUserIds;
        public String addTime;
    }

    /** A seal-use application. */
    public static class Application {
        public long applyId;
        public int signetId;
        public String entId;
        public String applicantId;
        /** Who may stamp: the applicant, or the colleague stamping was handed to. */
        public String stamperId;
        public String applyReason;
        public int useCount;
        public int contractCount;
        /** Minutes of stamping time, in seconds. */
        public int surplusTimes;
        public String remark;
        public long flowId;
        public String nodeIds;
        /** Per approval node, the chosen user ids (null: to be chosen by the previous approver). */
        public List<List<String>> nodeUsers = new ArrayList<>();
        public List<List<String>> auditUsers = new ArrayList<>();
        public String apiFlag;
        public String applyFiles;
        public String filePars;
        public String usedFiles;
        public int usedCount;
        public String useAddr;
        public String state = APPROVING;
        public String addTime;
        public String startDate;
        public String endDate;
        public String transferTo;
        public String transferReason;
        public List<Comment> comments = new ArrayList<>();
    }

    /** An uploaded file. */
    public static class Upload {
        public String path;
        public String fileName;
        public String uniqueKey;
        public byte[] bytes;
    }

    public final List<Department> departments = new ArrayList<>();
    public final List<Employee> employees = new ArrayList<>();
    public final List<Role> roles = new ArrayList<>();
    public final List<EntParams> entParams = new ArrayList<>();
    public final List<Signet> signets = new ArrayList<>();
    public final List<Flow> flows = new ArrayList<>();
    public final Map<Long, Application> applications = new LinkedHashMap<>();
    public final List<Task> tasks = new ArrayList<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    public long nextApplyId = 5001;
    public long nextTaskId = 9001;
    public long nextUpload = 1;

    private static class Seed {
        List<Department> departments;
        List<Employee> employees;
        List<Role> roles;
        List<EntParams> entParams;
        List<Signet> signets;
        List<Flow> flows;
    }

    void load(JsonObject seed) {
        departments.clear();
        employees.clear();
        roles.clear();
        entParams.clear();
        signets.clear();
        flows.clear();
        applications.clear();
        tasks.clear();
        uploads.clear();
        nextApplyId = 5001;
        nextTaskId = 9001;
        nextUpload = 1;
        if (seed.get("seal") == null) {
            return;
        }
        Seed s = StubServer.GSON.fromJson(seed.get("seal"), new TypeToken<Seed>() {
        }.getType());
        addAll(departments, s.departments);
        addAll(employees, s.employees);
        addAll(roles, s.roles);
        addAll(entParams, s.entParams);
        addAll(signets, s.signets);
        addAll(flows, s.flows);
    }

    private static <T> void addAll(List<T> to, List<T> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    // ---- look-ups ----

    public Signet signet(int signetId) {
        for (Signet s : signets) {
            if (s.signetId == signetId) {
                return s;
            }
        }
        return null;
    }

    public Flow flow(long flowId) {
        for (Flow f : flows) {
            if (f.flowId == flowId) {
                return f;
            }
        }
        return null;
    }

    public List<Flow> flowsOf(int signetId) {
        List<Flow> list = new ArrayList<>();
        for (Flow f : flows) {
            if (f.signetId == signetId) {
                list.add(f);
            }
        }
        return list;
    }

    public Role role(long roleId) {
        for (Role r : roles) {
            if (r.roleId == roleId) {
                return r;
            }
        }
        return null;
    }

    public EntParams params(String entId) {
        for (EntParams p : entParams) {
            if (p.entId.equals(entId)) {
                return p;
            }
        }
        return new EntParams();
    }

    public Employee employee(String mobile, String entId) {
        for (Employee e : employees) {
            if (e.mobile.equals(mobile) && (entId == null || e.entId.equals(entId))) {
                return e;
            }
        }
        return null;
    }

    /** The mobiles of the employees holding a role. */
    public List<String> roleMembers(long roleId) {
        List<String> list = new ArrayList<>();
        for (Employee e : employees) {
            if (e.roleIds.contains(roleId)) {
                list.add(e.mobile);
            }
        }
        return list;
    }

    public List<Task> tasksOf(long applyId) {
        List<Task> list = new ArrayList<>();
        for (Task t : tasks) {
            if (t.applyId == applyId) {
                list.add(t);
            }
        }
        return list;
    }

    public Task task(long taskId) {
        for (Task t : tasks) {
            if (t.taskId == taskId) {
                return t;
            }
        }
        return null;
    }
}
