/*
 * Shows one contract's signing detail and runs the actions the server offers on it. init reads
 * applyId, processId, taskId and entId from the intent, then starts two requests side by side:
 * loadContractDetail fills the header, the flow-node list, the image strip and the action buttons,
 * and loadContractTypes fills the data for the contract-type picker. Operations of type "1" become
 * inline bottom buttons and all others go to the more menu. Most actions end in submitOperation,
 * which posts an update event and reloads the detail. A QR dialog can print a label through a
 * bound print service, whose status reply comes back through printReceiver.
 */
package com.example.xixincontract.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ClickFilter;
import com.example.sealsignbao.util.ContractTypePicker;
import com.example.sealsignbao.utils.DateUtils;
import com.example.sealsignbao.utils.FileDownloader;
import com.example.sealsignbao.net.ImageLoader2;
import com.example.sealsignbao.util.ToastHelper;
import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.newsealprocess.SelectPersonActivity;
import com.example.xixin.activity.print.BluetoothDeviceListActiviy;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.DownloadPdf;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.QrCodeUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixinaccount.bean.event.UpdateDataEvent;
import com.example.xixincontract.adapter.ContractSignNodeAdapter;
import com.example.xixincontract.bean.ButtonOperationBean;
import com.example.xixincontract.bean.ContractImageData;
import com.example.xixincontract.bean.ContractSignDetailBean;
import com.example.xixincontract.bean.ContractTypeJsonData;
import com.example.xixincontract.bean.RefreshDicValEvent;
import com.example.xixincontract.bean.ReturnTestBean;
import com.example.xixincontract.bean.myenum.ContractButtonStatusEnum;
import com.example.xixincontract.view.ContractMoreMenu;
import com.google.zxing.WriterException;
import com.gj.base.lib.util.CollectionUtils;
import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.gprinter.service.GpPrintService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 合同签署详情
 */

public class ContractSignDetailActivity extends BaseActivity {

    @BindView(R.id.tv_contract_type)
    TextView tv_contract_type;

    @BindView(R.id.tv_item_username)
    TextView tvItemUsername;

    /**
     * Toggles the flow-node filter. Its background switches between the on and off images in
     * listen, following filterMode.
     */
    @BindView(R.id.iv_turn_status)
    ImageView iv_turn_status;

    @BindView(R.id.tv_item_time)
    TextView tvItemTime;

    /**
     * Horizontal strip of contract file images. Its adapter is recreated by initImageList after
     * every successful detail load.
     */
    @BindView(R.id.detail_gridlist)
    RecyclerView detailGridlist;

