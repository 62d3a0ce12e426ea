/*
 * Builds a contract request from the UI, from intent extras or from a saved draft, and saves it
 * through the contract API. The signer list is the static BaseApplication.signContacts, which
 * ContractAddContactsActivity also edits, so onResume redraws everything through showRequest. Each
 * toggle or choice writes a "0"/"1" string into request and then calls showRequest. next validates
 * and then calls save, which serialises request, the signers and the page ids. After a save, the
 * server's id and file list replace the local ones before the follow-up step runs. That step is
 * either opening the stamping page or closing the screen.
 */
package com.example.xixincontract.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.constant.ContractTabKeys;
import com.example.sealsignbao.util.ClickFilter;
import com.example.sealsignbao.util.ToastHelper;
import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserInfoUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixincontract.bean.ContractImageData;
import com.example.xixincontract.bean.ContractReqData;
import com.example.xixincontract.bean.ContractTypeJsonData;
import com.example.xixincontract.util.ContractTypeChooser;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import me.itangqi.greendao.SignContacts;

/**
 * Composing a contract: its pages, name and type, the initiator (who may sign too, personally or for
 * the enterprise), the other parties and their order. Opened from a template or a local file
 * ("state_ht"), from photos ("state_pic"), or from a draft ("isCaoGao" = its id).
 * "下一步" saves it: when the initiator signs, as a draft, and the stamping page follows;
 * otherwise it is sent to the parties. Leaving offers to keep it as a draft.
 */
public class ContractPactSignActivity extends BaseActivity {
    /**
     * Extra keys read in init; ContractPicSignActivity sets them when it opens this screen.
     */
    public static final String EXTRA_NAME = "contractName";
    public static final String EXTRA_FILES = "files";
    public static final String EXTRA_TEMPLATE_ID = "templateId";
    public static final String EXTRA_TYPE_ID = "contractTemplateType";
    public static final String EXTRA_TYPE_NAME = "contractTemplateTypeName";
    public static final String EXTRA_IS_COMMON = "isCommon";

    ImageView icHeadleft;
    LinearLayout layoutReturn;
    TextView tvHeadmiddle;
    RecyclerView recyclerView;
    CircleImageView iv_head;
    TextView tv_imgname;
    ImageView ic_sign;
    ImageView ic_sign_person;
    LinearLayout layout_no_sign_person;
    EditText tv_file_name;
    TextView tv_contract_type;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_sign_type;
    ImageView iv_add_person;
    RecyclerView rvList;
    TextView textName;
    TextView tv_next;
    LinearLayout ly_sort;
    ImageView img_dan;
    ImageView img_shun;
    ImageView img_getwh;
    ProgressBar progressBar;

    /** What is being composed; its signers are BaseApplication.signContacts. */
    final ContractReqData request = new ContractReqData();
    /**
     * The contract's pages in order. An empty list makes leave close without asking and makes next
     * refuse to continue. A save or a draft load replaces the list with the server's file list.
     */
    private final ArrayList<ContractReqData.FileBean> pages = new ArrayList<ContractReqData.FileBean>();
    private BaseListAdapter<ContractReqData.FileBean> pageAdapter;
    /**
     * Backed directly by the shared BaseApplication.signContacts list, so changes made on other
     * screens show once notifyDataSetChanged runs in showRequest.
     */
    private BaseListAdapter<SignContacts> signerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_pact_sign;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Photo contracts are marked "2"; template or file contracts are marked "1".
        request.setContractType("state_pic".equals(intent.getStringExtra(ContractTabKeys.KEY_SIGN_STATE)) ? "2" : "1");
        // Defaults: the initiator signs, for the enterprise when the account has one, with no
        // personal co-signature, and in sequential order "1".
        request.setInitiatorSign("1");
        request.setInitiatorSignType(AccountUtils.hasEnterprise() ? "1" : "0");
        request.setInitiatorPersonSign("0");
        request.setSignOrder("1");
        tvHeadmiddle.setText("发起签署");
        // Clears the shared list so parties from an earlier contract do not carry over; loadDraft
        // refills it later.
        BaseApplication.signContacts.clear();

