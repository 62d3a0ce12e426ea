package com.example.xixin.view;

import com.example.xixinaccount.bean.ApproveBean;

import java.util.Comparator;

/**
 * Orders approvers by the first letter of their name; "@" (no letter) goes last.
 */
public class PinyinComparator implements Comparator<ApproveBean.ElementsBean> {
    @Override
    public int compare(ApproveBean.ElementsBean a, ApproveBean.ElementsBean b) {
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
