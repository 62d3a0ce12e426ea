/*
 * Draws a full light-grey ring and then, on top of it, a blue arc. The arc starts at the top and
 * sweeps clockwise over the share progress/max of 360 degrees. Both setters store their value and
 * call invalidate so the ring is redrawn.
 */
package com.example.xixin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing progress of max: a grey track and a blue arc from the top, clockwise.
 */
public class CustomCircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public CustomCircleProgressBar(Context context) {
        super(context);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width is one twelfth of the view width, and the ring is inset by that much on
        // every side. A 120 px wide view gets a 10 px stroke on a rectangle from 10 to 110.
        float stroke = getWidth() / 12f;
        RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        // The track is drawn first so the progress arc paints over it.
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x26, 0x8B, 0xE4));
        // For progress 30 of max 100 the sweep is 108 degrees. A max of 0 or less draws a full
        // circle, which also avoids dividing by zero.
        canvas.drawArc(ring, -90, max <= 0 ? 360 : 360f * progress / max, false, paint);
    }
}
