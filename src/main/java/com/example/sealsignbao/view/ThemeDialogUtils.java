/*
 * Shows alert dialogs and reports taps to a ButtonClickListener. The short showDialog supplies the
 * 取消 and 确定 labels to the six-argument form. The boolean form and showDialog2 use a single-button
 * dialog when asked to, and the two-button one otherwise.
 */
package com.example.sealsignbao.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A two-button question to the user.
 */
public class ThemeDialogUtils {

    public static void showDialog(Context context, String title, String msg, ButtonClickListener listener) {
        showDialog(context, title, msg, "取消", "确定", listener);
    }

    /** With onlyPositive, the question has the one (positive) button. */
    public static void showDialog(Context context, String title, String msg, final ButtonClickListener listener,
                                  boolean onlyPositive) {
        if (!onlyPositive) {
            // false gives the ordinary two-button, cancelable dialog.
            showDialog(context, title, msg, listener);
            return;
        }
        // It is not cancelable, so a back press or an outside tap cannot close it and
        // positiveButton is the only way out.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.positiveButton();
                    }
                }).show();
    }

    /** A notice with the one (positive) button. */
    public static void showDialog2(Context context, String title, String msg, ButtonClickListener listener) {
        showDialog(context, title, msg, listener, true);
    }

    public static void showDialog(Context context, String title, String msg, String negativeText,
                                  String positiveText, final ButtonClickListener listener) {
        // This dialog stays cancelable; a back press or an outside tap closes it without calling
        // either listener method.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.negativeButton();
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.positiveButton();
                    }
                }).show();
    }

    /**
     * Both methods must be written even for the one-button dialog, where negativeButton is never
     * called.
     */
    public interface ButtonClickListener {
        void negativeButton();

        void positiveButton();
    }
}
