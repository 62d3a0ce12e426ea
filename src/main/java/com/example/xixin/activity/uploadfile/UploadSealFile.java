/*
 * Lets the user pick up to nine photos, with the camera offered, and uploads them in one multipart
 * form together with the application id and the session token. The picker's answer comes back
 * through onActivityResult under request code PICK, and a non-empty selection goes to upload. On
 * success a toast shows how many files the server returned, an UpdateSealEvent is posted on the
 * default EventBus and the screen closes. On failure the status line shows the failure text and
 * the screen stays open, so the user can pick again.
 */
package com.example.xixin.activity.uploadfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.baen.SignetPicBean;
import com.example.xixin.baen.UpdateSealEvent;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the stamped file of an application (extra "applyId"), opened when stamping has
 * finished: the user photographs the stamped pages, which go to the seal upload with the
 * application's id; the server keeps them as the application's stamped files. An open detail
 * reloads (UpdateSealEvent) and the screen closes.
 */
public class UploadSealFile extends BaseActivity {
    /**
     * The same request code is used to start the picker and to recognise its answer in
     * onActivityResult; results under any other code are ignored here.
     */
    private static final int PICK = 233;
    private String applyId;
    private TextView status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_seal_file;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Read once here; both the header text and the upload form use this value.
        applyId = getIntent().getStringExtra("applyId");
        ((TextView) findViewById(R.id.tv_upload_apply)).setText(getString(R.string.xidu_apply_no, applyId));
        status = (TextView) findViewById(R.id.tv_upload_status);
        findViewById(R.id.btn_upload_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPicker.builder().setPhotoCount(9).setShowCamera(true).start(UploadSealFile.this, PICK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (anything but RESULT_OK), a missing intent or an empty selection
        // sends nothing.
        if (requestCode == PICK && resultCode == RESULT_OK && data != null) {
            List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (photos != null && !photos.isEmpty()) {
                upload(photos);
            }
        }
    }

    private void upload(List<String> photos) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : photos) {
            File file = new File(path);
            // Each photo becomes its own part under the same name "files" and keeps its file name;
            // the parts are added in the order the picker returned them.
            body.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        body.addFormDataPart("applyId", applyId);
        body.addFormDataPart("token", UserSession.getInstance(this).getToken());
        new BaseTask<List<SignetPicBean>>(this, HttpUtil.signet_upload(this).uploadSignetPic(body.build()))
                .handleResponse(new BaseTask.ResponseListener<List<SignetPicBean>>() {
                    @Override
                    public void onSuccess(List<SignetPicBean> files) {
                        // The number shown is the count of entries in the server's reply, not the
                        // number of photos that were picked.
                        showToast(getString(R.string.push_upload_done, files.size()));
                        EventBus.getDefault().post(new UpdateSealEvent());
                        finish();
                    }

                    @Override
                    public void onFail() {
                        status.setText(R.string.push_upload_failed);
                    }
                });
    }
}
