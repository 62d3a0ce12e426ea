/*
 * Builds a dialog that shows only an indeterminate progress bar.
 */
package com.example.xixin.uitl;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner shown while a request runs.
 */
public class DialogUtil {

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Back cannot dismiss it, so the code that shows it must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
