/*
 * Binds each ImageBean row to a thumbnail decoded from its local path and a state label that stays
 * visible until the bean has a server url.
 */
package com.example.sealsignbao.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.example.sealsignbao.bean.ImageBean;
import com.example.xixin.R;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

/**
 * The photos of an application being written, each with its upload state.
 */
public class UploadImageAdapter extends BaseListAdapter<ImageBean> {
    public UploadImageAdapter(Context context, List<ImageBean> images) {
        super(context, R.layout.item_upload_image, images);
    }

    @Override
    protected void convert(CommonViewHolder holder, ImageBean item, int position) {
        ImageView image = holder.getView(R.id.iv_upload_image);
        // A null path sets a null bitmap, which clears a reused row; decodeFile also gives null
        // for an unreadable file.
        image.setImageBitmap(item.getPath() == null ? null : BitmapFactory.decodeFile(item.getPath()));
        // A null url means the upload has not yet succeeded.
        holder.setVisibility(R.id.tv_upload_state, item.url == null ? View.VISIBLE : View.GONE);
    }
}