        String phone = UserSession.getInstance(this).getUserName();
        String name = ownName();
        tv_name.setText(TextUtils.isEmpty(name) ? phone : name);
        tv_phone.setText(phone);
        // Keeps the last two characters for the avatar; "abcde" gives "de". Math.max keeps a
        // one-character name whole instead of using a negative index.
        String shortName = TextUtils.isEmpty(name) ? "" : name.substring(Math.max(0, name.length() - 2));
        tv_imgname.setText(shortName);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pageAdapter = new BaseListAdapter<ContractReqData.FileBean>(this, R.layout.item_contract_pic, pages) {
            @Override
            protected void convert(CommonViewHolder holder, ContractReqData.FileBean item, int position) {
                ImageView image = holder.getView(R.id.iv_pic);
                // The placeholder is set first so a recycled cell does not keep another page's
                // image when the URL is empty or still loading.
                image.setImageResource(R.mipmap.ic_contract_page);
                // Prefers the thumbnail and falls back to the file path.
                String url = TextUtils.isEmpty(item.getFileThumbnails()) ? item.getFilePath() : item.getFileThumbnails();
                // Loading is skipped when ImageLoader has not been initialised, so the placeholder
                // stays.
                if (!TextUtils.isEmpty(url) && ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().displayImage(url, image);
                }
                holder.setText(R.id.tv_pic, "第" + (position + 1) + "页");
            }
        };
        recyclerView.setAdapter(pageAdapter);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        signerAdapter = new BaseListAdapter<SignContacts>(this, R.layout.item_contract_signer, BaseApplication.signContacts) {
            @Override
            protected void convert(CommonViewHolder holder, SignContacts item, int position) {
                // The number shown is position + 1, which matches the signing order. Signers of
                // object type "1" show their enterprise name; any other type shows personal
                // signing.
                holder.setText(R.id.tv_signer_name, (position + 1) + ". " + item.getUserName())
                        .setText(R.id.tv_signer_phone, item.getMobile())
                        .setText(R.id.tv_signer_ent, "1".equals(item.getSignObjectType()) ? item.getEntName() : "个人签署");
            }
        };
        signerAdapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<SignContacts>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the tapped position so the contacts screen edits that signer instead of
                // adding a new one.
                startActivity(new Intent(mActivity, ContractAddContactsActivity.class)
                        .putExtra(ContractAddContactsActivity.EXTRA_POSITION, position));
            }
        });
        rvList.setAdapter(signerAdapter);

        // Loads the contract types that chooseType later offers from
        // BaseApplication.contractTypes.
        ContractTypeChooser.load(this);
        String draftId = intent.getStringExtra("isCaoGao");
        // A draft id wins over the other extras; its fields arrive asynchronously in loadDraft.
        if (!TextUtils.isEmpty(draftId)) {
            loadDraft(draftId);
        } else {
            tv_file_name.setText(intent.getStringExtra(EXTRA_NAME));
            request.setTemplateId(intent.getStringExtra(EXTRA_TEMPLATE_ID));
            request.setContractTemplateType(intent.getStringExtra(EXTRA_TYPE_ID));
            request.setContractTemplateTypeName(intent.getStringExtra(EXTRA_TYPE_NAME));
            request.setIsCommon(intent.getStringExtra(EXTRA_IS_COMMON));
            tv_contract_type.setText(request.getContractTemplateTypeName());
            // The page list arrives as a Serializable extra; a missing extra leaves the pages
            // empty.
            List<ContractReqData.FileBean> files = (List<ContractReqData.FileBean>) intent.getSerializableExtra(EXTRA_FILES);
            if (files != null) {
                pages.addAll(files);
            }
        }
        // Runs before any draft reply arrives, so the defaults show until loadDraft calls
        // showRequest again.
        showRequest();
    }

    /** The user's name from the login reply, or null. */
    private String ownName() {
        try {
            LoginBean.DataBean user = UserInfoUtil.getUserInfo(this).getData();
            return user == null ? null : user.getUserName();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Signers may have been added or edited on ContractAddContactsActivity, so the view is
        // redrawn whenever the screen returns.
        showRequest();
    }

    /** Shows the request's state: toggles, sign type, parties and their order. */
    void showRequest() {
        ic_sign.setImageResource("1".equals(request.getInitiatorSign()) ? R.mipmap.contract_check_on : R.mipmap.contract_check_off);
        ic_sign_person.setImageResource("1".equals(request.getInitiatorPersonSign()) ? R.mipmap.contract_check_on : R.mipmap.contract_check_off);
        // The personal co-sign toggle shows only when the initiator signs and does so for the
        // enterprise.
        ic_sign_person.setVisibility("1".equals(request.getInitiatorSign()) && "1".equals(request.getInitiatorSignType())
                ? View.VISIBLE : View.GONE);
        tv_sign_type.setText("1".equals(request.getInitiatorSignType()) ? "企业签署：" + PrefUtil.getEntName(this) : "个人签署");
        int parties = BaseApplication.signContacts.size();
        textName.setText("签署方（" + parties + "）");
        layout_no_sign_person.setVisibility(parties == 0 ? View.VISIBLE : View.GONE);
        // The initiator counts as a signer when signing. One party plus a signing initiator gives
        // 2, so the order choice shows; one party alone gives 1, so it is hidden.
        int signing = parties + ("1".equals(request.getInitiatorSign()) ? 1 : 0);
        ly_sort.setVisibility(signing > 1 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps both rows in place while only the mark moves.
        img_shun.setVisibility("1".equals(request.getSignOrder()) ? View.VISIBLE : View.INVISIBLE);
        img_dan.setVisibility("1".equals(request.getSignOrder()) ? View.INVISIBLE : View.VISIBLE);
        signerAdapter.notifyDataSetChanged();
        pageAdapter.notifyDataSetChanged();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_return:
                leave();
                break;
            case R.id.ic_sign:
                // Flips between "1" and "0"; any value other than "1" becomes "1".
                request.setInitiatorSign("1".equals(request.getInitiatorSign()) ? "0" : "1");
                showRequest();
                break;
            case R.id.ic_sign_person:
                request.setInitiatorPersonSign("1".equals(request.getInitiatorPersonSign()) ? "0" : "1");
                showRequest();
                break;
            case R.id.tv_contract_type:
                chooseType();
                break;
            case R.id.tv_sign_type:
                chooseSignType();
                break;
            case R.id.iv_add_person:
                startActivity(new Intent(this, ContractAddContactsActivity.class));
                break;
            case R.id.ly_shun:
                request.setSignOrder("1");
                showRequest();
                break;
            case R.id.ly_dan:
                request.setSignOrder("0");
                showRequest();
                break;
            case R.id.tv_next:
                // ClickFilter drops rapid repeat taps so next cannot start two saves.
                if (ClickFilter.isValidClick()) {
                    next();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    /** Leaving a contract that has pages offers to keep it as a draft. */
    private void leave() {
        // With no pages there is nothing worth keeping, so the screen closes without asking.
        if (pages.isEmpty()) {
            finish();
            return;
        }
        ThemeDialogUtils.showDialog(this, "提示", "是否保存为草稿？", "不保存", "保存", new ThemeDialogUtils.ButtonClickListener() {
            @Override
            public void negativeButton() {
                finish();
            }

            @Override
            public void positiveButton() {
                // A draft needs a name, so an empty one is replaced with the default "未命名合同"
                // before saving.
                if (TextUtils.isEmpty(tv_file_name.getText().toString().trim())) {
                    tv_file_name.setText("未命名合同");
                }
                save(false, new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().show(mActivity, "已保存到草稿箱");
                        finish();
                    }
                });
            }
        });
    }

    private void chooseType() {
        ContractTypeChooser.show(this, BaseApplication.contractTypes, new ContractTypeChooser.Listener() {
            @Override
            public void onChosen(ContractTypeJsonData.ChildListBean type, String label) {
                // The type id is stored as a string, and isCommon comes from the same chosen type.
                request.setContractTemplateType(String.valueOf(type.getId()));
                request.setContractTemplateTypeName(label);
                request.setIsCommon(type.getIsCommon());
                tv_contract_type.setText(label);
            }
        });
    }

    private void chooseSignType() {
        // Without an enterprise only personal signing exists, so it is set directly and no dialog
        // appears.
        if (!AccountUtils.hasEnterprise()) {
            request.setInitiatorSignType("0");
            showRequest();
            return;
        }
        String[] items = {"个人签署", "企业签署：" + PrefUtil.getEntName(this)};
        new AlertDialog.Builder(this).setTitle("签署身份")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 1 is the enterprise entry in items; index 0 is personal.
                        request.setInitiatorSignType(which == 1 ? "1" : "0");
                        showRequest();
                    }
                }).show();
    }

    /** Checks what is needed, then saves (and sends, when the initiator does not sign). */
    private void next() {
        // Checks run in this order and only the first failure is shown. Parties are required only
        // when the initiator does not sign, so an initiator may save with no other party.
        boolean initiatorSigns = "1".equals(request.getInitiatorSign());
        if (TextUtils.isEmpty(tv_file_name.getText().toString().trim())) {
            ToastHelper.getInstance().show(this, "请输入合同名称");
        } else if (pages.isEmpty()) {
            ToastHelper.getInstance().show(this, "请添加合同文件");
        } else if (TextUtils.isEmpty(request.getContractTemplateType())) {
            ToastHelper.getInstance().show(this, "请选择合同类型");
        } else if (BaseApplication.signContacts.isEmpty() && !initiatorSigns) {
            ToastHelper.getInstance().show(this, "请添加签署方");
        } else if (initiatorSigns) {
            // When the initiator signs, the contract is saved unsent (submit "0") and the stamping
            // page opens.
            save(false, new Runnable() {
                @Override
                public void run() {
                    openStamping();
                }
            });
        } else {
            save(true, new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().show(mActivity, "合同已发送");
                    finish();
                }
            });
        }
    }

    /** Saves the contract (a draft, or sent when {@code send}); then runs {@code done}. */
    private void save(boolean send, final Runnable done) {
        request.setContractName(tv_file_name.getText().toString().trim());
        // Copies the shared list so the request keeps the signers as they were at save time.
        request.setSigners(new ArrayList<SignContacts>(BaseApplication.signContacts));
        // Joins the page ids with commas, so pages with ids 11, 12 and 13 give "11,12,13".
        StringBuilder fileIds = new StringBuilder();
        for (ContractReqData.FileBean page : pages) {
            if (fileIds.length() > 0) {
                fileIds.append(',');
            }
            fileIds.append(page.getFileId());
        }
        RequestParams params = RequestParams.tokenForm(this, "com.shuige.flow.saveElectronicContract");
        // request's id is set by an earlier save or a draft load, so a later save sends the id the
        // server returned before.
        params.params.put("id", RequestParams.nonNull(request.getId()));
        params.params.put("contractName", request.getContractName());
        params.params.put("contractType", request.getContractType());
        params.params.put("contractTemplateType", RequestParams.nonNull(request.getContractTemplateType()));
        params.params.put("templateId", RequestParams.nonNull(request.getTemplateId()));
        params.params.put("signOrder", request.getSignOrder());
        params.params.put("initiatorSign", request.getInitiatorSign());
        params.params.put("initiatorSignType", request.getInitiatorSignType());
        params.params.put("initiatorPersonSign", request.getInitiatorPersonSign());
        params.params.put("signers", new Gson().toJson(request.getSigners()));
        params.params.put("fileIds", fileIds.toString());
        // "1" sends the contract to the parties; "0" keeps it as a draft.
        params.params.put("submit", send ? "1" : "0");
        // Progress and the button are restored in both onSuccess and onFail.
        progressBar.setVisibility(View.VISIBLE);
        tv_next.setEnabled(false);
        new BaseTask<ContractReqData>(this, HttpUtil.get_Contract(this).saveElectronicContract(SignUtil.sign(params.params)))
                .handleResponse(new BaseTask.ResponseListener<ContractReqData>() {
                    @Override
                    public void onSuccess(ContractReqData saved) {
                        progressBar.setVisibility(View.GONE);
                        tv_next.setEnabled(true);
                        if (saved != null) {
                            // The server's id and file list replace the local ones, so
                            // openStamping uses the saved pages' paths.
                            request.setId(saved.getId());
                            pages.clear();
                            pages.addAll(saved.getFileList());
                            // contractRequests is left holding only the contract just saved.
                            BaseApplication.contractRequests.clear();
                            BaseApplication.contractRequests.add(saved);
                        }
                        // done runs even when the reply body is null.
                        done.run();
                    }

                    @Override
                    public void onFail() {
                        progressBar.setVisibility(View.GONE);
                        tv_next.setEnabled(true);
                    }
                });
    }

    /** The initiator places the seal/signature on the saved draft: the stamping page. */
    private void openStamping() {
        ContractImageData picBean = new ContractImageData();
        // The saved contract's id is passed as both the process id and the contract id.
        picBean.setProcessId(request.getId());
        picBean.setContractId(request.getId());
        List<ContractImageData.FlowContractListBean> files = new ArrayList<ContractImageData.FlowContractListBean>();
        for (ContractReqData.FileBean page : pages) {
            files.add(new ContractImageData.FlowContractListBean(page.getFilePath(), page.getFileThumbnails(),
                    page.getFileBusinessType()));
        }
        picBean.setFlowContractList(files);
        Bundle bundle = new Bundle();
        bundle.putSerializable("picbean", picBean);
        ContractReqData.FileBean first = pages.isEmpty() ? null : pages.get(0);
        // Sends the first page's size, or an empty string when there are no pages or the size is
        // not positive.
        bundle.putString("imageWidth", first == null || first.getWidth() <= 0 ? "" : first.getWidth() + "");
        bundle.putString("imageHeight", first == null || first.getHeight() <= 0 ? "" : first.getHeight() + "");
        bundle.putString("isCommon", request.getIsCommon());
        bundle.putString("contractTemplateType", request.getContractTemplateType());
        // typeCode carries the initiator's sign type: "1" enterprise, "0" personal.
        bundle.putString("typeCode", request.getInitiatorSignType());
        startActivity(new Intent(this, ContractNewSignDetailStampActivity.class).putExtras(bundle));
    }

    /** Reopens a draft: its name, type, pages, parties and order. */
    private void loadDraft(String id) {
        showDialogProgress("加载中…");
        RequestParams params = RequestParams.tokenForm(this, "com.shuige.flow.getContractDraft");
        params.params.put("id", id);
        new BaseTask<ContractReqData>(this, HttpUtil.get_Contract(this).getContractDraft(SignUtil.sign(params.params)))
                .handleResponse(new BaseTask.ResponseListener<ContractReqData>() {
                    @Override
                    public void onSuccess(ContractReqData draft) {
                        dismissDialog();
                        // An empty reply closes the dialog and leaves the screen with its
                        // defaults.
                        if (draft == null) {
                            return;
                        }
                        request.setId(draft.getId());
                        request.setContractType(draft.getContractType());
                        request.setContractTemplateType(draft.getContractTemplateType());
                        request.setContractTemplateTypeName(draft.getContractTemplateTypeName());
                        request.setIsCommon(draft.getIsCommon());
                        request.setTemplateId(draft.getTemplateId());
                        request.setSignOrder(draft.getSignOrder());
                        request.setInitiatorSign(draft.getInitiatorSign());
                        request.setInitiatorSignType(draft.getInitiatorSignType());
                        request.setInitiatorPersonSign(draft.getInitiatorPersonSign());
                        tv_file_name.setText(draft.getContractName());
                        tv_contract_type.setText(draft.getContractTemplateTypeName());
                        pages.clear();
                        pages.addAll(draft.getFileList());
                        BaseApplication.signContacts.clear();
                        // The draft's signers replace the shared list, which the signer adapter
                        // reads directly.
                        BaseApplication.signContacts.addAll(draft.getSigners());
                        showRequest();
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        // Without the draft there is nothing to edit, so the screen closes.
                        finish();
                    }
                });
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
