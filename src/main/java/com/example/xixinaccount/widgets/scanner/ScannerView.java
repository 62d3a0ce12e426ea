package com.example.xixinaccount.widgets.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * A code scanner: a viewfinder frame with a tip text and a laser line, and a decoder (zxing core)
 * that reads the code in the camera's picture and reports it to the ScanResultCallback.
 *
 * <p>The camera is a device. Here it hands over one picture: {@link #picture} when someone has put
 * one in front of it (a test), else the image file the setting {@code xixin.scanner.image} names.
 * With no picture the scanner waits; a picture without a code is reported as a null result.
 */
public class ScannerView extends View {
    /** What the camera points at; null when nothing is in front of it. */
    public static volatile Bitmap picture;

    private ScanResultCallback callback;
    private boolean showResThumbnail;
    private int mediaResId;
    private String drawText;
    private boolean drawTextBelow;
    private int drawTextColor = Color.WHITE;
    private int laserColor = Color.GREEN;
    private int laserLineResId;
    private Bitmap laserLine;
    private String scanMode;
    private boolean scanImmediately = true;
    private boolean scanFullScreen;
    private boolean laserFrameHidden;
    private boolean invertScan;
    private boolean previewing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (previewing) {
                scanPicture();
            }
        }
    };

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanResultCallback(ScanResultCallback callback) {
        this.callback = callback;
    }

    /** Whether the picture is handed to the callback with the result. */
    public void setShowResThumbnail(boolean show) {
        showResThumbnail = show;
    }

    /** The sound played when a code is read. */
    public void setMediaResId(int resId) {
        mediaResId = resId;
    }

    /** The tip drawn with the frame, below it or above it. */
    public void setDrawText(String text, boolean below) {
        drawText = text;
        drawTextBelow = below;
        invalidate();
    }

    public void setDrawTextColor(int color) {
        drawTextColor = color;
        invalidate();
    }

    public void setLaserColor(int color) {
        laserColor = color;
        invalidate();
    }

    public void setLaserLineResId(int resId) {
        laserLineResId = resId;
        laserLine = null;
        invalidate();
    }

    /** The formats to read, as zxing names them ("QR_CODE"); null reads every format. */
    public void setScanMode(String mode) {
        scanMode = mode;
    }

    /** Whether the picture is read as soon as the preview starts, or after the preview has shown a moment. */
    public void setScanImmediately(boolean immediately) {
        scanImmediately = immediately;
    }

    /** There is no flash on this camera: the button never shows. */
    public void setShowFlashButton(boolean show) {
    }

    /** There is no zoom on this camera: the picture is read as it is. */
    public void setAutoZoom(boolean auto) {
    }

    /** Whether the whole picture is read, or only the part inside the frame. */
    public void setScanFullScreen(boolean fullScreen) {
        scanFullScreen = fullScreen;
    }

    public void setLaserFrameHidden(boolean hidden) {
        laserFrameHidden = hidden;
        invalidate();
    }

    /** Also read light codes on a dark ground. */
    public void setInvertScan(boolean invert) {
        invertScan = invert;
    }

    /** Starts the preview: the picture in front of the camera is read. */
    public void onResume() {
        previewing = true;
        restartPreviewAfterDelay(scanImmediately ? 0 : 500);
    }

    public void onPause() {
        previewing = false;
        removeCallbacks(scan);
    }

    /** Reads the picture again after delay ms (after a result, to scan the next code). */
    public void restartPreviewAfterDelay(long delay) {
        previewing = true;
        removeCallbacks(scan);
        postDelayed(scan, delay);
    }

    private void scanPicture() {
        Bitmap frame = picture;
        if (frame == null) {
            String file = System.getProperty("xixin.scanner.image");
            frame = file == null ? null : BitmapFactory.decodeFile(file);
        }
        if (frame == null) {
            postDelayed(scan, 500); // nothing in front of the camera: look again
            return;
        }
        previewing = false;
        Result result = decode(frame);
        if (result != null && mediaResId != 0) {
            MediaPlayer player = MediaPlayer.create(getContext(), mediaResId);
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            }
        }
        if (callback != null) {
            callback.onScanResult(result, result == null ? null : ResultParser.parseResult(result),
                    showResThumbnail ? frame : null);
        }
    }

    private Result decode(Bitmap frame) {
        Rect area = scanFullScreen ? new Rect(0, 0, frame.getWidth(), frame.getHeight()) : frameRect(frame.getWidth(), frame.getHeight());
        int[] pixels = new int[area.width() * area.height()];
        frame.getPixels(pixels, 0, area.width(), area.left, area.top, area.width(), area.height());
        LuminanceSource source = new RGBLuminanceSource(area.width(), area.height(), pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (scanMode != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.valueOf(scanMode)));
        }
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            if (!invertScan) {
                return null;
            }
        }
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source.invert())), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** The viewfinder: a centred square of 3/4 of the shorter side (of the view or the picture). */
    private static Rect frameRect(int width, int height) {
        int side = Math.min(width, height) * 3 / 4;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect frame = frameRect(getWidth(), getHeight());
        if (!laserFrameHidden) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(laserColor);
            canvas.drawRect(frame, paint);
            if (laserLineResId != 0 && laserLine == null) {
                laserLine = BitmapFactory.decodeResource(getResources(), laserLineResId);
            }
            if (laserLine != null) {
                canvas.drawBitmap(laserLine, null, new Rect(frame.left, frame.centerY() - 4, frame.right, frame.centerY() + 4), null);
            }
        }
        if (drawText != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(drawTextColor);
            paint.setTextSize(36);
            paint.setTextAlign(Paint.Align.CENTER);
            float y = drawTextBelow ? frame.bottom + 60 : frame.top - 30;
            canvas.drawText(drawText, frame.centerX(), y, paint);
        }
    }
}
