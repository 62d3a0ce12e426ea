/*
 * Loads one application's detail from the gateway, lays it out on the screen, and turns the
 * server's operationList into buttons, a menu and fixed links. init registers on EventBus before
 * the first load, so an UpdateSealEvent or UpdateEndSealEvent reloads the screen while it is open;
 * endStamping posts the second of these. onDestroy unregisters. Each load replaces detail, which
 * run and applyAgain read. Buttons are filled only from a loaded detail, so those reads follow at
 * least one load. showLists is overridable, and applyForm, endStamping and paths are static, so
 * they work without this screen's state.
 */
package com.example.xixin.activity.newsealprocess;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.seals.SealApplyActiv;
import com.example.xixin.adapter.SealScheduleAdapter;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.OverBean;
import com.example.xixin.baen.SealApplyDetailData;
import com.example.xixin.baen.UpdateEndSealEvent;
import com.example.xixin.baen.UpdateSealEvent;
import com.example.xixin.fragment.HomePageFrg;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.http.WhileOpen;
import com.example.xixin.uitl.ImageDisplayUtils;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.MyGridLayoutManger;
import com.example.xixincontract.bean.ButtonOperationBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One seal-use application (extra "applyId"), the older screen: who applied for which seal, what
 * for, the photos, the use so far, the schedule of its tasks (SealScheduleAdapter), and the actions
 * the server offers the viewer (its operationList: the remark says which action).
 */
public class OldSealApplyActivity extends BaseActivity {
    /** operationList remarks: the comment screen's commentType, or another action. */
    static final String OP_TRANSFER_TASK = "transfer";
    /**
     * showActions sorts remarks into three groups. goto, upload and end only show their fixed
     * links. withdraw and again go into the right-hand menu. Every other remark, transfer
     * included, becomes a button.
     */
    static final String OP_GOTO_SEAL = "goto";
    static final String OP_UPLOAD = "upload";
    static final String OP_END = "end";
    static final String OP_WITHDRAW = "withdraw";
    static final String OP_APPLY_AGAIN = "again";

    LinearLayout layoutAll;
    ImageView imgBack;
    TextView tvTitle;
    ImageView imgRight;
    CircleImageView imgPerson;
    TextView tvName;
    TextView tv_touxiang;
    TextView tvSealName;
    TextView tvUseCount;
    TextView tvContractName;
    TextView tvApproveContent;
    TextView tvCodeNumb;
    TextView tvHetoNumb;
    TextView tvUseDuration;
    RecyclerView recyclePhotos;
    LinearLayout layoutPhoto;
    TextView tvTpmsg;
    TextView tv_end_seal;
    TextView tvUseCishu06;
    TextView tvStampAddr06;
    TextView tvStartTime06;
    TextView tvEndTime06;
    RecyclerView recycleFile;
    LinearLayout linearFile;
    TextView tvGzmsg;
    LinearLayout layout_signet_info;
    TextView tv_seal_time;
    TextView tv_seal_count;
    TextView tv_unit;
    TextView tv_state_transfer;
    TextView tv_goto_seal;
    ImageView image_state;
    LinearLayout layout_goto_seal;
    LinearLayout la_goto_seal;
    TextView tv_upload;
    ListView listView2;
    ListView listView;
    TextView tv_size_num;
    TextView tv_size_num_after;
    LinearLayout ryBtn;
    TextView tv_more_1;
    TextView tv_more_2;
    LinearLayout layout_shenhe_task;

