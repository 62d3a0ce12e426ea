package com.example.xixin.activity.addresslist;

import com.example.xixin.activity.BaseActivity;

/**
 * A person's details in the address book (extra "bean": QueryEmpListBean.DataBean). Written as a
 * bare screen for the seal-application issue, which needs the address book to pick people; the
 * address-book issue writes it in full.
 */
public class PersonalInfoActivity extends BaseActivity {
}
