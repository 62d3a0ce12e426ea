/*
 * Shows one image full screen: the URL comes from the launching intent, and Universal Image Loader
 * draws it into img_big. A progress bar stays visible from the start of loading until it completes
 * or fails. On failure a toast explains the failure type and a fallback picture replaces the
 * image. Any touch that reaches the activity closes it, and onResume/onPause bracket the Umeng
 * analytics session.
 */
package com.example.xixin.activity.addresslist;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

public class ImageShower extends BaseActivity {
    @BindView(R.id.img_big)
    ImageView img_big;
    @BindView(R.id.loading)
    ProgressBar pBar;
    public String imageUrl;
    DisplayImageOptions displayOptions;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The launching intent must carry extras with a "url" string; the value is passed straight
        // to the loader as the image URI.
        imageUrl = getIntent().getExtras().getString("url");
        // Both an empty URI and a failed load show ic_loginhead. Memory and disk caching let a
        // repeat of the same URL skip the download. RGB_565 stores 2 bytes per pixel instead of
        // ARGB_8888's 4, so a 1000x1000 image takes about 2 MB rather than 4 MB. IN_SAMPLE_INT
        // lets the loader shrink large images by a whole-number factor while decoding.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_loginhead)
                .showImageOnFail(R.mipmap.ic_loginhead)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        ImageLoader.getInstance().displayImage(imageUrl, img_big, displayOptions,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        pBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // This default text is shown only if the failure type matches none of the
                        // cases below.
                        String message = "加载中..";
                        switch (failReason.getType()) {
                            case IO_ERROR:
                                message = "下载错误";
                                break;
                            case DECODING_ERROR:
                                message = "图片无法显示";
                                break;
                            case NETWORK_DENIED:
                                message = "网络有问题，无法下载";
                                break;
                            case OUT_OF_MEMORY:
                                message = "图片太大无法显示";
                                break;
                            case UNKNOWN:
                                message = "未知的错误";
                                break;
                        }
                        // The pBar null check guards only this branch; the start and complete
                        // callbacks use pBar unchecked.
                        showToast(message);
                        if (pBar != null) {
                            pBar.setVisibility(View.GONE);
                        }
                        // 加载失败时显示的图片
                        img_big.setImageResource(R.mipmap.addresslist_headpic);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        pBar.setVisibility(View.GONE);
                    }

                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every onResume call is paired with MobclickAgent.onPause below, so the analytics session
        // spans the time the screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activ_imageshower;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

}
