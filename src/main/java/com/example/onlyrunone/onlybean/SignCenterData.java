package com.example.onlyrunone.onlybean;

import java.util.List;

/**
 * The user's registration at the sign center: its signets, the files it needs (and which are in)
 * and the files handed in.
 */
public class SignCenterData {
    private List<NewSignetBean> signets;
    private List<ICFileBean> icFiles;
    private List<ICFilesData> registerFiles;

    public List<NewSignetBean> getSignets() {
        return signets;
    }

    public List<ICFileBean> getIcFiles() {
        return icFiles;
    }

    public List<ICFilesData> getRegisterFiles() {
        return registerFiles;
    }
}
