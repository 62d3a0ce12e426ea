/*
 * Binds approval-process nodes into list rows through a base list adapter whose convert fills each
 * row: an avatar image or a two-character text badge, a trimmed time, a status label in the colour
 * the server sends, a comment with cc names, a four-column grid of attached photos and a call
 * button. File entries pass through parsePhotoUrls, which keeps image entries and turns them into
 * tokenised URLs on the image base URL; a nested grid adapter loads them, and tapping one opens an
 * image pager at that index. The photoUrls field carries the parsed list from convert into the
 * row's grid adapter. The one dialog is reconfigured on each call tap before it is shown.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.xixin.R;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.newsealprocess.ApproveTextHelper;
import com.example.xixin.api.AppConfig;
import com.example.xixin.baen.SealApplyDetailData;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.ConfirmDialog;
import com.example.xixin.view.MyGridLayoutManger;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批流程列表
 */
public class SealApproveNodeAdapter extends BaseListAdapter<SealApplyDetailData.ProcessNodeListBean.ChildCheckProcessNodeListBean> {
    /**
     * Reassigned to the library singleton by every loadImage and loadAvatar call.
     */
    ImageLoader imageLoader;
    ConfirmDialog callDialog;

    /**
     * Rebuilt by convert only when a row has files, then handed to that row's photo grid.
     */
    private ArrayList<String> photoUrls;
    List<SealApplyDetailData.ProcessNodeListBean.ChildCheckProcessNodeListBean> beans = null;
    private String processId;
    private String approveMode;


    /**
     * mDatas is kept as beans so convert can tell which row is last. A single ConfirmDialog is
     * shared by all rows.
     */
    public SealApproveNodeAdapter(Context context, List<SealApplyDetailData.ProcessNodeListBean.ChildCheckProcessNodeListBean> mDatas, String appmode, String pid) {
        super(context, R.layout.item_node_person, mDatas);

        callDialog = new ConfirmDialog(context, LayoutInflater.from(context));
        photoUrls = new ArrayList<String>();
        beans = mDatas;
        approveMode = appmode;
        processId = pid;
    }

