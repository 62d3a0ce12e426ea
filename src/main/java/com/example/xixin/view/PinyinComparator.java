package com.example.xixin.view;

import com.example.xixinaccount.bean.ApproveBean;

/**
 * Orders approvers by the first letter of their name; "@" (no letter) goes last.
 */
public class PinyinComparator extends FirstLetterComparator<ApproveBean.ElementsBean> {
    @Override
    protected String firstLetter(ApproveBean.ElementsBean item) {
        return item.getFirstLetter();
    }
}
