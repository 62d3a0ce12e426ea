/*
 * Lets the user place electronic seal images on the pages of a contract and submit their
 * positions, either signing at once or sending the contract into an approval flow. init reads the
 * page images and page size from the intent, fits the vertical pager to the screen, builds one tag
 * layout per page and sets up three popups before it fetches certificates and seals. A seal chosen
 * in the bottom popup is checked by checkSignetAndAdd, placed and dragged on the visible page,
 * then confirmed; buildTagPositionJson turns every tag into page-pixel coordinates. The top-right
 * action either submits directly when typeCode is "0", possibly behind face verification, or loads
 * signing flows and lets the user pick a flow and its approvers through onActivityResult before
 * submitSigning runs. The steps share state through fields: currentPage, signIndex, the static
 * currentSignIndex and pageScale, flowId and approverNodes.
 */
package com.example.xixincontract.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.NewSignDetailStampActivity;
import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.bean.UserSignCerBean;
import com.example.sealsignbao.util.ClickFilter;
import com.example.sealsignbao.utils.DensityUtils;
import com.example.sealsignbao.net.ImageLoader2;
import com.example.sealsignbao.utils.ScreenUtils;
import com.example.sealsignbao.util.ToastHelper;
import com.example.sealsignbao.realname.FacePublicVerifyActivity;
import com.example.sealsignbao.view.SignDialogHit;
import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.sealsignbao.view.VerticalViewPager;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.activity.newsealprocess.ApproveTextHelper;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.ApiException;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.ImageDisplayUtils;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.MyGridLayoutManger;
import com.example.xixinaccount.activity.ContractFlowDialogActivity;
import com.example.xixinaccount.bean.ApproveBean;
import com.example.xixinaccount.bean.NewFlowBean;
import com.example.xixinaccount.bean.event.UpdateDataEvent;
import com.example.xixincontract.bean.ContractImageData;
import com.example.xixincontract.bean.SignetStatus;
import com.example.xixincontract.bean.SigningFlowBean;
import com.example.xixincontract.bean.UserSignCerBaseBean;
import com.example.xixincontract.bean.UserSignCertificateBean;
import com.example.xixincontract.view.ContractPictureTagLayout;
import com.example.xixincontract.view.ContractPictureTagView;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("WrongViewCast")
public class ContractNewSignDetailStampActivity extends BaseActivity {


/**
 * Tag last selected by onTagSelected; the delete action in the tag popup removes this view from
 * the visible page.
 */
private ContractPictureTagView selectedTagView;
/**
 * Signing certificates from loadCertificates; certTabLayout has one tab per entry in the same
 * order, so a tab position indexes this list.
 */
List<UserSignCerBean> certificates;
Bundle bundleExtras;
/**
 * One inflated page view per contract page, in page order; the pager adapter and every per-page
 * lookup index into it, mostly with currentPage.
 */
List<View> pageViews;
/**
 * Grows by one entry per placed seal and shrinks by one per delete, so its size tells the delete
 * action whether any seal is left.
 */
List<Map<String, ContractPictureTagView>> tagMaps;
/**
 * Seals offered in the bottom popup; filled by loadSignets and shared by reference with
 * signStampAdapter, so it is cleared in place rather than replaced.
 */
private List<UserSignCertificateBean.ListBean> signetList;
StampPagerAdapter pagerAdapter;
TabLayout certTabLayout;
/**
 * Page index mirrored from the pager; new seals are added to this page and tag actions look up
 * this page's layout.
 */
int currentPage = 0;
private String selectedSignetId = "";
/**
 * Provider type of the selected certificate tab; it becomes the middle part of each tag key and is
 * later sent as certarfactId.
 */
String providerType;
@BindView(R.id.view_page)
VerticalViewPager view_page;
@BindView(R.id.img_back)
ImageView ivBack;
@BindView(R.id.tv_right)
TextView tv_right;
SignStampAdapter signStampAdapter;
@BindView(R.id.ly_buttom)
LinearLayout ly_buttom;
private PopupWindow signSelectPopup;
RecyclerView popSignList;
String contractId;
@BindView(R.id.btn_ok)
Button btn_ok;
@BindView(R.id.btn_add)
Button btn_add;
/**
 * True when the page image was scaled to the screen width, false when it was scaled to the
 * available height.
 */
boolean fitWidth = true;
/**
 * Third key part of the last tag written by buildTagPositionJson.
 */
String lastSignetRef;
/**
 * Tag view per seal index, keyed by the index as a string; the delete action removes the entry for
 * currentSignIndex.
 */
Map<String, ContractPictureTagView> tagMap;
@BindView(R.id.tv_title)
TextView tv_title;
/**
 * "0" means sign directly; any other value routes submission through an approval flow. It also
 * picks the success text and the empty-seal toast.
 */
private String typeCode = "1";
TextView flowNameView;
/**
 * "1" when the last checked seal's owner type is "0", otherwise "2"; showPaymentPrompt passes it
 * to the payment screen.
 */
private String signetOwnerType;
/**
 * Flows returned by loadSigningFlow; the index the flow chooser returns under request 10003 points
 * into this list.
 */
private List<NewFlowBean> flowList;
private List<NewFlowBean.NodeListBean> nodeList;
Dialog loadingDialog;
Dialog successDialog;
/**
 * Nodes of the chosen flow, shown in the approver popup; the picker result 10004 fills a node's
 * user, and submitSigning reads user and node ids from here.
 */
private List<NewFlowBean.NodeListBean> approverNodes;
/**
 * Id of the chosen flow, kept as a string once the flow chooser returns.
 */
String flowId;
/**
 * User ids joined with ";" when several approvers were picked for one node.
 */
String approverIds = "";
RecyclerView approverList;
private String isCommon;
private ApproverAdapter approverAdapter;
/**
 * Node whose approver picker is open; set by openApproverPicker, read when result 10004 arrives,
 * and reset to -1 when a new flow is chosen.
 */
private int selectedNodeIndex = -1;
private ApproveBean.ElementsBean selectedApprover = null;
private String templateType;
private ContractImageData contractImage;
private PopupWindow approverPopup, tagActionPopup;
/**
 * Handles the delayed message sent after a successful submission: closes the success dialog,
 * finishes every activity registered with BaseApplication, then this one.
 */
Handler finishHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        BaseApplication.getInstance().finishAllActivities();
        finish();
    }
};
/**
 * Index given to the most recently added seal tag; starts at -1 and checkSignetAndAdd increments
 * it before each add, so the first seal gets 0.
 */
private int signIndex;
/**
 * Process id from the page data; loadSignets and submitSigning send it as the contractId
 * parameter.
 */
private String processId;

@Override
public int getLayoutId() {
    return R.layout.activity_contract_new_signdetail_stamp;
}


