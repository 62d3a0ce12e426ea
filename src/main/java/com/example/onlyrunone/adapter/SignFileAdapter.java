/*
 * List adapter for signing documents whose rows depend on static state in SignFileListActivity:
 * hideDelete controls the delete icon, and listType decides whether the download button appears
 * and what delete does. Each bind attaches a fresh ItemClickListener carrying the item and
 * position to the row, the button and the delete icon. Deleting a draft sends a signed request
 * through BaseTask and, on success, removes the item from dataList and redraws the list.
 */
package com.example.onlyrunone.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.example.onlyrunone.activity.SignFileListActivity;
import com.example.onlyrunone.onlybean.SignDataOnly;
import com.example.sealsignbao.utils.DateUtils;
import com.example.sealsignbao.utils.FileDownloader;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.BaseResponse;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.SignUtil;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

public class SignFileAdapter extends BaseListAdapter<SignDataOnly.ListBean> {
    /**
     * The list given to the constructor; a successful delete removes from it and then calls
     * notifyDataSetChanged.
     */
    public List<SignDataOnly.ListBean> dataList;

    private Activity activity;
    Context context;
    public int selectedPosition = -1;
    public SignFileAdapter(Context context, List<SignDataOnly.ListBean> data, Activity act) {
        super(context, R.layout.sign_dwqs_item, data);
        this.context = context;
        this.activity = act;
        this.dataList = data;
    }

    @Override
    public void convert(CommonViewHolder helper, SignDataOnly.ListBean item, int position) {
        // The static flags are read only at bind time, so after they change, rows update only when
        // they are bound again.
        if (SignFileListActivity.hideDelete) {
            helper.setVisibility(R.id.rv_detele, View.GONE);
        } else {
            helper.setVisibility(R.id.rv_detele, View.VISIBLE);
        }


        // The button, a download action, appears only on the done list.
        if (SignFileListActivity.TYPE_DONE.equals(SignFileListActivity.listType)) {
            helper.setVisibility(R.id.tv_btn, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.tv_btn, View.GONE);
        }


        helper.setText(R.id.tv_item_time, DateUtils.formatDate(item.sdoAddTime, ""));
        helper.setText(R.id.tv_item_name, item.fileName);
        helper.setText(R.id.tv_item_username, item.getUserData());
        // One listener class serves three views and tells them apart by view ID in onClick.
        helper.setOnClickListener(R.id.ly_item, new ItemClickListener(item, position));
        helper.setOnClickListener(R.id.tv_btn, new ItemClickListener(item, position));
        helper.setOnClickListener(R.id.rv_detele, new ItemClickListener(item, position));
    }

    public class ItemClickListener implements View.OnClickListener {
        SignDataOnly.ListBean bean;
        private int position;

        public ItemClickListener(SignDataOnly.ListBean bean, int pos) {
            this.bean = bean;
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_item:
                    viewSignFile(bean.getId() + "", bean.getSdoSignType() + "");
                    break;
                case R.id.tv_btn:
                    // The local file name is built from the id, e.g. id 42 gives "42_sign.pdf".
                    String pdfName = bean.id+"_sign.pdf";
                    FileDownloader.downloadPdf(bean.id + "", context, pdfName, activity);
                    break;
                case R.id.rv_detele:
                    // Delete means different requests by list: drafts are deleted, documents
                    // waiting on others are withdrawn, and on any other list the click does
                    // nothing.
                    if (SignFileListActivity.TYPE_DRAFT.equals(SignFileListActivity.listType)) {
                        deleteSignDocument(bean.id + "");

                    } else if (SignFileListActivity.TYPE_WAIT_OTHERS.equals(SignFileListActivity.listType)) {
                        withdrawSign(bean.id + "");

                    }
                    break;
            }

        }

        public void viewSignFile(String sdoId,String szSignType) {

        }

        public void deleteSignDocument(String sdoId) {
            // Request version "1.0.0"; the sign covers the id, the token, the method and the
            // request's openid, timestamp and version.
            final RequestParams request = new RequestParams("1.0.0", true);
            request.setMethod("com.shuige.signature.cgDelectNew");
            request.map.put("method", request.getMethod());
            request.map.put("token", AccountUtils.getToken());
            request.map.put("signDocumentsId", sdoId);
            String sign = SignUtil.createSign(sdoId, AccountUtils.getToken(), request.getMethod(), request.getOpenid(), request.getTimestamp(), request.getV());
            request.map.put("sign", sign);
            new BaseTask<BaseResponse>(context, HttpUtil.getmInstance(context).submitDelete(request.map))
                    .handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            // Removes by object rather than by stored position, so it still finds
                            // the item if the list shifted after binding; on failure nothing
                            // changes.
                            dataList.remove(bean);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFail() {
                        }
                    });


        }

        public void withdrawSign(String sdoId) {


        }

    }



}
