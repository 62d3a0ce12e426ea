/*
 * Carries everything a contract signing detail needs as one tree of plain mutable objects: the
 * contract header, its signing process records, its flow nodes with per-user entries, the
 * operations offered, sign-object types, attached files and notarial information. No type here
 * computes or checks anything. Each getter returns its field exactly as stored and each setter
 * replaces it, so every value is whatever code last set. Reference fields start as null and the
 * primitive fields start as false or 0 until set, so readers must allow for both. Nested types are
 * static and can be created without an outer instance.
 */
package com.example.xixincontract.bean;

import com.example.sealsignbao.bean.ImageBean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder that groups the detail parts; it declares Serializable, and among its nested
 * types only ContractBean does too.
 */
public class ContractSignDetailBean implements Serializable {
    /**
     * The single contract header; the lists beside it describe the process, nodes, operations and
     * files around it, but no field here links them by id.
     */
    private ContractBean contract;
    /**
     * Process records and flow nodes repeat several fields (recordType, processStatus, the close
     * and no-process flags, signObjectType, commentImgList, ccUserNames), yet nothing in this
     * class copies values between the two lists or keeps them in step.
     */
    private List<ProcessListBean> signProcessList;
    /**
     * Flow nodes stay in whatever order the list was given; this class never reorders them.
     */
    private List<NodeListBean> flowNodeList;
    /**
     * Elements are stored as received; this class neither sorts nor filters operations.
     */
    private List<ButtonOperationBean> operationList;
    /**
     * Both this list and fileList use element types nested in ContractImageData; this class only
     * stores the references.
     */
    private List<ContractImageData.SignObjectTypeBean> signObjectTypeList;
    /**
     * Held as a String rather than a boolean, so the reader decides what the flag means and must
     * compare text and handle null.
     */
    private String allowSetAttachPerm;
    private List<ContractImageData.FlowContractListBean> fileList;
    /**
     * Stays null until set; check for null before reading its fields.
     */
    private NotarialInfoResBean notarialInfoRes;

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean; the other list getters here work the same way.
     */
    public List<NodeListBean> getFlowNodeList() {
        return flowNodeList;
    }

    /**
     * Replaces the reference only; the passed list is kept, not copied, so later changes by the
     * caller also show here.
     */
    public void setFlowNodeList(List<NodeListBean> flowNodeList) {
        this.flowNodeList = flowNodeList;
    }

    public List<ContractImageData.SignObjectTypeBean> getSignObjectTypeList() {
        return signObjectTypeList;
    }

    public void setSignObjectTypeList(List<ContractImageData.SignObjectTypeBean> signObjectTypeList) {
        this.signObjectTypeList = signObjectTypeList;
    }

