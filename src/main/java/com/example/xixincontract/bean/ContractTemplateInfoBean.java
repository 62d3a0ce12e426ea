/*
 * Holds one template's id, name and page files as the reply gives them. fileList is null when the
 * reply has none, which the template list checks before copying.
 */
package com.example.xixincontract.bean;

import java.util.List;

/**
 * A system contract template (com.shuige.flow.getContractTemplateList): its name and pages.
 */
public class ContractTemplateInfoBean {
    private String id;
    private String name;
    private List<ContractReqData.FileBean> fileList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ContractReqData.FileBean> getFileList() {
        return fileList;
    }
}