/**
 * Overrides the base activity's setup hook. The lists are created first because the popups and
 * adapters built later hold references to them, and the popups must exist before any page callback
 * can open them.
 */
@SuppressWarnings("unchecked")
@Override
public void init(Bundle savedInstanceState) {
    bundleExtras = getIntent().getExtras();

    tagMaps = new ArrayList<Map<String, ContractPictureTagView>>();
    approverNodes = new ArrayList<NewFlowBean.NodeListBean>();
    tagMap = new HashMap<String, ContractPictureTagView>();
    certificates = new ArrayList<>();
    flowList = new ArrayList<>();
    nodeList = new ArrayList<>();
    // Both the local and the static seal index start at -1, so no tag on a fresh screen matches a
    // click or a selection until a seal is added.
    signIndex = -1;
    NewSignDetailStampActivity.currentSignIndex = -1;

    // Registering here lets finishAllActivities, run after a successful submission, close this
    // screen together with the others.
    BaseApplication.getInstance().addActivity(this);
    // The 44dp title bar is subtracted from the screen height to get the height the page may use.
    int contractHeadY = DensityUtils.dp2px(mActivity, 44);

    int ScreenHeight = ScreenUtils.getScreenHeight(this);

    int realHeight = ScreenHeight - contractHeadY;

    int ScreenWidth = ScreenUtils.getScreenWidth(this);
    ViewGroup.LayoutParams lp = view_page.getLayoutParams();


    // Page size in pixels used when the intent gives no width and height; non-positive values fall
    // back to it as well.
    int imageWidth = 793;
    int imageHeight = 1123;
    if ((bundleExtras != null && !TextUtils.isEmpty(bundleExtras.getString("imageWidth")) && !TextUtils.isEmpty(bundleExtras
            .getString("imageHeight")))) {
        imageWidth = Integer.parseInt(bundleExtras.getString("imageWidth"));
        imageHeight = Integer.parseInt(bundleExtras.getString("imageHeight"));
        if (imageWidth <= 0 || imageHeight <= 0) {
            imageWidth = 793;
            imageHeight = 1123;
        }
    }


    // Compares aspect ratios to decide which side limits the page. Example: a 1080x1920 screen
    // with a 132px bar leaves 1080x1788, ratio about 0.604, below the page's 0.706, so the width
    // branch runs: pageScale = 1080/793 ≈ 1.362 and the pager becomes 1080 wide and
    // (int)(1080/0.706+1) = 1530 high.
    float prs = ((float) imageWidth) / ((float) imageHeight);
    float phvs = ((float) ScreenWidth) / ((float) realHeight);
    // The screen is relatively wider than the page, so the page fills the height and its width
    // shrinks; pageScale converts page pixels to screen pixels and is divided out again in
    // toPageCoordinate.
    if (phvs >= prs) {
        fitWidth = false;
        NewSignDetailStampActivity.pageScale = ((float) realHeight) / imageHeight;
        lp.height = realHeight;
        // Adding 1 before the int cast means the truncated size is never smaller than the exact
        // scaled size.
        lp.width = (int) (realHeight * prs + 1);
        view_page.setLayoutParams(lp);
    } else {
        fitWidth = true;
        NewSignDetailStampActivity.pageScale = ((float) ScreenWidth) / imageWidth;
        lp.height = (int) (ScreenWidth / prs + 1);
        lp.width = ScreenWidth;
        view_page.setLayoutParams(lp);

    }

    signetList = new ArrayList<>();

    pageViews = new ArrayList<>();

    tv_title.setText("合同签署");
    tv_right.setText("签章");

    //初始化控件
    btn_ok.setVisibility(View.GONE);
    btn_add.setText("添加签章");
    btn_add.setVisibility(View.VISIBLE);

    loadingDialog = DialogUtil.createLoadingDialog(this);


    int i = 0;

    if (bundleExtras != null) {
        isCommon = bundleExtras.getString("isCommon");

        typeCode = bundleExtras.getString("typeCode");

        //模板类型
        templateType = bundleExtras.getString("contractTemplateType");

        // The serialized page data must be present, because processId, contractId and the page
        // list are all read from it.
        contractImage = (ContractImageData) bundleExtras.getSerializable("picbean");

        processId = contractImage.getProcessId();

        contractId = contractImage.getContractId();

        if (contractImage.getFlowContractList() != null) {
            // Asks the pager to keep as many offscreen pages as there are contract pages.
            view_page.setOffscreenPageLimit(contractImage.getFlowContractList().size());
            for (i = 0; i < contractImage.getFlowContractList().size(); i++) {
                View pageView = mInflater.inflate(R.layout.layout_item_contract, null);
                final ContractPictureTagLayout pic_layout = (ContractPictureTagLayout) pageView.findViewById(R.id.pic_layout);
                if ("sign_agin".equals(bundleExtras.get("sign_agin"))) {
                    if (contractImage.getFlowContractList().get(i).getFilePath() != null) {
                        pic_layout.loadImage(contractImage.getFlowContractList().get(i).getFilePath());
                    } else {
                        pic_layout.loadImage(contractImage.getFlowContractList().get(i).getFilePath());
                    }
                } else {
                    pic_layout.loadImage(contractImage.getFlowContractList().get(i).getFilePath());

                }
                // Page callbacks drive the edit mode: moving a tag enters it, tapping the newest
                // tag reopens the seal chooser, and selecting the active tag opens the move and
                // delete popup.
                pic_layout.setMoveLayoutResult(new ContractPictureTagLayout.MoveLayoutResult() {
                    @Override
                    public void onTagMoved(ContractPictureTagView pictureTagView) {
                        // While a tag is being moved the confirm button replaces the add button
                        // until the user confirms.
                        btn_ok.setVisibility(View.VISIBLE);
                        btn_add.setVisibility(View.GONE);
                    }

                    @Override
                    public void onTagClicked(ContractPictureTagView pictureTagView) {
                        // Only the most recently added tag reopens the seal chooser; taps on older
                        // tags do nothing here.
                        if (pictureTagView.getSignIndex() == signIndex) {
                            setWindowAlpha(0.5f);
                            signSelectPopup.showAsDropDown(ly_buttom);
                        }
                    }

                    @Override
                    public void onTagSelected(ContractPictureTagView pictureTagView) {
                        // Only the tag whose index equals the static currentSignIndex gets the
                        // action popup and becomes selectedTagView.
                        if (pictureTagView.getSignIndex() == NewSignDetailStampActivity.currentSignIndex) {

                            selectedTagView = pictureTagView;
                            // Near the top, with topY under 200, the popup is placed at the tag's
                            // own screen position; lower tags get it 60dp above the tag.
                            if (pictureTagView.getTopY() < 200) {

                                int[] location = new int[2];
                                pictureTagView.getLocationOnScreen(location);

                                tagActionPopup.showAsDropDown(pictureTagView);
                                tagActionPopup.showAtLocation(pictureTagView, Gravity.NO_GRAVITY, location[0], location[1]);
                            } else {

                                int[] location = new int[2];
                                pictureTagView.getLocationOnScreen(location);
                                tagActionPopup.showAtLocation(pictureTagView, Gravity.NO_GRAVITY, location[0], location[1] - DensityUtils.dp2px(mActivity, 60));
                            }
                            signStampAdapter.notifyDataSetChanged();
                        }
                    }
                });

                pageViews.add(pageView);
            }
        }
    }

    // Direct signing shows an "already signed" message on success; approval types show "sent for
    // approval".
    if (typeCode.equals("0")) {
        successDialog = SignDialogHit.createLoadingDialog(ContractNewSignDetailStampActivity.this, R.mipmap.ic_sign_suss, "已签署完成");
    } else {
        successDialog = SignDialogHit.createLoadingDialog(ContractNewSignDetailStampActivity.this, R.mipmap.ic_sign_suss, "已发送审批");
    }

    // The popups are built before initPager and the requests because the pager callbacks and the
    // responses use signStampAdapter, certTabLayout and approverAdapter.
    initSignPopup();

    initTagActionPopup();

    initApproverPopup();

    initPager();

    // Certificates and seals are requested one after the other without waiting; each response
    // fills its own list.
    loadCertificates();

    loadSignets();

}

