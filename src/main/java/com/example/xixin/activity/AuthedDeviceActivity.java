/*
 * Lists the devices authorised for the current user and lets the user revoke one. init creates an
 * empty list that DeviceAdapter shares by reference, then refresh shows the loading state and
 * calls loadDevices. Pull-to-refresh calls loadDevices directly. Tapping a device opens a
 * confirmation dialog; confirming sends the cancellation with a loading dialog shown and reloads
 * the list on success. A load ends in one of three ways: the list is restored, an empty state
 * appears, or a network error state appears, and the last two offer a retry through refresh.
 */
package com.example.xixin.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.R;
import com.example.xixin.adapter.DeviceAdapter;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.AuthedDeviceBean;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.UserSession;

import java.util.ArrayList;
import java.util.List;

public class AuthedDeviceActivity extends com.example.sealsignbao.base.BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private DeviceAdapter adapter;
    /**
     * The same list instance is given to the adapter, so it is changed in place (clear and addAll)
     * rather than reassigned.
     */
    public List<AuthedDeviceBean> devices;
    /**
     * Created once in init and shown only while a cancellation request is running.
     */
    Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authed_device;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        devices = new ArrayList<>();
        adapter = new DeviceAdapter(mActivity, devices);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture shows its own spinner, so this path skips showLoading and goes
                // straight to loadDevices.
                loadDevices();
            }
        });
        adapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AuthedDeviceBean device) {
                confirmCancel(device);
            }
        });
        // The dialog must exist before any item click can reach cancelAuthorization.
        loadingDialog = DialogUtil.createLoadingDialog(this);
        refresh();
    }

    private void confirmCancel(AuthedDeviceBean device) {
        ThemeDialogUtils.showDialog(mActivity, "取消授权", "取消授权后，该设备上的账号将被强制下线，再次登录需重新授权，是否确认？", "取消", "确认", new ThemeDialogUtils.ButtonClickListener() {
            @Override
            public void negativeButton() {
            }

            @Override
            public void positiveButton() {
                cancelAuthorization(device);
            }
        });
    }

    private void cancelAuthorization(AuthedDeviceBean device) {
        loadingDialog.show();
        RequestParams params = new RequestParams();
        // The device is identified by its login name and IMEI. appType "0" matches the value used
        // when listing devices.
        params.getParams().put("method", "com.shuige.user.cancelEquipmentAuthorization");
        params.getParams().put("loginName", device.loginName);
        params.getParams().put("equipmentImei", device.equipmentImei);
        params.getParams().put("appType", "0");
        // The raw BaseTask type makes onSuccess receive an Object, and that result is ignored.
        BaseTask task = new BaseTask<>(mActivity, HttpUtil.getmInstance(mActivity).cancelEquipmentAuthorization(params.getParams()));
        task.handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                loadingDialog.dismiss();
                // On success the whole list is reloaded, not edited locally, so the revoked device
                // disappears only if the server no longer returns it.
                refresh();
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
                showToast("取消授权失败");
            }
        });
    }

    @Override
    public View getReplaceView() {
        return swipeRefreshLayout;
    }

    @OnClick(R.id.tv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void loadDevices() {
        RequestParams params = new RequestParams();
        params.getParams().put("method", "com.shuige.user.listEquipmentImei");
        // The query uses the stored user name as the mobile number.
        params.getParams().put("mobile", UserSession.getInstance(this).getUserName());
        params.extraParams.put("token", UserSession.getInstance(mActivity).getToken());
        params.getParams().put("appType", "0");
        BaseTask<List<AuthedDeviceBean>> task = new BaseTask<List<AuthedDeviceBean>>(mActivity, HttpUtil.getmInstance(mActivity).queryAuthedDevices(params.getParams()));
        task.handleResponse(new BaseTask.ResponseListener<List<AuthedDeviceBean>>() {
            @Override
            public void onSuccess(List<AuthedDeviceBean> data) {
                // The swipe spinner is stopped in both outcomes, whether the load was started by a
                // swipe or by refresh.
                swipeRefreshLayout.setRefreshing(false);
                // A null or empty result shows the empty state with a retry, and the list and
                // adapter are left untouched.
                if (data == null || data.size() == 0) {
                    showEmptyClick("暂无绑定设备", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                } else {
                    restore();
                    // Otherwise the contents are replaced wholesale and the adapter is told the
                    // full data set changed.
                    devices.clear();
                    devices.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
                swipeRefreshLayout.setRefreshing(false);
                showNetWork(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh();
                    }
                });
            }
        });
    }

    /**
     * Used for the first load, after a revocation, and by the retry actions, so each of these
     * shows the loading state before fetching.
     */
    private void refresh() {
        showLoading();
        loadDevices();
    }
}
