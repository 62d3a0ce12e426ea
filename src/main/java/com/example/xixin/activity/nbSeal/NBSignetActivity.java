/*
 * Loads the session for the apply id once, then keeps it current on the device: a main-thread
 * Handler counts the remaining seconds down, and EventBus events replace the remaining stamp count
 * or close the screen. The EventBus registration made in init and the pending tick are both
 * released in onDestroy. Confirming "more" asks OldSealApplyActivity.endStamping to end the
 * session.
 */
package com.example.xixin.activity.nbSeal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.newsealprocess.OldSealApplyActivity;
import com.example.xixin.baen.NbSignetData;
import com.example.xixin.baen.UpdateEndSealEvent;
import com.example.xixin.baen.UpdateNBCountEvent;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.http.WhileOpen;
import com.example.xixin.view.ConfirmDialog;
import com.example.xixin.view.CustomCircleProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The stamping session on a networked seal (extra "applyId"): the seal, the document, the time left
 * (counted down here) and the stamps left, each against the total with a ring, and the unit's
 * battery. The seal reports each stamp by push (UpdateNBCountEvent); the end of stamping
 * (UpdateEndSealEvent) closes the screen. "More" ends stamping.
 */
public class NBSignetActivity extends BaseActivity {
    TextView tv_signet_name;
    TextView tv_residueTimer;
    TextView tv_allTimer;
    TextView tv_residueCount;
    TextView tv_allCount;
    TextView tv_file_name;
    TextView tv_battery;
    TextView tv_unit;
    ImageView btn_more;
    ImageView ic_bg;
    CustomCircleProgressBar am_progressbar_time;
    CustomCircleProgressBar am_progressbar_count;

    private String applyId;
    /**
     * Seconds still left; set from the server in show and lowered by one per tick, never below 0.
     */
    private long residueSeconds;
    /**
     * Total stamps allowed; a negative value is shown as unlimited.
     */
    private int allCount;
    private final Handler clock = new Handler(Looper.getMainLooper());
    /**
     * Counts down one second and reschedules itself while time remains; once residueSeconds
     * reaches 0 it stops posting, so the chain ends by itself.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (residueSeconds > 0) {
                residueSeconds--;
                showTime();
                clock.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nb_signet;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        applyId = getIntent().getStringExtra("applyId");
        // Registered before the load starts, so an end event that arrives during the load still
        // closes the screen.
        EventBus.getDefault().register(this);
        load();
    }

    private void load() {
        new BaseTask<NbSignetData>(this, HttpUtil.getmInstance(this).queryNbSignet(
                OldSealApplyActivity.applyForm(this, "com.shuige.signet.getNbSignetInfo", applyId)))
                .handleResponse(new WhileOpen<NbSignetData>(this) {
                    @Override
                    protected void onLoaded(NbSignetData data) {
                        show(data);
                    }
                });
    }

    private void show(NbSignetData d) {
        tv_signet_name.setText(d.getSignetName());
        tv_file_name.setText(d.getFileName());
        tv_battery.setText(d.getBattery());
        tv_unit.setText(d.getUnit());
        // Whole minutes by integer division: 1800 s shows 30, 90 s shows 1.
        tv_allTimer.setText(getString(R.string.nb_minutes, d.getAllTimer() / 60));
        am_progressbar_time.setMaxProgress((int) d.getAllTimer());
        residueSeconds = d.getResidueTimer();
        showTime();
        // Any earlier tick chain is removed before a new one is posted; a second chain would lower
        // residueSeconds twice a second.
        clock.removeCallbacks(tick);
        clock.postDelayed(tick, 1000);
        allCount = d.getAllCount();
        // A negative total shows the unlimited text here and in the remaining-count label.
        tv_allCount.setText(allCount < 0 ? getString(R.string.nb_unlimited) : String.valueOf(allCount));
        am_progressbar_count.setMaxProgress(allCount);
        showCount(d.getResidueCount());
    }

    private void showTime() {
        // Minutes and seconds, zero-padded: 125 s shows 02:05; the time ring moves against the
        // total set in show.
        tv_residueTimer.setText(String.format("%02d:%02d", residueSeconds / 60, residueSeconds % 60));
        am_progressbar_time.setProgress((int) residueSeconds);
    }

    private void showCount(int residue) {
        tv_residueCount.setText(allCount < 0 ? getString(R.string.nb_unlimited) : String.valueOf(residue));
        am_progressbar_count.setProgress(residue);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNBCountEvent event) {
        // The push carries the new remaining count as a string, which replaces the shown value.
        showCount(Integer.parseInt(event.getCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEndSealEvent event) {
        finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                final ConfirmDialog dialog = new ConfirmDialog(this, getLayoutInflater());
                dialog.setMessage(getString(R.string.nb_end_confirm));
                dialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Only the positive button ends stamping; this screen stays open until
                // UpdateEndSealEvent arrives.
                dialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        OldSealApplyActivity.endStamping(NBSignetActivity.this, applyId);
                    }
                });
                dialog.show();
                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the tick first keeps the Handler from calling showTime on a destroyed screen;
        // unregistering stops further events from reaching it.
        clock.removeCallbacks(tick);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