/**
 * Puts the adapter over pageViews and keeps currentPage in step with swipes, so button actions and
 * new tags follow the visible page.
 */
private void initPager() {
    pagerAdapter = new StampPagerAdapter(ContractNewSignDetailStampActivity.this);
    view_page.setAdapter(pagerAdapter);
    view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int pos) {
            currentPage = pos;

        }

        @Override
        public void onPageScrolled(int pos, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    });
}

/**
 * One handler for the add, submit, page navigation, confirm and back controls.
 */
@OnClick({R.id.btn_add, R.id.tv_right, R.id.ly_next, R.id.ly_up, R.id.btn_ok, R.id.img_back})
public void onClick(final View view) {
    int id = view.getId();
    if (id == R.id.btn_add) {

        // Opening the seal chooser needs at least one certificate, since the certificate tab
        // supplies providerType for a new tag key.
        if (currentPage >= 0) {
            if (certificates.size() > 0) {
                setWindowAlpha(0.5f);
                signSelectPopup.showAsDropDown(ly_buttom);
                signStampAdapter.notifyDataSetChanged();
            } else {
                ToastHelper.getInstance().showToast(mActivity, "当前用户无可签署证书");
            }
        }
    } else if (id == R.id.tv_right) {
        if (!ClickFilter.isValidSubmitClick()) {
            return;
        }

        // With no tags the builder turns "[" into "]", length 1; one tag object is far longer than
        // 10 characters, so this test means at least one seal has been placed.
        if (buildTagPositionJson().length() > 10) {
            if (signetList.size() <= 0) {
                return;
            }
            // Without certificates the list is requested again and the user has to tap submit once
            // more.
            if (certificates.size() <= 0) {
                loadCertificates();
                return;
            }

            // The string is not kept; running the builder again only refreshes lastSignetRef.
            buildTagPositionJson();

            // Direct signing submits at once unless the session's face verification flag is 1 or
            // more; then the face check runs first and its result comes back under 10005.
            if (typeCode.equals("0")) {
                if (UserSession.getInstance(this).getFaceVerifyFlag() < 1) {
                    submitSigning();
                } else {
                    Intent intent = new Intent(mActivity, FacePublicVerifyActivity.class);
                    intent.putExtra("verify", true);
                    intent.putExtra("uplou_face", false);
                    startActivityForResult(intent, 10005);
                }

            } else {

                // Approval path: flows are looked up by contractId when it is set, otherwise by
                // processId.
                if (!TextUtils.isEmpty(contractId)) {
                    loadSigningFlow(contractId, "", true);
                } else {
                    loadSigningFlow("", processId, false);
                }
            }
        } else {

            ToastHelper.getInstance().showToast(mActivity, "请选择印章");
        }


    } else if (id == R.id.ly_next) {
        // Moves forward and clamps at the last page. Example: with 3 pages, page 0 goes to 1 and
        // page 2 stays at 2.
        currentPage = currentPage < pageViews.size() - 1 ? currentPage + 1 : pageViews.size() - 1;
        view_page.setCurrentItem(currentPage);


    } else if (id == R.id.ly_up) {
        // Moves back and clamps at page 0.
        currentPage = currentPage > 0 ? currentPage - 1 : 0;
        view_page.setCurrentItem(currentPage);

    } else if (id == R.id.btn_ok) {
        if (!ClickFilter.isValidClick()) {
            return;
        }

        // Leaves edit mode; the add button comes back labelled "continue adding" once any seal has
        // been added, or "add seal" before that.
        if (signIndex >= 0) {
            btn_add.setText("继续添加");
        } else {
            btn_add.setText("添加签章");
        }
        btn_add.setVisibility(View.VISIBLE);
        btn_ok.setVisibility(View.GONE);
        // Selection is cleared on all pages before the pager refreshes.
        clearTagSelections();


        pagerAdapter.notifyDataSetChanged();
    } else if (id ==R.id.img_back) {
        finish();
    }
}

/**
 * Clears the selection on every page's tag layout, not only the visible one, so no earlier tag
 * stays selected when another becomes active.
 */
private void clearTagSelections() {
    for (int i = 0; i < pageViews.size(); i++) {

        final ContractPictureTagLayout layout = (ContractPictureTagLayout) pageViews.get(i).findViewById(R.id.pic_layout);

        layout.clearSelection();

    }
}


/**
 * Requests the seals for processId. Results are appended to signetList, so a reload has to clear
 * the list first, as the 10007 result does.
 */
public void loadSignets() {
    showLoading();
    RequestParams params = new RequestParams(RequestParams.DEFAULT_SERVICE, true);
    params.params.put("method", "com.shuige.flow.getElecSignetList");
    params.params.put("contractId", processId);
    params.params.put("token", UserSession.getInstance(mActivity).getToken());
    new BaseTask<UserSignCertificateBean>(this, HttpUtil.get_Contract(this).getSignetList(SignUtil.signParams(params.params)))
            .handleResponse(new BaseTask.ResponseListener<UserSignCertificateBean>() {
                @Override
                public void onSuccess(UserSignCertificateBean bean) {
                    dismissDialog();
                    if (bean != null && bean.getList() != null) {
                        signetList.addAll(bean.getList());
                        signStampAdapter.notifyDataSetChanged();
                        // Type "1" gets a message that the contract type has no company seal;
                        // other types are told the user has no seal to sign with.
                        if (typeCode.equals("1")) {
                            if (signetList.size() <= 0) {
                                ToastHelper.getInstance().showToast(mActivity, "该合同类型未添加企业签章");
                            }
                        } else {
                            if (signetList.size() <= 0) {
                                ToastHelper.getInstance().showToast(mActivity, "当前用户无可签署印章");
                            }
                        }
                    } else {
                        ToastHelper.getInstance().showToast(mActivity, "获取签名失败,请重试");
                    }
                }

                @Override
                public void onFail() {
                    dismissDialog();
                    restore();
                }
            });
}


