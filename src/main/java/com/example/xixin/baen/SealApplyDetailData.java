/*
 * Models one application's detail as a tree of plain mutable beans: a top-level record holding a
 * transfer record, a signet record, and lists of auditor entries, comment entries, process nodes
 * (each with its own child list) and file entries. Every method either returns one field or
 * overwrites it, so values arrive only through setters or a tool that writes fields directly, and
 * leave through getters. No constructor or initializer exists, so a fresh instance holds null
 * objects and lists, zero numbers and false booleans until filled. No method depends on another or
 * on call order.
 */
package com.example.xixin.baen;

import com.example.xixincontract.bean.ButtonOperationBean;

import java.io.Serializable;
import java.util.List;

/**
 * Has only the implicit no-argument constructor and does not implement Serializable, unlike
 * several of its nested beans. Java serialization of a whole instance therefore throws
 * NotSerializableException, while a nested bean that implements Serializable can be serialized on
 * its own.
 */
public class SealApplyDetailData {

    private String flowAuditState;
    private String flowAuditType;
    /**
     * Holds file data as a single String, as does applyFiles, while flowApplyFiles and
     * flowApplySignetFiles hold lists of file beans. Nothing in this class keeps the String forms
     * and the lists consistent, so updating one leaves the others unchanged.
     */
    private String userdFiles;
    private String useAddr;
    /**
     * Start and end are kept as raw Strings with no parsing or range check. An endDate earlier
     * than startDate is stored as given, and any comparison must parse both values first.
     */
    private String startDate;
    private String endDate;
    /**
     * Stays null until setTransferRecord runs, so callers must null-check it before reading
     * getToUser or any other transfer field.
     */
    private TransferRecordBean transferRecord;
    private String terminalState;
    private String addTime;
    private String userPic;
    private String applyFiles;
    private String isRead;
    private String remark;
    private String isApply;
    private SignetApplyBean signetApply;
    /**
     * The top-level id is a long, matching the long applyId in TransferRecordBean,
     * SignetApplyBean, TaskAuditarListBean and TaskCommentListBean. FlowApplyFilesBean and
     * ProcessNodeListBean store applyId as a String, so matching them needs a conversion: for id
     * 42L, String.valueOf(42L).equals("42") is true, whereas comparing a long with the String
     * directly does not compile.
     */
    private long id;
    private String state;
    /**
     * usedCount and usedTime are ints that default to 0. A read of 0 cannot tell an unset value
     * from a real zero.
     */
    private int usedCount;
    /**
     * A primitive boolean defaulting to false. Its getter follows the JavaBeans "is" form,
     * isApproveUser, so introspection names the property approveUser.
     */
    private boolean approveUser;
    private String applyFilesHash;
    private String applyTaskId;
    /**
     * entId is an int here but a String in TaskAuditarListBean, ProcessNodeListBean and
     * ChildCheckProcessNodeListBean's parent. Comparing across them needs Integer.parseInt or
     * String.valueOf.
     */
    private int entId;
    private String applyReason;
    private String userName;
    private int userId;
    private int usedTime;
    private int signetType;
    private String flowType;
    /**
     * None of these lists has an initializer, so each is null on a fresh instance. Iterating one
     * without a null check throws NullPointerException.
     */
    private List<TaskAuditarListBean> taskAuditarList;
    private List<ProcessNodeListBean> processNodeList;
    private List<TaskCommentListBean> taskCommentList;
    private List<FlowApplyFilesBean> flowApplyFiles;
    /**
     * Uses the same element type as flowApplyFiles but is a separate field. Filling one list does
     * not fill the other, and nothing prevents the same bean instance from sitting in both.
     */
    private List<FlowApplyFilesBean> flowApplySignetFiles;
    private List<ButtonOperationBean> operationList;

    /**
     * Returns the stored reference itself, not a copy, so adding or removing elements through the
     * result changes this bean's list.
     */
    public List<ButtonOperationBean> getOperationList() {
        return operationList;
    }

    /**
     * Keeps the caller's list reference rather than copying it. Later changes the caller makes to
     * that list show up here, and passing null clears the field.
     */
    public void setOperationList(List<ButtonOperationBean> operationList) {
        this.operationList = operationList;
    }

