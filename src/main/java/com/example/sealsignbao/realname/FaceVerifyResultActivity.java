/*
 * Shows passed or failed from the ISSUCESS extra; its done button closes this screen together with
 * any liveness screen that is still open.
 */
package com.example.sealsignbao.realname;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.xixin.R;

/**
 * The outcome of the real-name check (extra "ISSUCESS"). Done closes it and the liveness screen
 * it came from.
 */
public class FaceVerifyResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the result text and the done button are looked up; a
        // missing ISSUCESS extra shows the failed text.
        setContentView(R.layout.activity_face_verify_result);
        ((TextView) findViewById(R.id.tv_result)).setText(getIntent().getBooleanExtra("ISSUCESS", false)
                ? R.string.realname_passed : R.string.realname_failed);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static instance may be null when the liveness screen is already gone.
                if (OfflineFaceLivenessActivity.instance != null) {
                    OfflineFaceLivenessActivity.instance.finish();
                }
                finish();
            }
        });
    }
}