/**
 * Loads certificates, adds one tab per certificate with the first one selected, and sets
 * providerType from the first certificate; tab changes update it later.
 */
public void loadCertificates() {
    showLoading();
    RequestParams params = new RequestParams(RequestParams.DEFAULT_SERVICE, true);
    params.params.put("method", "com.shuige.flow.getCertificateList");
    params.params.put("token", UserSession.getInstance(mActivity).getToken());
    new BaseTask<UserSignCerBaseBean>(this, HttpUtil.get_Contract(this).getCertificateList(SignUtil.signParams(params.params)))
            .handleResponse(new BaseTask.ResponseListener<UserSignCerBaseBean>() {
                @Override
                public void onSuccess(UserSignCerBaseBean bean) {
                    dismissDialog();
                    // A null body or list returns early and leaves any earlier certificates in
                    // place; only a non-null list clears them first.
                    if (bean == null || bean.getList() == null) {
                        ToastHelper.getInstance().showToast(mActivity, "当前企业无可签署证书");
                        return;
                    }
                    certificates.clear();
                    if (bean.getList().size() > 0) {
                        certificates.addAll(bean.getList());
                        if (certificates.size() > 0) {
                            providerType = certificates.get(0).getProviderType();
                        }
                        for (int i = 0; i < certificates.size(); i++) {
                            certTabLayout.addTab(certTabLayout.newTab().setText(certificates.get(i).getCaName()), i == 0 ? true : false);
                        }
                    } else {
                        ToastHelper.getInstance().showToast(mActivity, "当前企业无可签署证书");
                    }

                }

                @Override
                public void onFail() {
                    dismissDialog();
                }
            });
}


/**
 * Exactly one of the two ids is sent as contractId, chosen by byContractId. A non-empty result opens
 * the flow chooser under request 10003.
 */
public void loadSigningFlow(final String contractIdValue, String processIdValue, boolean byContractId) {
    showDialogProgress(""); // Show Loading
    // The list is emptied before the request, so a failed request leaves no stale flows behind.
    flowList.clear();
    RequestParams params = new RequestParams(RequestParams.DEFAULT_SERVICE, true);
    params.params.put("method", "com.shuige.flow.getcontractSigningFlow");
    params.params.put("token", UserSession.getInstance(mActivity).getToken());
    // The optional filters from the intent are sent only when the intent supplied them.
    if (isCommon != null) {
        params.params.put("isCommonType", isCommon);
    }
    if (templateType != null) {
        params.params.put("contractTemplateBussinessType", templateType);
    }
    if (byContractId) {
        params.params.put("contractId", contractIdValue);
    } else {
        params.params.put("contractId", processIdValue);
    }
    new BaseTask<List<NewFlowBean>>(this, HttpUtil.get_Contract(this).getSigningFlow(SignUtil.signParams(params.params))).handleResponse(new BaseTask.ResponseListener<List<NewFlowBean>>() {
        @Override
        public void onSuccess(List<NewFlowBean> beans) {
            dismissDialog(); // dis Loading
            if (beans == null) {
                ToastHelper.getInstance().showToast(mActivity, "暂无审批流程");
                return;
            }
            if (beans.size() > 0) {
                flowList = beans;

                Log.e("air", "onSuccess: " + new Gson().toJson(flowList.get(0)));
                // Nodes that arrive with a default approver get its id, name and picture copied
                // into the fields the approver popup reads, so such nodes pass
                // isAllApproversFilled without a pick; nodes of a flow whose node list is null are
                // skipped.
                for (int i =0; i< flowList.size();i++){
                    for (int j=0;flowList.get(i).getNodeList() != null && j<flowList.get(i).getNodeList().size();j++){
                        if (flowList.get(i).getNodeList().get(j).getDefaultCheckUserStr()!=null){
                            flowList.get(i).getNodeList().get(j).setUserId(flowList.get(i).getNodeList().get(j).getDefaultCheckUserStr());
                            flowList.get(i).getNodeList().get(j).setUserName(flowList.get(i).getNodeList().get(j).getUserNameStr());
                            flowList.get(i).getNodeList().get(j).setUserPicPath(flowList.get(i).getNodeList().get(j).getUserPicPathStr());
                        }
                    }
                }
                    // The chooser receives the whole flow list and answers under 10003 with the
                    // picked index.
                    Intent intent = new Intent(mActivity, ContractFlowDialogActivity.class);
                    intent.putExtra("databean", (Serializable) flowList);
                    startActivityForResult(intent, 10003);

            } else {
                ToastHelper.getInstance().showToast(mActivity, "暂无审批流程");
            }

        }

        @Override
        public void onFail() {
            dismissDialog(); // dis Loading
        }
    });
}

/**
 * Every activity started for a result from this screen uses the same slide transition.
 */
@Override
public void startActivityForResult(Intent intent, int requestCode) {
    super.startActivityForResult(intent, requestCode);
    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
}


/**
 * Serializes every tag on every page by hand into a JSON array string; each object holds the page
 * index, top and left in page pixels, the three parts of the tag key, the seal size and isQfz, all
 * as strings.
 */
private String buildTagPositionJson() {
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    for (int i = 0; i < pageViews.size(); i++) {

        final ContractPictureTagLayout layout = (ContractPictureTagLayout) pageViews.get(i).findViewById(R.id.pic_layout);

        for (ContractPictureTagView pictureTagView : layout.getAllPictureTagView()) {
            int w = pictureTagView.getWidth();
            // The key is expected in signetId&providerType&id form, the form checkSignetAndAdd and
            // the seal adapter pass to the layout; the middle part is sent as certarfactId.
            String[] strs = pictureTagView.getImgId().split("&");
            sb.append("{"
                    + "\"idx\":\"" + i + "\","
                    + "\"top\":\"" + toPageCoordinate(pictureTagView.getTopY(), w - DensityUtils.dp2px(mActivity, 35)) + "\","
                    + "\"left\":\"" + toPageCoordinate(pictureTagView.getLeftX(), w) + "\","
                    + "\"signetId\":\"" + strs[0] + "\","
                    + "\"certarfactId\":\"" + strs[1] + "\","
                    + "\"id\":\"" + strs[2] + "\","
                    + "\"signetWidth\":\"" + pictureTagView.getSignetWidth() + "\","
                    + "\"signetHeight\":\"" + pictureTagView.getSignetHeight() + "\","
                    + "\"isQfz\":\"" + pictureTagView.getIsQfz() + "\"}");

            // Every object gets a trailing comma; the last character is removed after the loop.
            sb.append(",");
            lastSignetRef = strs[2];
        }
    }
    sb.deleteCharAt(sb.length() - 1);
    sb.append("]");
    return sb.toString();
}

