package com.example.xixin.view;

import com.example.xixin.baen.GetTaskBean2;

/**
 * Orders people by the first letter of their name; "@" (no letter) goes last.
 */
public class UserComparator extends FirstLetterComparator<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> {
    @Override
    protected String firstLetter(GetTaskBean2.DataBean.RoleListBean.RoleUsersBean item) {
        return item.getFirstLetter();
    }
}
