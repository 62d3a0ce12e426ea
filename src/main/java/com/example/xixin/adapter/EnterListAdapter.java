/*
 * Lists the user's enterprises, with a checkbox marking the default one, and calls the server for
 * two actions. Tapping a row fetches that enterprise's details through the signed getByEntId call,
 * stores the response in CompanyCache and opens ShowCompanyActivity. Tapping the checkbox asks for
 * confirmation in a ConfirmDialog. On confirm it sends the signed default-enterprise request and
 * moves the local "1" flag from the row remembered in defaultPosition to the tapped row.
 * defaultPosition is set whenever a row with flag "1" is bound, so it reflects the last such row
 * drawn.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xixin.R;
import com.example.xixin.activity.StartEntListAct;
import com.example.xixin.activity.ShowCompanyActivity;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.QueryCompanyBean;
import com.example.xixin.baen.QueryCompanyListBean;
import com.example.xixin.baen.SetDefaultEntBean;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.CompanyCache;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterListAdapter extends BaseAdapter {
    public String logTag = "EnterListAdapter";
    Context context;
    LayoutInflater inflater;
    /**
     * Supplies the LayoutInflater for the confirmation dialog.
     */
    private StartEntListAct activity;
    private List<QueryCompanyListBean.DataBean> companies;
    /**
     * Index of the row last bound or confirmed as the default. It stays -1 until one is seen,
     * meaning there is no previous flag to clear.
     */
    private int defaultPosition = -1;

    public EnterListAdapter(Context context, StartEntListAct enterPriseAct) {

        this.context = context;
        this.activity = enterPriseAct;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Shallow copy of the caller's list; a null argument is ignored. The default flags changed on
     * confirmation are set on these beans, which the caller's list shares.
     */
    public void setCompanies(ArrayList<QueryCompanyListBean.DataBean> companies) {
        if (companies != null) {
            this.companies = (ArrayList<QueryCompanyListBean.DataBean>) companies.clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return companies == null ? 0 : companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnterViewHolder holder;
        if (convertView == null) {
            holder = new EnterViewHolder();
            convertView = inflater.inflate(R.layout.enter_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (EnterViewHolder) convertView.getTag();
        }
        QueryCompanyListBean.DataBean item = companies.get(position);
        holder.nameView.setText(item.getEntName());

        // A flag of "1" checks the box and records this row as the default; "0" or a null flag
        // clears the box.
        if (item.getIsDefault() != null) {
            if (item.getIsDefault().equals("0")) {
                holder.checkBox.setChecked(false);
            } else if (item.getIsDefault().equals("1")) {
                holder.checkBox.setChecked(true);
                defaultPosition = position;

            }
        } else {
            holder.checkBox.setChecked(false);

        }
        // Fresh listeners are attached on every bind so that a recycled row's listeners carry its
        // current position and holder. One listener class serves both views and branches on the
        // view id.
        holder.checkBox.setOnClickListener(new CompanyClickListener(position, holder));
        holder.rowLayout.setOnClickListener(new CompanyClickListener(position, holder));
        return convertView;
    }

    String signedParams;

    /**
     * Signs with the method name, app key, timestamp, session token and the params object's
     * existing sign, then stores the result back as the sign. The signed values are read from the
     * same params object that supplies the fields sent with the request.
     */
    public void setDefaultEnterprise(long id) {
        RequestParams params = new RequestParams();
        signedParams = SignUtil.signDefaultEnterprise(id, "com.shuige.business.Enterprise.default",
                params.getAppKey(), params.getTimestamp(),
                UserSession.getInstance(context).getToken(),
                params.getSign());
        Log.e("QueryCompanySign:", signedParams);
        params.setSign(signedParams);
        // Argument order here is method, version, timestamp, app key, format, sign, token, id.
        // openCompanyDetail passes the id before the token, so each HttpUtil call needs its own
        // order.
        Call<SetDefaultEntBean> call = HttpUtil.getmInstance(context).setDefaultEnterprise(
                "com.shuige.business.Enterprise.default",
                params.getVersion(),
                params.getTimestamp(),
                params.getAppKey(),
                params.getFormat(),
                params.getSign(),
                UserSession.getInstance(context).getToken(), id);

        // Asynchronous: the result arrives later in the callbacks. Only a body with code "0" shows
        // the success toast; another code is only logged, and a network failure shows the toastmsg
        // string.
        call.enqueue(new Callback<SetDefaultEntBean>() {
            @Override
            public void onResponse(Call<SetDefaultEntBean> call, Response<SetDefaultEntBean> response) {
                if (response.body() == null) {
                    showToast("");
                } else if ("0".equals(response.body().getCode())) {

                    showToast("设置默认企业成功");
                } else {
                    Log.e("TAG", "");
                }

            }

            @Override
            public void onFailure(Call<SetDefaultEntBean> call, Throwable t) {
                showToast(context.getString(R.string.toastmsg));
            }
        });
    }

    public void openCompanyDetail(long entId) {


        RequestParams params = new RequestParams();
        // The signing argument order differs from signDefaultEnterprise: here the existing sign
        // comes before the token.
        signedParams = SignUtil.signQueryEnterprise(
                entId,
                "com.shuige.business.Enterprise.getByEntId",
                params.getAppKey(),
                params.getTimestamp(),
                params.getSign(),
                UserSession.getInstance(context).getToken());
        Log.e("QueryCompanySign:", signedParams);
        params.setSign(signedParams);
        Call<QueryCompanyBean> call = HttpUtil.getmInstance(context).queryCompanyByEnt(
                "com.shuige.business.Enterprise.getByEntId",
                params.getVersion(),
                params.getTimestamp(),
                params.getAppKey(),
                params.getFormat(),
                params.getSign(),
                entId,
                UserSession.getInstance(context).getToken()
        );
        call.enqueue(new Callback<QueryCompanyBean>() {
            @Override
            public void onResponse(Call<QueryCompanyBean> call, Response<QueryCompanyBean> response) {
                // A details screen opens only when the body exists, its data is non-null and its
                // code is "0". Null data leaves nothing shown.
                if (response.body() == null) {
                    showToast("");
                } else if (response.body().getData() != null) {
                    if ("0".equals(response.body().getCode())) {
                        // The response is passed on only through CompanyCache; the intent below
                        // carries no extras.
                        CompanyCache.saveCompany(context, response.body());
                        Intent intent = new Intent(context, ShowCompanyActivity.class);
                        context.startActivity(intent);
                    } else {

                        showToast("");
                    }
                }

            }

            @Override
            public void onFailure(Call<QueryCompanyBean> call, Throwable t) {
                showToast(context.getString(R.string.toastmsg));
            }
        });

    }

    public void showToast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    public final class EnterViewHolder {
        public TextView nameView;
        public LinearLayout rowLayout;
        public CheckBox checkBox;

    }

    /**
     * Holds the row position and holder captured at bind time. The checkbox branch confirms a new
     * default, and the row branch opens the details.
     */
    public class CompanyClickListener implements View.OnClickListener {
        private EnterViewHolder holder;
        private int position;

        public CompanyClickListener(int position, EnterViewHolder enterViewHolder) {
            this.holder = enterViewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkbox:
                    // A CheckBox flips its own state before onClick runs, so a fresh tick is
                    // undone here; the box is ticked again only when the dialog is confirmed.
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                    }
                    final ConfirmDialog dialog = new ConfirmDialog(context, activity.getLayoutInflater());
                    dialog.setCancelable(true);
                    dialog.setTitle("");
                    dialog.setMessage("请确认是否将当前选择企业设置为默认企业？");
                    dialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On confirm, the request is enqueued and the local flags change at
                            // once without waiting for the server: the previous default row is set
                            // to "0", the tapped row to "1", and the list redraws.
                            dialog.dismiss();
                            holder.checkBox.setChecked(true);
                            if (holder.checkBox.isChecked()) {
                                setDefaultEnterprise(companies.get(position).getEntId());
                                if (defaultPosition != -1) {
                                    companies.get(defaultPosition).setIsDefault("0");
                                }
                                companies.get(position).setIsDefault("1");
                                notifyDataSetChanged();
                            }else {
                                notifyDataSetChanged();
                            }
                            // Remembers the tapped row as the default so that the next
                            // confirmation clears this flag.
                            defaultPosition = position;
                        }
                    });
                    dialog.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                    break;
                // A row tap reads the enterprise id at the captured position and fetches that
                // enterprise's details.
                case R.id.layout:
                    openCompanyDetail(companies.get(position).getEntId());
                    break;
            }

        }
    }
}