/**
 * Shifts a tag edge by half the width, converts screen pixels to page pixels with pageScale and
 * adds 1. Example: coord 300, width 200, scale 1.362 gives 400/1.362 = 293.7, truncated to 293,
 * returned as 294. A non-positive scale skips the division.
 */
private int toPageCoordinate(int coord, int width) {

    int tmpCoord = width / 2 + coord;

    if (NewSignDetailStampActivity.pageScale > 0) {
        tmpCoord = (int) (tmpCoord / NewSignDetailStampActivity.pageScale);
    }

    return tmpCoord + 1;
}


/**
 * Sends the tag positions, and for approval types the flow and approvers, to signingFlowNew; the
 * back arrow and back key stay disabled until a response arrives.
 */
public void submitSigning() {
    StringBuffer buffer = new StringBuffer();
    // User ids of the nodes joined with commas in node order; multi-pick nodes already hold
    // ";"-joined ids. Example: nodes holding "5" and "7;9" give "5,7;9," before the last comma is
    // cut.
    for (NewFlowBean.NodeListBean n : approverNodes) {
        buffer.append(n.getUserId() + ",");
    }
    StringBuffer nodeBuffer = new StringBuffer();
    // Node ids joined with commas and sent with the trailing comma kept, for example "11,12,".
    for (NewFlowBean.NodeListBean n : approverNodes) {
        nodeBuffer.append(n.getId() + ",");
    }

    String pos = buildTagPositionJson();

    loadingDialog.show();

    // While ivBack is disabled, onKeyDown also swallows the hardware back key.
    ivBack.setEnabled(false);

    RequestParams params = new RequestParams(RequestParams.DEFAULT_SERVICE, true);
    params.params.put("method", "com.shuige.flow.signingFlowNew");
    params.params.put("token", UserSession.getInstance(mActivity).getToken());
    params.params.put("contractId", processId);
    params.params.put("appChargeFlag", "1");
    // Flow and approver ids are sent only for approval types; that path reaches here from the
    // approver popup, which submits only when approverNodes has entries, so the buffer has a comma
    // to cut.
    if (!TextUtils.equals(typeCode, "0")) {
        params.params.put("flowId", flowId);
        params.params.put("approverIds", buffer.deleteCharAt(buffer.length() - 1).toString());
    }
    params.params.put("position", pos);
    params.params.put("nodeIds", nodeBuffer.toString());
    if (isCommon != null) {
        params.params.put("isCommonType", isCommon);
    }
    if (templateType != null) {
        params.params.put("contractTemplateBussinessType", templateType);
    }
    new BaseTask<SigningFlowBean>(this, HttpUtil.get_Contract(this).signingFlowNew(SignUtil.signParams(params.params)))
            .handleResponse(new BaseTask.ResponseExceptionListener<SigningFlowBean>() {
                @Override
                public void onSuccess(SigningFlowBean bean) {
                    loadingDialog.dismiss();
                    // errorType "0" is success; "2" means the seal cannot be used and opens the
                    // payment prompt built from isLimit and tipStr; any other value shows tipStr.
                    // The back control is re-enabled in every case except success.
                    if (TextUtils.equals(bean.errorType, "0")) {
                        successDialog.show();
                        postContractUpdate();
                        // The one-second delay keeps the success dialog visible before
                        // finishHandler closes the screens.
                        finishHandler.sendMessageDelayed(new Message(), 1000l);
                    } else if (TextUtils.equals(bean.errorType, "2")) {
                        ivBack.setEnabled(true);
                        SignetStatus signet = new SignetStatus(bean.isLimit, bean.tipStr);
                        showPaymentPrompt(signet);
                    } else {
                        ivBack.setEnabled(true);
                        ToastHelper.getInstance().showToast(getApplicationContext(), bean.tipStr);
                    }


                }

                @Override
                public void onFail(ApiException exception) {
                    loadingDialog.dismiss();
                    ivBack.setEnabled(true);
                    ToastHelper.getInstance().showToast(getApplicationContext(), exception.getMessage());
                }
            });
}

@Override
public View getReplaceView() {
    return null;
}

/**
 * Sets the window's alpha; it is 0.5 while a popup shows and the popups' dismiss listeners set it
 * back to 1.0.
 */
public void setWindowAlpha(float alpha) {
    WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
    lp.alpha = alpha;
    mActivity.getWindow().setAttributes(lp);
}

//签章选择弹出
@SuppressLint("InflateParams")
private void initSignPopup() {
    // Bottom chooser: a horizontal seal list, the certificate tabs and a style link that opens
    // ChoiceSignetActivity under request 10007.
    View popupView = mInflater.inflate(R.layout.pop_contract_usersign_list, null, true);
    popSignList = (RecyclerView) popupView.findViewById(R.id.rv_list);

    certTabLayout = (TabLayout) popupView.findViewById(R.id.tablayout);
    certTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    popupView.findViewById(R.id.tv_style).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(mActivity, ChoiceSignetActivity.class), 10007);
        }
    });
    // Full width, 146dp high and focusable, so taps outside close it.
    signSelectPopup = new PopupWindow(popupView, android.view.WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mActivity, 146), true);
    signSelectPopup.setContentView(popupView);
    signSelectPopup.setOutsideTouchable(true);
    signSelectPopup.setFocusable(true);
    signSelectPopup.setBackgroundDrawable(new ColorDrawable(0x999999));


    // The pool keeps up to 10 recycled item views of view type 0.
    RecyclerView.RecycledViewPool pool = popSignList.getRecycledViewPool();
    pool.setMaxRecycledViews(0, 10);
    // The adapter shares signetList, so loadSignets only needs to notify it.
    signStampAdapter = new SignStampAdapter(mActivity, signetList);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    popSignList.setRecycledViewPool(pool);
    popSignList.setLayoutManager(linearLayoutManager);
    popSignList.setAdapter(signStampAdapter);

    signSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    });

    certTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab position indexes certificates because loadCertificates creates the tabs in
            // list order.
            providerType = certificates.get(tab.getPosition()).getProviderType();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    });
}

