/*
 * Inflates popup_action_photo as a full-width popup sized to its content. The last constructor
 * argument makes the popup focusable. The photo item is handed straight to the caller's listener,
 * and the cancel item closes the popup.
 */
package com.example.xixin.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.xixin.R;

/**
 * The bottom sheet that offers where a photo comes from; a tap goes to the caller's listener.
 */
public class ActionPopup extends PopupWindow {
    public ActionPopup(Activity activity, final View.OnClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_action_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Nothing here dismisses the popup after a photo tap, so the caller's listener has to do
        // that if the popup should close.
        getContentView().findViewById(R.id.item_popupwindows_Photo).setOnClickListener(listener);
        getContentView().findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
