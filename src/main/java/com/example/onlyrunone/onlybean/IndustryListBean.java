package com.example.onlyrunone.onlybean;

/**
 * A person holding a role in the enterprise being registered.
 */
public class IndustryListBean {
    /** From BaseApplication.legalRoles. */
    public String role;
    /** From BaseApplication.managerRoles. */
    public String jobType;
    public String holderName;
    public String cardNo;
}
