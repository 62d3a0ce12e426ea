/*
 * Binds each approver row of item_select_approver, putting the avatar into a CircleImageView and
 * the name into tv_approver_name. A non-null picture path is fetched through Universal Image
 * Loader from a URL joined from AppConfig.ehViewFileUrl, the path and the session token.
 * ic_loginhead is shown while loading, for an empty URI and on failure, and a null path sets
 * ic_loginhead directly.
 */
package com.example.xixincontract.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.xixin.R;
import com.example.xixin.api.AppConfig;
import com.example.xixin.uitl.UserSession;
import com.example.xixinaccount.bean.ApproveBean;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ApproverAdapter extends BaseListAdapter<ApproveBean.ElementsBean> {

    /**
     * Holds the ImageLoader singleton, which displayUserPic reassigns on each call before using
     * it.
     */
    protected ImageLoader imageLoader;

    public ApproverAdapter(Context context, List<ApproveBean.ElementsBean> mData){
        super(context, R.layout.item_select_approver, mData);
    }

    @Override
    public void convert(CommonViewHolder viewHolder, ApproveBean.ElementsBean model, int position) {
        CircleImageView circleImageView=(CircleImageView)viewHolder.getView(R.id.img_approver);
        // A null path skips the network request entirely and shows the default head icon instead.
        if(model.getUserPic()!=null){

            displayUserPic(circleImageView,model.getUserPic());
        }else{
            circleImageView.setImageResource(R.mipmap.ic_loginhead);
        }
        // A null name clears the name view.
        if(model.getUserName()!=null){
            viewHolder.setText(R.id.tv_approver_name,model.getUserName());
        }else{
            viewHolder.setText(R.id.tv_approver_name,"");
        }
    }

    public void displayUserPic(final CircleImageView avatarView, final String iconfile) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_loginhead)        // 下载时显示图片资源
                .showImageForEmptyUri(R.mipmap.ic_loginhead)    // 图片资源地址为空时
                .showImageOnFail(R.mipmap.ic_loginhead)            // 下载失败时显示的图片
                .cacheInMemory(true)                            // 内存缓存
                .cacheOnDisk(true)                                // 启用外存缓存
                .bitmapConfig(Bitmap.Config.RGB_565)            // 图片解码设置
                .build();
        imageLoader = ImageLoader.getInstance();
        // The loader is initialised with a default configuration from the adapter's context on
        // every call, before displayImage is issued.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.getContext()));
        // The token goes in a query parameter, so for iconfile "a.png" the request is
        // ehViewFileUrl + "a.png?token=" + the current session token.
        imageLoader.displayImage(AppConfig.ehViewFileUrl + iconfile + "?token="+ UserSession.getInstance(this.getContext()).getToken(), avatarView, options);
    }
}
