/*
 * Shows the given content view in a non-focusable, wrap-content PopupWindow at a chosen place;
 * show and hide check isShowing, so repeated calls do nothing.
 */
package com.example.xixinaccount.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The floating panel shown while a voice note records.
 */
public class VoiceDialog {
    private final PopupWindow popup;

    public VoiceDialog(Context context, View content) {
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A transparent background, so only the content view's own drawing is visible.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor, int gravity, int x, int y) {
        if (!popup.isShowing()) {
            popup.showAtLocation(anchor, gravity, x, y);
        }
    }

    public void hide() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
