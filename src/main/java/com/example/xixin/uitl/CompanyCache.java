package com.example.xixin.uitl;

import android.content.Context;

import com.example.xixin.BaseApplication;
import com.example.xixin.baen.QueryCompanyBean;

/**
 * The enterprise whose details were fetched last, for the details screen; kept in
 * BaseApplication.queryCompany.
 */
public class CompanyCache {

    public static void saveCompany(Context context, QueryCompanyBean company) {
        BaseApplication.queryCompany = company;
    }

    public static QueryCompanyBean getCompany() {
        return BaseApplication.queryCompany;
    }
}
