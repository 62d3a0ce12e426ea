package com.example.xixin.view;

import com.example.xixin.baen.GetTaskBean2;

import java.util.Comparator;

/**
 * Orders people by the first letter of their name; "@" (no letter) goes last.
 */
public class UserComparator implements Comparator<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> {
    @Override
    public int compare(GetTaskBean2.DataBean.RoleListBean.RoleUsersBean a, GetTaskBean2.DataBean.RoleListBean.RoleUsersBean b) {
        String la = a.getFirstLetter() == null ? "@" : a.getFirstLetter();
        String lb = b.getFirstLetter() == null ? "@" : b.getFirstLetter();
        if (la.equals(lb)) {
            return 0;
        }
        if ("@".equals(la)) {
            return 1;
        }
        if ("@".equals(lb)) {
            return -1;
        }
        return la.compareTo(lb);
    }
}
