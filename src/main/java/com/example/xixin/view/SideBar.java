/*
 * Draws the index letters spaced evenly down the view's height and turns a touch's Y position into
 * one of those letters. While the finger is down, the letter is reported to the listener and shown
 * in the optional overlay TextView. Lifting the finger hides the overlay.
 */
package com.example.xixin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index beside a list of people: touching a letter reports it and shows it big.
 */
public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The letters are copied, so later changes to the caller's list do not reach the bar until
     * this is called again.
     */
    public void setIndexText(List<String> index) {
        letters.clear();
        letters.addAll(index);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slot, and its baseline sits at 70% of the slot. With a height
        // of 270 and 27 letters, the slots are 10 px and letter 5 is drawn at y=57.
        float h = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, h * i + h * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there are no letters lets the touch go to other views, and the
        // zero-height check prevents dividing by zero below.
        if (letters.isEmpty() || getHeight() == 0) {
            return false;
        }
        // The touch is scaled to a slot: with a height of 270 and 27 letters, y=55 gives slot 5. A
        // small negative y truncates toward zero and so still maps to slot 0.
        int i = (int) (event.getY() / getHeight() * letters.size());
        // Lifting or cancelling hides the overlay without reporting a letter.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        // A finger dragged past the top or bottom gives an index out of range, which is ignored
        // while the touch is still consumed.
        if (i >= 0 && i < letters.size()) {
            if (listener != null) {
                listener.onTouchingLetterChanged(letters.get(i));
            }
            if (textView != null) {
                textView.setText(letters.get(i));
                textView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }
}
