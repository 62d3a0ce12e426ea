/*
 * Binds each approver of a contract signing node to an item_node_person row: name, status text and
 * colour, avatar, comment photos, time, remark with copied-to names, and a connector marker. The
 * avatar is loaded from a URL built from AppConfig.imageBaseUrl plus the session token; without a
 * picture, the row shows up to two trailing characters of the name on a background chosen by
 * position. Comment images are gathered into parallel path and source lists and shown in a nested
 * four-column RecyclerView through PhotoGridAdapter, whose items open ImagePagerActivity when
 * tapped. The approveMode given at construction decides whether connector markers are drawn.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.sealsignbao.net.ImageLoader2;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.R;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.newsealprocess.ApproveTextHelper;
import com.example.xixin.api.AppConfig;
import com.example.xixin.uitl.DateFormatter;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.ConfirmDialog;
import com.example.xixin.view.MyGridLayoutManger;
import com.example.xixincontract.bean.ContractSignDetailBean;
import com.example.sealsignbao.bean.ImageBean;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.gj.base.lib.util.CollectionUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContractNodeAdapter extends BaseListAdapter<ContractSignDetailBean.NodeListBean.UserListBean> {
    /**
     * The same list instance handed to the base adapter; it is used only to find the last row when
     * drawing the connector marker.
     */
    List<ContractSignDetailBean.NodeListBean.UserListBean> users=null;
    ImageLoader imageLoader;
    ConfirmDialog confirmDialog;
    /**
     * Parallel lists filled in convert from the comment images: for each image, the display path
     * and the source path sit at the same index.
     */
    private ArrayList<String> imagePaths;
    private ArrayList<String> imageSources;
    /**
     * Approval mode string; only "one_by_one" lets the connector marker show between rows.
     */
    private String approveMode;


    public ContractNodeAdapter(Context context, List<ContractSignDetailBean.NodeListBean.UserListBean> data, String approveMode) {
        super(context, R.layout.item_node_person, data);
        confirmDialog = new ConfirmDialog(context, LayoutInflater.from(context));
        imagePaths = new ArrayList<>();
        imageSources = new ArrayList<>();
        this.users=data;
        this.approveMode = approveMode;

    }

    /**
     * Fills one row from one approver entry. The name and status text are set only when they are
     * non-null.
     */
    @Override
    protected void convert(CommonViewHolder holder, ContractSignDetailBean.NodeListBean.UserListBean item, int position) {
        //设置姓名
        if (item.getHandleUserName()!=null){
            holder.setText(R.id.tv_person,item.getHandleUserName());
        }
        if (item.getHandleStatusDesc()!=null){
        holder.setText(R.id.tv_approve_type,item.getHandleStatusDesc());
        }

        // Status "0" gets the _F23D33 colour resource; any other status, null included, gets
        // _7A7A7A.
        if ("0".equals(item.getHandleStatus())){
            holder.setTextColorRes(R.id.tv_approve_type,R.color._F23D33);
        }else {
            holder.setTextColorRes(R.id.tv_approve_type,R.color._7A7A7A);
        }
        //设置头像，有头像地址则加载头像，没有则将姓名的后两个字显示在头像位置
        CircleImageView img_touxiang = (CircleImageView) holder.getView(R.id.img_touxiang);
        if (item.getHandleUserPic() != null) {
            holder.setVisibility(R.id.tv_touxiang, View.GONE);
            holder.setVisibility(R.id.img_touxiang, View.VISIBLE);
            // The picture value is concatenated directly after the base URL, and the session token
            // is appended as a query parameter, so the image request carries the token in its URL.
            String pic_url = AppConfig.imageBaseUrl + item.getHandleUserPic()+"?token="+UserSession.getInstance(context).getToken();
            loadAvatar(img_touxiang, pic_url);
        } else {
            holder.setVisibility(R.id.tv_touxiang, View.VISIBLE);
            holder.setVisibility(R.id.img_touxiang, View.GONE);
            if (!TextUtils.isEmpty(item.getHandleUserName())) {
                // Names shorter than two characters are shown whole; longer names show only their
                // last two characters, so a three-character name shows its second and third
                // characters.
                if (item.getHandleUserName().length()<2){

                    holder.setText(R.id.tv_touxiang,item.getHandleUserName());
                }else {

                    holder.setText(R.id.tv_touxiang,item.getHandleUserName().substring(item.getHandleUserName().length()-2,item.getHandleUserName().length()));
                }

            }
            // The background is chosen from the row position, not from the person.
            holder.setBackgroundRes(R.id.tv_touxiang, ApproveTextHelper.getAvatarBackground(position));

        }
        //审批人评论的图片
        if (CollectionUtils.isNotEmpty(item.getCommentImgList())){
            ArrayList<String> file_imgpath = new ArrayList<>();
            ArrayList<String> file_imgsource = new ArrayList<>();
            holder.setVisibility(R.id.layout_coment_pic,View.VISIBLE);
            for (ImageBean imgBean : item.getCommentImgList()) {
                file_imgpath.add(imgBean.getImagePath());
                file_imgsource.add(imgBean.getImagePathSource());
            }
            imagePaths =file_imgpath;
            imageSources = file_imgsource;
        }else {
            holder.setVisibility(R.id.layout_coment_pic, View.GONE);
        }
        

        RecyclerView recycle_photos = (RecyclerView) holder.getView(R.id.recycle_photos);
        // A new four-column layout manager and a new PhotoGridAdapter are created on every bind,
        // fed with the imagePaths and imageSources fields.
        recycle_photos.setLayoutManager(new MyGridLayoutManger(context,4));
        recycle_photos.setAdapter(new PhotoGridAdapter(context,imagePaths,imageSources));
        if (item.getOccurTime()!=null){
            holder.setVisibility(R.id.layout_time,View.VISIBLE);
            // OccurTime is parsed with the yyyy-MM-dd HH:mm pattern before being formatted into
            // tv_time; a null time hides layout_time instead.
            Date date = DateFormatter.parse("yyyy-MM-dd HH:mm", item.getOccurTime());
            String formatDateTimeWithHM = DateFormatter.format("", date);
            holder.setText(R.id.tv_time,(formatDateTimeWithHM));
        }else {
            holder.setVisibility(R.id.layout_time,View.GONE);
        }


        // With both a remark and copied-to names the content reads "@names,remark"; with only
        // names it reads "@names"; with only a remark it shows the remark alone; with neither, the
        // content block is hidden.
        if (!TextUtils.isEmpty(item.getRemark())){
            //如果备注评论不为空，显示备注评论
            holder.setVisibility(R.id.layout_content,View.VISIBLE);
            if (!TextUtils.isEmpty(item.getCcUserNames())){
                //如果有抄送人
                holder.setText(R.id.tv_content,"@"+item.getCcUserNames()+","+item.getRemark());
            }else {
                holder.setText(R.id.tv_content,""+item.getRemark());
            }
        }else {
            if (!TextUtils.isEmpty(item.getCcUserNames())){
                holder.setVisibility(R.id.layout_content,View.VISIBLE);
                holder.setText(R.id.tv_content,"@"+item.getCcUserNames());
            }else {
                holder.setVisibility(R.id.layout_content,View.GONE);
            }
        }
        // In one_by_one mode every row except the last shows layout_point, so the markers join
        // consecutive approvers. INVISIBLE rather than GONE keeps the marker's space in the row in
        // every other case.
        if ("one_by_one".equals(approveMode)){
            holder.setVisibility(R.id.layout_point,View.VISIBLE);
            if (position == users.size()-1){
                holder.setVisibility(R.id.layout_point,View.INVISIBLE);
            }else {
                holder.setVisibility(R.id.layout_point,View.VISIBLE);
            }
        }else {
            holder.setVisibility(R.id.layout_point,View.INVISIBLE);
        }


    }
    /**
     * Builds display options that show ic_head_default while loading, for an empty URI and on
     * failure; they cache in memory and on disk and decode as RGB_565, two bytes per pixel instead
     * of four for ARGB_8888. The shared ImageLoader singleton is initialised with a default
     * configuration before the image is displayed.
     */
    public void loadAvatar(ImageView avatar, String avatarUrl) {
        DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_head_default)
                .showImageForEmptyUri(R.mipmap.ic_head_default)
                .showImageOnFail(R.mipmap.ic_head_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration avatarConfiguration = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(avatarConfiguration);
        imageLoader.displayImage(avatarUrl, avatar, avatarOptions);
    }
    /**
     * Starts the pager with the URL list and the tapped index as the extras "image_urls" and
     * "image_index". The adapter's context must be able to start an activity, as an Activity
     * context can.
     */
    protected void openImagePreview(int index, ArrayList<String> imageUrls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }
    /**
     * Nested grid adapter for one row's comment photos; its two lists are the instances passed in,
     * not copies.
     */
    class PhotoGridAdapter extends RecyclerView.Adapter{
        private Context context;
        ArrayList<String> imagePaths;
        ArrayList<String> imageSources;
        public PhotoGridAdapter(Context context,ArrayList<String> imagePaths,ArrayList<String> imageSources){
            this.imagePaths = imagePaths;
            this.imageSources = imageSources;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPhotoHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPhotoHolder((PhotoViewHolder) holder,position);
        }

        public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_seal_file_approve,parent,false);
            return new PhotoViewHolder(itemView);
        }
        public void bindPhotoHolder(PhotoViewHolder holder, int position) {
            // Each thumbnail loads from the source list at the same index that the path list uses
            // for counting.
            ImageLoader2.loadImage(context,imageSources.get(position),holder.photoView);
        }
        @Override
        public int getItemCount() {
            return imagePaths.size()==0||imagePaths==null?0:imagePaths.size();
        }
        class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            ImageView photoView;
            public PhotoViewHolder(View itemView) {
                super(itemView);
                photoView = (ImageView) itemView.findViewById(R.id.img_apply_photo);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // A tap opens the preview at the tapped position with the whole source list; if
                // the source list is empty, a toast is shown instead.
                if (CollectionUtils.isEmpty(imageSources)){
                    ToastHelper.getInstance().showToast(ContractNodeAdapter.this.context,"暂时无法预览");
                }else {
                    openImagePreview(getPosition(), imageSources);

                }

            }
        }
    }
}