    /**
     * Flow-node list. Its height is set by fitListViewHeight to the sum of its rows, so every node
     * is laid out at once rather than scrolled inside the list.
     */
    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.layout08)
    LinearLayout layout08;

    @BindView(R.id.tv_contract_num)
    TextView tv_contract_num;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.tv_file_name)
    TextView tv_file_name;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.img_right)
    ImageView imgRight;

    /**
     * Used in the shown code only as the target of loadFirstImage, to learn the pixel size of the
     * first contract image before stamping.
     */
    @BindView(R.id.img_getwh)
    ImageView img_getwh;

    /**
     * Separator above the inline button row. buildBottomButtons hides it and shows it again only
     * when at least one operation of type "1" is added.
     */
    @BindView(R.id.view_line)
    View view_line;

    /**
     * Row that holds the inline action buttons. It is emptied and refilled on each detail load.
     */
    @BindView(R.id.ry_btn)
    LinearLayout ryBtn;

    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Flow nodes from the latest detail response, cleared and refilled on each load.
     * buildNodeList(true) returns this same list, so the adapter holds this instance and sees its
     * flag changes.
     */
    private ArrayList<ContractSignDetailBean.NodeListBean> nodeList;
    private Bundle intentExtras;
    /**
     * Starts as the "processId" extra and is then replaced by the contract id from each successful
     * response. loadContractDetail sends it in preference to applyId whenever it is non-empty.
     */
    private String contractId;
    /**
     * Required key for every request. When it is empty, init loads nothing and submitOperation
     * only shows a toast.
     */
    private String applyId;
    /**
     * Sent to the server as an empty string when the extra is missing.
     */
    private String taskId;
    /**
     * Top-level contract types from the type tree, handed to ContractTypePicker. typeGroups is
     * built in the same order, holding one group of child types for each entry here.
     */
    private List<ContractTypeJsonData.ChildListBean> childTypes = new ArrayList<>();
    private List<List<ContractTypeJsonData.ChildListBean>> typeGroups = new ArrayList<>();
    /**
     * Every operation from the latest detail response. buildBottomButtons splits them into inline
     * buttons and the menu list.
     */
    private List<ButtonOperationBean> operationList;

    /**
     * Holds the operations whose type is not "1". These are the items the more menu shows, not the
     * inline row.
     */
    List<ButtonOperationBean> bottomButtons;
    /**
     * Image URLs for the pager: for each file the file path, otherwise the thumbnail. Files with
     * neither are skipped, so indexes can be lower than those in contractFiles.
     */
    ArrayList<String> imagePaths;
    /**
     * Sign object type of the active flow node (active flag "1"), passed to the stamp screen as
     * "typeCode".
     */
    private String signObjectType;
    /**
     * Contract id from the response, encoded in the printed label's QR code.
     */
    private String contractNo;
    /**
     * Server state of the contract type. It decides whether tv_contract_type can be tapped.
     */
    private String typeState;
    /**
     * Backing list for ImageAdapter, read live on every bind and click.
     */
    List<ContractImageData.FlowContractListBean> contractFiles;
    /**
     * Null until the first successful detail load. The more-menu handlers and loadFirstImage
     * dereference it; the more button only becomes visible after this field has been assigned.
     */
    private ContractSignDetailBean contractDetail;
    ContractMoreMenu moreMenu;
    ContractSignNodeAdapter contractAdapter;
    /**
     * Common flag and template type of the contract, taken from each load and overwritten by
     * RefreshDicValEvent. Both are passed to the stamp screen.
     */
    private String commonFlag;
    private String templateType;
    /**
     * Enterprise id of an active node whose record type is "0". When several match, the last one
     * in list order wins.
     */
    private String entIdActive;
    /**
     * Contract id that the QR dialog encodes. It stays null until a detail load succeeds.
     */
    private String printContractId;
    /**
     * Enterprise id from the intent, otherwise the account's current enterprise id. It is sent
     * with the detail request and passed on to the pages this screen opens.
     */
    private String entId;
    /**
     * Reapplied after each reload, so the node list keeps its filtered view across refreshes.
     */
    private int filterMode = 0; //0为未过滤  1为过滤

    public static ContractSignDetailActivity current = null;

    /**
     * Layout that BaseActivity inflates for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_sign_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);    //注册EventBus
        }
        BaseApplication.getInstance().addActivity(this);
        // This static field keeps the latest instance until it is destroyed.
        current = this;
        // Starts disabled; the type state from the detail response decides whether it becomes
        // tappable.
        tv_contract_type.setEnabled(false);
        nodeList = new ArrayList<>();
        operationList = new ArrayList<>();
        bottomButtons = new ArrayList<>();
        intentExtras = getIntent().getExtras();

        if (intentExtras != null) {
            imgRight.setImageResource(R.mipmap.ic_more_button);
            // Kept hidden until buildBottomButtons finds at least one operation for the menu.
            imgRight.setVisibility(View.GONE);

            contractId = intentExtras.getString("processId");
            applyId = intentExtras.getString("applyId");
            taskId = intentExtras.getString("taskId");
            entId = intentExtras.getString("entId");
            // An empty applyId stops setup at a toast. No request is made, and no print receiver
            // or service is registered.
            if (TextUtils.isEmpty(applyId)) {
                ToastHelper.getInstance().showToast(mActivity, "申请编号为空");
            } else {
                //当前主体的企业id
                if (TextUtils.isEmpty(entId)) {
                    entId = AccountUtils.getEntId();
                }
                tvTitle.setText("合同详情");
                // The adapter receives refreshHandler so that it can ask the activity to rebuild
                // and re-measure the node list.
                contractAdapter = new ContractSignNodeAdapter(mActivity, refreshHandler);
                listView.setAdapter(contractAdapter);
                showLoading();
                // The detail and type requests run in parallel. A failed or empty type list
                // finishes the activity even if the detail load succeeds.
                loadContractDetail();
                loadContractTypes();

                //更多
                moreMenu = new ContractMoreMenu(mActivity, new ContractMoreMenu.OnOperationClickListener() {
                    @Override
                    public void onOperationClick(final ButtonOperationBean operation) {
                        // When ClickFilter.canClick returns false the action is skipped, but the
                        // menu is still dismissed below.
                        if (ClickFilter.canClick()) {
                            if ("xzpdf".equals(operation.getOperationCode())) {
                                // Prefers the signed PDF URL over the unsigned one; when both are
                                // null nothing happens. The saved name is the contract name plus
                                // "_contract.pdf".
                                if (contractDetail.getContract().getUrlPdfPathSign() != null) {
                                    FileDownloader.downloadFile(contractDetail.getContract().getUrlPdfPathSign(), mActivity, contractDetail.getContract().getContractName() + "_contract.pdf", mActivity);
                                } else if (contractDetail.getContract().getUrlPdfPath() != null) {
                                    FileDownloader.downloadFile(contractDetail.getContract().getUrlPdfPath(), mActivity, contractDetail.getContract().getContractName() + "_contract.pdf", mActivity);
                                }
                            } else if ("zj".equals(operation.getOperationCode())) {

                                // Opens the person picker with type 5, carrying the apply id and
                                // both enterprise ids.
                                Intent intent = new Intent(mActivity, SelectPersonActivity.class);
                                intent.putExtra("type", 5);
                                intent.putExtra("applyId", applyId);
                                intent.putExtra("entId", entId);
                                intent.putExtra("entId_active", entIdActive);

                                startActivity(intent);
                            } else if (ContractButtonStatusEnum.getEnumByTypeCode(operation.getOperationCode()).isIntentComment()) {
                                // 打开评论页面
                                Intent intent = new Intent(mActivity, ContractCommentActivity.class);
                                intent.putExtra("contractId", contractId);
                                intent.putExtra("applyId", applyId);
                                intent.putExtra("type", operation.getOperationCode());
                                intent.putExtra("entId", entId);
                                intent.putExtra("entId_active", entIdActive);
                                startActivity(intent);//打开评论页面
                            } else if ("cx".equals(operation.getOperationCode())) {

                                // Shows a confirmation warning that other signers should be told
                                // before the contract is revoked. Only the positive button
                                // submits; the negative button does nothing.
                                ThemeDialogUtils.showDialog(mActivity,
                                        "提示",
                                        "撤销合同前建议通知其他签署人，避免造成不必要的麻烦或纠纷。",
                                        "再想想", "确定撤销",
                                        new ThemeDialogUtils.ButtonClickListener() {
                                            @Override
                                            public void positiveButton() {
                                                submitOperation(operation.getOperationCode());
                                            }

                                            @Override
                                            public void negativeButton() {

                                            }
                                        });
                            } else if ("cq".equals(operation.getOperationCode()) || "cs".equals(operation.getOperationCode())) {

                                // Asks before an SMS reminder is sent to the other party. Both
                                // codes go to the server only after the user confirms.
                                ThemeDialogUtils.showDialog(mActivity,
                                        "提示",
                                        "本次催促将以短信形式发送给对方，是否确认发送？",
                                        new ThemeDialogUtils.ButtonClickListener() {
                                            @Override
                                            public void positiveButton() {
                                                submitOperation(operation.getOperationCode());
                                            }

                                            @Override
                                            public void negativeButton() {

                                            }
                                        });
                            } else {
                                // Downloads the certificate PDF when its path is present,
                                // otherwise tells the user it is still being produced. The file
                                // name removes "/" from the contract name and uses "未命名" when the
                                // name is empty, so "A/B" becomes "AB_存证信息.pdf".
                                if (TextUtils.equals(operation.getOperationCode(), "ckczxx")) { // 存证下载
                                    if (contractDetail.getNotarialInfoRes() != null &&
                                            !TextUtils.isEmpty(contractDetail.getNotarialInfoRes().getElecCertificateFilePath())) {
                                        Dialog dialog = DialogUtil.createLoadingDialog(ContractSignDetailActivity.this);
                                        String contractTitle = contractDetail.getContract().getContractName();
                                        DownloadPdf.sealFiledown(contractDetail.getNotarialInfoRes().getElecCertificateFilePath(),
                                                (TextUtils.isEmpty(contractTitle) ? "未命名" : contractTitle.replace("/", ""))
                                                        + "_存证信息.pdf", dialog, ContractSignDetailActivity.this,
                                                "pdf");
                                    } else {
                                        showToast("存证正在生成中，请稍等几分钟...");
                                    }
                                } else if (TextUtils.equals(operation.getOperationCode(), "ckgzxx")) { // 公证下载
                                    if (contractDetail.getNotarialInfoRes() != null &&
                                            !TextUtils.isEmpty(contractDetail.getNotarialInfoRes().getFilePath())) {
                                        Dialog dialog = DialogUtil.createLoadingDialog(ContractSignDetailActivity.this);
                                        String contractTitle = contractDetail.getContract().getContractName();
                                        DownloadPdf.sealFiledown(contractDetail.getNotarialInfoRes().getFilePath(),
                                                (TextUtils.isEmpty(contractTitle) ? "未命名" : contractTitle.replace("/", ""))
                                                        + "_公证信息.pdf", dialog, ContractSignDetailActivity.this,
                                                "pdf");
                                    } else {
                                        showToast("公证正在生成中，请稍等几分钟...");
                                    }
                                } else {
                                    // Any other code is submitted directly with no confirmation.
                                    submitOperation(operation.getOperationCode());
                                }
                            }
                        }
                        moreMenu.dismiss();
                    }
                });

                // The service binding and the receiver are created only on this path, which is why
                // onDestroy tests serviceConnection before releasing them.
                bindPrintService();
                registerReceiver(printReceiver, new IntentFilter("action.device.real.status"));
            }
        } else {
            ToastHelper.getInstance().showToast(mActivity, "申请编号为空");
        }

    }

    /**
     * Called after each successful detail load. It installs a fresh adapter over contractFiles and
     * turns off nested scrolling for the strip.
     */
    public void initImageList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        detailGridlist.setLayoutManager(linearLayoutManager);
        detailGridlist.setAdapter(new ImageAdapter());
        detailGridlist.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Builds a dialog with a 300×300 QR code of the given id, plus print and Bluetooth buttons.
     * Tapping the code opens the check page for that id.
     */
    public void showQrCodeDialog(String contractNo) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.coder_cat, null);

        ImageView image = view.findViewById(R.id.ECoder_image);
        ImageView head = view.findViewById(R.id.personal_head);
        TextView tv_name = view.findViewById(R.id.personal_name);
        TextView tv_print = view.findViewById(R.id.tv_print);
        TextView tv_blue_tooth = view.findViewById(R.id.tv_bluetooth);
        head.setVisibility(View.GONE);
        tv_name.setVisibility(View.GONE);
        // If encoding fails, the image stays empty and the dialog is still shown.
        try {
            Bitmap bitmap = QrCodeUtil.createQrCode(contractNo, 300, 300);
            image.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // The code stands for the contract's check record, which a tap on it opens.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ContractXiduApplyInfoActivity.class)
                        .putExtra("appid", contractNo).putExtra("title", "合同查验"));
            }
        });
        tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing proceeds only when the service reports command type 1. In that case the
                // status query is sent and printing waits for the reply.
                int type = 0;
                if (printService == null) {
                    ToastHelper.getInstance().showToast(mActivity, "请连接打印设备");
                    return;
                }
                try {
                    type = printService.getPrinterCommandType(type);
                    if (type == 1) {
                        // The status query is asynchronous. Its reply arrives in printReceiver,
                        // tagged with request code 253, and that receiver prints the label.
                        printService.queryPrinterStatus(0, 1000, 253);
                    } else {
                        ToastHelper.getInstance().showToast(mActivity, "请连接打印设备");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

        tv_blue_tooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //蓝牙
                openBluetoothList();
            }
        });
        Dialog qrCodeDialog = new Dialog(this, R.style.myDialog);
        qrCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        qrCodeDialog.setContentView(view);
        qrCodeDialog.show();
    }

    /**
     * When Bluetooth is off, it asks the system to turn it on. onActivityResult only calls super,
     * so after enabling the user taps again to reach the device list.
     */
    public void openBluetoothList() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 如果本地蓝牙没有开启，则开启
        if (mBluetoothAdapter == null) {
            ToastHelper.getInstance().showToast(mActivity, "设备不支持蓝牙");
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            // 提醒手机开启蓝牙
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, 10);
        } else {
            Intent deviceListIntent = new Intent(mActivity, BluetoothDeviceListActiviy.class);
            // The device list gets the connected flag for each of the 20 ports.
            deviceListIntent.putExtra("connect.status", getConnectedPrinters());
            startActivity(deviceListIntent);
        }
    }

    /**
     * @return 20个打印机端口的状态，连接状态码为3的端口为true
     */
    public boolean[] getConnectedPrinters() {
        // All ports start false. The same array is returned unchanged when the service is not
        // bound yet.
        boolean[] state = new boolean[20];
        for (int i = 0; i < 20; i++) {
            state[i] = false;
        }
        if (printService == null) {
            return state;
        }
        for (int i = 0; i < 20; i++) {
            try {
                // A RemoteException on one port leaves that port false and moves on to the next.
                if (printService.getPrinterConnectStatus(i) == 3) {
                    state[i] = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * Set when the service connects and cleared when it disconnects. The print button and
     * getConnectedPrinters check it for null.
     */
    private GpService printService = null;

    /**
     * BIND_AUTO_CREATE starts the print service if it is not running. Giving serviceConnection a
     * value is what tells onDestroy to unbind.
     */
    private void bindPrintService() {
        serviceConnection = new PrintServiceConnection();
        Intent intent = new Intent(this, GpPrintService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private PrintServiceConnection serviceConnection = null;

    /**
     * Keeps printService in step with the binding, turning the raw binder into the AIDL interface.
     */
    class PrintServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            printService = GpService.Stub.asInterface(service);
        }


    }

    /**
     * Acts only on status replies with request code 253, the code the print button sends. A
     * missing status defaults to 16 and counts as not ready; only 0 prints the label.
     */
    private BroadcastReceiver printReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("TAG", action);
            if (action.equals("action.device.real.status")) {
                int requestCode = intent.getIntExtra("printer.request_code", -1);
                if (requestCode == 253) {
                    int status = intent.getIntExtra("action.printer.real.status", 16);
                    if (status == 0) {
                        printLabel();
                    } else {
                        Toast.makeText(mActivity, "请连接打印机", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        }
    };


    /**
     * Builds a label command holding a QR code of contractNo and a caption, sends it to printer
     * port 0, and shows the service's error text when the result is not SUCCESS.
     */
    void printLabel() {
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(40, 30); // 设置标签尺寸
        tsc.addGap(2); // 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        tsc.addCls();// 清除打印缓冲区

        // Appending an empty string turns a null contractNo into the text "null" instead of
        // passing null into the command.
        tsc.addQRCode(210, 180, LabelCommand.EEC.LEVEL_L, 7, LabelCommand.ROTATION.ROTATION_180, contractNo + "");

        tsc.addText(210, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_180, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "溯度精准查询");

        tsc.addPrint(1, 1); // 打印标签
        tsc.addSound(2, 100); // 打印标签后 蜂鸣器响
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        // The command bytes are unboxed from the Vector into a byte array and Base64-encoded,
        // because the service method takes the label as a String.
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据
        String base64 = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        int result;
        try {
            result = printService.sendLabelCommand(0, base64);
            // The integer result is used as an index into ERROR_CODE.values(), so it must fall
            // within that enum's range.
            GpCom.ERROR_CODE errorCode = GpCom.ERROR_CODE.values()[result];
            if (errorCode != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(getApplicationContext(), GpCom.getErrorText(errorCode),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ic_qrcode, R.id.img_back, R.id.iv_turn_status, R.id.img_right, R.id.tv_contract_type})
    public void listen(View v) {
        switch (v.getId()) {
            case R.id.ic_qrcode: //二维码
                // printContractId is null until the detail has loaded.
                showQrCodeDialog(printContractId);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                //更多按钮
                moreMenu.setOperations(bottomButtons);
                moreMenu.show();
                break;
            case R.id.iv_turn_status:
                if (contractAdapter == null) {
                    break;
                }

                // "no" filters the node list and null clears the filter. The chosen mode is
                // applied again after each reload.
                if (filterMode == 0) {
                    filterMode = 1;
                    iv_turn_status.setBackground(getResources().getDrawable(R.mipmap.ic_turn_on_approve));
                    contractAdapter.getFilter().filter("no");
                } else {
                    filterMode = 0;
                    iv_turn_status.setBackground(getResources().getDrawable(R.mipmap.ic_turn_off_approve));
                    contractAdapter.getFilter().filter(null);
                }
                break;
            case R.id.tv_contract_type:
                // The picker gets the top-level types and their child groups. Both stay empty
                // until loadContractTypes succeeds.
                ContractTypePicker.show(mActivity, tv_contract_type, "合同类型", childTypes, typeGroups);
                break;

        }
    }

    private void refreshImages() {
        loadFirstImage();
    }

    /**
     * Pixel size of the first contract image, filled by loadFirstImage and passed to the stamp
     * screen as strings.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Measures only the first file with a non-empty path; the return after starting that load
     * keeps it to one request. When every path is empty nothing happens, a failed load does
     * nothing, and only positive sizes open the stamp screen.
     */
    public void loadFirstImage() {
        // 加载合同第一张图片，取得宽高，然后跳转到盖章页面
        for (ContractImageData.FlowContractListBean contractFile : contractDetail.getFileList()) {
            if (TextUtils.isEmpty(contractFile.getFilePath())) {
                continue;
            }
            ImageLoader2.loadImageWithSize(mActivity, contractFile.getFilePath(), img_getwh, new ImageLoader2.ImageLoadListener() {
                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onSizeReady(int width, int height) {
                    if (height > 0 && width > 0) {
                        imageWidth = width;
                        imageHeight = height;
                        openStampActivity(); // 打开图片盖章页面
                    }
                }
            });
            return;
        }
    }

    /**
     * Packs the signable images, the image size and the contract template values into a bundle for
     * the stamp screen. The "sign_agin" key is set to its own name as a marker.
     */
    private void openStampActivity() {
        ContractImageData picBean = new ContractImageData();
        picBean.setProcessId(contractId);
        picBean.setFlowContractList(filterSignableImages());

        //传递的数据

        BaseApplication.getInstance().addActivity(this);
        Intent intent = new Intent(mActivity, ContractNewSignDetailStampActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("picbean", picBean);
        bundle.putString("sign_agin", "sign_agin");
        bundle.putString("imageWidth", imageWidth + ""); // 图片宽度
        bundle.putString("imageHeight", imageHeight + ""); // 图片高度
        bundle.putString("isCommon", commonFlag);
        bundle.putString("contractTemplateType", templateType);
        bundle.putString("typeCode", signObjectType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 过滤获取准备盖章合同图片组
     *
     * @return 合同图片组
     */
    private List<ContractImageData.FlowContractListBean> filterSignableImages() {
        //准备盖章合同图片组
        List<ContractImageData.FlowContractListBean> imageList = new ArrayList<>();

        for (ContractImageData.FlowContractListBean contractFile : contractDetail.getFileList()) {
            if (TextUtils.isEmpty(contractFile.getFilePath())) {
                continue;
            }
            if ("6".equals(contractFile.getFileBusinessType())) {
                imageList.add(contractFile);
            } else if ("4".equals(contractFile.getFileBusinessType())) {
                imageList.add(contractFile);
            }
        }
        return imageList;
    }

    /**
     * 合同设置listView高度
     *
     * @param listView
     */
    public static void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }


    /**
     * 加载合同详情数据
     */
    public void loadContractDetail() {
        // Sends the contract id when one is known, otherwise the apply id, along with the task id,
        // the enterprise id and apiFlag "1", and signs the parameter map. After the first success
        // contractId is set, so later reloads query by contract id.
        if (applyId != null) {
            RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE, true);
            params.paramMap.put("method", "com.shuige.flow.getcontractPageDetailNew");
            params.paramMap.put("token", UserSession.getInstance(mActivity).getToken());
            if (!TextUtils.isEmpty(contractId)) {
                params.paramMap.put("contractId", contractId);
            } else {
                params.paramMap.put("applyId", applyId);
            }
            if (TextUtils.isEmpty(taskId)) {
                params.paramMap.put("taskId", "");
            } else {
                params.paramMap.put("taskId", taskId);
            }
            if (!TextUtils.isEmpty(entId)) {
                params.paramMap.put("entId", entId);
            } else {
                params.paramMap.put("entId", AccountUtils.getEntId());
            }
            params.paramMap.put("apiFlag", "1");
            new BaseTask<ContractSignDetailBean>(this,
                    HttpUtil.get_Contract(this).getContractDetail(SignUtil.sign(params.paramMap)))
                    .handleResponse(new BaseTask.ResponseListener<ContractSignDetailBean>() {

                        @Override
                        public void onSuccess(ContractSignDetailBean contractSignDetailBean) {

                            handleDetail(contractSignDetailBean);
                        }

                        private void handleDetail(ContractSignDetailBean bean) {
                            restore();
                            // A null body closes the screen after a toast.
                            if (bean == null) {
                                ToastHelper.getInstance().showToast(mActivity, "数据错误");
                                finish();
                            } else {
                                // Without a contract or file list, it shows an empty view with a
                                // retry. contractDetail is left unchanged, so earlier data stays
                                // in the fields.
                                if (bean.getContract() == null || bean.getFileList() == null) {
                                    showEmptyClick("没有数据", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showLoading();
                                            loadContractDetail();
                                        }
                                    });
                                    return;
                                }

                                contractDetail = bean;

                                if (bean.getFlowNodeList() != null) {
                                    // Reads signObjectType and entIdActive from nodes whose active
                                    // flag is "1". When several nodes are active, the last one
                                    // sets the values.
                                    for (ContractSignDetailBean.NodeListBean item : bean.getFlowNodeList()) {
                                        if ("1".equals(item.getActiveFlag())) {
                                            signObjectType = item.getSignObjectType();
                                            if ("0".equals(item.getRecordType())) {
                                                entIdActive = item.getHandleUserEntId();
                                            }
                                        }
                                    }
                                }
                                //合同类型的状态
                                typeState = bean.getContract().getTypeState();
                                commonFlag = bean.getContract().getContractTemplateTypeCommonFlag();
                                templateType = bean.getContract().getContractTemplateType();
                                tv_contract_type.setText(bean.getContract().getContractTemplateTypeName());
                                tv_file_name.setText(bean.getContract().getContractName());
                                // Appending an empty string shows a null user name as "null"
                                // instead of passing null to setText.
                                tvItemUsername.setText(bean.getContract().getUserName() + "");
                                contractNo = bean.getContract().getId();
                                tv_contract_num.setText(bean.getContract().getId());

                                contractId = bean.getContract().getId();
                                printContractId = bean.getContract().getId();
                                if (bean.getContract().getAddTime() != null) {

                                    // The current time, formatted "yyyy-MM-dd HH:mm", is passed to
                                    // DateUtils.formatTime together with the add time.
                                    String currentDate = "";
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    currentDate = simpleDateFormat.format(new Date());
                                    tvItemTime.setText(DateUtils.formatTime(bean.getContract().getAddTime(), currentDate));
                                }

                                contractFiles = bean.getFileList();
                                // Built fresh on each load. For files [path a, none, thumb c] the
                                // list is [a, c].
                                imagePaths = new ArrayList<String>();
                                for (ContractImageData.FlowContractListBean item : bean.getFileList()) {
                                    if (item.getFilePath() != null) {
                                        imagePaths.add(item.getFilePath());
                                    } else {
                                        if (item.getFileThumbnails() != null) {
                                            imagePaths.add(item.getFileThumbnails());
                                        }
                                    }

                                }

                                // When the response has no operation list, the previous buttons
                                // and menu are kept.
                                if (bean.getOperationList() != null) {

                                    operationList.clear();
                                    operationList.addAll(bean.getOperationList());

                                    buildBottomButtons();
                                }

                                if (bean.getFlowNodeList() != null) {

                                    nodeList.clear();
                                    nodeList.addAll(bean.getFlowNodeList());
                                    // Shows every node with its flags reset, then re-measures the
                                    // list height for the new rows.
                                    contractAdapter.setNodes(buildNodeList(true));
                                    fitListViewHeight(listView);
                                }

                                initImageList();
                                // States "0" and "2" enable the type field and "1" and "3" disable
                                // it. Any other value leaves the field as it was.
                                if ("0".equals(typeState)) {
                                    //合同类型可以点击修改
                                    tv_contract_type.setEnabled(true);
                                } else if ("1".equals(typeState)) {
                                    //合同类型置灰
                                    tv_contract_type.setEnabled(false);
                                } else if ("2".equals(typeState)) {
                                    //合同类型可以修改
                                    tv_contract_type.setEnabled(true);
                                } else if ("3".equals(typeState)) {
                                    tv_contract_type.setEnabled(false);
                                }
                                if (filterMode != 0) {
                                    contractAdapter.getFilter().filter("no");
                                }
                            }

                        }

                        @Override
                        public void onFail() {
                            // A network failure swaps in the network-error view; its retry shows
                            // the loader and requests again.
                            showNetWork(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    loadContractDetail();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 请求获取合同种类数据 然后插入到合同种类数据中
     * 插入的主要是 模板名字 模板id  模板公共flag
     */

    private void loadContractTypes() {
        RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE, true);
        params.setMethod("com.shuige.flow.contractTypeTree");
        params.paramMap.put("method", params.getMethod());
        params.paramMap.put("token", UserSession.getInstance(mActivity).getToken());


        new BaseTask<ContractTypeJsonData>(mActivity, HttpUtil.get_Contract(mActivity).getContractTypeTree(SignUtil.sign(params.paramMap)))
                .handleResponse(new BaseTask.ResponseListener<ContractTypeJsonData>() {
                    @Override
                    public void onSuccess(ContractTypeJsonData contractTypeJsonData) {
                        handleContractTypes(contractTypeJsonData);
                    }

                    private void handleContractTypes(ContractTypeJsonData data) {
                        if (CollectionUtils.isEmpty(data.getChildList())) {
                            ToastHelper.getInstance().showToast(mActivity, "您没有当前企业下该合同类型的访问权限");
                            finish();
                        } else {
                            setContractTypes(data.getChildList());
                        }
                    }

                    @Override
                    public void onFail() {
                        ToastHelper.getInstance().showToast(mActivity, "您没有当前企业下该合同类型的访问权限");
                        finish();
                    }
                });
    }

    /**
     * Builds one group per top-level type. A type with no children gets a single blank entry with
     * id 0; otherwise its children's name, id, common flag and count are copied and a blank entry
     * with id -1 is put first. Types A (no children) and B (x, y) give [[0]] and [[-1], x, y].
     * typeGroups is only appended to, and it is filled once, since loadContractTypes is called
     * only from init.
     */
    private void setContractTypes(List<ContractTypeJsonData.ChildListBean> contractTypes) {
        childTypes = contractTypes;
        if (CollectionUtils.isNotEmpty(contractTypes)) {
            for (int i = 0; i < contractTypes.size(); i++) {
                ArrayList<ContractTypeJsonData.ChildListBean> typeGroup = new ArrayList<>();
                if (CollectionUtils.isEmpty(contractTypes.get(i).getChildList())) {
                    //增加默认值
                    ContractTypeJsonData.ChildListBean typeBean = new ContractTypeJsonData.ChildListBean();
                    typeBean.setDicName("");
                    typeBean.setId(0);
                    typeBean.setIsCommon("");
                    typeBean.setProcessCount("");
                    typeGroup.add(typeBean);
                } else {
                    for (int j = 0; j < contractTypes.get(i).getChildList().size(); j++) {

                        ContractTypeJsonData.ChildListBean typeBean = new ContractTypeJsonData.ChildListBean();
                        typeBean.setDicName(contractTypes.get(i).getChildList().get(j).getDicName());
                        typeBean.setId(contractTypes.get(i).getChildList().get(j).getId());
                        typeBean.setIsCommon(contractTypes.get(i).getChildList().get(j).getIsCommon());
                        typeBean.setProcessCount(contractTypes.get(i).getChildList().get(j).getProcessCount());
                        typeGroup.add(typeBean);
                    }
                    //在首位插入id为-1的空项
                    ContractTypeJsonData.ChildListBean typeBean = new ContractTypeJsonData.ChildListBean();
                    typeBean.setDicName("");
                    typeBean.setId(-1);
                    typeBean.setIsCommon("");
                    typeBean.setProcessCount("");
                    typeGroup.add(0, typeBean);
                }

                typeGroups.add(typeGroup);
            }
        }


    }

    /**
     * 构建底部按钮
     */
    private void buildBottomButtons() {
        ryBtn.removeAllViews();
        bottomButtons.clear();
        view_line.setVisibility(View.GONE);
        for (final ButtonOperationBean operation : operationList) {
            if ("1".equals(operation.getOperationType())) {
                view_line.setVisibility(View.VISIBLE);
                View itemBtn = mInflater.inflate(R.layout.item_buttom_button_show, null);
                TextView textView = itemBtn.findViewById(R.id.tv_name);
                textView.setText(operation.getOperationName() + "");
                LinearLayout layout = itemBtn.findViewById(com.gj.base.lib.R.id.container);
                textView.setText(operation.getOperationName());
                // Zero width with weight 1 gives each inline button an equal share of the row.
                layout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickFilter.canClick()) {
                            // "qs" goes through image measurement to the stamp screen, and "wcqs"
                            // asks for confirmation first. Other codes open the comment page when
                            // the enum says so, otherwise they are submitted.
                            if ("qs".equals(operation.getOperationCode())) {
                                refreshImages();
                            } else if ("wcqs".equals(operation.getOperationCode())) {

                                ThemeDialogUtils.showDialog(mActivity,
                                        "提示",
                                        "确认完成后，合同将正式签署完成，具有相应的法律效力。",
                                        "再想想", "确认签署完成",
                                        new ThemeDialogUtils.ButtonClickListener() {
                                            @Override
                                            public void positiveButton() {
                                                submitOperation(operation.getOperationCode());
                                            }

                                            @Override
                                            public void negativeButton() {

                                            }
                                        });
                            } else {
                                if (ContractButtonStatusEnum.getEnumByTypeCode(operation.getOperationCode()).isIntentComment()) {
                                    // 打开评论页面
                                    Intent intent = new Intent(mActivity, ContractCommentActivity.class);
                                    intent.putExtra("contractId", contractId);
                                    intent.putExtra("applyId", applyId);
                                    intent.putExtra("type", operation.getOperationCode());
                                    intent.putExtra("entId", entId);
                                    intent.putExtra("entId_active", entIdActive);
                                    startActivity(intent);//打开评论页面
                                } else {
                                    submitOperation(operation.getOperationCode());
                                }
                            }
                        }
                    }
                });
                ryBtn.addView(itemBtn);
            } else {
                bottomButtons.add(operation);
            }
        }
        if (bottomButtons.size() <= 0) {
            imgRight.setVisibility(View.GONE);
        } else {
            imgRight.setVisibility(View.VISIBLE);
        }
    }

    protected void openImagePager(int position, ArrayList<String> imagePaths) {
        // Opens the full-screen viewer on the given URL list, starting at the given index.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", imagePaths);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Reads contractFiles on every call, so a new load shows up once initImageList installs a new
     * adapter.
     */
    class ImageAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImageView((ImageViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageViewHolder(parent, viewType);
        }

        public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {

            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.sign_detail_img_item, parent, false);
            return new ImageViewHolder(inflate);
        }

        public void bindImageView(ImageViewHolder holder, int position) {
            // Loads the file path when it is present, otherwise the thumbnail. When both are null
            // the holder is left as it is.
            if (contractFiles.get(position).getFilePath() != null) {
                ImageLoader2.loadImage(mActivity, contractFiles.get(position).getFilePath(), holder.imageView);
            } else {
                if (contractFiles.get(position).getFileThumbnails() != null) {
                    ImageLoader2.loadImage(mActivity, contractFiles.get(position).getFileThumbnails(), holder.imageView);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 before the first load, while contractFiles is still null.
            if (contractFiles == null || contractFiles.size() == 0) {
                return 0;
            }
            return contractFiles.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.sign_item_img);
                itemView.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                // Opens the pager at the tapped file's index in imagePaths, which skips files that
                // have neither a path nor a thumbnail.
                int position = getPosition();
                if (contractFiles.get(position).getFilePath() == null
                        && contractFiles.get(position).getFileThumbnails() == null) {
                    return;
                }
                // Counts the earlier files that have a path or thumbnail. For files [path, none,
                // thumb], tapping position 2 gives index 1.
                int index = 0;
                for (int i = 0; i < position; i++) {
                    if (contractFiles.get(i).getFilePath() != null || contractFiles.get(i).getFileThumbnails() != null) {
                        index++;
                    }
                }
                openImagePager(index, imagePaths);
            }
        }
    }

    @Override
    public View getReplaceView() {
        return scrollView;
    }

    /**
     * 提交合同操作
     *
     * @param actionName
     */
    private void submitOperation(String actionName) {
        if (applyId != null) {
            showDialogProgress("");
            RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE, true);
            params.paramMap.put("method", ContractButtonStatusEnum.getMethodByTypeCode(actionName));
            params.paramMap.put("token", UserSession.getInstance(mActivity).getToken());
            params.paramMap.put("applyId", applyId);
            new BaseTask<ReturnTestBean>(this,
                    HttpUtil.get_Contract(this).submitContractOperation(SignUtil.sign(params.paramMap)))
                    .handleResponse(new BaseTask.ResponseListener<ReturnTestBean>() {

                        @Override
                        public void onSuccess(ReturnTestBean returnTestBean) {
                            handleSubmitResult(returnTestBean);
                        }

                        private void handleSubmitResult(ReturnTestBean returnTestBean) {

                            dismissDialog();
                            postUpdateEvent();
                            loadContractDetail();
                        }

                        @Override
                        public void onFail() {
                            dismissDialog();
                        }
                    });
        } else {
            ToastHelper.getInstance().showToast(mActivity, "申请编号为空，请返回重试!");
        }
    }

    private void postUpdateEvent() {
        // The event targets "ContractList". onEventUpdateData here reacts only to
        // "ContractDetail", so this post does not trigger a second reload of this screen.
        UpdateDataEvent dataEvent = new UpdateDataEvent("update", "ContractList", "");
        EventBus.getDefault().post(dataEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 接收器和打印服务只在初始化成功时注册
        if (serviceConnection != null) {
            unregisterReceiver(printReceiver);
            unbindService(serviceConnection);
        }
        EventBus.getDefault().unregister(mActivity);
        // Clears the static reference only when it still points to this instance, so a newer
        // instance that registered later is kept.
        if (current == this) {
            current = null;
        }
    }


    @Subscribe
    public void onEventUpdateData(UpdateDataEvent dataEvent) {
        if (dataEvent != null && "ContractDetail".equals(dataEvent.getTarget()) && !TextUtils.isEmpty(applyId)) {
            showLoading();
            loadContractDetail();           //刷新详情页面
        }
    }

    /**
     * 处理接收到的EventBus事件
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(RefreshDicValEvent event) {
        if (event != null) {
            templateType = event.getId() + "";
            commonFlag = event.getIsCommon();
        }
    }


    /**
     * 重置节点状态，并刷新UI
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            contractAdapter.setNodes(buildNodeList(true));
            fitListViewHeight(listView);
        }
    };

    /**
     * @param clickItem 查看内部流程按钮点击时
     * @return true时，返回所有对象，false时返回最外层节点
     */
    private ArrayList<ContractSignDetailBean.NodeListBean> buildNodeList(boolean clickItem) {

        ArrayList<ContractSignDetailBean.NodeListBean> resultList = new ArrayList<>();
        if (clickItem) {
            for (int i = 0; i < nodeList.size(); i++) {
                nodeList.get(i).setNoProcess(true);
                nodeList.get(i).setClose(false);
            }
            resultList = nodeList;
        } else {
            resultList = new ArrayList<>();
            ArrayList<ContractSignDetailBean.NodeListBean> tempList = new ArrayList<>();
            ArrayList<ContractSignDetailBean.NodeListBean> mergeList = new ArrayList<>();

            for (int i = 0; i < nodeList.size(); i++) {

                nodeList.get(i).setNoProcess(true);
                nodeList.get(i).setClose(false);
                if ("0".equals(nodeList.get(i).getHandleType()) ||
                        "2".equals(nodeList.get(i).getHandleType())) {

                    if ("1".equals(nodeList.get(i).getRecordType())) {

                        if (tempList.size() <= 0) {
                            resultList.get(resultList.size() - 1).setProcessStatus("点击展开内部流程");
                            resultList.get(resultList.size() - 1).setNoProcess(false);
                            resultList.get(resultList.size() - 1).setClose(true);
                        }
                        tempList.add(nodeList.get(i));
                    } else {
                        resultList.add(nodeList.get(i));
                    }
                } else {
                    if (tempList.size() <= 0) {
                        resultList.get(resultList.size() - 1).setProcessStatus("点击展开内部流程");
                        resultList.get(resultList.size() - 1).setNoProcess(false);
                        resultList.get(resultList.size() - 1).setClose(true);
                    }
                    tempList.add(nodeList.get(i));
                }
            }

        }
        return resultList;
    }
}
