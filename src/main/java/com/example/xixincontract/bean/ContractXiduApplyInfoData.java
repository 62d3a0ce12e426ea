/*
 * Holds one contract application record as a tree of plain value objects. The outer class carries
 * flat text and id fields, five lists and one nested notarization object, and the static nested
 * classes give the shapes of the list elements. No method computes or checks anything: each getter
 * returns its field as stored, and each setter overwrites it. Whatever fills an instance decides
 * every value and how deep the nesting goes. Reference fields stay null and numeric fields stay 0
 * until set, so readers must handle null lists and a null nested object. Instances share no state,
 * and the setters can be called in any order.
 */
package com.example.xixincontract.bean;

import java.util.List;

/**
 * There is no explicit constructor, so the implicit no-argument one builds an empty instance, and
 * each field is then filled through its setter.
 */
public class ContractXiduApplyInfoData {
    private String contractName;
    private String state;
    private String mobile;
    private String userName;
    /**
     * This is an int, so an unset value reads as 0 and cannot be told apart from a real id of 0;
     * values above 2147483647 cannot be held here.
     */
    private int userId;
    private String contractTypeName;
    private String entName;
    private String remark;
    /**
     * This and the four list fields after it are declared by the List interface only. The concrete
     * list type, its mutability and its order are whatever the caller passes to the setter.
     */
    private List<ButtonOperationBean> operationList;
    /**
     * Elements here have the same seven fields as ResultFileListBean, but they are a separate
     * type. A value from one list cannot be put into the other without copying it field by field.
     */
    private List<ResultPDFListBean> resultPDFList;
    /**
     * Entries carry their own id, parentId and nextProcessId numbers, but nothing in this class
     * sorts or links them. The list order is exactly the order the setter received.
     */
    private List<FlowSignProcessListBean> flowSignProcessList;
    /**
     * Each element holds its own inner list, so this field is two levels of lists deep, and either
     * level may be null.
     */
    private List<ResultSignEsealListBean> resultSignEsealList;
    private List<ResultFileListBean> resultFileList;
    //公证对象
    private FlowNotarizationVoBean flowNotarizationVo;
    /**
     * The flag is kept as free text, and nothing in this class reads or interprets it.
     */
    private String resultFlag;

    /**
     * Returns the stored list reference itself, not a copy. Changes a caller makes to the returned
     * list are seen by this object and by anything else holding that list.
     */
    public List<ButtonOperationBean> getOperationList() {
        return operationList;
    }

