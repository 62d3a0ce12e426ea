package com.example.onlyrunone.onlybean;

import java.util.List;

/**
 * The user's registration at the sign center: its signets, the files it needs (and which are in)
 * and the files handed in, and its saved investors and office holders.
 */
public class SignCenterData {
    private List<NewSignetBean> signets;
    private List<ICFileBean> icFiles;
    private List<ICFilesData> registerFiles;
    private List<EntInvestorData> investors;
    private List<IndustryListBean> industryList;

    public List<NewSignetBean> getSignets() {
        return signets;
    }

    public List<ICFileBean> getIcFiles() {
        return icFiles;
    }

    public List<ICFilesData> getRegisterFiles() {
        return registerFiles;
    }

    public List<EntInvestorData> getInvestors() {
        return investors;
    }

    public List<IndustryListBean> getIndustryList() {
        return industryList;
    }
}