    /**
     * Set once in init from the intent, and carried by every request and every screen started from
     * here.
     */
    String applyId;
    /**
     * Null until the first load returns; show replaces it on every reload.
     */
    SealApplyDetailData detail;
    /** The actions shown as buttons, in order. */
    final List<ButtonOperationBean> actions = new ArrayList<>();
    /**
     * The operations whose remark is withdraw or again; img_right offers them in a dialog.
     */
    final List<ButtonOperationBean> menu = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_old_seal_apply;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Read before load, because the request form needs it.
        applyId = getIntent().getStringExtra("applyId");
        tvTitle.setText(R.string.seal_apply_detail);
        imgBack.setImageResource(R.mipmap.ic_back);
        // Both the applied photos and the stamped files are shown four to a row.
        recyclePhotos.setLayoutManager(new MyGridLayoutManger(this, 4));
        recycleFile.setLayoutManager(new MyGridLayoutManger(this, 4));
        // Registered before the first load, so a later update event posted anywhere reloads this
        // screen.
        EventBus.getDefault().register(this);
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep the destroyed screen and still call load on it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UpdateSealEvent event) {
        // A change elsewhere refetches the whole detail rather than patching single fields.
        load();
    }

    @Subscribe
    public void onEvent(UpdateEndSealEvent event) {
        load();
    }

    void load() {
        // Fetches getApplyDetail with the signed applyId form; the result reaches show through
        // WhileOpen's onLoaded.
        new BaseTask<SealApplyDetailData>(this, HttpUtil.getmInstance(this).querySealApplyDetailData(
                applyForm(this, "com.shuige.flow.getApplyDetail", applyId)))
                .handleResponse(new WhileOpen<SealApplyDetailData>(this) {
                    @Override
                    protected void onLoaded(SealApplyDetailData data) {
                        show(data);
                    }
                });
    }

    /** The signed gateway form of {@code method} for an application: the user's token and the applyId. */
    public static Map<String, String> applyForm(Context context, String method, String applyId) {
        RequestParams rp = RequestParams.tokenForm(context, method);
        // Added before signing, so applyId is part of what signParams signs.
        rp.params.put("applyId", applyId);
        return SignUtil.signParams(rp.params);
    }

    void show(SealApplyDetailData d) {
        // Stored first, so run and applyAgain act on the same data the screen shows.
        detail = d;
        tvName.setText(d.getUserName());
        // With no picture, a text badge shows the last two characters of the name. For example,
        // "王小明" shows "小明" and "李" shows "李". A null name shows an empty badge.
        if (d.getUserPic() != null) {
            imgPerson.setVisibility(View.VISIBLE);
            tv_touxiang.setVisibility(View.GONE);
            ImageDisplayUtils.loadImage(imgPerson, d.getUserPic(), this, R.mipmap.ic_loginhead);
        } else {
            imgPerson.setVisibility(View.GONE);
            tv_touxiang.setVisibility(View.VISIBLE);
            String name = d.getUserName() == null ? "" : d.getUserName();
            tv_touxiang.setText(name.length() < 2 ? name : name.substring(name.length() - 2));
            // Position 0 always picks the first of ApproveTextHelper's four backgrounds.
            tv_touxiang.setBackgroundResource(ApproveTextHelper.getBackgroundRes(0));
        }
        SealApplyDetailData.SignetApplyBean seal = d.getSignetApply();
        // When signetApply is null, the seal fields keep whatever an earlier load set.
        if (seal != null) {
            tvSealName.setText(seal.getSignetName());
            tvUseCount.setText(String.valueOf(seal.getUseCount()));
            tvHetoNumb.setText(String.valueOf(seal.getContractCount()));
            // Integer division drops the remainder, so 150 shows 2 and 59 shows 0; tv_seal_time
            // shows the same figure.
            tvUseDuration.setText(String.valueOf(seal.getSurplusTimes() / 60));
            tv_seal_time.setText(String.valueOf(seal.getSurplusTimes() / 60));
            // The remaining count is useCount minus usedCount: 10 and 3 show 7. A negative
            // useCount shows "-" instead.
            tv_seal_count.setText(seal.getUseCount() < 0 ? "-" : String.valueOf(seal.getUseCount() - d.getUsedCount()));
        }
        tvContractName.setText(d.getApplyReason());
        tvApproveContent.setText(d.getRemark());
        tvCodeNumb.setText(String.valueOf(d.getId()));
        // Applied photos come from a comma-separated string; tvTpmsg shows only when there are
        // none.
        List<String> photos = paths(d.getApplyFiles());
        showPhotos(recyclePhotos, photos);
        tvTpmsg.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        tv_size_num.setText(String.valueOf(photos.size()));
        // The stamped files are handled the same way as the photos, with tvGzmsg as their empty
        // message.
        List<String> stamped = paths(d.getUserdFiles());
        showPhotos(recycleFile, stamped);
        tvGzmsg.setVisibility(stamped.isEmpty() ? View.VISIBLE : View.GONE);
        tv_size_num_after.setText(String.valueOf(stamped.size()));
        tvUseCishu06.setText(String.valueOf(d.getUsedCount()));
        tvStampAddr06.setText(d.getUseAddr());
        tvStartTime06.setText(d.getStartDate());
        tvEndTime06.setText(d.getEndDate());
        // The seal-use block appears only once a start date exists.
        layout_signet_info.setVisibility(d.getStartDate() != null ? View.VISIBLE : View.GONE);
        tv_state_transfer.setText(d.getTransferRecord() == null ? "" : d.getTransferRecord().getTransferState());
        // The lists come before the actions, and SealApplyActivity replaces showLists with its
        // node view.
        showLists(d);
        showActions(d.getOperationList());
    }

    /** The older screen shows the whole schedule (applicant, approvers, auditors) in one list. */
    void showLists(SealApplyDetailData d) {
        // This one list takes a copy of taskAuditarList, or null when there is none. The separate
        // audit section is hidden because the one list already holds the audits.
        SealScheduleAdapter schedule = new SealScheduleAdapter(this, applyId, this, d.getFlowType());
        schedule.setData(d.getTaskAuditarList() == null ? null : new ArrayList<>(d.getTaskAuditarList()));
        listView.setAdapter(schedule);
        layout_shenhe_task.setVisibility(View.GONE);
    }

    void showActions(List<ButtonOperationBean> operations) {
        // Both lists are emptied and the three fixed links hidden first, so a reload drops any
        // operation the server no longer offers.
        actions.clear();
        menu.clear();
        layout_goto_seal.setVisibility(View.GONE);
        tv_upload.setVisibility(View.GONE);
        tv_end_seal.setVisibility(View.GONE);
        if (operations != null) {
            // Server order is kept, so the first remaining operation lands on tv_more_1.
            for (ButtonOperationBean op : operations) {
                String code = op.getOperationRemark();
                if (OP_GOTO_SEAL.equals(code)) {
                    layout_goto_seal.setVisibility(View.VISIBLE);
                } else if (OP_UPLOAD.equals(code)) {
                    tv_upload.setVisibility(View.VISIBLE);
                } else if (OP_END.equals(code)) {
                    tv_end_seal.setVisibility(View.VISIBLE);
                } else if (OP_WITHDRAW.equals(code) || OP_APPLY_AGAIN.equals(code)) {
                    menu.add(op);
                } else {
                    actions.add(op);
                }
            }
        }
        // Example: actions [A] shows only A. Actions [A, B] shows A and B. Actions [A, B, C] shows
        // A and seal_more, and seal_more opens a dialog with B and C.
        imgRight.setVisibility(menu.isEmpty() ? View.GONE : View.VISIBLE);
        ryBtn.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
        tv_more_1.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
        tv_more_2.setVisibility(actions.size() < 2 ? View.GONE : View.VISIBLE);
        if (!actions.isEmpty()) {
            tv_more_1.setText(actions.get(0).getOperationName());
        }
        if (actions.size() == 2) {
            tv_more_2.setText(actions.get(1).getOperationName());
        } else if (actions.size() > 2) {
            tv_more_2.setText(R.string.seal_more);
        }
    }

    /**
     * Click handler dispatching by view id. SealApplyActivity adds iv_turn_status in front of it.
     */
    public void listen(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                choose(menu);
                break;
            case R.id.tv_more_1:
                // tv_more_1 is visible only when actions is non-empty.
                run(actions.get(0));
                break;
            case R.id.tv_more_2:
                if (actions.size() == 2) {
                    run(actions.get(1));
                } else {
                    // The tail is copied, so the dialog's list stays intact if a reload clears
                    // actions while the dialog is open.
                    choose(new ArrayList<>(actions.subList(1, actions.size())));
                }
                break;
            case R.id.tv_goto_seal:
                // The scanner that starts the stamping (the networked-seal area's screen), over the
                // upload of the stamped files that a plain seal's scan returns to.
                startActivities(new Intent[]{new Intent(this, com.example.xixin.activity.seals.ChooseUploadFileActiv.class)
                        .putExtra("applyId", applyId).putExtra("scan", true),
                        new Intent(this, com.example.xixin.activity.ScanToSealActivity.class)
                        .putExtra("applyid", applyId).putExtra("sealname", tvSealName.getText().toString())});
                break;
            case R.id.tv_upload:
                // Opened without "scan", so ChooseUploadFileActiv stays open regardless of
                // scanState.
                startActivity(new Intent(this, com.example.xixin.activity.seals.ChooseUploadFileActiv.class).putExtra("applyId", applyId));
                break;
            case R.id.tv_end_seal:
                // On success, endStamping posts UpdateEndSealEvent, which this screen hears and
                // reloads on.
                endStamping(this, applyId);
                break;
            case R.id.ic_qrcode:
                showQrCode();
                break;
        }
    }

    /**
     * Dialog items follow the list's order, so the tapped index maps straight back to its
     * operation.
     */
    private void choose(final List<ButtonOperationBean> ops) {
        String[] names = new String[ops.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ops.get(i).getOperationName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                run(ops.get(which));
            }
        }).show();
    }

    /**
     * Routes by remark. transfer opens SelectPersonActivity type 1 with the task id. "4" opens
     * type 4 with entId_active. withdraw and again run here. Any other remark opens
     * ApplyCommentActivity with commentType parsed from it, so remark "2" gives commentType 2.
     */
    void run(ButtonOperationBean op) {
        String code = op.getOperationRemark();
        if (OP_TRANSFER_TASK.equals(code)) {
            startActivity(new Intent(this, SelectPersonActivity.class).putExtra("type", 1)
                    .putExtra("applyId", applyId).putExtra("taskId", detail.getApplyTaskId())
                    .putExtra("entId", String.valueOf(detail.getEntId())));
        } else if ("4".equals(code)) {
            startActivity(new Intent(this, SelectPersonActivity.class).putExtra("type", 4)
                    .putExtra("applyId", applyId).putExtra("entId_active", String.valueOf(detail.getEntId())));
        } else if (OP_WITHDRAW.equals(code)) {
            withdraw();
        } else if (OP_APPLY_AGAIN.equals(code)) {
            applyAgain();
        } else {
            Intent intent = new Intent(this, ApplyCommentActivity.class);
            intent.putExtra("applyId", applyId);
            intent.putExtra("taskId", detail.getApplyTaskId());
            intent.putExtra("userId", String.valueOf(detail.getUserId()));
            intent.putExtra("code", detail.getState());
            intent.putExtra("entid", String.valueOf(detail.getEntId()));
            intent.putExtra("commentType", Integer.parseInt(code));
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5 from the comment screen reloads; any other result leaves the screen
        // as it is.
        if (requestCode == 1 && resultCode == 5) {
            load();
        }
    }

    private void withdraw() {
        // The signature covers method, applyId, token and timestamp. On success the home is
        // flagged for refresh and this detail reloads; on failure nothing changes.
        RequestParams rp = new RequestParams(RequestParams.DEFAULT_TYPE, true);
        rp.setMethod("com.shuige.flow.applyReject");
        String token = UserSession.getInstance(this).getToken();
        String sign = SignUtil.sign(rp.getMethod(), applyId, token, rp.getTimestamp());
        new BaseTask<>(this, HttpUtil.getmInstance(this).submitApplyReject(rp.getMethod(), rp.getVersion(),
                rp.getAppKey(), rp.getFormat(), rp.getTimestamp(), applyId, token, sign))
                .handleResponse(new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object data) {
                        HomePageFrg.needRefresh = true;
                        load();
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    /**
     * Copies the seal and the reason into a Bundle, and SealApplyActiv.applyAgain starts a new
     * application from it.
     */
    private void applyAgain() {
        Bundle values = new Bundle();
        SealApplyDetailData.SignetApplyBean seal = detail.getSignetApply();
        values.putString("signetName", seal.getSignetName());
        // The form reads the seal's id under this (blank) key.
        values.putInt("", seal.getSignetId());
        values.putString("applyReason", detail.getApplyReason());
        values.putInt("contractCount", seal.getContractCount());
        values.putInt("useCount", seal.getUseCount());
        values.putInt("surplusTimes", seal.getSurplusTimes());
        values.putString("remark", detail.getRemark());
        SealApplyActiv.applyAgain(this, values);
    }

    /**
     * Ends the stamping of the application (the stamper's call): the home reloads and the open
     * screens hear of it (UpdateEndSealEvent); a refusal shows the server's message.
     */
    public static void endStamping(final BaseActivity screen, String applyId) {
        // Static, so the callback holds only the given screen, which it uses for toasts. This
        // signature covers method, applyId and token.
        RequestParams rp = new RequestParams(RequestParams.DEFAULT_TYPE, true);
        rp.setMethod("com.shuige.flow.over");
        String token = UserSession.getInstance(screen).getToken();
        HttpUtil.getmInstance(screen).submitOver(rp.getMethod(), rp.getVersion(), rp.getTimestamp(), rp.getAppKey(),
                rp.getFormat(), token, applyId, SignUtil.sign(rp.getMethod(), applyId, token))
                .enqueue(new Callback<OverBean>() {
                    @Override
                    public void onResponse(Call<OverBean> call, Response<OverBean> response) {
                        OverBean over = response.body();
                        // Only code "0" counts as success. Any other code shows the server's msg.
                        // A missing body or a network failure shows toastmsg.
                        if (over != null && "0".equals(over.getCode())) {
                            HomePageFrg.needRefresh = true;
                            EventBus.getDefault().post(new UpdateEndSealEvent());
                        } else {
                            screen.showToast(over == null ? screen.getString(R.string.toastmsg) : over.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<OverBean> call, Throwable t) {
                        screen.showToast(screen.getString(R.string.toastmsg));
                    }
                });
    }

    private void showQrCode() {
        try {
            // Encodes applyId as a 400×400 QR code and copies it pixel by pixel into a bitmap.
            // RGB_565 suffices for pure black and white.
            BitMatrix m = new QRCodeWriter().encode(applyId, BarcodeFormat.QR_CODE, 400, 400);
            Bitmap bmp = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ImageView image = new ImageView(this);
            image.setImageBitmap(bmp);
            new AlertDialog.Builder(this).setView(image).show();
        } catch (WriterException e) {
            // If encoding fails, the trace is printed and no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * Splits on commas, trims each part and drops the blank ones: " a.jpg, ,b.jpg" gives [a.jpg,
     * b.jpg]. A null or empty string gives an empty list.
     */
    static List<String> paths(String files) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(files)) {
            for (String f : files.split(",")) {
                if (!f.trim().isEmpty()) {
                    list.add(f.trim());
                }
            }
        }
        return list;
    }

    /**
     * Sets a new adapter on each call, so a reload fully replaces the grid.
     */
    private void showPhotos(RecyclerView grid, final List<String> photos) {
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_seal_file, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ImageView image = holder.itemView.findViewById(R.id.img_apply_photo);
                ImageDisplayUtils.loadImage(image, photos.get(position), OldSealApplyActivity.this, R.mipmap.placeholder);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full list is turned into server URLs, so the pager can swipe through
                        // every photo.
                        ArrayList<String> urls = new ArrayList<>();
                        for (String p : photos) {
                            urls.add(ImageDisplayUtils.serverUrl(p, OldSealApplyActivity.this));
                        }
                        startActivity(new Intent(OldSealApplyActivity.this, ImagePagerActivity.class)
                                .putExtra("image_urls", urls).putExtra("image_index", holder.getAdapterPosition()));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
    }
}