    /**
     * Visibility is set in both branches of each check because the holder's views may come from a
     * row bound to another node.
     */
    @Override
    protected void convert(final CommonViewHolder viewHolder,
                               final SealApplyDetailData.ProcessNodeListBean.ChildCheckProcessNodeListBean nodePerson, final int position) {
        viewHolder.setText(R.id.tv_person, nodePerson.getUserName());

        CircleImageView imageView = (CircleImageView) viewHolder.getView(R.id.img_touxiang);
        // A non-null picture path shows the loaded image. Otherwise a text badge shows the name's
        // last two characters: a four-character name "ABCD" gives "CD", and a one-character name
        // is shown whole. The badge background is picked by position.
        if (nodePerson.getHandleUserPic() != null) {
            viewHolder.setVisibility(R.id.tv_touxiang, View.GONE);
            viewHolder.setVisibility(R.id.img_touxiang, View.VISIBLE);
            loadAvatar(imageView, nodePerson.getHandleUserPic());
        } else {
            viewHolder.setVisibility(R.id.tv_touxiang, View.VISIBLE);
            viewHolder.setVisibility(R.id.img_touxiang, View.GONE);
            if (!TextUtils.isEmpty(nodePerson.getUserName())) {
                if (nodePerson.getUserName().length() < 2) {
                    viewHolder.setText(R.id.tv_touxiang, nodePerson.getUserName());
                } else {
                    viewHolder.setText(R.id.tv_touxiang, nodePerson.getUserName().substring(nodePerson.getUserName().length() - 2, nodePerson.getUserName().length()));
                }
            }
            viewHolder.setBackgroundRes(R.id.tv_touxiang, ApproveTextHelper.getBackgroundRes(position));
        }
        //时间

        if (nodePerson.getAddTime() != null) {
            // Drops the first five and last three characters, so a time in yyyy-MM-dd HH:mm:ss
            // form shows as MM-dd HH:mm; the string needs at least eight characters.
            viewHolder.setText(R.id.tv_time, nodePerson.getAddTime().substring(5, nodePerson.getAddTime().length() - 3));
        } else {
            viewHolder.setText(R.id.tv_time, "");
        }
        // State "0" or "6" hides the time row; any other state shows it.
        if (TextUtils.equals(nodePerson.getState(), "0") || TextUtils.equals(nodePerson.getState(), "6")) {
            viewHolder.setVisibility(R.id.layout_time, View.GONE);
        } else {
            viewHolder.setVisibility(R.id.layout_time, View.VISIBLE);
        }
        //电话按钮
        boolean needPhoneCall = nodePerson.isNeedPhoneCall();
        // The call button follows each node's isNeedPhoneCall flag.
        if (needPhoneCall) {
            viewHolder.setVisibility(R.id.btn_call,View.VISIBLE);
        } else {
            viewHolder.setVisibility(R.id.btn_call, View.GONE);
        }


        //审核状态
        viewHolder.setText(R.id.tv_approve_type, nodePerson.getHandleDesc());
        // The label takes the colour the server gives for this state.
        viewHolder.setTextColor(R.id.tv_approve_type, Color.parseColor(nodePerson.getHandleDescColor()));
        //处理描述
        if (TextUtils.isEmpty(nodePerson.getFlowComment())) {
            // The content row joins cc names and comment: both present gives "@names,comment",
            // only names gives "@names", only a comment gives the comment, and neither hides the
            // row.
            if (TextUtils.isEmpty(nodePerson.getCcUserNames())) {
                viewHolder.setVisibility(R.id.layout_content, View.GONE);
            } else {
                viewHolder.setVisibility(R.id.layout_content, View.VISIBLE);
                viewHolder.setText(R.id.tv_content, "@" + nodePerson.getCcUserNames());
            }
        } else {
            viewHolder.setVisibility(R.id.layout_content, View.VISIBLE);
            if (TextUtils.isEmpty(nodePerson.getCcUserNames())) {
                viewHolder.setText(R.id.tv_content, nodePerson.getFlowComment());
            } else {
                viewHolder.setText(R.id.tv_content, "@" + nodePerson.getCcUserNames() + "," + nodePerson.getFlowComment());
            }
        }
        //消息文件
        if (TextUtils.isEmpty(nodePerson.getFiles())) {
            viewHolder.setVisibility(R.id.layout_coment_pic, View.GONE);
        } else {
            // Entries are comma-separated; parsePhotoUrls keeps only those whose decoded name has
            // an image extension.
            photoUrls = parsePhotoUrls(nodePerson.getFiles().split(","));
            viewHolder.setVisibility(R.id.layout_coment_pic, View.VISIBLE);
        }
        RecyclerView photosRecycler = (RecyclerView) viewHolder.getView(R.id.recycle_photos);
        // A layout manager and a new grid adapter are set on every bind, so the grid shows
        // whatever photoUrls holds at that moment.
        photosRecycler.setLayoutManager(new MyGridLayoutManger(context, 4));
        photosRecycler.setAdapter(new PhotoGridAdapter(context, photoUrls));


        // In one_by_one mode the connector is shown on every row but the last; in any other mode
        // it is hidden on all rows. INVISIBLE keeps its space in the layout.
        if ("one_by_one".equals(approveMode)) {
            viewHolder.setVisibility(R.id.layout_point, View.VISIBLE);

            if (position == beans.size() - 1) {
                viewHolder.setVisibility(R.id.layout_point, View.INVISIBLE);
            } else {
                viewHolder.setVisibility(R.id.layout_point, View.VISIBLE);
            }
        } else {
            viewHolder.setVisibility(R.id.layout_point, View.INVISIBLE);
        }

        // Captured per bind so the click handler dials this node's number.
        final String mobile = nodePerson.getMobile();
        viewHolder.setOnClickListener(R.id.btn_call, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shared dialog gets its title and both listeners replaced on each tap, so it
                // always acts on the number of the row last tapped.
                callDialog.setMessage("");
                callDialog.setTitle(mobile);
                callDialog.setCancelable(true);
                callDialog.setNegativeButtonText("取消");
                callDialog.setPositiveButtonText("呼叫");

                callDialog.setPositiveListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        callDialog.dismiss();
                        // The dialog is dismissed before the dialer starts.
                        callPhone(mobile);
                    }
                });

                callDialog.setNegativeListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        callDialog.dismiss();
                    }
                });
                callDialog.show();
            }
        });

    }


    /**
     * Grid adapter over a URL list that it holds by reference. Each cell loads its image, and a
     * tap opens the pager on the same list.
     */
    class PhotoGridAdapter extends RecyclerView.Adapter {
        ArrayList<String> photoUrls;
        private Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((PhotoViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public PhotoGridAdapter(Context context, ArrayList<String> photoUrls) {
            this.photoUrls = photoUrls;
            this.context = context;
        }

        public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seal_file_approve, parent, false));
        }

        public void bindHolder(PhotoViewHolder holder, int position) {
            loadImage(holder.photoView, photoUrls.get(position));
        }

        @Override
        public int getItemCount() {
            return (photoUrls.size() == 0 || photoUrls == null) ? 0 : photoUrls.size();
        }

        class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView photoView;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                photoView = (ImageView) itemView.findViewById(R.id.img_apply_photo);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The cell's position is the pager's start index; the whole list is passed so the
                // pager can page through every photo.
                openImagePager(getPosition(), photoUrls);
            }
        }

    }

    /**
     * Shows a placeholder while loading and on failure, and place_broken for an empty URI. Images
     * are cached in memory and on disk, decoded as RGB_565 and downsampled by an integer factor.
     * The library singleton is initialised with its default configuration before the image is
     * displayed.
     */
    public void loadImage(ImageView view, String imagePath) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)          // resource or drawable
                .showImageForEmptyUri(R.mipmap.place_broken)
                .showImageOnFail(R.mipmap.placeholder)            // resource or drawable
                .cacheInMemory(true)                        //是否緩存都內存中
                .cacheOnDisk(true)                        //是否緩存到sd卡上
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        imageLoader.displayImage(imagePath, view, options);
    }

    /**
     * Returns an empty list for an empty array. For an entry such as "N/rest", where N decodes to
     * a name like "scan.png", the whole entry is kept as a URL.
     */
    public ArrayList<String> parsePhotoUrls(String[] files) {
        ArrayList<String> photoUrls = new ArrayList<>();
        if (files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                String[] tempPath = files[i].split("/");
                String tempNameBase64;
                // split("/") returns an empty array only when the entry is made of slashes alone;
                // the whole entry is then decoded instead.
                if (tempPath.length > 0) {
                    tempNameBase64 = tempPath[0];
                } else {
                    tempNameBase64 = files[i];
                }
                String tempName = decodeBase64(tempNameBase64);
                // Entries that fail to decode or decode to an empty name are skipped. A name with
                // no dot splits into one element and is skipped too.
                if (tempName == null || "".equals(tempName)) {
                    continue;
                }
                String[] tempArray = tempName.split("\\.");
                if (tempArray.length <= 1) {
                    continue;
                }
                // Checks the segment after the last dot: "a.jpg" and "a.b.jpg" are both tested
                // as "JPG".
                String end = tempArray[tempArray.length - 1].toUpperCase();
                if (end.equals("JPG") || end.equals("PNG") || end.equals("JPEG")) {
                    // The URL uses the whole entry, not just the decoded segment, followed by the
                    // session token as a query parameter.
                    photoUrls.add(AppConfig.imageBaseUrl + files[i] + "?token=" + UserSession.getInstance(context).getToken());
                }
            }
        }

        return photoUrls;
    }

    /**
     * Decodes URL-safe Base64 to a String in the platform default charset. It returns null for
     * null or invalid input, because every exception is caught and result stays null.
     */
    public static String decodeBase64(String input) {
        String result = null;
        try {
            byte[] deCodeBytes = null;
            if (input != null) {
                deCodeBytes = Base64.decode(input, Base64.URL_SAFE);
            }
            result = new String(deCodeBytes);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. NEW_TASK
     * lets the activity start from a context that is not an activity.
     */
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * Avatar paths are relative, so they get the image base URL as prefix and the session token as
     * a query; the head icon shows while loading, for an empty URI and on failure.
     */
    public void loadAvatar(CircleImageView imageView, String url) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_loginhead)          // resource or drawable
                .showImageForEmptyUri(R.mipmap.ic_loginhead)
                .showImageOnFail(R.mipmap.ic_loginhead)            // resource or drawable
                .cacheInMemory(true)                        //是否緩存都內存中
                .cacheOnDisk(true)                        //是否緩存到sd卡上
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(AppConfig.imageBaseUrl + url + "?token=" + UserSession.getInstance(context).getToken(),
                imageView, options);
    }

    /**
     * The pager receives the full URL list under image_urls and the start index under image_index.
     */
    protected void openImagePager(int index, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

}
