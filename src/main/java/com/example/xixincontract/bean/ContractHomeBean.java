package com.example.xixincontract.bean;

import java.util.List;

/**
 * A page of contracts (com.shuige.flow.electronicContractlistNew), newest first.
 */
public class ContractHomeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String applyId;
        /** HomeTypeEnum code as the caller sees it: "1" waiting for me, "3" for others, "8" draft... */
        private String state;
        /** "1" template/file contract, otherwise a photo contract. */
        private String contractType;
        /** The enterprise the caller acts for in this contract, "-1" personal. */
        private String currentUserEntId;
        private String contractName;
        private String addTime;
        private List<String> signEntName;

        public String getId() {
            return id;
        }

        public String getApplyId() {
            return applyId;
        }

        public String getState() {
            return state;
        }

        public String getContractType() {
            return contractType;
        }

        public String getCurrentUserEntId() {
            return currentUserEntId;
        }

        public String getContractName() {
            return contractName;
        }

        public String getAddTime() {
            return addTime;
        }

        public List<String> getSignEntName() {
            return signEntName;
        }
    }
}
