/*
 * Shows the details of one seal application, whose id arrives in the "appid" extra. init sets up
 * the map, a repeating location client, four lists and the search box, then calls loadApplyInfo.
 * When the response comes back, loadApplyInfo fills the signet panel, the basic info, the approver
 * and auditor lists, the before/after file previews, the notarization panel and a marker for the
 * place of use, depending on the returned state. The file and image-URL lists are shared fields:
 * loadApplyInfo refills them in place, the adapters render them, and the click handlers index into
 * them to open the image pager or start a download. Typed input, from the keyboard action or the
 * search icon, is routed by its length either to another detail screen or to an enterprise lookup.
 */
package com.example.xixin.activity.xidu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ClickFilter;
import com.example.sealsignbao.util.ToastHelper;
import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.R;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.seach.SearchInfoActivity;
import com.example.xixin.api.AppConfig;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.XiduApplyInfoData;
import com.example.xixin.baen.XiduLoacData;
import com.example.xixin.baen.XiduSignetData;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.DownloadPdf;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.ImageDisplayUtils;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixinaccount.utils.HistoryUtils;
import com.example.xixincontract.bean.ButtonOperationBean;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.gj.base.lib.util.CollectionUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class XiduApplyInfoActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.file_list_before)
    RecyclerView file_list_before;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.file_list_after)
    RecyclerView file_list_after;
    @BindView(R.id.approver_list)
    RecyclerView approver_list;

    @BindView(R.id.shenhe_list)
    RecyclerView shenhe_list;
    @BindView(R.id.bmap_View)
    TextureMapView bmapView;
    @BindView(R.id.edit_xidu)
    EditText edit_xidu;
    LocationClient locationClient;
    @BindView(R.id.layout_signet_info)
    LinearLayout layout_signet_info;
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    @BindView(R.id.iv_signet)
    ImageView iv_signet;
    @BindView(R.id.tv_signet_name)
    TextView tv_signet_name;
    @BindView(R.id.tv_SN)
    TextView tv_SN;
    @BindView(R.id.tv_4g_card)
    TextView tv_4g_card;
    @BindView(R.id.tv_signet_time)
    TextView tv_signet_time;
    @BindView(R.id.tv_filename)
    TextView tv_filename;
    @BindView(R.id.tv_file_count)
    TextView tv_file_count;
    @BindView(R.id.tv_seal_count)
    TextView tv_seal_count;
    @BindView(R.id.tv_apply_person)
    TextView tv_apply_person;
    @BindView(R.id.tv_seal_time)
    TextView tv_seal_time;
    @BindView(R.id.tv_apply_reason)
    TextView tv_apply_reason;
    @BindView(R.id.layout_duibiwendang)
    LinearLayout layout_duibiwendang;
    @BindView(R.id.layout_file_before)
    LinearLayout layout_file_before;
    @BindView(R.id.tv_fileCount_before)
    TextView tv_fileCount_before;
    @BindView(R.id.layout_file_after)
    LinearLayout layout_file_after;
    @BindView(R.id.tv_fileCount_after)
    TextView tv_fileCount_after;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_notarization_date)
    TextView tvNotarizationDate;
    @BindView(R.id.tv_notarization_msg)
    TextView tvNotarizationMsg;
    @BindView(R.id.layout_apply_info)
    LinearLayout layout_apply_info;
    @BindView(R.id.layout_approve_task)
    LinearLayout layout_approve_task;
    @BindView(R.id.layout_shenhe_task)
    LinearLayout layout_shenhe_task;
    @BindView(R.id.layout_refuse_reason)
    LinearLayout layout_refuse_reason;
    @BindView(R.id.layout_search)
    RelativeLayout layout_search;
    @BindView(R.id.tv_notarization_org)
    TextView tvNotarizationOrg;
    @BindView(R.id.tv_notarization_no)
    TextView tvNotarizationNo;
    @BindView(R.id.tv_evidence_down)
    TextView tvEvidenceDown;
    @BindView(R.id.tv_notarization_down)
    TextView tvNotarizationDown;
    @BindView(R.id.layout_seal_place)
    LinearLayout layout_seal_place;
    @BindView(R.id.ll_notarization)
    LinearLayout llNotarization;
    @BindView(R.id.ll_notarization_detail)
    LinearLayout llNotarizationDetail;
    @BindView(R.id.ll_notarization_empty)
    LinearLayout llNotarizationEmpty;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Read from the "appid" extra, sent as applyCheckId, and reused by both retry listeners so a
     * retry asks for the same record.
     */
    private String applyCheckId;
    /**
     * Backing list handed to TaskAdapter; loadApplyInfo clears and refills this same instance so
     * the adapter keeps seeing it.
     */
    private List<XiduApplyInfoData.FlowApplyVoBean.TaskListBean> taskList;
    /**
     * Backing list handed to ApproverAdapter, refilled in place the same way as taskList.
     */
    private List<XiduApplyInfoData.FlowApplyVoBean.AuditorListBean> auditorList;
    /**
     * Every file of type "1" from the response, not just the previewed ones; its size is the page
     * count shown and it is passed whole to the "more" screen.
     */
    private ArrayList<XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean> beforeFiles;
    /**
     * The first five type "1" files at most; this is the before adapter's data, so click positions
     * index into it.
     */
    private List<XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean> beforePreviewFiles;
    /**
     * Every file of type "2"; counted and passed to the "more" screen like beforeFiles.
     */
    private ArrayList<XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean> afterFiles;
    /**
     * The first five type "2" files at most, backing the after adapter.
     */
    private List<XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean> afterPreviewFiles;
    private TaskAdapter taskAdapter;
    private ApproverAdapter auditorAdapter;
    private FileAdapter beforeFileAdapter;
    private FileAdapter afterFileAdapter;
    /**
     * Registered with the location client in init and unregistered in onDestroy.
     */
    public LocationListener locationListener = new LocationListener();
    /**
     * Location of the place of use, built from the response in state "3"; a marker click replaces
     * it with the copy stored on that marker.
     */
    private XiduLoacData locData;
    private String title;
    private Dialog progressDialog;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private int pageIndex = 0;
    /**
     * Tokened URLs for the image-type entries of beforePreviewFiles, in the same order. Its
     * indexes differ from the preview list whenever non-image files are mixed in, which is why
     * clicks search it by path.
     */
    private ArrayList<String> beforeImageUrls = null;
    private ArrayList<String> afterImageUrls = null;
    /**
     * Replaced by every state "3" response; both download clicks need it to build the file name.
     */
    private XiduApplyInfoData.FlowNotarizationVoBean notarizationVo;
    /**
     * Set only when the notarization flow state is "3" and the operation list has an entry with
     * the matching operation name; the notarization download click does nothing while it is null.
     */
    private ButtonOperationBean notarizationOperation;
    private ButtonOperationBean evidenceOperation;
    /**
     * Cleared on the first non-null location, so the updates that follow every second do not move
     * the map again.
     */
    boolean firstLocate = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xidu_apply_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Keeps the soft keyboard closed on entry even though the screen opens with an input
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        HistoryUtils.init(this);
        applyCheckId = getIntent().getStringExtra("appid");
        title = getIntent().getStringExtra("title");
        // Falls back to the fixed detail title when the caller passes no "title" extra.
        if (title != null) {
            tv_title.setText(title);
        } else {
            tv_title.setText("查看详情");
        }
        taskList = new ArrayList<>();
        auditorList = new ArrayList<>();
        beforeFiles = new ArrayList<>();
        beforePreviewFiles = new ArrayList<>();
        afterFiles = new ArrayList<>();
        afterPreviewFiles = new ArrayList<>();
        beforeImageUrls = new ArrayList<>();
        afterImageUrls = new ArrayList<>();
        //地图
        mapView = (TextureMapView) findViewById(R.id.bmap_View);
        // setMyLocationEnabled turns on the map's own location layer; this class itself only uses
        // location updates to recenter the map once.
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // 创建定位客户端实例
        locationClient = new LocationClient(this);
        // 注册监听
        locationClient.registerLocationListener(locationListener);
        // GPS is on, coordinates come back in bd09ll so they match the map, and a scan span of
        // 1000 ms asks for an update every second. Only the first update is acted on.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
        // 审批人
        RecyclerView.RecycledViewPool recycledViewPool = approver_list.getRecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 10);// 设置每个type的缓存容量为10个
        // The approver list is vertical and bound to taskList.
        taskAdapter = new TaskAdapter(mActivity, taskList);
        approver_list.setLayoutManager(new LinearLayoutManager(mActivity));
        approver_list.setAdapter(taskAdapter);
        approver_list.setRecycledViewPool(recycledViewPool);
        //审核人
        RecyclerView.RecycledViewPool recycledViewPool1 = shenhe_list.getRecycledViewPool();
        recycledViewPool1.setMaxRecycledViews(0, 10);// 设置每个type的缓存容量为10个
        // The auditor list uses the same vertical layout, bound to auditorList.
        auditorAdapter = new ApproverAdapter(mActivity, auditorList);
        shenhe_list.setLayoutManager(new LinearLayoutManager(mActivity));
        shenhe_list.setAdapter(auditorAdapter);
        shenhe_list.setRecycledViewPool(recycledViewPool1);
        //对比前文件
        beforeFileAdapter = new FileAdapter(mActivity, beforePreviewFiles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        file_list_before.setLayoutManager(layoutManager);
        file_list_before.setAdapter(beforeFileAdapter);
        //对比后文件
        afterFileAdapter = new FileAdapter(mActivity, afterPreviewFiles);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        file_list_after.setLayoutManager(layoutManager2);
        file_list_after.setAdapter(afterFileAdapter);
        // Click listeners need both file adapters, so this call comes after they are built.
        initFileAdapters();
        progressDialog = DialogUtil.createLoadingDialog(this);
        // The loading state shows until loadApplyInfo calls restore or replaces it with an empty
        // state.
        showLoading();
        loadApplyInfo(applyCheckId);
        //事件 地图标点点击监听
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                locData = (XiduLoacData) extraInfo.getSerializable("info");
                showInfoWindow(locData);
                return true;
            }
        });
        // 事件 点击地图监听
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng arg0) {
                baiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                return false;
            }
        });
        //输入框 回车监听
        edit_xidu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (edit_xidu.getText().toString().length() == 18 || edit_xidu.getText().toString().length() == 19) {
                    Intent intent = new Intent(mActivity, XiduSignetApplyInfoActivity.class);
                    intent.putExtra("qRCode", edit_xidu.getText().toString());
                    startActivity(intent);
                    finish();
                } else if (edit_xidu.getText().toString().length() == 8 || edit_xidu.getText().toString().length() == 11 || edit_xidu.getText().toString().length() == 12) {
                    searchEnterpriseByCardNo(edit_xidu.getText().toString());
                } else {
                    ToastHelper.getInstance().showToast(mActivity, "请输入正确的玺号，18位或19位申请编号");
                    edit_xidu.setText("");
                }
                return false;
            }
        });
        // FileAdapter.convert reads imageLoader and displayOptions, which are assigned here.
        initImageLoader();
    }

    /**
     * Attaches one click listener per strip. The two listeners match except for which preview list
     * and which URL list they read.
     */
    private void initFileAdapters() {
        beforeFileAdapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the preview list, which is the adapter's own data.
                XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean sealFile = beforePreviewFiles.get(position);
                final String name = sealFile.getFileName();
                final String path = sealFile.getFilePath();
                // A null file type counts as an image here. This is the same rule used when the
                // URL list is built, so every file on this path should have a URL entry.
                if ("bmp".equals(sealFile.getFileType()) || "jpeg".equals(sealFile.getFileType()) || "jpg".equals(sealFile.getFileType()) || "png".equals(sealFile.getFileType()) || sealFile.getFileType() == null) {
                    // Finds where this file sits in the URL list by path. For example, previews
                    // [pdf A, image B, image C] give URLs [B, C], so a click on C at position 2
                    // opens the pager at index 1. If no URL matches, the pager opens at index 0.
                    int currSelect = 0;
                    for (int i = 0; i < beforeImageUrls.size(); i++) {
                        if (beforeImageUrls.get(i).contains(sealFile.getFilePath())) {
                            currSelect = i;
                            break;
                        }
                    }
                    openImagePager(currSelect, beforeImageUrls);
                } else if ("pdf".equals(sealFile.getFileType())) {
                    DownloadPdf.sealFiledown(path, name, progressDialog, XiduApplyInfoActivity.this, "pdf");
                } else if ("doc".equals(sealFile.getFileType()) || "docx".equals(sealFile.getFileType())) {
                    DownloadPdf.sealFiledown(path, name, progressDialog, XiduApplyInfoActivity.this, "doc");
                } else if ("xls".equals(sealFile.getFileType()) || "xlsx".equals(sealFile.getFileType())) {
                    DownloadPdf.sealFiledown(path, name, progressDialog, XiduApplyInfoActivity.this, "xls");
                }
            }
        });
        afterFileAdapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Same lookup as the before strip, against afterPreviewFiles and afterImageUrls.
                XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean sealFile = afterPreviewFiles.get(position);
                final String name = sealFile.getFileName();
                final String path = sealFile.getFilePath();
                // Images and null types open the pager at the index whose URL contains this file's
                // path, defaulting to 0.
                if ("bmp".equals(sealFile.getFileType()) || "jpeg".equals(sealFile.getFileType()) || "jpg".equals(sealFile.getFileType()) || "png".equals(sealFile.getFileType()) || sealFile.getFileType() == null) {
                    int currSelect = 0;
                    for (int i = 0; i < afterImageUrls.size(); i++) {
                        if (afterImageUrls.get(i).contains(sealFile.getFilePath())) {
                            currSelect = i;
                            break;
                        }
                    }
                    openImagePager(currSelect, afterImageUrls);
                } else if ("pdf".equals(sealFile.getFileType())) {
                    DownloadPdf.sealFiledown(path, name, progressDialog, XiduApplyInfoActivity.this, "pdf");
                } else if ("doc".equals(sealFile.getFileType()) || "docx".equals(sealFile.getFileType())) {
                    DownloadPdf.sealFiledown(path, name, progressDialog, XiduApplyInfoActivity.this, "doc");
                } else if ("xls".equals(sealFile.getFileType()) || "xlsx".equals(sealFile.getFileType())) {
                    DownloadPdf.sealFiledown(path, name, progressDialog, XiduApplyInfoActivity.this, "xls");
                }
            }
        });
    }

    /**
     * Placeholder while loading and on failure, place_broken for an empty URI, and caching in both
     * memory and disk. RGB_565 stores two bytes per pixel instead of four, and IN_SAMPLE_INT
     * scales down by integer subsampling.
     */
    private void initImageLoader() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.place_broken)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        imageLoader = ImageLoader.getInstance();
        // Initialises the shared singleton with the default configuration for this context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }

    @Override
    protected void onResume() {
        // The map view has to receive the activity's lifecycle calls, so resume, pause and destroy
        // are forwarded here.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the one-second updates started in init before the map view is destroyed.
        locationClient.unregisterLocationListener(locationListener);
        locationClient.stop();
        mapView.onDestroy();
        super.onDestroy();
    }

    // 创建泡泡
    private void showInfoWindow(XiduLoacData locData) {
        // 创建button，用于在地图上展示用章地址
        Button button = new Button(getApplicationContext());
        button.setText(locData.getUseAddr());
        button.setBackgroundResource(R.drawable.popup);
        LatLng latLng = new LatLng(Double.parseDouble(locData.getLatitude()), Double.parseDouble(locData.getLongitude()));
        // 使用地址按钮来构造InfoWindow
        InfoWindow mInfoWindow = new InfoWindow(button, latLng, -47);
        baiduMap.showInfoWindow(mInfoWindow);
    }

    // 显示锚点
    private void showLocationMarker(XiduLoacData locData) {
        // Clearing first removes overlays from any earlier call, so only the current marker stays
        // on the map.
        baiduMap.clear();
        BitmapDescriptor markIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_xidu_loca);
        LatLng latLng = new LatLng(Double.parseDouble(locData.getLatitude()), Double.parseDouble(locData.getLongitude()));
        MarkerOptions options = new MarkerOptions().icon(markIcon).position(latLng);
        Marker marker = (Marker) baiduMap.addOverlay(options);
        Bundle bundle = new Bundle();
        // Stores the data on the marker so the marker click listener in init can recover it.
        bundle.putSerializable("info", locData);
        marker.setExtraInfo(bundle);
        showInfoWindow(locData);
    }

    // 首次定位后将地图中心移到当前位置
    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation arg0) {
            // The null checks guard against empty fixes; the firstLocate flag makes the recenter
            // happen once, at zoom 12.
            if (arg0 != null && mapView != null) {
                if (firstLocate) {
                    firstLocate = false;
                    // 定位成功后，设置成当前位置
                    LatLng map_ll = new LatLng(arg0.getLatitude(), arg0.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(map_ll).zoom(12f);
                    //设置地图中心点
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        }

        /**
         * Required by the listener interface; nothing is done with hotspot messages.
         */
        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }

    }

    @Override
    public View getReplaceView() {
        return scrollView;
    }

    // 加载印章申请详情
    private void loadApplyInfo(String applyCheckId) {
        RequestParams requestParams = new RequestParams(RequestParams.DEFAULT_SERVER, true);
        requestParams.setMethod("com.shuige.xidu.getApplyCheckInfo");
        requestParams.params.put("method", requestParams.getMethod());
        requestParams.params.put("token", UserSession.getInstance(mActivity).getToken());
        requestParams.params.put("applyCheckId", applyCheckId);

        new BaseTask<XiduApplyInfoData>(mActivity, HttpUtil.getmInstance(mActivity).queryXiduApply(SignUtil.sign(requestParams.params)))
                .handleResponse(new BaseTask.ResponseListener<XiduApplyInfoData>() {
            @Override
            public void onSuccess(XiduApplyInfoData result) {
                // A null result shows the empty state, and its click listener restarts loading
                // with the same id.
                if (result == null) {
                    //设置重新请求点击listener
                    showEmptyClick("没有数据", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            loadApplyInfo(XiduApplyInfoActivity.this.applyCheckId);
                        }
                    });
                } else {
                    // Only states "2" and "3" render anything. Any other state ends right after
                    // restore with nothing filled.
                    restore();
                    // State "2" shows the refusal section with the server remark, if there is one,
                    // and hides both the search bar and the scroll view.
                    if (result.getState().equals("2")) {
                        layout_refuse_reason.setVisibility(View.VISIBLE);
                        layout_search.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        if (result.getRemark() != null) {
                            tv_reason.setText(result.getRemark());
                        }
                    } else if (result.getState().equals("3")) {
                        // Null coordinates or a null address are skipped, leaving XiduLoacData's
                        // own values; the address section at the end checks these for emptiness.
                        locData = new XiduLoacData();
                        if (result.getFlowApplyVo().getLatitude() != null) {
                            locData.setLatitude(result.getFlowApplyVo().getLatitude());
                        }
                        if (result.getFlowApplyVo().getLongitude() != null) {
                            locData.setLongitude(result.getFlowApplyVo().getLongitude());
                        }
                        if (result.getFlowApplyVo().getUseAddr() != null) {
                            locData.setUseAddr(result.getFlowApplyVo().getUseAddr());
                        }
                        layout_refuse_reason.setVisibility(View.GONE);
                        layout_search.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        //玺章信息
                        if (result.getTentSignet() != null) {
                            if (result.getTentSignet().getIcon() != null) {
                                ImageDisplayUtils.displayImage(iv_signet, result.getTentSignet().getIcon(), mActivity);
                            }
                            if (result.getTentSignet().getSignetName() != null) {
                                tv_signet_name.setText(result.getTentSignet().getSignetName());
                            }
                            if (result.getTentSignet().getSerialNo() != null) {
                                tv_SN.setText(result.getTentSignet().getSerialNo());
                            }
                            if (result.getTentSignet().getCardNo() != null) {
                                tv_4g_card.setText(result.getTentSignet().getCardNo());
                            }
                            if (result.getTentSignet().getAddTime() != null) {
                                tv_signet_time.setText(result.getTentSignet().getAddTime());
                            }
                        } else {
                            layout_signet_info.setVisibility(View.GONE);
                        }
                        //基础信息
                        if (result.getFlowApplyVo().getApplyReason() != null || result.getFlowApplyVo().getContractCount() != 0 || result.getFlowApplyVo().getUsedCount() != 0 || result.getFlowApplyVo().getUserName() != null) {
                            if (result.getFlowApplyVo().getApplyReason() != null) {
                                tv_filename.setText(result.getFlowApplyVo().getApplyReason());
                            }
                            tv_file_count.setText(result.getFlowApplyVo().getContractCount() + "份");
                            tv_seal_count.setText(result.getFlowApplyVo().getUsedCount() + "次");
                            if (result.getFlowApplyVo().getUserName() != null) {
                                tv_apply_person.setText(result.getFlowApplyVo().getUserName());
                            }
                            if (result.getFlowApplyVo().getStartDate() != null && result.getFlowApplyVo().getEndDate() != null) {
                                tv_seal_time.setText(result.getFlowApplyVo().getStartDate() + "至" + result.getFlowApplyVo().getEndDate());
                            }
                            if (result.getFlowApplyVo().getRemark() != null) {
                                tv_apply_reason.setText(result.getFlowApplyVo().getRemark());
                            }
                        } else {
                            layout_apply_info.setVisibility(View.GONE);
                        }
                        // An empty or missing task list hides the approval section instead of
                        // clearing it.
                        if (CollectionUtils.isNotEmpty(result.getFlowApplyVo().getTaskList())) {
                            taskList.clear();
                            taskList.addAll(result.getFlowApplyVo().getTaskList());
                            taskAdapter.notifyDataSetChanged();
                        } else {
                            layout_approve_task.setVisibility(View.GONE);
                        }
                        // Auditors follow the same rule for the review section.
                        if (CollectionUtils.isNotEmpty(result.getFlowApplyVo().getAuditorList())) {
                            auditorList.clear();
                            auditorList.addAll(result.getFlowApplyVo().getAuditorList());
                            auditorAdapter.notifyDataSetChanged();
                        } else {
                            layout_shenhe_task.setVisibility(View.GONE);
                        }
                        //文件
                        if (CollectionUtils.isNotEmpty(result.getFlowApplyVo().getFlowApplyFiles())) {
                            beforeFiles.clear();
                            beforePreviewFiles.clear();
                            afterFiles.clear();
                            afterPreviewFiles.clear();
                            beforeImageUrls.clear();
                            afterImageUrls.clear();
                            for (XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean sealFile : result.getFlowApplyVo().getFlowApplyFiles()) {
                                // Type "1" files go before and type "2" files go after; files of
                                // any other type are ignored. For example, seven type "1" files,
                                // two of them images among the first five, give beforeFiles of 7,
                                // five previews, two URLs and the label "7页".
                                if ("1".equals(sealFile.getType())) {
                                    beforeFiles.add(sealFile);
                                    if (beforePreviewFiles.size() < 5) {
                                        beforePreviewFiles.add(sealFile);
                                        if ("bmp".equals(sealFile.getFileType()) || "jpeg".equals(sealFile.getFileType()) || "jpg".equals(sealFile.getFileType()) || "png".equals(sealFile.getFileType()) || sealFile.getFileType() == null) {
                                            beforeImageUrls.add(AppConfig.imageBaseUrl + sealFile.getFilePath() + "?token=" + UserSession.getInstance(XiduApplyInfoActivity.this).getToken());
                                        }
                                    }
                                } else if ("2".equals(sealFile.getType())) {
                                    afterFiles.add(sealFile);
                                    if (afterPreviewFiles.size() < 5) {
                                        afterPreviewFiles.add(sealFile);
                                        if ("bmp".equals(sealFile.getFileType()) || "jpeg".equals(sealFile.getFileType()) || "jpg".equals(sealFile.getFileType()) || "png".equals(sealFile.getFileType()) || sealFile.getFileType() == null) {
                                            afterImageUrls.add(AppConfig.imageBaseUrl + sealFile.getFilePath() + "?token=" + UserSession.getInstance(XiduApplyInfoActivity.this).getToken());
                                        }
                                    }
                                }
                            }
                            if (CollectionUtils.isNotEmpty(beforeFiles)) {
                                layout_file_before.setVisibility(View.VISIBLE);
                                tv_fileCount_before.setText(beforeFiles.size() + "页");
                                beforeFileAdapter.notifyDataSetChanged();
                            } else {
                                layout_file_before.setVisibility(View.GONE);
                            }
                            if (CollectionUtils.isNotEmpty(afterFiles)) {
                                layout_file_after.setVisibility(View.VISIBLE);
                                tv_fileCount_after.setText(afterFiles.size() + "页");
                                afterFileAdapter.notifyDataSetChanged();
                            } else {
                                layout_file_after.setVisibility(View.GONE);
                            }
                            // With 150 or more files on either side, a notice tells the user that
                            // only part is shown on mobile. Both dialog buttons do nothing beyond
                            // closing it.
                            if (beforeFiles.size() >= 150 || afterFiles.size() >= 150) {
                                ThemeDialogUtils.showDialog2(mActivity, "提示", "因盖章图片过多，移动端只展示部分图片，须查看全部图片请使用WEB端", new ThemeDialogUtils.ButtonClickListener() {
                                    @Override
                                    public void positiveButton() {
                                    }

                                    @Override
                                    public void negativeButton() {
                                    }
                                });
                            }
                        } else {
                            layout_duibiwendang.setVisibility(View.GONE);
                        }
                        //电子公证
                        notarizationVo = result.getFlowNotarizationVo();
                        // The panel appears only when a notarization record with a non-empty flow
                        // state exists.
                        if (notarizationVo != null && !TextUtils.isEmpty(notarizationVo.getFlowState())) {
                            llNotarization.setVisibility(View.VISIBLE);
                            // Flow state "3" shows the details. Both download links are hidden
                            // first and then shown again only for operations whose name matches
                            // exactly. Any other flow state shows only the notarization message.
                            if (TextUtils.equals(notarizationVo.getFlowState(), "3")) {
                                llNotarizationDetail.setVisibility(View.VISIBLE);
                                llNotarizationEmpty.setVisibility(View.GONE);
                                tvState.setText(notarizationVo.getState());
                                tvNotarizationDown.setVisibility(View.GONE);
                                tvEvidenceDown.setVisibility(View.GONE);
                                tvNotarizationDate.setText(notarizationVo.getNotarizationDate());
                                tvNotarizationNo.setText(notarizationVo.getNotarizationNO());
                                tvNotarizationOrg.setText(notarizationVo.getNotarizationOrg());
                                if (result.getOperationList() != null) {
                                    for (ButtonOperationBean buttonOperationBean : result.getOperationList()) {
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
                                tvNotarizationMsg.setText(notarizationVo.getNotarizationMsg());
                            }
                        } else {
                            llNotarization.setVisibility(View.GONE);
                        }
                        //地址信息
                        if (!TextUtils.isEmpty(locData.getLatitude())) {
                            if (!TextUtils.isEmpty(locData.getLongitude())) {
                                showLocationMarker(locData);
                            }
                        } else {
                            if (TextUtils.isEmpty(locData.getLongitude())) {
                                layout_seal_place.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail() {
                showEmptyClick("没有数据", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        loadApplyInfo(XiduApplyInfoActivity.this.applyCheckId);
                    }
                });
            }
        });
    }


    //文件适配器
    class FileAdapter extends BaseListAdapter<XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean> {
        private List<XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean> fileItems = null;

        public FileAdapter(Context context, List<XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean> item) {
            super(context, R.layout.item_seal_file_new, item);
            fileItems = item;
        }

        @Override
        protected void convert(CommonViewHolder holder, XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean item, int position) {
            // Known image types show a thumbnail loaded from the tokened URL, with the size after
            // "图片-".
            if ("bmp".equals(item.getFileType()) || "jpeg".equals(item.getFileType()) || "jpg".equals(item.getFileType()) || "png".equals(item.getFileType())) {
                holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_picture);
                holder.setVisibility(R.id.iv_file_type, View.GONE);
                holder.setVisibility(R.id.iv_file_pic, View.VISIBLE);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_file_pic);
                imageLoader.displayImage(AppConfig.imageBaseUrl + item.getFilePath() + "?token=" + UserSession.getInstance(XiduApplyInfoActivity.this).getToken(),
                        imageView, displayOptions);
                holder.setText(R.id.tv_file_type, "图片-" + item.getFileSize());
            } else {
                // A null type shows only the picture icon and an unknown size, with no thumbnail,
                // even though a click on it opens the image pager.
                if (item.getFileType() == null) {
                    holder.setVisibility(R.id.iv_file_type, View.VISIBLE);
                    holder.setVisibility(R.id.iv_file_pic, View.GONE);
                    holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_picture);
                    holder.setText(R.id.tv_file_type, "图片-" + "未知大小");
                } else {
                    if ("pdf".equals(item.getFileType())) {
                        holder.setVisibility(R.id.iv_file_type, View.VISIBLE);
                        holder.setVisibility(R.id.iv_file_pic, View.GONE);
                        holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_pdf);
                        holder.setText(R.id.tv_file_type, "PDF-" + item.getFileSize());
                    } else if ("doc".equals(item.getFileType()) || "docx".equals(item.getFileType())) {
                        holder.setVisibility(R.id.iv_file_type, View.VISIBLE);
                        holder.setVisibility(R.id.iv_file_pic, View.GONE);
                        holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_word);
                        holder.setText(R.id.tv_file_type, "word-" + item.getFileSize());
                    } else if ("xls".equals(item.getFileType()) || "xlsx".equals(item.getFileType())) {
                        holder.setVisibility(R.id.iv_file_type, View.VISIBLE);
                        holder.setVisibility(R.id.iv_file_pic, View.GONE);
                        holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_excel);
                        holder.setText(R.id.tv_file_type, "excel-" + item.getFileSize());
                    } else {
                        holder.setVisibility(R.id.iv_file_type, View.GONE);
                        holder.setVisibility(R.id.iv_file_pic, View.VISIBLE);
                        holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_picture);
                        ImageView imageView = (ImageView) holder.getView(R.id.iv_file_pic);
                        imageLoader.displayImage(AppConfig.imageBaseUrl + item.getFilePath() + "?token=" + UserSession.getInstance(XiduApplyInfoActivity.this).getToken(), imageView, displayOptions);
                        holder.setText(R.id.tv_file_type, "未知-" + "未知大小");
                    }
                }
            }
            //文件名
            if (item.getFileName() != null) {
                holder.setText(R.id.tv_file_name, item.getFileName());
            } else {
                holder.setText(R.id.tv_file_name, "未知文件");
            }
        }
    }


    // 列表适配器
    public class TaskAdapter extends BaseListAdapter<XiduApplyInfoData.FlowApplyVoBean.TaskListBean> {
        private List<XiduApplyInfoData.FlowApplyVoBean.TaskListBean> taskItems = null;

        public TaskAdapter(Context context, List<XiduApplyInfoData.FlowApplyVoBean.TaskListBean> item) {
            super(context, R.layout.item_approver_xidu_ver, item);
            taskItems = item;
        }

        @Override
        protected void convert(CommonViewHolder holder, XiduApplyInfoData.FlowApplyVoBean.TaskListBean item, int position) {
            holder.setText(R.id.tv_person_post, item.getRoleName());
            holder.setImageResource(R.id.img_arrows, R.mipmap.progress_arrow_down);
            CircleImageView img_person = (CircleImageView) holder.getView(R.id.img_person);
            // The down arrow shows on every row except the last, so the chain ends without one.
            // taskItems is the same list given to the base adapter.
            if (position == taskItems.size() - 1) {
                holder.setVisibility(R.id.img_arrows, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.img_arrows, View.VISIBLE);
            }
            if (item.getUserPic() != null) {
                // Rows without a picture get the default avatar set directly, since a reused row
                // would otherwise keep an old image.
                ImageDisplayUtils.displayAvatar(img_person, item.getUserPic(), mapView, R.mipmap.avatar_personal_default);
            } else {
                img_person.setImageResource(R.mipmap.avatar_personal_default);
            }
            if (item.getUserName() != null) {
                holder.setText(R.id.tv_person_name, item.getUserName());
            } else {
                holder.setText(R.id.tv_person_name, "");
            }
            if (item.getApproveTime() != null) {
                // Characters 5 to 15 of a "yyyy-MM-dd HH:mm:ss" value give "MM-dd HH:mm", dropping
                // the year and the seconds. The string needs at least 16 characters.
                holder.setText(R.id.tv_time, item.getApproveTime().substring(5, 16));
            } else {
                holder.setText(R.id.tv_time, "");
            }
        }
    }

    // 列表适配器
    public class ApproverAdapter extends BaseListAdapter<XiduApplyInfoData.FlowApplyVoBean.AuditorListBean> {
        private List<XiduApplyInfoData.FlowApplyVoBean.AuditorListBean> auditorItems = null;

        public ApproverAdapter(Context context, List<XiduApplyInfoData.FlowApplyVoBean.AuditorListBean> item) {
            super(context, R.layout.item_approver_xidu_ver, item);
            auditorItems = item;
        }

        @Override
        protected void convert(CommonViewHolder holder, XiduApplyInfoData.FlowApplyVoBean.AuditorListBean item, int position) {
            holder.setText(R.id.tv_person_post, item.getRoleName());
            holder.setImageResource(R.id.img_arrows, R.mipmap.progress_arrow_down);
            CircleImageView img_person = (CircleImageView) holder.getView(R.id.img_person);
            // The last auditor row hides its arrow, compared against auditorItems, the list held
            // by the base adapter.
            if (position == auditorItems.size() - 1) {
                holder.setVisibility(R.id.img_arrows, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.img_arrows, View.VISIBLE);
            }
            if (item.getUserPic() != null) {
                ImageDisplayUtils.displayAvatar(img_person, item.getUserPic(), mapView, R.mipmap.avatar_personal_default);
            } else {
                img_person.setImageResource(R.mipmap.avatar_personal_default);
            }
            if (item.getUserName() != null) {
                holder.setText(R.id.tv_person_name, item.getUserName());
            } else {
                holder.setText(R.id.tv_person_name, "");
            }
            if (item.getApproveTime() != null) {
                // The same 5 to 16 slice trims the time to month, day, hours and minutes.
                holder.setText(R.id.tv_time, item.getApproveTime().substring(5, 16));
            } else {
                holder.setText(R.id.tv_time, "");
            }
        }
    }

    /**
     * The pager receives the whole URL list and the start index under "image_urls" and
     * "image_index".
     */
    protected void openImagePager(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @OnClick({R.id.img_back, R.id.iv_search, R.id.btn_scan, R.id.tv_more_before, R.id.tv_more_after, R.id.tv_yes, R.id.tv_notarization_down, R.id.tv_evidence_down})
    public void onClick(View v) {
        // Back and the confirm button both just close the screen.
        switch (v.getId()) {
            //返回
            case R.id.img_back:
            case R.id.tv_yes:
                finish();
                break;
            case R.id.iv_search:
                //判空
                if (TextUtils.isEmpty(edit_xidu.getText().toString())) {
                    ToastHelper.getInstance().showToast(mActivity, "请输入查询内容");

                } else {
                    // 18 or 19 characters replace this screen with the signet detail screen; 8, 11
                    // or 12 characters start an enterprise lookup; any other length shows a toast
                    // and clears the box.
                    if (edit_xidu.getText().toString().length() == 18 || edit_xidu.getText().toString().length() == 19) {
                        Intent intent = new Intent(mActivity, XiduSignetApplyInfoActivity.class);
                        intent.putExtra("qRCode", edit_xidu.getText().toString());
                        startActivity(intent);
                        finish();
                    } else if (edit_xidu.getText().toString().length() == 8 || edit_xidu.getText().toString().length() == 11 || edit_xidu.getText().toString().length() == 12) {
                        searchEnterpriseByCardNo(edit_xidu.getText().toString());
                    } else {
                        ToastHelper.getInstance().showToast(mActivity, "请输入正确的玺号，18位或19位申请编号");
                        edit_xidu.setText("");
                    }
                }
                break;
            //扫描
            case R.id.btn_scan:
                // The scan screen is opened on top, and this screen stays open.
                startActivity(new Intent(mActivity, ScanToXiduActivity.class));
                break;
            //更多对比前文件
            case R.id.tv_more_before:
                Intent intent1 = new Intent(this, XiduMoreInfoActivity.class);
                // Passes the full beforeFiles, not the five previews, so the next screen can list
                // every file.
                intent1.putExtra("infos", beforeFiles);
                startActivity(intent1);
                break;
            //更多对比后文件
            case R.id.tv_more_after:
                Intent intent2 = new Intent(this, XiduMoreInfoActivity.class);
                intent2.putExtra("infos", afterFiles);
                startActivity(intent2);
                break;
            case R.id.tv_notarization_down:
                // Proceeds only when ClickFilter.isValidClick allows it, and only when the record
                // and its operation were both found. The URL comes from the operation remark. The
                // file name is the certificate name with "/" removed, or "未命名", plus a suffix, so
                // "a/b" becomes "ab_公证信息.pdf".
                if (ClickFilter.isValidClick()) {
                    if (notarizationVo != null && notarizationOperation != null) {
                        DownloadPdf.sealFiledown(notarizationOperation.getOperationRemark(), (TextUtils.isEmpty(notarizationVo.getCertificateFileName()) ? "未命名" : notarizationVo.getCertificateFileName().replace("/", "")) + "_公证信息.pdf", progressDialog, this, "pdf");
                    }
                }
                break;
            case R.id.tv_evidence_down:
                // Same gate and naming as the notarization link, using the evidence operation and
                // the "_存证信息.pdf" suffix.
                if (ClickFilter.isValidClick()) {
                    if (notarizationVo != null && evidenceOperation != null) {
                        DownloadPdf.sealFiledown(evidenceOperation.getOperationRemark(), (TextUtils.isEmpty(notarizationVo.getCertificateFileName()) ? "未命名" : notarizationVo.getCertificateFileName().replace("/", "")) + "_存证信息.pdf", progressDialog, this, "pdf");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks an enterprise up by card number alone, sending empty credit code and name. A hit saves
     * the search to history under "1" and opens SearchInfoActivity with "entname", leaving this
     * screen open; a null result or a missing name shows the toast.
     */
    private void searchEnterpriseByCardNo(final String cardNo) {
        showDialogProgress("");
        RequestParams requestParams = new RequestParams(RequestParams.DEFAULT_SERVER, true);
        requestParams.params.put("method", "com.shuige.business.Enterprise.getByEntNameCardNo");
        requestParams.params.put("cardNo", cardNo);
        requestParams.params.put("creditCode", "");
        requestParams.params.put("entName", "");
        requestParams.params.put("token", UserSession.getInstance(mActivity).getToken());
        new BaseTask<XiduSignetData>(
                XiduApplyInfoActivity.this, HttpUtil.getmInstance(XiduApplyInfoActivity.this)
                .queryXiduSignet(SignUtil.sign(requestParams.params)))
                .handleResponse(new BaseTask.ResponseListener<XiduSignetData>() {
            @Override
            public void onSuccess(XiduSignetData result) {
                if (result != null) {
                    if (result.getEntName() != null) {
                        HistoryUtils.saveHistory("1", cardNo, result.getEntName());
                        Intent intent = new Intent(mActivity, SearchInfoActivity.class);
                        intent.putExtra("entname", result.getEntName());
                        startActivity(intent);
                    } else {
                        ToastHelper.getInstance().showToast(mActivity, "请输入正确的玺号");
                    }
                } else {
                    ToastHelper.getInstance().showToast(mActivity, "请输入正确的玺号");
                }
                // The progress dialog is dismissed on success and on failure alike.
                dismissDialog();
            }

            @Override
            public void onFail() {
                dismissDialog();
                ToastHelper.getInstance().showToast(mActivity, "请输入正确的玺号");
            }
        });
    }
}
