package com.example.xixin.baen;

import java.io.Serializable;

/**
 * A push message about an account: "1" its device was vouched for, "2" its authorization was
 * cancelled.
 */
public class AccountTypeBean implements Serializable {
    public String accountActionType;
    public String phone;
}
