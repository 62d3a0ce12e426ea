/*
 * The user builds a grid of photos picked through the system content chooser. Each photo shows as
 * a scaled-down thumbnail, and tapping a photo removes it. The user also chooses a contract type.
 * next names each photo, then uploadAndCompose uploads them and opens ContractPactSignActivity
 * with the returned pages, the name and the type. uploadAndCompose is static and does all its work
 * through the screen passed to it.
 */
package com.example.xixincontract.activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.constant.ContractTabKeys;
import com.example.sealsignbao.util.ClickFilter;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.http.BaseTask;
import com.example.xixincontract.bean.ContractReqData;
import com.example.xixincontract.bean.ContractTypeJsonData;
import com.example.xixincontract.util.ContractTypeChooser;
import com.example.xixincontract.util.ContractUploads;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A photo contract (home "图片签署"): the user picks the pages' photos and the contract type; "下一步"
 * uploads the photos and opens the composer with them.
 */
public class ContractPicSignActivity extends BaseActivity {
    /**
     * Request code for the photo chooser; onActivityResult ignores any other code.
     */
    static final int REQUEST_PHOTOS = 301;

    ImageView icHeadleft;
    TextView tvHeadmiddle;
    RecyclerView recyclerView;
    TextView tv_file_name;
    TextView tv_contract_type;

    /** The photos picked; the grid shows them and, last, the cell that adds more. */
    final List<Uri> photos = new ArrayList<Uri>();
    /** The grid's cells: the photos, then null for the cell that adds more. */
    private final List<Uri> cells = new ArrayList<Uri>();
    private BaseListAdapter<Uri> adapter;
    /**
     * Null until a type is chosen; next refuses to continue while it is null.
     */
    private ContractTypeJsonData.ChildListBean contractType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_pic_sign;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvHeadmiddle.setText("图片签署");
        // The default name ends in a 12-digit stamp (yyyyMMddHHmm), precise to the minute.
        tv_file_name.setText("图片合同" + new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).format(new Date()));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BaseListAdapter<Uri>(this, R.layout.item_contract_pic, cells) {
            @Override
            protected void convert(CommonViewHolder holder, Uri item, int position) {
                ImageView image = holder.getView(R.id.iv_pic);
                // A null item is the add cell that showPhotos appends.
                if (item == null) {
                    image.setImageResource(R.mipmap.ic_contract_add);
                    holder.setText(R.id.tv_pic, "添加");
                } else {
                    // Decodes on the main thread at each bind; a null bitmap leaves the cell
                    // blank.
                    image.setImageBitmap(thumbnail(item));
                    holder.setText(R.id.tv_pic, "第" + (position + 1) + "页");
                }
            }
        };
        adapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<Uri>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the last cell sits at photos.size() or beyond, so it opens the picker.
                // Tapping any other cell removes that photo at once.
                if (position >= photos.size()) {
                    pickPhotos();
                } else {
                    photos.remove(position);
                    showPhotos();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        showPhotos();
        ContractTypeChooser.load(this);
    }

    private void showPhotos() {
        cells.clear();
        cells.addAll(photos);
        // The add cell is always present, even with no photos.
        cells.add(null);
        adapter.notifyDataSetChanged();
    }

    /** The photo scaled down to about the cell's size; null when it cannot be read. */
    private Bitmap thumbnail(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the image's size and does not keep the pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options scaled = new BitmapFactory.Options();
            // With a 1200x900 photo, 1200 / 300 = 4, so it decodes at about 300x225. Integer
            // division gives 1 for any side under 600.
            scaled.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / 300);
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, scaled);
            in.close();
            return bitmap;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void pickPhotos() {
        // EXTRA_ALLOW_MULTIPLE lets the chooser return several images at once. CATEGORY_OPENABLE
        // limits it to content that can be opened as a stream, which thumbnail and the upload
        // need.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true).addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(pick, "选择合同图片"), REQUEST_PHOTOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTOS || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Several picks arrive in ClipData and a single pick in getData. Both are appended to the
        // photos already chosen, so picking a photo again adds it twice.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                photos.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            photos.add(data.getData());
        }
        showPhotos();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.tv_contract_type:
                ContractTypeChooser.show(this, BaseApplication.contractTypes, new ContractTypeChooser.Listener() {
                    @Override
                    public void onChosen(ContractTypeJsonData.ChildListBean type, String label) {
                        contractType = type;
                        tv_contract_type.setText(label);
                    }
                });
                break;
            case R.id.tv_next:
                if (ClickFilter.isValidClick()) {
                    next();
                }
                break;
        }
    }

    private void next() {
        if (photos.isEmpty()) {
            ToastHelper.getInstance().show(this, "请添加合同图片");
            return;
        }
        if (contractType == null) {
            ToastHelper.getInstance().show(this, "请选择合同类型");
            return;
        }
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < photos.size(); i++) {
            // The last path segment is used only when it has an extension; otherwise the name is
            // built from the position, so a third photo with segment "12345" becomes "page3.jpg".
            String last = photos.get(i).getLastPathSegment();
            names.add(last != null && last.contains(".") ? last : "page" + (i + 1) + ".jpg");
        }
        uploadAndCompose(this, photos, names, new Intent(this, ContractPactSignActivity.class)
                .putExtra(ContractTabKeys.KEY_SIGN_STATE, "state_pic")
                .putExtra(ContractPactSignActivity.EXTRA_NAME, tv_file_name.getText().toString())
                .putExtra(ContractPactSignActivity.EXTRA_TYPE_ID, String.valueOf(contractType.getId()))
                .putExtra(ContractPactSignActivity.EXTRA_TYPE_NAME, tv_contract_type.getText().toString())
                .putExtra(ContractPactSignActivity.EXTRA_IS_COMMON, contractType.getIsCommon()), "无法读取所选图片");
    }

    /**
     * Uploads the files (named by {@code names}) and opens the composer that {@code composer} names
     * with the pages; the screen then closes. {@code unreadable}: what a file that cannot be read
     * is told with.
     */
    public static void uploadAndCompose(final BaseActivity screen, List<Uri> files, List<String> names,
                                        final Intent composer, String unreadable) {
        // The dialog is closed in every outcome: success, failure and an IOException thrown by
        // upload itself.
        screen.showDialogProgress("正在上传…");
        try {
            ContractUploads.upload(screen, files, names, new BaseTask.ResponseListener<List<ContractReqData.FileBean>>() {
                @Override
                public void onSuccess(List<ContractReqData.FileBean> pages) {
                    screen.dismissDialog();
                    // The pages are copied into an ArrayList so they can travel as a Serializable
                    // extra.
                    screen.startActivity(composer.putExtra(ContractPactSignActivity.EXTRA_FILES, new ArrayList<ContractReqData.FileBean>(pages)));
                    // The screen closes only on success; after a failure it stays open so the user
                    // can try again.
                    screen.finish();
                }

                @Override
                public void onFail() {
                    screen.dismissDialog();
                    ToastHelper.getInstance().show(screen, "上传失败，请重试");
                }
            });
        } catch (IOException e) {
            screen.dismissDialog();
            ToastHelper.getInstance().show(screen, unreadable);
        }
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
