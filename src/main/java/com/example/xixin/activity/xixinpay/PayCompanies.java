package com.example.xixin.activity.xixinpay;

import android.content.Context;

import com.example.xixin.BaseApplication;
import com.example.xixin.baen.PayCompanyData;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.UserSession;

import java.util.List;

/**
 * Fills {@link BaseApplication#payCompanies}, the company accounts the pay screens pick from, with
 * those the server lets the logged-in user pay from; then runs {@code then} (also when the server
 * refuses, leaving the list empty).
 */
public class PayCompanies {
    public static void load(Context context, final Runnable then) {
        new BaseTask<List<PayCompanyData>>(context, HttpUtil.getmInstance3(context)
                .queryPayCompanies(UserSession.getInstance(context).getUserName()))
                .handleResponse(new BaseTask.ResponseListener<List<PayCompanyData>>() {
                    @Override
                    public void onSuccess(List<PayCompanyData> companies) {
                        BaseApplication.payCompanies.clear();
                        if (companies != null) {
                            BaseApplication.payCompanies.addAll(companies);
                        }
                        then.run();
                    }

                    @Override
                    public void onFail() {
                        BaseApplication.payCompanies.clear();
                        then.run();
                    }
                });
    }
}
