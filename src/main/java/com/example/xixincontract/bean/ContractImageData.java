/*
 * Carries a contract's process id, contract id and file list as one Serializable object, so it can
 * travel as an Intent extra. The nested types are Serializable too, because Java serialization
 * fails on any non-serializable member. The outer object is filled through setters, while
 * FlowContractListBean's fields are set only by its three-argument constructor.
 */
package com.example.xixincontract.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A contract's pages handed to the stamping page (extra "picbean"): the contract and its files.
 */
public class ContractImageData implements Serializable {
    private String processId;
    private String contractId;
    /**
     * Writing the extra needs a serializable List implementation such as ArrayList, or
     * serialization throws NotSerializableException.
     */
    private List<FlowContractListBean> flowContractList;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public List<FlowContractListBean> getFlowContractList() {
        return flowContractList;
    }

    public void setFlowContractList(List<FlowContractListBean> flowContractList) {
        this.flowContractList = flowContractList;
    }

    /** One file of the contract: its image, thumbnail and kind ("4"/"6" signable pages). */
    public static class FlowContractListBean implements Serializable {
        private String filePath;
        private String fileThumbnails;
        private String fileBusinessType;

        /**
         * Leaves all three fields null.
         */
        public FlowContractListBean() {
        }

        public FlowContractListBean(String filePath, String fileThumbnails, String fileBusinessType) {
            this.filePath = filePath;
            this.fileThumbnails = fileThumbnails;
            this.fileBusinessType = fileBusinessType;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileThumbnails() {
            return fileThumbnails;
        }

        public String getFileBusinessType() {
            return fileBusinessType;
        }
    }

    public static class SignObjectTypeBean implements Serializable {
    }
}