@SuppressLint("InflateParams")
private void initApproverPopup() {
    // Approver popup: the flow name, a four-column grid of nodes, a cancel action back to the flow
    // chooser and a finish action that submits.
    View popupView = mInflater.inflate(R.layout.pop_contract_usersign_lc, null, true);
    approverList = (RecyclerView) popupView.findViewById(R.id.approver_list);
    TextView iv_cancel = (TextView) popupView.findViewById(R.id.iv_cancel);
    TextView tv_finish = (TextView) popupView.findViewById(R.id.tv_finish);
    flowNameView = (TextView) popupView.findViewById(R.id.tv_name);
    approverPopup = new PopupWindow(popupView, android.view.WindowManager.LayoutParams.MATCH_PARENT,
            android.view.WindowManager.LayoutParams.WRAP_CONTENT, true);
    approverPopup.setContentView(popupView);
    approverPopup.setOutsideTouchable(true);
    approverPopup.setFocusable(true);
    approverPopup.setBackgroundDrawable(new ColorDrawable(0x999999));

    RecyclerView.RecycledViewPool pool = approverList.getRecycledViewPool();
    pool.setMaxRecycledViews(0, 10);

    approverList.setLayoutManager(new MyGridLayoutManger(this, 4));
    approverAdapter = new ApproverAdapter(mActivity, approverNodes);
    approverList.setAdapter(approverAdapter);
    approverList.setRecycledViewPool(pool);

    approverPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    });

    // Cancel closes the popup and reopens the flow chooser with the same flowList, so another flow
    // can be picked; the answer comes back under 10003 again.
    iv_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            approverPopup.dismiss();
            Intent intent = new Intent(mActivity, ContractFlowDialogActivity.class);
            Log.e("air", "onCancel: " + new Gson().toJson(flowList.get(0)));
            intent.putExtra("databean", (Serializable) flowList);
            startActivityForResult(intent, 10003);
        }
    });

    tv_finish.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (!ClickFilter.isValidClick()) {
                return;
            }

            // Finish does nothing when the flow has no nodes. With every node filled it submits,
            // or first runs face verification with the result under 10006, and closes the popup.
            if (approverNodes.size() > 0) {
                if (isAllApproversFilled()) {
                    if (UserSession.getInstance(mActivity).getFaceVerifyFlag()<1){
                        submitSigning();
                    }else {
                        Intent intent = new Intent(mActivity, FacePublicVerifyActivity.class);
                        intent.putExtra("verify", true);
                        intent.putExtra("uplou_face", false);
                        startActivityForResult(intent, 10006);
                    }
                    approverPopup.dismiss();
                } else {
                    ToastHelper.getInstance().showToast(mActivity, "请填写完整");
                }
            }
        }
    });
}

/**
 * Checks every node and returns false if any user id is null; an empty list counts as filled.
 */
private boolean isAllApproversFilled() {
    boolean result = true;
    for (NewFlowBean.NodeListBean node : approverNodes) {
        if (node.getUserId() == null) {
            result = false;
        }
    }
    return result;
}

@SuppressLint("InflateParams")
private void initTagActionPopup() {
    // Small popup with move and delete for the selected tag; onTagSelected positions and shows it.
    View popupView = mInflater.inflate(R.layout.pop_usersign_del, null, true);
    TextView tv_move = (TextView) popupView.findViewById(R.id.tv_move);
    TextView tv_delete = (TextView) popupView.findViewById(R.id.tv_delete);
    tagActionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
    tagActionPopup.setContentView(popupView);
    tagActionPopup.setOutsideTouchable(true);
    tagActionPopup.setFocusable(true);
    tagActionPopup.setBackgroundDrawable(new ColorDrawable(0x999999));
    tv_delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                // The delete acts on the visible page's layout, so selectedTagView is expected to
                // sit on page currentPage.
                final ContractPictureTagLayout pic_layout = (ContractPictureTagLayout) pageViews.get(currentPage).findViewById(R.id.pic_layout);

                pic_layout.removeTagView(selectedTagView);

                // One entry is dropped per deletion, keeping the size equal to the number of seals
                // still placed.
                if (tagMaps.size() > 0) {
                    tagMaps.remove(tagMaps.size() - 1);
                }

                tagMap.remove("" + NewSignDetailStampActivity.currentSignIndex);

                tagActionPopup.dismiss();


                // Seals remain: the add button reads "continue adding"; none remain: it reads "new
                // seal". Either way edit mode ends.
                if (tagMaps.size() > 0) {
                    btn_add.setText("继续添加");
                    btn_add.setVisibility(View.VISIBLE);
                    btn_ok.setVisibility(View.GONE);
                } else {
                    btn_add.setText("新建签章");
                    btn_add.setVisibility(View.VISIBLE);
                    btn_ok.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                tagActionPopup.dismiss();
                finish();
            }
        }
    });
    tv_move.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                final ContractPictureTagLayout pic_layout = (ContractPictureTagLayout) pageViews.get(currentPage).findViewById(R.id.pic_layout);


                // Hands the move to the visible page's layout and closes the popup.
                pic_layout.setMoveView();

                tagActionPopup.dismiss();

            } catch (Exception e) {
                tagActionPopup.dismiss();
                finish();
            }

        }
    });
}

// Contract StampAdapter
class SignStampAdapter extends BaseListAdapter<UserSignCertificateBean.ListBean> {
    /**
     * Binds one seal image per item; a tap either swaps the image of the tag in edit mode or adds
     * a new tag through checkSignetAndAdd.
     */
    public SignStampAdapter(Context context, List<UserSignCertificateBean.ListBean> objects) {
        super(context, R.layout.sign_stamp_item, objects);
    }

    @Override
    protected void convert(CommonViewHolder holder, final UserSignCertificateBean.ListBean bean, final int pos) {
        ImageView image = (ImageView) holder.getView(R.id.sign_item_img);
        // The image is read from signetList at the item position, the same list the adapter was
        // built with.
        ImageLoader2.loadImage(mActivity, signetList.get(pos).getSignetIamge(), image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A visible confirm button means a tag is in edit mode, so the tap replaces that
                // tag's image and key instead of adding one; currentSignIndex is reset to
                // signIndex so that tag stays the active one.
                if (btn_ok.getVisibility() == View.VISIBLE) {
                    // 替换当前正在编辑的签章图片
                    NewSignDetailStampActivity.currentSignIndex = signIndex;

                    clearTagSelections();

                    selectedSignetId = bean.getSignetId();

                    final ContractPictureTagLayout pic_layout = (ContractPictureTagLayout) pageViews.get(currentPage).findViewById(R.id.pic_layout);

                    pic_layout.setTouchViewImage(bean.getSignetIamge(), bean.getSignetWidth(), bean.getSignetHeight(), selectedSignetId + "&" + providerType + "&" + bean.getId());

                    signSelectPopup.dismiss();
                } else {
                    checkSignetAndAdd(bean);
                }
            }
        });
    }
}

