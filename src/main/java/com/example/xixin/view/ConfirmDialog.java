/*
 * Wraps a platform Dialog whose view comes from dialog_confirm and has no window title. The many
 * alias setters forward to four methods: setPositiveText, setNegativeText, setPositiveListener and
 * setNegativeListener. The owner sets the texts and listeners, then calls show, and later calls
 * dismiss.
 */
package com.example.xixin.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.xixin.R;

/**
 * A dialog with a title, a message and a confirm (positive) and a cancel (negative) button. A
 * button shows only once it has a listener.
 */
public class ConfirmDialog {
    /**
     * The four views are looked up once in the constructor and then changed only through the
     * setters below.
     */
    private final Dialog dialog;
    private final TextView title;
    private final TextView message;
    private final TextView positive;
    private final TextView negative;

    public ConfirmDialog(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_confirm, null);
        title = view.findViewById(R.id.tv_dialog_title);
        message = view.findViewById(R.id.tv_dialog_message);
        positive = view.findViewById(R.id.tv_dialog_positive);
        negative = view.findViewById(R.id.tv_dialog_negative);
        dialog = new Dialog(context);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
    }

    public void setTitle(String text) {
        title.setText(text);
        // A null or empty title hides the title view, so setTitle("") removes the title row
        // instead of leaving it blank.
        title.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    public void setCancelable(boolean cancelable) {
        // With false, the back key and outside touches no longer close the dialog, so a button
        // listener has to call dismiss.
        dialog.setCancelable(cancelable);
    }

    public void setPositiveText(String text) {
        positive.setText(text);
    }

    public void setNegativeText(String text) {
        negative.setText(text);
    }

    public void setPositiveButtonText(String text) {
        setPositiveText(text);
    }

    public void setNegativeButtonText(String text) {
        setNegativeText(text);
    }

    public void setConfirmText(String text) {
        setPositiveText(text);
    }

    public void setCancelText(String text) {
        setNegativeText(text);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        // The click only runs the listener; the dialog stays open unless the listener calls
        // dismiss.
        positive.setOnClickListener(listener);
        positive.setVisibility(View.VISIBLE);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
        negative.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        setPositiveListener(listener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setPositiveListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        setNegativeListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
