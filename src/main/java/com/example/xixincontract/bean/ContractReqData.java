/*
 * Holds one contract under composition: its name, type and template, its signing order, the
 * initiator's choices, the signers and the page files. The composer fills it through setters and
 * sends it to save a draft; a draft read back also carries id, applyId and the files' addresses.
 * signers and fileList start as empty lists so callers can add to them without null checks.
 */
package com.example.xixincontract.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.itangqi.greendao.SignContacts;

/**
 * A contract being composed: what com.shuige.flow.saveElectronicContract saves as a draft and
 * com.shuige.flow.getContractDraft gives back (with id, applyId and the files' addresses).
 */
public class ContractReqData {
    /**
     * id has a setter, while applyId has only a getter, so applyId is filled only when a reply is
     * deserialized.
     */
    private String id;
    private String applyId;
    private String contractName;
    /** "1" template/file contract, "2" photo contract. */
    private String contractType;
    /** The chosen contract type (an id of the type tree) and its name and common flag. */
    private String contractTemplateType;
    private String contractTemplateTypeName;
    /**
     * Holds the common flag of the chosen type, as RefreshDicValEvent and the type tree carry it.
     */
    private String isCommon;
    private String templateId;
    /** "1" the parties sign in the listed order, "0" in any order. */
    private String signOrder;
    /** "1" the initiator signs too; initiatorSignType "1" for the enterprise, "0" personally. */
    private String initiatorSign;
    private String initiatorSignType;
    private String initiatorPersonSign;
    /**
     * SignContacts is a greenDAO entity; the list starts empty but can be replaced, even by null,
     * through setSigners.
     */
    private List<SignContacts> signers = new ArrayList<SignContacts>();
    private List<FileBean> fileList = new ArrayList<FileBean>();

    /** One page file of the contract. */
    public static class FileBean implements Serializable {
        private String fileId;
        private String fileName;
        private String filePath;
        private String fileThumbnails;
        /** "4" a signable page. */
        private String fileBusinessType;
        /**
         * int fields default to 0 when a reply omits them.
         */
        private int width;
        private int height;

        public String getFileId() {
            return fileId;
        }

        public String getFileName() {
            return fileName;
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

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getContractTemplateType() {
        return contractTemplateType;
    }

    public void setContractTemplateType(String contractTemplateType) {
        this.contractTemplateType = contractTemplateType;
    }

    public String getContractTemplateTypeName() {
        return contractTemplateTypeName;
    }

    public void setContractTemplateTypeName(String contractTemplateTypeName) {
        this.contractTemplateTypeName = contractTemplateTypeName;
    }

    public String getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSignOrder() {
        return signOrder;
    }

    public void setSignOrder(String signOrder) {
        this.signOrder = signOrder;
    }

    public String getInitiatorSign() {
        return initiatorSign;
    }

    public void setInitiatorSign(String initiatorSign) {
        this.initiatorSign = initiatorSign;
    }

    public String getInitiatorSignType() {
        return initiatorSignType;
    }

    public void setInitiatorSignType(String initiatorSignType) {
        this.initiatorSignType = initiatorSignType;
    }

    public String getInitiatorPersonSign() {
        return initiatorPersonSign;
    }

    public void setInitiatorPersonSign(String initiatorPersonSign) {
        this.initiatorPersonSign = initiatorPersonSign;
    }

    public List<SignContacts> getSigners() {
        return signers;
    }

    /**
     * Keeps the given reference without copying, so later changes to the caller's list show up in
     * this contract.
     */
    public void setSigners(List<SignContacts> signers) {
        this.signers = signers;
    }

    public List<FileBean> getFileList() {
        return fileList;
    }

    /**
     * Like setSigners, this stores the caller's list itself, and null replaces the initial empty
     * list.
     */
    public void setFileList(List<FileBean> fileList) {
        this.fileList = fileList;
    }
}
