/*
 * Shows the details of one contract seal application, fetched from the server by the "appid"
 * intent extra and an optional "taskId", and lets the user search again or download the related
 * PDFs. init binds three lists to adapters and starts loadContractInfo, whose callback fills those
 * same lists and sets the section views according to the returned state. The callback also stores
 * the notarization data and matching operation buttons, which onClick later reads to start
 * downloads. A search box sends the user to another screen or to searchEnterprise, depending on
 * the input length. The file thumbnails open a full preview through filePaths, which is filled
 * alongside fileList.
 */
package com.example.xixincontract.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ClickFilter;
import com.example.sealsignbao.utils.FileDownloader;
import com.example.sealsignbao.net.ImageLoader2;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.R;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.seach.SearchInfoActivity;
import com.example.xixin.activity.xidu.ScanToXiduActivity;
import com.example.xixin.activity.xidu.XiduSignetApplyInfoActivity;
import com.example.xixin.baen.XiduSignetData;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.DownloadPdf;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixinaccount.utils.HistoryUtils;
import com.example.xixincontract.adapter.ContractXiduSignAdapter;
import com.example.xixincontract.adapter.SignSealAdapter;
import com.example.xixincontract.bean.ButtonOperationBean;
import com.example.xixincontract.bean.ContractXiduApplyInfoData;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.gj.base.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractXiduApplyInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.edit_xidu)
    EditText edit_xidu;

    @BindView(R.id.tv_contract_name)
    TextView tv_contract_name;
    @BindView(R.id.tv_contract_count)
    TextView tv_contract_count;
    @BindView(R.id.seal_list)
    RecyclerView seal_list;
    @BindView(R.id.flow_list)
    RecyclerView flow_list;
    @BindView(R.id.file_list)
    RecyclerView file_list;
    @BindView(R.id.tv_apply_name)
    TextView tv_apply_name;
    @BindView(R.id.tv_apply_ent)
    TextView tv_apply_ent;
    @BindView(R.id.tv_apply_mobile)
    TextView tv_apply_mobile;
    @BindView(R.id.layout_contract_info)
    LinearLayout layout_contract_info;
    @BindView(R.id.layout_seal_info)
    LinearLayout layout_seal_info;
    @BindView(R.id.layout_approve_info)
    LinearLayout layout_approve_info;
    @BindView(R.id.layout_contract_content)
    LinearLayout layout_contract_content;
    @BindView(R.id.layout_apply_info)
    LinearLayout layout_apply_info;
    @BindView(R.id.layout_down)
    LinearLayout layout_down;
    @BindView(R.id.view_gray)
    View view_gray;

    @BindView(R.id.layout_refuse_reason)
    LinearLayout layout_refuse_reason;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.layout_search)
    RelativeLayout layout_search;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.ll_notarization)
    LinearLayout llNotarization;
    @BindView(R.id.ll_notarization_detail)
    LinearLayout llNotarizationDetail;
    @BindView(R.id.ll_notarization_empty)
    LinearLayout llNotarizationEmpty;

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_notarization_org)
    TextView tvNotarizationOrg;
    @BindView(R.id.tv_notarization_date)
    TextView tvNotarizationDate;
    @BindView(R.id.tv_notarization_no)
    TextView tvNotarizationNo;

    @BindView(R.id.tv_notarization_down)
    TextView tvNotarizationDown;
    @BindView(R.id.tv_evidence_down)
    TextView tvEvidenceDown;

    @BindView(R.id.tv_notarization_msg)
    TextView tvNotarizationMsg;

    /**
     * Each adapter keeps a reference to the list built in init, so the load callback must change
     * these lists in place (clear/addAll) and then notify; assigning a new list would leave the
     * adapter showing the old one.
     */
    private SignSealAdapter sealAdapter;
    private List<ContractXiduApplyInfoData.ResultSignEsealListBean> sealList = null;

    private ContractXiduSignAdapter flowAdapter;
    private List<ContractXiduApplyInfoData.FlowSignProcessListBean> flowList = null;

    private FileAdapter fileAdapter;
    private List<ContractXiduApplyInfoData.ResultFileListBean> fileList = null;

    /**
     * Holds the image URLs in the same order as fileList, so a thumbnail's adapter position can be
     * used as the index into this list when opening the preview.
     */
    private ArrayList<String> filePaths;

    /**
     * Set once in init from the intent; retry handlers read these fields rather than the method
     * parameters so that every reload sends the same ids.
     */
    private String appId;
    private String taskId;
    private String title;
    /**
     * Starts as the contract name and is replaced by the first PDF's file name when a PDF list is
     * returned; only used to name the downloaded contract file.
     */
    private String pdfFileName;
    private String pdfPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_xidu_apply_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // With no "title" extra the header falls back to a fixed default text.
        title = getIntent().getStringExtra("title");
        if (title != null) {
            tv_title.setText(title);
        } else {
            tv_title.setText("我的申请");
        }
        // The extra key is "appid" in lower case; this value is sent to the server as
        // applyCheckId.
        appId = getIntent().getStringExtra("appid");
        // May be null; loadContractInfo then leaves taskId out of the request.
        taskId = getIntent().getStringExtra("taskId");

        filePaths = new ArrayList<>();
        sealList = new ArrayList<>();
        sealAdapter = new SignSealAdapter(mActivity, sealList);
        seal_list.setLayoutManager(new LinearLayoutManager(mActivity));
        seal_list.setAdapter(sealAdapter);
        flowList = new ArrayList<>();
        flowAdapter = new ContractXiduSignAdapter(mActivity, flowList);
        flow_list.setLayoutManager(new LinearLayoutManager(mActivity));
        flow_list.setAdapter(flowAdapter);
        fileList = new ArrayList<>();
        fileAdapter = new FileAdapter(mActivity, fileList);
        // The file thumbnails scroll sideways, while the seal and flow lists use the default
        // vertical layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        file_list.setLayoutManager(layoutManager);
        file_list.setAdapter(fileAdapter);

        // The loading view is shown before the request starts, and each success or failure path of
        // the callback replaces it with content, an empty view or a network-error view.
        showLoading();
        loadContractInfo(appId ,taskId);
        edit_xidu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
             @Override
             public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 // 18 or 19 characters: an apply number; 8, 11 or 12: a card number to look up the enterprise
                 if (edit_xidu.getText().toString().length() == 18 || edit_xidu.getText().toString().length() == 19) {
                     Intent intent = new Intent(mActivity, XiduSignetApplyInfoActivity.class);
                     intent.putExtra("qRCode", edit_xidu.getText().toString());
                     startActivity(intent);
                     finish();
                 } else if (edit_xidu.getText().toString().length() == 8 || edit_xidu.getText().toString().length() == 11 || edit_xidu.getText().toString().length() == 12) {
                     searchEnterprise(edit_xidu.getText().toString());
                 } else {
                     ToastHelper.getInstance().showToast(mActivity, "请输入正确的玺号，18位或19位申请编号");
                     edit_xidu.setText("");
                 }
                 // Returning false means the editor action is not consumed, so the keyboard's
                 // default handling still runs after the routing above.
                 return false;
             }
         });
    }

    /**
     * Builds a signed request for the check info and routes the result by its state: "2" shows
     * only the remark section, "3" fills every detail section, and any other state or a null body
     * shows an empty view with a retry.
     */
    private void loadContractInfo(String id,String taskId) {
        RequestParams params = new RequestParams(RequestParams.BASE_URL, true);
        params.setMethod("com.shuige.xidu.getContractCheckInfo");
        // The method name is set on the params object and also written into paramMap, because only
        // the map is signed and sent.
        params.paramMap.put("method", params.getMethod());
        params.paramMap.put("token", UserSession.getInstance(mActivity).getToken());
        params.paramMap.put("applyCheckId", id);
        if (taskId!=null){
            params.paramMap.put("taskId", taskId);
        }

        // SignUtil.sign runs after every parameter has been added, so a parameter added after this
        // line would not be part of the signed request.
        BaseTask<ContractXiduApplyInfoData> task = new BaseTask<>(mActivity, HttpUtil.getmInstance(mActivity).queryContractXiduApply(SignUtil.sign(params.paramMap)));
        task.handleResponse(new BaseTask.ResponseListener<ContractXiduApplyInfoData>() {
            @Override
            public void onSuccess(ContractXiduApplyInfoData data) {
                if (data == null) {
                    showEmptyClick("没有数据", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            // The parameter taskId shadows the field here, so the retry reads the
                            // field through the outer class reference to keep the id from init.
                            loadContractInfo(appId ,ContractXiduApplyInfoActivity.this.taskId);
                        }
                    });
                } else {
                    // Clears the loading state before any section visibility is changed.
                    restore();
                    if ("2".equals(data.getState())) {
                        // In this state the search bar, the scroll content and the download bar
                        // are all hidden, so the page shows only the remark row.
                        layout_refuse_reason.setVisibility(View.VISIBLE);
                        layout_search.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        layout_down.setVisibility(View.GONE);
                        if (data.getRemark() != null) {
                            tv_reason.setText(data.getRemark());
                        }
                    } else if ("3".equals(data.getState())) {
                        if (data.getContractName() != null) {
                            pdfFileName = data.getContractName();
                            tv_contract_name.setText(data.getContractName());
                        } else {
                            layout_contract_info.setVisibility(View.GONE);
                        }
                        if (data.getContractTypeName() != null) {
                            tv_contract_count.setText( data.getContractTypeName());
                        }
                        // A section whose list is null or empty is hidden rather than shown blank;
                        // the same rule applies to the flow and file lists below.
                        if (CollectionUtils.isNotEmpty(data.getResultSignEsealList())) {
                            sealList.clear();
                            sealList.addAll(data.getResultSignEsealList());
                            sealAdapter.notifyDataSetChanged();
                        } else {
                            layout_seal_info.setVisibility(View.GONE);
                        }
                        if (CollectionUtils.isNotEmpty(data.getFlowSignProcessList())) {
                            flowList.clear();
                            flowList.addAll(data.getFlowSignProcessList());
                            flowAdapter.notifyDataSetChanged();
                        } else {
                            layout_approve_info.setVisibility(View.GONE);
                        }
                        if (CollectionUtils.isNotEmpty(data.getResultFileList())) {
                            fileList.clear();
                            fileList.addAll(data.getResultFileList());
                            fileAdapter.notifyDataSetChanged();
                            // filePaths is appended in fileList order, so the preview index
                            // matches the tapped thumbnail; for example, three files give indices
                            // 0 to 2 in both lists.
                            for (int i = 0; i < fileList.size(); i++) {
                                filePaths.add(fileList.get(i).getFilePath());
                            }
                        } else {
                            layout_contract_content.setVisibility(View.GONE);
                        }
                        // The applicant section is hidden if any one of name, enterprise or mobile
                        // is null, even when the other two have values.
                        if (data.getUserName() != null) {
                            tv_apply_name.setText(data.getUserName());
                        } else {
                            layout_apply_info.setVisibility(View.GONE);
                        }
                        if (data.getEntName() != null) {
                            tv_apply_ent.setText(data.getEntName());
                        } else {
                            layout_apply_info.setVisibility(View.GONE);
                        }
                        if (data.getMobile() != null) {
                            tv_apply_mobile.setText(data.getMobile());
                        } else {
                            layout_apply_info.setVisibility(View.GONE);
                        }
                        if (CollectionUtils.isNotEmpty(data.getResultPDFList())) {
                            // Only the first PDF entry is used for the download bar, and its file
                            // name replaces the contract name set earlier.
                            pdfPath = data.getResultPDFList().get(0).getFilePath();
                            pdfFileName = data.getResultPDFList().get(0).getFileName();
                        } else {
                            // With no PDF, pdfPath stays null, so tv_down does nothing even if it
                            // is clicked.
                            layout_down.setVisibility(View.GONE);
                            view_gray.setVisibility(View.GONE);
                        }

                        // Saved in a field because the download handlers in onClick read it later
                        // for the certificate file name.
                        flowNotarization = data.getFlowNotarizationVo();
                        if (flowNotarization != null && !TextUtils.isEmpty(flowNotarization.getFlowState())) {
                            llNotarization.setVisibility(View.VISIBLE);

                            // Flow state "5" shows the detail rows; any other non-empty flow state
                            // shows only the message row.
                            if (TextUtils.equals(flowNotarization.getFlowState(), "5")) {
                                llNotarizationDetail.setVisibility(View.VISIBLE);
                                llNotarizationEmpty.setVisibility(View.GONE);
                                // Both download buttons start hidden and appear only when the
                                // operation list contains an entry whose name matches exactly.
                                tvNotarizationDown.setVisibility(View.GONE);
                                tvEvidenceDown.setVisibility(View.GONE);
                                tvState.setText(flowNotarization.getState());
                                tvNotarizationDate.setText(flowNotarization.getNotarizationDate());
                                tvNotarizationNo.setText(flowNotarization.getNotarizationNO());
                                tvNotarizationOrg.setText(flowNotarization.getNotarizationOrg());

                                if (data.getOperationList() != null) {
                                    // If more than one entry has the same name, the last match is
                                    // kept.
                                    for (ButtonOperationBean buttonOperationBean : data.getOperationList()) {
                                        if (TextUtils.equals(buttonOperationBean.getOperationName(), "查看公证信息")) {
                                            notarizationOperation = buttonOperationBean;
                                            tvNotarizationDown.setVisibility(View.VISIBLE);
                                        }
                                        if (TextUtils.equals(buttonOperationBean.getOperationName(), "查看存证信息")) {
                                            evidenceOperation = buttonOperationBean;
                                            tvEvidenceDown.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                            } else {
                                llNotarizationDetail.setVisibility(View.GONE);
                                llNotarizationEmpty.setVisibility(View.VISIBLE);
                                tvNotarizationDown.setVisibility(View.GONE);
                                tvEvidenceDown.setVisibility(View.GONE);
                                tvNotarizationMsg.setText(flowNotarization.getNotarizationMsg());
                            }
                        } else {
                            // A null notarization object or an empty flow state hides the whole
                            // notarization block.
                            llNotarization.setVisibility(View.GONE);
                        }
                    } else {
                        layout_down.setVisibility(View.GONE);
                        showEmptyClick("没有数据", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                loadContractInfo(appId ,ContractXiduApplyInfoActivity.this.taskId);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail() {
                showNetWork(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        loadContractInfo(appId ,ContractXiduApplyInfoActivity.this.taskId);
                    }
                });
            }
        });
    }

    /**
     * Gives BaseActivity the scroll view as the content view for this screen.
     */
    @Override
    public View getReplaceView() {
        return scrollView;
    }

    /**
     * One handler for back, search, scan and the three download buttons; back and tv_yes both just
     * close the screen.
     */
    @OnClick({ R.id.iv_search, R.id.btn_scan, R.id.img_back,R.id.tv_down,R.id.tv_yes,R.id.tv_notarization_down,R.id.tv_evidence_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.tv_yes:
                finish();
                break;
            case R.id.iv_search:
                // Unlike the keyboard action, the search icon first rejects empty input with a
                // toast and keeps the field unchanged.
                if (TextUtils.isEmpty(edit_xidu.getText().toString())) {
                    ToastHelper.getInstance().showToast(mActivity, "请输入查询内容");
                    return;
                }
                // Same length routing as the editor action: 18 or 19 characters open the apply
                // detail and close this screen, 8, 11 or 12 run the enterprise lookup, and any
                // other length shows a toast and clears the field.
                if (edit_xidu.getText().toString().length() == 18 || edit_xidu.getText().toString().length() == 19) {
                    Intent intent = new Intent(mActivity, XiduSignetApplyInfoActivity.class);
                    intent.putExtra("qRCode", edit_xidu.getText().toString());
                    startActivity(intent);
                    finish();
                } else if (edit_xidu.getText().toString().length() == 8 || edit_xidu.getText().toString().length() == 11 || edit_xidu.getText().toString().length() == 12) {
                    searchEnterprise(edit_xidu.getText().toString());
                } else {
                    ToastHelper.getInstance().showToast(mActivity, "请输入正确的玺号，18位或19位申请编号");
                    edit_xidu.setText("");
                }
                break;
            case R.id.btn_scan:
                // The scanner is opened on top of this screen, which stays open.
                Intent it = new Intent(mActivity, ScanToXiduActivity.class);
                startActivity(it);
                break;
            case R.id.tv_down:
                if (pdfPath != null) {
                    if (pdfFileName != null) {
                        // Slashes are removed from the name before the suffix is added, so "A/B"
                        // is saved as "AB_contract.pdf".
                        FileDownloader.downloadFile(pdfPath, mActivity, pdfFileName.replace("/", "") + "_contract.pdf", mActivity);
                    } else {
                        FileDownloader.downloadFile(pdfPath, mActivity, "未命名_contract.pdf", mActivity);
                    }
                }
                break;
            case R.id.tv_evidence_down:
                // Runs only when ClickFilter.canClick() is true and a load reached flow state "5"
                // with a matching operation; the file URL comes from the operation's remark.
                if (ClickFilter.canClick() && flowNotarization != null && evidenceOperation != null) {
                    Dialog dialog = DialogUtil.createLoadingDialog(this);
                    // The certificate file name, with slashes removed, is used as the prefix, or a
                    // fixed default if it is empty; the two download buttons differ only in
                    // operation and suffix.
                    DownloadPdf.sealFiledown(evidenceOperation.getOperationRemark(), (TextUtils.isEmpty(flowNotarization.getCertificateFileName()) ? "未命名" : flowNotarization.getCertificateFileName().replace("/", "")) + "_存证信息.pdf", dialog, this,"pdf");
                }
                break;
            case R.id.tv_notarization_down:
                if (ClickFilter.canClick() && flowNotarization != null && notarizationOperation != null) {
                    Dialog dialog = DialogUtil.createLoadingDialog(this);
                    DownloadPdf.sealFiledown(notarizationOperation.getOperationRemark(), (TextUtils.isEmpty(flowNotarization.getCertificateFileName()) ? "未命名" : flowNotarization.getCertificateFileName().replace("/", "")) + "_公证信息.pdf", dialog, this,"pdf");
                }
                break;
        }
    }

    /**
     * Null until loadContractInfo reaches state "3"; the two operation fields are set only in the
     * flow state "5" branch.
     */
    private ContractXiduApplyInfoData.FlowNotarizationVoBean flowNotarization;
    private ButtonOperationBean notarizationOperation;
    private ButtonOperationBean evidenceOperation;

    /**
     * Looks up an enterprise by card number only, sending creditCode and entName as empty strings;
     * the progress dialog opened here is closed in both callbacks.
     */
    private void searchEnterprise(String cardNo) {
        showDialogProgress("");
        RequestParams params = new RequestParams(RequestParams.BASE_URL, true);
        params.paramMap.put("method", "com.shuige.business.Enterprise.getByEntNameCardNo");
        params.paramMap.put("cardNo", cardNo);
        params.paramMap.put("creditCode", "");
        params.paramMap.put("entName", "");
        params.paramMap.put("token", UserSession.getInstance(mActivity).getToken());
        BaseTask<XiduSignetData> task = new BaseTask<>(this, HttpUtil.getmInstance(this).queryXiduSignet(SignUtil
                .sign(params.paramMap)));
        task.handleResponse(new BaseTask.ResponseListener<XiduSignetData>() {
            @Override
            public void onSuccess(XiduSignetData data) {
                if (null != data) {
                    if (null != data.getEntName()) {
                        // The history entry is saved only once an enterprise name comes back, and
                        // it is stored under type "1" with the typed card number.
                        HistoryUtils.saveHistory("1", cardNo, data.getEntName());
                        Intent intent = new Intent(mActivity, SearchInfoActivity.class);
                        intent.putExtra("entname", data.getEntName());
                        startActivity(intent);
                    } else {
                        // A null body and a body without an enterprise name show the same toast as
                        // a network failure, so the user cannot tell the cases apart.
                        ToastHelper.getInstance().showToast(mActivity, "请输入正确的玺号");
                    }
                } else {
                    ToastHelper.getInstance().showToast(mActivity, "请输入正确的玺号");
                }
                dismissDialog();
            }

            @Override
            public void onFail() {
                dismissDialog();
                ToastHelper.getInstance().showToast(mActivity, "请输入正确的玺号");
            }
        });
    }

    /**
     * Inner class so that its click handler can use the activity's filePaths and openImagePreview.
     */
    public class FileAdapter extends BaseListAdapter<ContractXiduApplyInfoData.ResultFileListBean> {

        private List<ContractXiduApplyInfoData.ResultFileListBean> files = null;

        public FileAdapter(Context context, List<ContractXiduApplyInfoData.ResultFileListBean> data) {
            super(context, R.layout.item_contract_xidu_file, data);
            files = data;
        }

        @Override
        protected void convert(CommonViewHolder holder, final ContractXiduApplyInfoData.ResultFileListBean item, final int position) {

            ImageView imageView = (ImageView) holder.getView(R.id.iv_file);
            // The file path is loaded directly as the thumbnail image, so these entries are
            // treated as images.
            ImageLoader2.loadImage(mContext, item.getFilePath(), imageView);

            holder.setOnClickListener(R.id.iv_file, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is passed as the start index into filePaths, which
                    // relies on that list being filled in the same order as the adapter data.
                    openImagePreview(position, filePaths);
                }
            });
        }
    }

    /**
     * Passes the whole URL list and the start index; for example, tapping the third thumbnail
     * sends index 2, and the pager opens on that image.
     */
    protected void openImagePreview(int position, ArrayList<String> images) {
        Intent intent = new Intent(mActivity, ImagePagerActivity.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


}
