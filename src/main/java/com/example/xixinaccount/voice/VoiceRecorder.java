/*
 * Records microphone audio as AMR narrow-band into a new timestamped file under dir. startRecord
 * prepares and starts MediaRecorder, then a main-thread runnable reports volume and elapsed time
 * every 100 ms. stopRecord ends the take, calls onStop, and calls onFinish with the path only for
 * takes of at least one second. release tears down without callbacks, and deleteRecord removes the
 * last file.
 */
package com.example.xixinaccount.voice;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Records a voice note with the microphone into a file of the given folder, reporting its volume
 * and length while it runs.
 */
public class VoiceRecorder {
    public interface RecordListener {
        void onStart();

        void onRecording(double volume, long millisecond);

        void onError(Exception e);

        void onStop();

        void onFinish(String voicePath);
    }

    private final String dir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordListener listener;
    private MediaRecorder recorder;
    private String path;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder != null && listener != null) {
                double volume = 0;
                try {
                    // getMaxAmplitude is scaled against 32767 to a 0–100 range, e.g. 16384 gives
                    // about 50; if the call throws, the volume stays 0.
                    volume = Math.min(100, recorder.getMaxAmplitude() * 100.0 / 32767);
                } catch (RuntimeException ignored) {
                }
                listener.onRecording(volume, SystemClock.elapsedRealtime() - startTime);
                // Reschedules itself only while a recorder and listener exist; stopRecord and
                // release remove the pending run.
                handler.postDelayed(this, 100);
            }
        }
    };

    public VoiceRecorder(String dir) {
        this.dir = dir;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        try {
            new File(dir).mkdirs();
            // The current time in milliseconds names the file, and path keeps only the latest one
            // for onFinish and deleteRecord.
            path = new File(dir, System.currentTimeMillis() + ".amr").getPath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            if (listener != null) {
                listener.onStart();
            }
            handler.post(tick);
        } catch (Exception e) {
            // Releases a half-built recorder so a later stopRecord sees null and returns 0.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /** Stops and returns the length in milliseconds; a note of 1 s or more is reported finished. */
    public long stopRecord() {
        if (recorder == null) {
            return 0;
        }
        long length = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when the take holds no data, and a length of 0 then keeps onFinish from
            // firing.
            length = 0;
        }
        recorder.release();
        recorder = null;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onStop();
            // A take under 1000 ms is not reported finished, but its file stays until
            // deleteRecord.
            if (length >= 1000) {
                listener.onFinish(path);
            }
        }
        return length;
    }

    public void deleteRecord() {
        if (path != null) {
            new File(path).delete();
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        handler.removeCallbacks(tick);
    }
}