/**
 * Contract Page Adapter
 */
public class StampPagerAdapter extends PagerAdapter {

    public StampPagerAdapter(Context mainActivity) {

    }

    /**
     * 从ViewPager中删除集合中对应索引的view对象
     */
    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Only detaches the stored view; the same view is added again when the page returns, so
        // its tags survive.
        container.removeView(pageViews.get(position));
    }

    /**
     * 当前有多少个页面
     */
    @Override
    public int getCount() {
        return pageViews.size();
    }

    /**
     * 判断页面View是否就是instantiateItem返回的对象
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page view is its own key object, matching what instantiateItem returns.
        return arg0 == arg1;
    }

    /**
     * 从集合中获取对应索引的元素在ViewPager控件中的中展示出来。
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the pre-inflated view for this position and returns it as the page key.
        container.addView(pageViews.get(position), 0);
        return pageViews.get(position);
    }
}


/**
 * Asks the payment service whether seals of this owner type may be used; when allowed, a new tag
 * is placed on the visible page and edit mode starts, otherwise the payment prompt opens. A failed
 * request does nothing.
 */
private void checkSignetAndAdd(final UserSignCertificateBean.ListBean bean) {
    // Owner type "0" maps to "1"; any other value, null included, maps to "2".
    signetOwnerType = TextUtils.equals(bean.getSignetOwnerType(), "0") ? "1" : "2";
    RequestParams params = new RequestParams();
    params.setMethod("com.lifesea.business.facade.PaymentFacade.checkSignetStatus");
    params.params.put("method", params.getMethod());
    params.params.put("token", UserSession.getInstance(mActivity).getToken());
    params.params.put("signetOwnerType", bean.getSignetOwnerType());
    new BaseTask<SignetStatus>(mActivity, HttpUtil.getmInstance(mActivity).querySignetStatus(params.params)).handleResponse(new BaseTask.ResponseListener<SignetStatus>() {
        @Override
        public void onSuccess(SignetStatus response) {

            if (response.availableFlag) {
                // The index is incremented before use, so tags are numbered 0, 1, 2 and the new
                // tag becomes the active one.
                signIndex++;
                NewSignDetailStampActivity.currentSignIndex = signIndex;
                clearTagSelections();

                selectedSignetId = bean.getSignetId();

                final ContractPictureTagLayout pic_layout = (ContractPictureTagLayout) pageViews.get(currentPage).findViewById(R.id.pic_layout);

                // The new tag starts at (500, 500) on the visible page, carrying the
                // signetId&providerType&id key and its index.
                pic_layout.addTagView(500, 500, selectedSignetId + "&" + providerType + "&" + bean.getId(), signIndex);

                pic_layout.setTouchViewImage(bean.getSignetIamge(), bean.getSignetWidth(), bean.getSignetHeight(), selectedSignetId + "&" + providerType + "&" + bean.getId());

                // The same tagMap object is appended to tagMaps on every add, so tagMaps counts
                // adds while tagMap holds the views by index.
                tagMap.put("" + signIndex, pic_layout.getPictureTagView());


                tagMaps.add(tagMap);

                // Edit mode: the confirm button shows and the add button hides until the user
                // confirms.
                btn_ok.setVisibility(View.VISIBLE);
                btn_add.setVisibility(View.GONE);

                signSelectPopup.dismiss();

            } else {
                showPaymentPrompt(response);
            }
        }

        @Override
        public void onFail() {

        }
    });
}

/**
 * Shows tipStr in a themed dialog; confirming opens ChoicePayActivity with signetOwnerType from
 * the last seal check and strategy "1" when isLimit is set, otherwise empty.
 */
private void showPaymentPrompt(final SignetStatus response) {

    ThemeDialogUtils.showDialog(this, "", response.tipStr, new ThemeDialogUtils.ButtonClickListener() {


        @Override
        public void positiveButton() {
            startActivity(new Intent(mActivity, ChoicePayActivity.class).putExtra("signetOwnerType", signetOwnerType)
                    .putExtra("paymentStrategyCode", response.isLimit ? "1" : ""));
        }

        @Override
        public void negativeButton() {

        }
    });
}