    public String getFlowAuditState() {
        return flowAuditState;
    }

    public void setFlowAuditState(String flowAuditState) {
        this.flowAuditState = flowAuditState;
    }

    public String getFlowAuditType() {
        return flowAuditType;
    }

    public void setFlowAuditType(String flowAuditType) {
        this.flowAuditType = flowAuditType;
    }

    public String getUserdFiles() {
        return userdFiles;
    }

    public void setUserdFiles(String userdFiles) {
        this.userdFiles = userdFiles;
    }

    public String getUseAddr() {
        return useAddr;
    }

    public void setUseAddr(String useAddr) {
        this.useAddr = useAddr;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public TransferRecordBean getTransferRecord() {
        return transferRecord;
    }

    public void setTransferRecord(TransferRecordBean transferRecord) {
        this.transferRecord = transferRecord;
    }

    /**
     * Like the other list getters, this returns null until the matching setter has run.
     */
    public List<TaskAuditarListBean> getTaskAuditarList() {
        return taskAuditarList;
    }

    public void setTaskAuditarList(List<TaskAuditarListBean> taskAuditarList) {
        this.taskAuditarList = taskAuditarList;
    }

    public List<ProcessNodeListBean> getProcessNodeList() {
        return processNodeList;
    }

    public void setProcessNodeList(List<ProcessNodeListBean> processNodeList) {
        this.processNodeList = processNodeList;
    }

    public String getTerminalState() {
        return terminalState;
    }

    public void setTerminalState(String terminalState) {
        this.terminalState = terminalState;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getApplyFiles() {
        return applyFiles;
    }

    public void setApplyFiles(String applyFiles) {
        this.applyFiles = applyFiles;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsApply() {
        return isApply;
    }

    public void setIsApply(String isApply) {
        this.isApply = isApply;
    }

    public SignetApplyBean getSignetApply() {
        return signetApply;
    }

    public void setSignetApply(SignetApplyBean signetApply) {
        this.signetApply = signetApply;
    }

    /**
     * Returns 0L on a fresh instance because the long field has no initializer.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    /**
     * Returns the raw field. With no setter call it yields false, so false does not prove the
     * value was ever set.
     */
    public boolean isApproveUser() {
        return approveUser;
    }

    public void setApproveUser(boolean approveUser) {
        this.approveUser = approveUser;
    }

    public String getApplyFilesHash() {
        return applyFilesHash;
    }

    public void setApplyFilesHash(String applyFilesHash) {
        this.applyFilesHash = applyFilesHash;
    }

    public String getApplyTaskId() {
        return applyTaskId;
    }

    public void setApplyTaskId(String applyTaskId) {
        this.applyTaskId = applyTaskId;
    }

    public int getEntId() {
        return entId;
    }

    public void setEntId(int entId) {
        this.entId = entId;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    public int getSignetType() {
        return signetType;
    }

    public void setSignetType(int signetType) {
        this.signetType = signetType;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    /**
     * Returns the same list object held in the field. Sorting or filtering it in place alters what
     * every later caller sees.
     */
    public List<TaskCommentListBean> getTaskCommentList() {
        return taskCommentList;
    }

    public void setTaskCommentList(List<TaskCommentListBean> taskCommentList) {
        this.taskCommentList = taskCommentList;
    }

    public List<FlowApplyFilesBean> getFlowApplyFiles() {
        return flowApplyFiles;
    }

    public void setFlowApplyFiles(List<FlowApplyFilesBean> flowApplyFiles) {
        this.flowApplyFiles = flowApplyFiles;
    }

    public List<FlowApplyFilesBean> getFlowApplySignetFiles() {
        return flowApplySignetFiles;
    }

    public void setFlowApplySignetFiles(List<FlowApplyFilesBean> flowApplySignetFiles) {
        this.flowApplySignetFiles = flowApplySignetFiles;
    }

    /**
     * Implements Serializable but declares no serialVersionUID, so the JVM computes one from the
     * class structure. Adding, removing or retyping a field changes that id, and streams written
     * before the change then fail to deserialize.
     */
    public static class TransferRecordBean implements Serializable {

        private String addTime;
        /**
         * applyId is a long, like the top-level id, so the two can be compared directly with ==.
         */
        private long applyId;
        private String flowType;
        private int id;
        private int userId;
        /**
         * toUser and userId are ints defaulting to 0. A transfer whose target was never set reads
         * as user 0.
         */
        private int toUser;

        public int getToUser() {
            return toUser;
        }

        public void setToUser(int toUser) {
            this.toUser = toUser;
        }

        /**
         * These fields are declared after some accessors. Declaration position inside the class
         * has no effect, because every instance field gets its default before any method can run.
         */
        private String transferReason;
        /**
         * transferState is a free-form String. No code here limits it to particular values.
         */
        private String transferState;

        public long getApplyId() {
            return applyId;
        }

        public void setApplyId(long applyId) {
            this.applyId = applyId;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getTransferReason() {
            return transferReason;
        }

        public void setTransferReason(String transferReason) {
            this.transferReason = transferReason;
        }

        public String getTransferState() {
            return transferState;
        }

        public void setTransferState(String transferState) {
            this.transferState = transferState;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }
    }

    /**
     * Unlike the other nested beans except the process-node pair, this one does not implement
     * Serializable. Serializing it, or a serializable object that references it, throws
     * NotSerializableException.
     */
    public static class SignetApplyBean {

        private long applyId;
        private int contractCount;
        private int id;
        private int signetId;
        /**
         * useCount, contractCount and surplusTimes are independent ints. Setting useCount to 3
         * leaves surplusTimes unchanged, so any rule linking them must be kept by the code that
         * calls the setters.
         */
        private int useCount;
        private String state;

        private String signetName;
        /**
         * surplusTimes defaults to 0, so an unset value reads the same as nothing remaining.
         */
        private int surplusTimes;

        public String getSignetName() {
            return signetName;
        }

        public void setSignetName(String signetName) {
            this.signetName = signetName;
        }

        public int getSurplusTimes() {
            return surplusTimes;
        }

        public void setSurplusTimes(int surplusTimes) {
            this.surplusTimes = surplusTimes;
        }

        public long getApplyId() {
            return applyId;
        }

        public void setApplyId(long applyId) {
            this.applyId = applyId;
        }

        public int getSignetId() {
            return signetId;
        }

        public void setSignetId(int signetId) {
            this.signetId = signetId;
        }

        public int getContractCount() {
            return contractCount;
        }

        public void setContractCount(int contractCount) {
            this.contractCount = contractCount;
        }

        public int getUseCount() {
            return useCount;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * Stores most identifiers (id, userId, entId, flowId) as Strings, while taskId and applyId are
     * longs. A String id needs parsing before numeric comparison: "7" equals 7 only after
     * Long.parseLong("7").
     */
    public static class TaskAuditarListBean implements Serializable {
        private String addTime;
        private long applyId;
        /**
         * ccUserIds and ccUserNames are two unrelated Strings. No code splits them or checks that
         * they have the same number of entries.
         */
        private String ccUserIds;
        private String ccUserNames;
        private String entId;
        private String files;
        private String flowComment;
        private String flowId;
        private String flowType;
        private String id;
        private String isRead;
        /**
         * isSelf is a String here, an int in TaskCommentListBean, and a String again in
         * ProcessNodeListBean and its child bean. Code handling several of these beans must test
         * the flag per type.
         */
        private String isSelf;
        private String mobile;
        private String state;
        /**
         * taskId is a long here but a String in ProcessNodeListBean. Comparing the two needs
         * String.valueOf or Long.parseLong.
         */
        private long taskId;
        private String userId;
        private String userName;
        private String userPic;

        public String getCcUserNames() {
            return ccUserNames;
        }

        public void setCcUserNames(String ccUserNames) {
            this.ccUserNames = ccUserNames;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public long getApplyId() {
            return applyId;
        }

        public void setApplyId(long applyId) {
            this.applyId = applyId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(String isSelf) {
            this.isSelf = isSelf;
        }

        public long getTaskId() {
            return taskId;
        }

        public void setTaskId(long taskId) {
            this.taskId = taskId;
        }

        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }

        public String getFlowComment() {
            return flowComment;
        }

        public void setFlowComment(String flowComment) {
            this.flowComment = flowComment;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getCcUserIds() {
            return ccUserIds;
        }

        public void setCcUserIds(String ccUserIds) {
            this.ccUserIds = ccUserIds;
        }

        public String getFiles() {
            return files;
        }

        public void setFiles(String files) {
            this.files = files;
        }

        public String getEntId() {
            return entId;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }
    }

    /**
     * Has almost the same fields as TaskAuditarListBean, but entId, flowId, id, userId and isSelf
     * are ints instead of Strings. Copying values between the two beans therefore needs
     * conversion, and an int left unset reads as 0.
     */
    public static class TaskCommentListBean implements Serializable {
        private String addTime;
        private long applyId;
        private String ccUserIds;
        private String ccUserNames;
        private int entId;
        private String files;
        private String flowComment;
        private int flowId;
        private String flowType;
        private int id;
        private String isRead;
        private String mobile;
        private String state;
        private long taskId;
        private int userId;
        private String userName;
        /**
         * sourseId exists only on this bean. It is an int defaulting to 0, with no counterpart on
         * the auditor or node beans.
         */
        private int sourseId;
        private String userPic;
        /**
         * An int flag with no range check. Any int is accepted, and only the calling code decides
         * which values mean what.
         */
        private int isSelf;

        /**
         * Returns 0 when the flag was never set, which is indistinguishable from an explicit 0.
         */
        public int getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(int isSelf) {
            this.isSelf = isSelf;
        }
        public String getFlowComment() {
            return flowComment;
        }

        public void setFlowComment(String flowComment) {
            this.flowComment = flowComment;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getEntId() {
            return entId;
        }

        public void setEntId(int entId) {
            this.entId = entId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * applyId here is a long, so it compares directly with the top-level getId.
         */
        public long getApplyId() {
            return applyId;
        }

        public void setApplyId(long applyId) {
            this.applyId = applyId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getFlowId() {
            return flowId;
        }

        public void setFlowId(int flowId) {
            this.flowId = flowId;
        }

        public long getTaskId() {
            return taskId;
        }

        public void setTaskId(long taskId) {
            this.taskId = taskId;
        }

        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }

        public String getCcUserNames() {
            return ccUserNames;
        }

        public void setCcUserNames(String ccUserNames) {
            this.ccUserNames = ccUserNames;
        }

        public String getCcUserIds() {
            return ccUserIds;
        }

        public void setCcUserIds(String ccUserIds) {
            this.ccUserIds = ccUserIds;
        }

        public String getFiles() {
            return files;
        }

        public void setFiles(String files) {
            this.files = files;
        }

        public int getSourseId() {
            return sourseId;
        }

        public void setSourseId(int sourseId) {
            this.sourseId = sourseId;
        }
    }

    /**
     * Every field, including applyId and fileSize, is a String. Numeric work needs parsing, for
     * example Long.parseLong("2048") before adding sizes, and a blank or non-numeric String makes
     * that parse throw NumberFormatException.
     */
    public static class FlowApplyFilesBean implements Serializable {

        private String addTime;
        private String applyId;
        private String fileHash;
        private String fileName;
        private String filePath;
        private String fileSize;
        /**
         * fileType and the later type field are separate Strings. Setting one does not affect the
         * other.
         */
        private String fileType;

        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        private String id;
        /**
         * orderBy is a String, so String ordering differs from numeric ordering:
         * "10".compareTo("9") is negative, which puts "10" before "9".
         */
        private String orderBy;
        private String type;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        /**
         * Returns the raw String, which stays null until setOrderBy runs.
         */
        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public String getFileHash() {
            return fileHash;
        }

        public void setFileHash(String fileHash) {
            this.fileHash = fileHash;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }
    }

    /**
     * Does not implement Serializable, and it holds a list of ChildCheckProcessNodeListBean, which
     * does not implement it either. All ids here, including applyId and taskId, are Strings.
     */
    public static class ProcessNodeListBean {

        private String addTime;
        private String applyId;
        private String ccUserIds;
        private String ccUserNames;
        private String entId;
        private String files;
        private String flowComment;
        private String flowId;
        private String flowType;
        private String id;
        private String isRead;
        private String isSelf;
        private String mobile;
        private String state;
        private String taskId;
        private String userId;

        /**
         * handleDesc, handleDescPre, handleDescFirst and handleDescColor are four separate
         * Strings. Nothing here builds one from another, and the colour value is stored without
         * parsing or validation.
         */
        private String handleDesc;
        private String handleDescColor;
        private String userName;
        private String userRealName;
        private String userPic; //流程节点用户头像
        private String nodeStatus;
        /**
         * These boolean fields begin with "is", but their accessors are isNeedFlod/setNeedFlod,
         * isNeedPhoneCall/setNeedPhoneCall and isNodeFinished/setNodeFinished. JavaBeans
         * introspection therefore names the properties needFlod, needPhoneCall and nodeFinished,
         * while a tool that maps fields sees isNeedFlod, isNeedPhoneCall and isNodeFinished, so
         * the two kinds of mapping expect different key names.
         */
        private boolean isNeedFlod;
        private boolean isNeedPhoneCall;
        private boolean isNodeFinished;//流程节点是否结束

        /**
         * Reads nodeStrategy, which is declared a few lines later. Java allows a method to use a
         * field declared later in the class.
         */
        public String getNodeStrategy() {
            return nodeStrategy;
        }

        public void setNodeStrategy(String nodeStrategy) {
            this.nodeStrategy = nodeStrategy;
        }

        /**
         * userNameColor is a free-form String. Nothing here checks its format.
         */
        private String userNameColor;
        private String nodeStrategy;//节点策略


        /**
         * Returns handleDescFirst, which is independent of handleDesc and handleDescPre and is
         * null until set.
         */
        public String getHandleDescFirst() {
            return handleDescFirst;
        }

        public void setHandleDescFirst(String handleDescFirst) {
            this.handleDescFirst = handleDescFirst;
        }

        private String handleDescFirst;

        public String getUserNameColor() {
            return userNameColor;
        }

        public void setUserNameColor(String userNameColor) {
            this.userNameColor = userNameColor;
        }

        public String getCcUserNames() {
            return ccUserNames;
        }

        public void setCcUserNames(String ccUserNames) {
            this.ccUserNames = ccUserNames;
        }

        public String getFiles() {
            return files;
        }

        public void setFiles(String files) {
            this.files = files;
        }

        public String getHandleDescPre() {
            return handleDescPre;
        }

        public void setHandleDescPre(String handleDescPre) {
            this.handleDescPre = handleDescPre;
        }

        private String handleDescPre;

        public String getNodeStatus() {
            return nodeStatus;
        }

        public void setNodeStatus(String nodeStatus) {
            this.nodeStatus = nodeStatus;
        }

        public String getHandleDescColor() {
            return handleDescColor;
        }

        public void setHandleDescColor(String handleDescColor) {
            this.handleDescColor = handleDescColor;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public void setUserRealName(String userRealName) {
            this.userRealName = userRealName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getHandleDesc() {
            return handleDesc;
        }

        public void setHandleDesc(String handleDesc) {
            this.handleDesc = handleDesc;
        }



        public String getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(String isSelf) {
            this.isSelf = isSelf;
        }

        public String getFlowComment() {
            return flowComment;
        }

        public void setFlowComment(String flowComment) {
            this.flowComment = flowComment;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        /**
         * The getter drops the leading "is" from the field name, so it reads isNeedFlod but
         * exposes the property as needFlod.
         */
        public boolean isNeedFlod() {
            return isNeedFlod;
        }

        /**
         * Assigns without this., which works only because the parameter name needFlod differs from
         * the field name isNeedFlod. Renaming the parameter to match the field would make the
         * assignment write the parameter to itself.
         */
        public void setNeedFlod(boolean needFlod) {
            isNeedFlod = needFlod;
        }
        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public String getCcUserIds() {
            return ccUserIds;
        }

        public void setCcUserIds(String ccUserIds) {
            this.ccUserIds = ccUserIds;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public String getEntId() {
            return entId;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }

        public boolean isNeedPhoneCall() {
            return isNeedPhoneCall;
        }

        /**
         * Like setNeedFlod, this relies on the parameter and field names differing. The same holds
         * for setNodeFinished below.
         */
        public void setNeedPhoneCall(boolean needPhoneCall) {
            isNeedPhoneCall = needPhoneCall;
        }

        public boolean isNodeFinished() {
            return isNodeFinished;
        }

        public void setNodeFinished(boolean nodeFinished) {
            isNodeFinished = nodeFinished;
        }

        /**
         * nodeId is a separate String from id and flowId. Nothing links or derives them.
         */
        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
        /**
         * This field is declared after its accessors, which Java permits.
         */
        private String nodeId;

        /**
         * Returns null until the setter runs. Each child entry has its own fields and does not
         * point back to this parent node.
         */
        public List<ChildCheckProcessNodeListBean> getChildCheckProcessNodeList() {
            return childCheckProcessNodeList;
        }

        public void setChildCheckProcessNodeList(List<ChildCheckProcessNodeListBean> childCheckProcessNodeList) {
            this.childCheckProcessNodeList = childCheckProcessNodeList;
        }

        private List<ChildCheckProcessNodeListBean> childCheckProcessNodeList;

        /**
         * A static nested class inside ProcessNodeListBean, so it can be created without a parent
         * instance. It does not implement Serializable, and it keeps a subset of the parent's
         * fields, with its avatar held in handleUserPic rather than userPic.
         */
        public static class ChildCheckProcessNodeListBean {

            private String handleDesc;
            private String handleDescColor;
            private String userName;
            private String userRealName;
            private String handleUserPic; //子审核流程节点用户头像
            private String isSelf;
            private String mobile;
            private String state;
            /**
             * A primitive boolean defaulting to false. Its accessors, isNeedPhoneCall and
             * setNeedPhoneCall, expose the property as needPhoneCall.
             */
            private boolean isNeedPhoneCall;
            private String userId;
            private String addTime;
            private String files;
            private String flowComment;
            private String ccUserNames;

            public String getFiles() {
                return files;
            }

            public void setFiles(String files) {
                this.files = files;
            }

            public String getFlowComment() {
                return flowComment;
            }

            public void setFlowComment(String flowComment) {
                this.flowComment = flowComment;
            }

            public String getCcUserNames() {
                return ccUserNames;
            }

            public void setCcUserNames(String ccUserNames) {
                this.ccUserNames = ccUserNames;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }
            public String getHandleDescColor() {
                return handleDescColor;
            }

            public void setHandleDescColor(String handleDescColor) {
                this.handleDescColor = handleDescColor;
            }
            public String getUserRealName() {
                return userRealName;
            }

            public void setUserRealName(String userRealName) {
                this.userRealName = userRealName;
            }
            /**
             * Returns false when the setter was never called.
             */
            public boolean isNeedPhoneCall() {
                return isNeedPhoneCall;
            }

            /**
             * Assigns without this.; this works because the parameter name differs from the field
             * isNeedPhoneCall.
             */
            public void setNeedPhoneCall(boolean needPhoneCall) {
                isNeedPhoneCall = needPhoneCall;
            }
            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
            /**
             * This is the child bean's only avatar getter. Code that reads getUserPic on the
             * parent must call getHandleUserPic on the child instead.
             */
            public String getHandleUserPic() {
                return handleUserPic;
            }

            public void setHandleUserPic(String handleUserPic) {
                this.handleUserPic = handleUserPic;
            }
            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getHandleDesc() {
                return handleDesc;
            }

            public void setHandleDesc(String handleDesc) {
                this.handleDesc = handleDesc;
            }



            /**
             * isSelf is a String here, like the parent's, so both can be compared with equals on
             * the same String value.
             */
            public String getIsSelf() {
                return isSelf;
            }

            public void setIsSelf(String isSelf) {
                this.isSelf = isSelf;
            }
        }
    }
}
