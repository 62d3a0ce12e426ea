/*
 * Maps one seal-check reply into a tree of read-only beans. The root holds the check's id, state,
 * remark and buttons, and points to three nested parts: the seal (TentSignetBean), the checked
 * application (FlowApplyVoBean, with its approver rows, auditor rows and files) and the
 * notarization (FlowNotarizationVoBean). Every member has only a getter, so callers read the tree
 * as the server sent it and cannot change it.
 */
package com.example.xixin.baen;

import com.example.xixincontract.bean.ButtonOperationBean;

import java.io.Serializable;
import java.util.List;

/**
 * A seal-check (xidu) record: the seal, the seal-use application it checks (with its approvers,
 * auditors, and the documents before and after stamping), its notarization, and the operations
 * open on it. State "2" is refused (remark says why), "3" is done.
 */
public class XiduApplyInfoData {
    /**
     * A long id, unlike the string ids of the nested beans; it reads 0 if the reply omits it.
     */
    private long applyCheckId;
    private String state;
    private String remark;
    /**
     * Any of the three nested parts is null when the reply lacks that object, so readers of a part
     * need its reference first.
     */
    private TentSignetBean tentSignet;
    private FlowApplyVoBean flowApplyVo;
    private FlowNotarizationVoBean flowNotarizationVo;
    /**
     * Its element type comes from the contract package, so the operations shown here share their
     * shape with that module's buttons.
     */
    private List<ButtonOperationBean> operationList;

    public long getApplyCheckId() {
        return applyCheckId;
    }

    public String getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public TentSignetBean getTentSignet() {
        return tentSignet;
    }

    public FlowApplyVoBean getFlowApplyVo() {
        return flowApplyVo;
    }

    public FlowNotarizationVoBean getFlowNotarizationVo() {
        return flowNotarizationVo;
    }

    public List<ButtonOperationBean> getOperationList() {
        return operationList;
    }

    /**
     * The seal's icon, serial and card numbers and add time, all kept as strings as sent.
     */
    public static class TentSignetBean {
        private String icon;
        private String signetName;
        private String serialNo;
        private String cardNo;
        private String addTime;

        public String getIcon() {
            return icon;
        }

        public String getSignetName() {
            return signetName;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getAddTime() {
            return addTime;
        }
    }

    /**
     * Holds its own remark, separate from the root's refusal remark. Coordinates come as strings,
     * so any map use must parse them first.
     */
    public static class FlowApplyVoBean {
        private String latitude;
        private String longitude;
        private String useAddr;
        private String applyReason;
        /**
         * Plain ints that read 0 when absent; for example, a reply giving contractCount 5 and
         * usedCount 2 leaves 3 uses that the code here does not work out itself.
         */
        private int contractCount;
        private int usedCount;
        private String userName;
        private String startDate;
        private String endDate;
        private String remark;
        /**
         * Both lists hold the same row type, since AuditorListBean adds nothing to TaskListBean,
         * so one row layout can show approvers and auditors alike.
         */
        private List<TaskListBean> taskList;
        private List<AuditorListBean> auditorList;
        private List<FlowApplyFilesBean> flowApplyFiles;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getUseAddr() {
            return useAddr;
        }

        public String getApplyReason() {
            return applyReason;
        }

        public int getContractCount() {
            return contractCount;
        }

        public int getUsedCount() {
            return usedCount;
        }

        public String getUserName() {
            return userName;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getRemark() {
            return remark;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public List<AuditorListBean> getAuditorList() {
            return auditorList;
        }

        public List<FlowApplyFilesBean> getFlowApplyFiles() {
            return flowApplyFiles;
        }

        public static class TaskListBean {
            private String roleName;
            private String userPic;
            private String userName;
            private String approveTime;

            public String getRoleName() {
                return roleName;
            }

            public String getUserPic() {
                return userPic;
            }

            public String getUserName() {
                return userName;
            }

            public String getApproveTime() {
                return approveTime;
            }
        }

        /** An auditor's row: the same fields as an approver's. */
        public static class AuditorListBean extends TaskListBean {
        }

        /**
         * The only nested bean here that is Serializable, so a single file entry can be passed on
         * whole; fileSize is a string as sent.
         */
        public static class FlowApplyFilesBean implements Serializable {
            private String type;
            private String fileType;
            private String fileName;
            private String filePath;
            private String fileSize;

            public String getType() {
                return type;
            }

            public String getFileType() {
                return fileType;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFilePath() {
                return filePath;
            }

            public String getFileSize() {
                return fileSize;
            }
        }
    }

    /**
     * Carries both flowState and state as separate strings, and the date and number as sent, with
     * no parsing here.
     */
    public static class FlowNotarizationVoBean {
        private String flowState;
        private String state;
        private String notarizationDate;
        private String notarizationNO;
        private String notarizationOrg;
        private String notarizationMsg;
        private String certificateFileName;

        public String getFlowState() {
            return flowState;
        }

        public String getState() {
            return state;
        }

        public String getNotarizationDate() {
            return notarizationDate;
        }

        public String getNotarizationNO() {
            return notarizationNO;
        }

        public String getNotarizationOrg() {
            return notarizationOrg;
        }

        public String getNotarizationMsg() {
            return notarizationMsg;
        }

        public String getCertificateFileName() {
            return certificateFileName;
        }
    }
}