    public List<ButtonOperationBean> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<ButtonOperationBean> operationList) {
        this.operationList = operationList;
    }

    public ContractBean getContract() {
        return contract;
    }

    public void setContract(ContractBean contract) {
        this.contract = contract;
    }

    public List<ProcessListBean> getSignProcessList() {
        return signProcessList;
    }

    public void setSignProcessList(List<ProcessListBean> signProcessList) {
        this.signProcessList = signProcessList;
    }

    public String getAllowSetAttachPerm() {
        return allowSetAttachPerm;
    }

    public void setAllowSetAttachPerm(String allowSetAttachPerm) {
        this.allowSetAttachPerm = allowSetAttachPerm;
    }

    public List<ContractImageData.FlowContractListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<ContractImageData.FlowContractListBean> fileList) {
        this.fileList = fileList;
    }

    public NotarialInfoResBean getNotarialInfoRes() {
        return notarialInfoRes;
    }

    public void setNotarialInfoRes(NotarialInfoResBean notarialInfoRes) {
        this.notarialInfoRes = notarialInfoRes;
    }

    /**
     * Notarial result record: a file id, the organization name, two file paths, an update time and
     * a code, all kept as Strings. Paths are stored verbatim and nothing here checks that they
     * exist or resolve.
     */
    public static class NotarialInfoResBean {
        private String fileId;
        private String notarialOrganization;
        private String filePath;
        /**
         * Kept apart from filePath; the two are set independently and neither is derived from the
         * other.
         */
        private String elecCertificateFilePath;
        /**
         * Time is held as text, so its format is whatever the setter was given and no ordering or
         * parsing happens here.
         */
        private String updateTime;
        /**
         * No fixed set of codes is enforced; any String, including null, is accepted.
         */
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getNotarialOrganization() {
            return notarialOrganization;
        }

        public void setNotarialOrganization(String notarialOrganization) {
            this.notarialOrganization = notarialOrganization;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getElecCertificateFilePath() {
            return elecCertificateFilePath;
        }

        public void setElecCertificateFilePath(String elecCertificateFilePath) {
            this.elecCertificateFilePath = elecCertificateFilePath;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }
    }

    /**
     * One signing process record: who handled it (user id, name, phone, picture, enterprise id and
     * name), its status strings, remark, comment images and two boolean flags.
     */
    public static class ProcessListBean {
        private String recordType;
        private String processStatus;
        /**
         * Primitive flag that reads false until set; its accessors are isClose() and setClose(),
         * so by JavaBeans naming the property is called close, not isClose.
         */
        private boolean isClose;
        private String handleUserEntId;
        private String handleUserEntName;
        /**
         * handleStatus, processStatus and state are three separate Strings; no code here relates
         * them or limits their values.
         */
        private String handleStatus;
        private String userId;
        /**
         * Both userId and handleUserId exist and are set independently; nothing here assumes they
         * match.
         */
        private String handleUserId;
        private String handleUserName;
        private String remark;
        private String handleUserPic;
        private String state;
        /**
         * Add and update times are plain text with no parsing, so comparing them as dates is left
         * to the reader.
         */
        private String addTime;
        private String updateTime;
        private String entId;
        private String id;
        /**
         * Plain text with no format check.
         */
        private String handleUserPhone;
        private String handleType;
        private String activeFlag;
        /**
         * Stored as text; this class never looks it up.
         */
        private String flowApplyESealId;
        private String signObjectType;
        /**
         * Same naming pattern as isClose: accessors isNoProcess() and setNoProcess() make the
         * property noProcess, and the default is false.
         */
        private boolean isNoProcess;
        /**
         * Null until set, unlike an empty list, so iterate only after a null check.
         */
        private List<ImageBean> commentImgList;
        /**
         * A single String rather than a list, so any separation of names is left to whoever builds
         * or reads it.
         */
        private String ccUserNames;
        /**
         * needSign is a String although the record's other flags are booleans, so it is compared
         * as text.
         */
        private String needSign;

        public String getSignObjectType() {
            return signObjectType;
        }

        public void setSignObjectType(String signObjectType) {
            this.signObjectType = signObjectType;
        }

        public List<ImageBean> getCommentImgList() {
            return commentImgList;
        }

        public void setCommentImgList(List<ImageBean> commentImgList) {
            this.commentImgList = commentImgList;
        }

        public boolean isNoProcess() {
            return isNoProcess;
        }

        public void setNoProcess(boolean noProcess) {
            isNoProcess = noProcess;
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public boolean isClose() {
            return isClose;
        }

        public void setClose(boolean close) {
            isClose = close;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getHandleUserPic() {
            return handleUserPic;
        }

        public void setHandleUserPic(String handleUserPic) {
            this.handleUserPic = handleUserPic;
        }

        public String getHandleUserEntId() {
            return handleUserEntId;
        }

        public void setHandleUserEntId(String handleUserEntId) {
            this.handleUserEntId = handleUserEntId;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getEntId() {
            return entId;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public String getHandleUserName() {
            return handleUserName;
        }

        public void setHandleUserName(String handleUserName) {
            this.handleUserName = handleUserName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getNeedSign() {
            return needSign;
        }

        public void setNeedSign(String needSign) {
            this.needSign = needSign;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getHandleUserId() {
            return handleUserId;
        }

        public void setHandleUserId(String handleUserId) {
            this.handleUserId = handleUserId;
        }

        public String getHandleUserEntName() {
            return handleUserEntName;
        }

        public void setHandleUserEntName(String handleUserEntName) {
            this.handleUserEntName = handleUserEntName;
        }

        public String getHandleUserPhone() {
            return handleUserPhone;
        }

        public void setHandleUserPhone(String handleUserPhone) {
            this.handleUserPhone = handleUserPhone;
        }

        public String getHandleType() {
            return handleType;
        }

        public void setHandleType(String handleType) {
            this.handleType = handleType;
        }

        public String getHandleStatus() {
            return handleStatus;
        }

        public void setHandleStatus(String handleStatus) {
            this.handleStatus = handleStatus;
        }

        public String getFlowApplyESealId() {
            return flowApplyESealId;
        }

        public void setFlowApplyESealId(String flowApplyESealId) {
            this.flowApplyESealId = flowApplyESealId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActiveFlag() {
            return activeFlag;
        }

        public void setActiveFlag(String activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getCcUserNames() {
            return ccUserNames;
        }

        public void setCcUserNames(String ccUserNames) {
            this.ccUserNames = ccUserNames;
        }
    }

    /**
     * One node of the flow view: display text for the handler, times, type, status, comment data,
     * a next-node number and a nested list of per-user entries. Fields are declared in between
     * their accessors, and two pairs of accessors reach the same fold flag.
     */
    public static class NodeListBean {
        private boolean isNeedFlod;// 是否展示折叠
        /**
         * isNoProcess and isClose follow the ProcessListBean pattern: primitive, false by default,
         * exposed as noProcess and close.
         */
        private boolean isNoProcess;
        private boolean isClose;
        private String occurTime;
        private String nodeType;
        /**
         * handleUserNamePre, handleUserName and handleUserRealName are three distinct Strings,
         * each set on its own; nothing here builds one from the others.
         */
        private String handleUserNamePre;
        private String handleUserEntId;
        private String recordType;
        private String processStatus;
        private String handleUserEntName;
        private String signObjectType;
        private boolean isShowEntNameFlag;// 当前展示的handleUserName 是否是企业。
        private List<ImageBean> commentImgList; // 评论里面需要展示的图片
        private String ccUserNames;  // 抄送人

        public boolean isShowEntNameFlag() {
            return isShowEntNameFlag;
        }

        public void setShowEntNameFlag(boolean showEntNameFlag) {
            isShowEntNameFlag = showEntNameFlag;
        }

        /**
         * Reads a field declared further down, which Java permits because declaration order does
         * not matter inside method bodies.
         */
        public String getHandleUserRealName() {
            return handleUserRealName;
        }

        public void setHandleUserRealName(String handleUserRealName) {
            this.handleUserRealName = handleUserRealName;
        }

        private String handleUserRealName;

        public String getHandleUserNamePre() {
            return handleUserNamePre;
        }

        public void setHandleUserNamePre(String handleUserNamePre) {
            this.handleUserNamePre = handleUserNamePre;
        }

        /**
         * Despite the is-prefix this is a String, and its accessors getIsFinished() and
         * setIsFinished() keep the prefix, unlike the boolean flags in this class.
         */
        private String isFinished;

        public String getIsFinished() {
            return isFinished;
        }

        public void setIsFinished(String isFinished) {
            this.isFinished = isFinished;
        }

        public String getActiveFlag() {
            return activeFlag;
        }

        public void setActiveFlag(String activeFlag) {
            this.activeFlag = activeFlag;
        }

        /**
         * activeFlag is text here and in UserListBean and ProcessListBean; each copy is set
         * independently.
         */
        private String activeFlag;

        public String getHandleUserEntName() {
            return handleUserEntName;
        }

        public void setHandleUserEntName(String handleUserEntName) {
            this.handleUserEntName = handleUserEntName;
        }

        public String getCcUserNames() {
            return ccUserNames;
        }

        public void setCcUserNames(String ccUserNames) {
            this.ccUserNames = ccUserNames;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        private String remark; // 评论内容

        public String getHandleUserEntId() {
            return handleUserEntId;
        }

        public void setHandleUserEntId(String handleUserEntId) {
            this.handleUserEntId = handleUserEntId;
        }

        public String getSignObjectType() {
            return signObjectType;
        }

        public void setSignObjectType(String signObjectType) {
            this.signObjectType = signObjectType;
        }

        public List<ImageBean> getCommentImgList() {
            return commentImgList;
        }

        public void setCommentImgList(List<ImageBean> commentImgList) {
            this.commentImgList = commentImgList;
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }


        public boolean isClose() {
            return isClose;
        }

        public void setClose(boolean close) {
            isClose = close;
        }

        public boolean isNoProcess() {
            return isNoProcess;
        }

        public void setNoProcess(boolean noProcess) {
            isNoProcess = noProcess;
        }

        public String getOccurTime() {
            return occurTime;
        }

        public void setOccurTime(String occurTime) {
            this.occurTime = occurTime;
        }

        /**
         * isNeedFlod() and isIsNeedFlod() both return the isNeedFlod field, so either name gives
         * the same value.
         */
        public boolean isNeedFlod() {
            return isNeedFlod;
        }

        /**
         * setNeedFlod and setIsNeedFlod both assign isNeedFlod; a write through one is seen by
         * both getters.
         */
        public void setNeedFlod(boolean needFlod) {
            isNeedFlod = needFlod;
        }

        private String handleUserName;

        public String getHandleUserName() {
            return handleUserName;
        }

        public void setHandleUserName(String handleUserName) {
            this.handleUserName = handleUserName;
        }

        public String getNodeType() {
            return nodeType;
        }

        public void setNodeType(String nodeType) {
            this.nodeType = nodeType;
        }

        /**
         * Stored as text and returned unchanged; no decoding or loading happens in this class.
         */
        private String imgStr;
        private String handleType;
        /**
         * handleType and handleDesc are separate Strings; handleDesc is not derived from
         * handleType here.
         */
        private String handleDesc;
        /**
         * Primitive int, so an unset node reads 0 and cannot be told apart from one set to 0.
         */
        private int nextFlowNodeId;
        /**
         * Null until set; each element is a UserListBean holding one handler's entry for this
         * node.
         */
        private List<UserListBean> userList;

        public boolean isIsNeedFlod() {
            return isNeedFlod;
        }

        public void setIsNeedFlod(boolean isNeedFlod) {
            this.isNeedFlod = isNeedFlod;
        }

        public String getImgStr() {
            return imgStr;
        }

        public void setImgStr(String imgStr) {
            this.imgStr = imgStr;
        }

        public String getHandleType() {
            return handleType;
        }

        public void setHandleType(String handleType) {
            this.handleType = handleType;
        }

        public String getHandleDesc() {
            return handleDesc;
        }

        public void setHandleDesc(String handleDesc) {
            this.handleDesc = handleDesc;
        }

        public int getNextFlowNodeId() {
            return nextFlowNodeId;
        }

        public void setNextFlowNodeId(int nextFlowNodeId) {
            this.nextFlowNodeId = nextFlowNodeId;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        /**
         * Per-user entry inside a flow node: status and status description, picture, time, name,
         * phone, remark, comment images, ccUserNames and a numeric user id.
         */
        public static class UserListBean {

            /**
             * handleStatusDesc and handleStatus are both set separately; nothing here maps a
             * status to its description.
             */
            private String handleStatusDesc;
            private String handleUserPic;
            private String occurTime;
            private String handleUserName;
            private String remark; // 评论内容
            private String handleUserPhone;
            private String handleStatus;
            /**
             * An int here, while ProcessListBean.handleUserId is a String, so moving an id between
             * them needs a conversion this class does not do; unset, it reads 0.
             */
            private int handleUserId;
            private String activeFlag;
            private String ccUserNames;
            /**
             * Null until set, like the other comment image lists.
             */
            private List<ImageBean> commentImgList;

            public List<ImageBean> getCommentImgList() {
                return commentImgList;
            }

            public void setCommentImgList(List<ImageBean> commentImgList) {
                this.commentImgList = commentImgList;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCcUserNames() {
                return ccUserNames;
            }

            public void setCcUserNames(String ccUserNames) {
                this.ccUserNames = ccUserNames;
            }

            public String getOccurTime() {
                return occurTime;
            }

            public void setOccurTime(String occurTime) {
                this.occurTime = occurTime;
            }

            public String getHandleUserPic() {
                return handleUserPic;
            }

            public void setHandleUserPic(String handleUserPic) {
                this.handleUserPic = handleUserPic;
            }

            public String getHandleUserPhone() {
                return handleUserPhone;
            }

            public void setHandleUserPhone(String handleUserPhone) {
                this.handleUserPhone = handleUserPhone;
            }

            public String getHandleStatusDesc() {
                return handleStatusDesc;
            }

            public void setHandleStatusDesc(String handleStatusDesc) {
                this.handleStatusDesc = handleStatusDesc;
            }

            public String getHandleUserName() {
                return handleUserName;
            }

            public void setHandleUserName(String handleUserName) {
                this.handleUserName = handleUserName;
            }

            public String getHandleStatus() {
                return handleStatus;
            }

            public void setHandleStatus(String handleStatus) {
                this.handleStatus = handleStatus;
            }

            public int getHandleUserId() {
                return handleUserId;
            }

            public void setHandleUserId(int handleUserId) {
                this.handleUserId = handleUserId;
            }

            public String getActiveFlag() {
                return activeFlag;
            }

            public void setActiveFlag(String activeFlag) {
                this.activeFlag = activeFlag;
            }
        }
    }


    /**
     * Contract header: names, ids, owner and current-user ids, template details, PDF paths and
     * several state strings, all kept as Strings with no checks.
     */
    public static class ContractBean implements Serializable {


        private String contractName;
        private String state;
        private String addTime;
        private String entId;
        private String userId;
        private String updateTime;
        private String userName;
        /**
         * id and applyId are separate identifiers; nothing here ties one to the other.
         */
        private String id;
        private String applyId;
        private String contractType;
        /**
         * Text, not a boolean; compare it as a String and allow for null.
         */
        private String needSignFlag;
        /**
         * urlPdfPath and urlPdfPathSign are independent paths; neither is built from the other
         * here.
         */
        private String urlPdfPath;
        private String urlPdfPathSign;
        private String contractTemplateId;
        /**
         * currentUserId and currentUserEntId sit beside userId and entId; the class stores all
         * four and never compares them.
         */
        private String currentUserId;
        private String currentUserEntId;
        private String entName;
        private String adaptedState; // 合同是否适配
        private String typeState;
        private String contractTemplateType; // 合同模板阈值类型
        private String contractTemplateTypeName; // 合同模板阈值名称
        /**
         * Held as text; callers decide what its values mean.
         */
        private String contractTemplateTypeCommonFlag;
        /**
         * signObjectType also appears on process records and flow nodes; each copy is independent
         * and nothing keeps them equal.
         */
        private String signObjectType;
        public String getSignObjectType() {
            return signObjectType;
        }

        public void setSignObjectType(String signObjectType) {
            this.signObjectType = signObjectType;
        }

        public String getContractTemplateTypeCommonFlag() {
            return contractTemplateTypeCommonFlag;
        }

        public void setContractTemplateTypeCommonFlag(String contractTemplateTypeCommonFlag) {
            this.contractTemplateTypeCommonFlag = contractTemplateTypeCommonFlag;
        }

        public String getContractTemplateTypeName() {
            return contractTemplateTypeName;
        }

        public void setContractTemplateTypeName(String contractTemplateTypeName) {
            this.contractTemplateTypeName = contractTemplateTypeName;
        }

        public String getContractTemplateType() {
            return contractTemplateType;
        }

        public void setContractTemplateType(String contractTemplateType) {
            this.contractTemplateType = contractTemplateType;
        }

        public String getTypeState() {
            return typeState;
        }

        public void setTypeState(String typeState) {
            this.typeState = typeState;
        }

        public String getAdaptedState() {
            return adaptedState;
        }

        public void setAdaptedState(String adaptedState) {
            this.adaptedState = adaptedState;
        }


        public String getEntName() {
            return entName;
        }

        public void setEntName(String entName) {
            this.entName = entName;
        }


        public String getCurrentUserEntId() {
            return currentUserEntId;
        }

        public void setCurrentUserEntId(String currentUserEntId) {
            this.currentUserEntId = currentUserEntId;
        }

        public String getCurrentUserId() {
            return currentUserId;
        }

        public void setCurrentUserId(String currentUserId) {
            this.currentUserId = currentUserId;
        }


        public String getContractTemplateId() {
            return contractTemplateId;
        }

        public void setContractTemplateId(String contractTemplateId) {
            this.contractTemplateId = contractTemplateId;
        }


        public String getUrlPdfPath() {
            return urlPdfPath;
        }

        public void setUrlPdfPath(String urlPdfPath) {
            this.urlPdfPath = urlPdfPath;
        }

        public String getUrlPdfPathSign() {
            return urlPdfPathSign;
        }

        public void setUrlPdfPathSign(String urlPdfPathSign) {
            this.urlPdfPathSign = urlPdfPathSign;
        }

        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }


        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }


        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getEntId() {
            return entId;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }


        public String getContractType() {
            return contractType;
        }

        public void setContractType(String contractType) {
            this.contractType = contractType;
        }


        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }


        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


        public String getNeedSignFlag() {
            return needSignFlag;
        }

        public void setNeedSignFlag(String needSignFlag) {
            this.needSignFlag = needSignFlag;
        }


        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }


        /**
         * Returned as stored; no set of allowed values is enforced here.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }
}
