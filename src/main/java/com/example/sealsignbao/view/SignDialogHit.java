/*
 * Builds, but does not show, a dialog holding a picture above a centred line of text; the caller
 * shows it and must also dismiss it.
 */
package com.example.sealsignbao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice with a picture over a word (e.g. "已签署完成"), shown on its own for a moment.
 */
public class SignDialogHit {

    public static Dialog createLoadingDialog(Context context, int imageRes, String msg) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // This is 24 dp of padding in pixels, truncated: a density of 2.75 gives 66.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        content.addView(image);
        TextView text = new TextView(context);
        text.setText(msg);
        text.setGravity(Gravity.CENTER);
        content.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(content);
        // Back presses and outside taps cannot close it, so only the caller's dismiss does.
        dialog.setCancelable(false);
        return dialog;
    }
}