    /**
     * Stores the given reference without copying it or checking it for null. Passing null clears
     * the field, and getOperationList then returns null.
     */
    public void setOperationList(List<ButtonOperationBean> operationList) {
        this.operationList = operationList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    /**
     * This outer state is its own field. The same-named fields in FlowNotarizationVoBean and
     * FlowSignProcessListBean are separate and are not touched by this setter.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContractTypeName() {
        return contractTypeName;
    }

    public void setContractTypeName(String contractTypeName) {
        this.contractTypeName = contractTypeName;
    }

    /**
     * Like the other list getters, this returns the live stored list, or null if the setter was
     * never called.
     */
    public List<ResultPDFListBean> getResultPDFList() {
        return resultPDFList;
    }

    public void setResultPDFList(List<ResultPDFListBean> resultPDFList) {
        this.resultPDFList = resultPDFList;
    }

    public List<FlowSignProcessListBean> getFlowSignProcessList() {
        return flowSignProcessList;
    }

    public void setFlowSignProcessList(List<FlowSignProcessListBean> flowSignProcessList) {
        this.flowSignProcessList = flowSignProcessList;
    }

    public List<ResultSignEsealListBean> getResultSignEsealList() {
        return resultSignEsealList;
    }

    public void setResultSignEsealList(List<ResultSignEsealListBean> resultSignEsealList) {
        this.resultSignEsealList = resultSignEsealList;
    }

    public List<ResultFileListBean> getResultFileList() {
        return resultFileList;
    }

    public void setResultFileList(List<ResultFileListBean> resultFileList) {
        this.resultFileList = resultFileList;
    }

    /**
     * Returns null until setFlowNotarizationVo has been called, so callers must check for null
     * before reading any notarization detail.
     */
    public FlowNotarizationVoBean getFlowNotarizationVo() {
        return flowNotarizationVo;
    }

    public void setFlowNotarizationVo(FlowNotarizationVoBean flowNotarizationVo) {
        this.flowNotarizationVo = flowNotarizationVo;
    }

    /**
     * The class is static nested, so it can be created without an outer instance. All eight of its
     * fields are Strings, including the date, so this class neither parses nor validates any
     * format.
     */
    public static class FlowNotarizationVoBean {
        private String notarizationNO;
        private String notarizationDate;
        private String certificateFileName;
        private String notarizationFilePath;
        private String notarizationOrg;
        /**
         * flowState and state are two independent Strings. Setting one never updates the other.
         */
        private String flowState;
        private String state;
        private String notarizationMsg;

        public String getCertificateFileName() {
            return certificateFileName;
        }

        public void setCertificateFileName(String certificateFileName) {
            this.certificateFileName = certificateFileName;
        }

        public String getFlowState() {
            return flowState;
        }

        public void setFlowState(String flowState) {
            this.flowState = flowState;
        }

        public String getNotarizationDate() {
            return notarizationDate;
        }

        public void setNotarizationDate(String notarizationDate) {
            this.notarizationDate = notarizationDate;
        }

        public String getNotarizationNO() {
            return notarizationNO;
        }

        public void setNotarizationNO(String notarizationNO) {
            this.notarizationNO = notarizationNO;
        }

        public String getNotarizationOrg() {
            return notarizationOrg;
        }

        public void setNotarizationOrg(String notarizationOrg) {
            this.notarizationOrg = notarizationOrg;
        }

        public String getNotarizationFilePath() {
            return notarizationFilePath;
        }

        public void setNotarizationFilePath(String notarizationFilePath) {
            this.notarizationFilePath = notarizationFilePath;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getNotarizationMsg() {
            return notarizationMsg;
        }

        public void setNotarizationMsg(String notarizationMsg) {
            this.notarizationMsg = notarizationMsg;
        }
    }


    /**
     * The seven fields here match ResultPDFListBean by name and type. An edit to one of these two
     * classes does not carry over to the other.
     */
    public static class ResultFileListBean {
        private String fileName;
        private String filePath;
        private String fileBusinessType;
        private String recordStatus;
        /**
         * This id is a long while id below is an int. A value such as 3000000000 fits here but
         * would overflow an int.
         */
        private long flowApplyESealId;
        private int id;
        private String fileType;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileBusinessType() {
            return fileBusinessType;
        }

        public void setFileBusinessType(String fileBusinessType) {
            this.fileBusinessType = fileBusinessType;
        }

        public String getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(String recordStatus) {
            this.recordStatus = recordStatus;
        }

        public long getFlowApplyESealId() {
            return flowApplyESealId;
        }

        public void setFlowApplyESealId(long flowApplyESealId) {
            this.flowApplyESealId = flowApplyESealId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }
    }

    /**
     * Entries pair flat String fields with a nested list of CaEsealInfosBean. addTime is held as
     * text and is never parsed.
     */
    public static class ResultSignEsealListBean {
        private String addTime;
        private String entName;
        private String userName;
        private String signetType;
        /**
         * This list stays null until set. Code walking both levels must check the outer list, each
         * element, and this inner list.
         */
        private List<CaEsealInfosBean> caEsealInfos;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getEntName() {
            return entName;
        }

        public void setEntName(String entName) {
            this.entName = entName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSignetType() {
            return signetType;
        }

        public void setSignetType(String signetType) {
            this.signetType = signetType;
        }

        public List<CaEsealInfosBean> getCaEsealInfos() {
            return caEsealInfos;
        }

        public void setCaEsealInfos(List<CaEsealInfosBean> caEsealInfos) {
            this.caEsealInfos = caEsealInfos;
        }

        /**
         * This type sits two levels below the outer class. It is static, so it can be built on its
         * own and then added to a caInfos list.
         */
        public static class CaEsealInfosBean {
            private String certarfactName;
            private String signetEsealName;

            public String getCertarfactName() {
                return certarfactName;
            }

            public void setCertarfactName(String certarfactName) {
                this.certarfactName = certarfactName;
            }

            public String getSignetEsealName() {
                return signetEsealName;
            }

            public void setSignetEsealName(String signetEsealName) {
                this.signetEsealName = signetEsealName;
            }
        }
    }

    /**
     * This is the widest nested type, with 26 fields mixing int, long and String. Every field is
     * independent, and none is computed from another.
     */
    public static class FlowSignProcessListBean {
        private String handleStatus;
        private String state;
        private int id;
        /**
         * activeFlag and handleType are plain ints with no allowed range or constants defined
         * here. An unset value reads as 0.
         */
        private int activeFlag;
        private String handleUserPic;
        private int entId;
        private String handleUserName;
        private String recordType;
        private String updateTime;
        /**
         * needSign is held as a String, not a boolean, so any yes/no meaning depends on the text
         * the caller stores.
         */
        private String needSign;
        private int userId;
        private String contractBusinessTypeCode;
        private String contractBusinessTypeCommonFlag;
        private String signObjectType;
        private String handleUserPhone;
        private int handleType;
        private int handleUserEntId;
        private String handleUserEntName;
        private int handleUserId;
        /**
         * nextProcessId and parentId are bare int values. Nothing here resolves them against the
         * id of other entries in flowSignProcessList.
         */
        private int nextProcessId;
        private String addTime;
        /**
         * flowApplyESealId and applyId are longs, while id, parentId and nextProcessId are ints.
         * Casting one of these longs into an int field keeps only the low 32 bits, so 4294967297L
         * becomes 1.
         */
        private long flowApplyESealId;
        private String remark;
        private long applyId;
        private int parentId;
        /**
         * This is held as one String. The class neither splits it into separate ids nor checks its
         * content.
         */
        private String atUsersId;

        public int getHandleUserEntId() {
            return handleUserEntId;
        }

        public void setHandleUserEntId(int handleUserEntId) {
            this.handleUserEntId = handleUserEntId;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getContractBusinessTypeCommonFlag() {
            return contractBusinessTypeCommonFlag;
        }

        public void setContractBusinessTypeCommonFlag(String contractBusinessTypeCommonFlag) {
            this.contractBusinessTypeCommonFlag = contractBusinessTypeCommonFlag;
        }

        public int getHandleUserId() {
            return handleUserId;
        }

        public void setHandleUserId(int handleUserId) {
            this.handleUserId = handleUserId;
        }

        public String getHandleUserEntName() {
            return handleUserEntName;
        }

        public void setHandleUserEntName(String handleUserEntName) {
            this.handleUserEntName = handleUserEntName;
        }

        public String getHandleStatus() {
            return handleStatus;
        }

        public void setHandleStatus(String handleStatus) {
            this.handleStatus = handleStatus;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getActiveFlag() {
            return activeFlag;
        }

        public void setActiveFlag(int activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getHandleUserPic() {
            return handleUserPic;
        }

        public void setHandleUserPic(String handleUserPic) {
            this.handleUserPic = handleUserPic;
        }

        public int getEntId() {
            return entId;
        }

        public void setEntId(int entId) {
            this.entId = entId;
        }

        public String getHandleUserName() {
            return handleUserName;
        }

        public void setHandleUserName(String handleUserName) {
            this.handleUserName = handleUserName;
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getContractBusinessTypeCode() {
            return contractBusinessTypeCode;
        }

        public void setContractBusinessTypeCode(String contractBusinessTypeCode) {
            this.contractBusinessTypeCode = contractBusinessTypeCode;
        }

        public String getSignObjectType() {
            return signObjectType;
        }

        public void setSignObjectType(String signObjectType) {
            this.signObjectType = signObjectType;
        }

        public String getHandleUserPhone() {
            return handleUserPhone;
        }

        public void setHandleUserPhone(String handleUserPhone) {
            this.handleUserPhone = handleUserPhone;
        }

        public int getHandleType() {
            return handleType;
        }

        public void setHandleType(int handleType) {
            this.handleType = handleType;
        }

        public int getNextProcessId() {
            return nextProcessId;
        }

        public void setNextProcessId(int nextProcessId) {
            this.nextProcessId = nextProcessId;
        }

        public long getFlowApplyESealId() {
            return flowApplyESealId;
        }

        public void setFlowApplyESealId(long flowApplyESealId) {
            this.flowApplyESealId = flowApplyESealId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getApplyId() {
            return applyId;
        }

        public void setApplyId(long applyId) {
            this.applyId = applyId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getAtUsersId() {
            return atUsersId;
        }

        public void setAtUsersId(String atUsersId) {
            this.atUsersId = atUsersId;
        }
    }

    /**
     * Elements of resultPDFList use this type. Even though its fields mirror ResultFileListBean,
     * the two classes share no code.
     */
    public static class ResultPDFListBean {
        private String fileName;
        private String filePath;
        private String fileBusinessType;
        private String recordStatus;
        private long flowApplyESealId;
        private int id;
        private String fileType;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileBusinessType() {
            return fileBusinessType;
        }

        public void setFileBusinessType(String fileBusinessType) {
            this.fileBusinessType = fileBusinessType;
        }

        public String getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(String recordStatus) {
            this.recordStatus = recordStatus;
        }

        public long getFlowApplyESealId() {
            return flowApplyESealId;
        }

        public void setFlowApplyESealId(long flowApplyESealId) {
            this.flowApplyESealId = flowApplyESealId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }
    }
}