/**
 * Routes results: 10003 flow chooser, 10004 approver picker, 10005 and 10006 face verification for
 * the direct and approval paths, 10007 signature style.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 10004 && resultCode == RESULT_OK) {
        // One approver picked (ContractSelectApproverActivity) comes back as "elementsBean".
        if (data != null && data.getSerializableExtra("elementsBean") != null) {
            // A single pick replaces the shared approveElements list with that one element.
            BaseApplication.approveElements.clear();
            BaseApplication.approveElements.add((ApproveBean.ElementsBean) data.getSerializableExtra("elementsBean"));
        }
        // Single pick: at least one element is expected; node selectedNodeIndex takes its role
        // user id, user id as text, name and picture, with missing name or picture stored as null.
        if (BaseApplication.approveElements.size() <= 1) {
            selectedApprover = BaseApplication.approveElements.get(0);
            if (selectedApprover != null) {
                approverNodes.get(selectedNodeIndex).setRoleUserId(selectedApprover.getRoleUserId());
                approverNodes.get(selectedNodeIndex).setUserId(selectedApprover.getUserId() + "");
                if (selectedApprover.getUserName() != null) {
                    approverNodes.get(selectedNodeIndex).setUserName(selectedApprover.getUserName());
                } else {
                    approverNodes.get(selectedNodeIndex).setUserName(null);
                }
                if (selectedApprover.getUserPic() != null) {
                    approverNodes.get(selectedNodeIndex).setUserPicPath(selectedApprover.getUserPic());
                } else {
                    approverNodes.get(selectedNodeIndex).setUserPicPath(null);
                }
                approverAdapter.notifyDataSetChanged();
            }
        } else {
            // Several picks: ids joined with ";" and the last separator cut. Example: ids 7 and 9
            // become "7;9", the name becomes the "view all" label and the picture becomes the
            // marker ic_approver_all.
            approverIds = "";
            for (ApproveBean.ElementsBean bean : BaseApplication.approveElements) {
                approverIds = approverIds + bean.getUserId() + ";";
            }

            if (!TextUtils.isEmpty(approverIds)) {
                approverIds = approverIds.substring(0, approverIds.length() - 1);
            }

            approverNodes.get(selectedNodeIndex).setUserId(approverIds);
            approverNodes.get(selectedNodeIndex).setUserName("查看全部");
            approverNodes.get(selectedNodeIndex).setUserPicPath("ic_approver_all");
            approverAdapter.notifyDataSetChanged();
        }
    } else if ((requestCode == 10003 && resultCode == 5)) {
        if (data != null) {
            // The chooser answers with result code 5 and "pos"; an index past the end of flowList
            // is ignored, and a flow without nodes gets the no-flow toast.
            int flowIndex = data.getExtras().getInt("pos");
            if (flowList.size() > flowIndex) {
                if (flowList.get(flowIndex).getNodeList() != null && flowList.get(flowIndex).getNodeList().size() > 0) {
                    flowId = "" + flowList.get(flowIndex).getFlowId();
                    selectedNodeIndex = -1;
                    approverNodes.clear();
                    approverNodes.addAll(flowList.get(flowIndex).getNodeList());
                    approverAdapter.notifyDataSetChanged();
                    flowNameView.setText(flowList.get(flowIndex).getFlowName());
                    // Shown at the bottom centre of the screen.
                    approverPopup.showAtLocation(ly_buttom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                            0);

                } else {
                    ToastHelper.getInstance().showToast(mActivity, "暂无审批流程");
                }
            }
        }
    } else if ((requestCode == 10005)) {
        if (data != null) {
            // Face verification for direct signing: only "result_intent" true submits; a missing
            // extra counts as a failure.
            boolean passed = data.getBooleanExtra("result_intent", false);
            if (passed) {
                submitSigning();
            } else {
                ToastHelper.getInstance().showToast(mActivity, "人脸验证未通过");
            }
        }

    } else if (requestCode == 10007) {
        // Back from the signature styles: the signatures load again in the chosen style.
        signetList.clear();
        loadSignets();
    } else if ((requestCode == 10006)) {
        if (data != null) {
            // Same check for the approval path, reached from the approver popup's finish action.
            boolean passed = data.getBooleanExtra("result_intent", false);
            if (passed) {
                submitSigning();
            } else {
                ToastHelper.getInstance().showToast(mActivity, "人脸验证未通过");
            }
        }

    }

}


public class ApproverAdapter extends BaseListAdapter<NewFlowBean.NodeListBean> {

    /**
     * Same list object as approverNodes, since init passes that list in.
     */
    private List<NewFlowBean.NodeListBean> nodes = null;

    public ApproverAdapter(Context context, List<NewFlowBean.NodeListBean> objects) {
        super(context, R.layout.item_approver, objects);
        this.nodes = objects;
    }

    @Override
    protected void convert(CommonViewHolder holder, final NewFlowBean.NodeListBean bean, final int pos) {
        if (bean.getNodeBusinessName() != null) {
            holder.setText(R.id.tv_person_post, bean.getNodeBusinessName());
        } else {
            holder.setText(R.id.tv_person_post, "未选择");
        }

        // one_by_one is labelled sequential, async_all countersign and one_of_all any one of the
        // group; other values leave the label as it was.
        if (bean.getCheckStrategy() != null) {
            if ("one_by_one".equals(bean.getCheckStrategy())) {
                holder.setText(R.id.tv_type, "依次签署");
            } else if ("async_all".equals(bean.getCheckStrategy())) {
                holder.setText(R.id.tv_type, "会签");
            } else if ("one_of_all".equals(bean.getCheckStrategy())) {
                holder.setText(R.id.tv_type, "或签");
            }
        }

        holder.setImageResource(R.id.img_arrows, R.mipmap.approve_approver_arrow);
        CircleImageView img_person = (CircleImageView) holder.getView(R.id.img_person);
        TextView tv_nick = (TextView) holder.getView(R.id.tv_nick);

        // The arrow is hidden on the last node, so arrows appear only between consecutive nodes.
        if (pos == nodes.size() - 1) {
            holder.setVisible(R.id.img_arrows, View.INVISIBLE);
        } else {
            holder.setVisible(R.id.img_arrows, View.VISIBLE);
        }
        // The picture shows when a path exists or the name is empty, with the "ic_approver_all"
        // marker mapped to the local icon; otherwise the last two characters of the name show on a
        // background picked by position, so a three-character name shows its last two.
        if (bean.getUserPicPath() != null || TextUtils.isEmpty(bean.getUserName())) {
            img_person.setVisibility(View.VISIBLE);
            tv_nick.setVisibility(View.GONE);
            if (TextUtils.equals(bean.getUserPicPath(), "ic_approver_all")) {
                img_person.setImageResource(R.mipmap.ic_approver_all);
            } else {
                ImageDisplayUtils.loadImage(img_person, bean.getUserPicPath(), mContext, R.mipmap.ic_loginhead);
            }
        } else {
            // 无头像时显示姓名的最后两个字
            img_person.setVisibility(View.GONE);
            tv_nick.setVisibility(View.VISIBLE);
            String name = bean.getUserName();
            if (!TextUtils.isEmpty(name)) {
                if (bean.getUserName().length() < 2) {
                    tv_nick.setText(name);
                } else {
                    tv_nick.setText(name.substring(name.length() - 2, name.length()));
                }
            }

            tv_nick.setBackgroundResource(ApproveTextHelper.getAvatarBackground(pos));
        }

        if (bean.getUserName() != null) {
            holder.setText(R.id.tv_person_name, bean.getUserName());
        } else {
            holder.setText(R.id.tv_person_name, "未选择");
        }
        holder.setOnClickListener(R.id.img_person, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openApproverPicker(pos);
            }
        });
        holder.setOnClickListener(R.id.tv_nick, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openApproverPicker(pos);
            }
        });
    }

    /**
     * Records the node and opens the single picker when the node has no check strategy, otherwise
     * the multi picker; it passes role key, flow id, strategy, contractId or else processId, and
     * the node's current user id when set.
     */
    private void openApproverPicker(int pos) {
        selectedNodeIndex = pos;
        Intent intent = new Intent(mActivity, TextUtils.isEmpty(nodes.get(pos).getCheckStrategy())
                ? ContractSelectApproverActivity.class : NewContractSelectApproversActivity.class);
        intent.putExtra("roleid", nodes.get(pos).getNodeBusinessKey() + "");
        intent.putExtra("flowid", flowId);
        intent.putExtra("nodeCheckStrategy", nodes.get(pos).getCheckStrategy());
        if (!TextUtils.isEmpty(contractId)) {
            intent.putExtra("contract_id", contractId);
        } else {
            intent.putExtra("contract_id", processId);
        }

        if (approverNodes.get(pos).getUserId() != null) {
            intent.putExtra("userid", approverNodes.get(pos).getUserId());
        }

        startActivityForResult(intent, 10004);
    }
}

/**
 * Posts an "update" event for "ContractList" on the default EventBus to any subscriber.
 */
private void postContractUpdate() {
    UpdateDataEvent updateDataEvent = new UpdateDataEvent("update", "ContractList", "");
    EventBus.getDefault().post(updateDataEvent);
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // While a submission runs ivBack is disabled and the back key is consumed, so the screen
    // cannot be left before the response.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (ivBack.isEnabled()) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }


    } else {
        return super.onKeyDown(keyCode, event);
    }
}
}
