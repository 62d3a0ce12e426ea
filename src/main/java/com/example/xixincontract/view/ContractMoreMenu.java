/*
 * Builds a popup dialog with one centered text row for each operation from the last setOperations
 * call, and a tap on a row passes that operation to the listener given at construction. Each show
 * call builds a fresh dialog from the current list. The dialog field keeps only the newest dialog,
 * which dismiss closes if it is showing. A tap does not close the menu by itself; dismiss has to
 * be called for that.
 */
package com.example.xixincontract.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xixincontract.bean.ButtonOperationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The more-menu of a contract's detail: one entry per operation, a tap reports it.
 */
public class ContractMoreMenu {

    public interface OnOperationClickListener {
        void onOperationClick(ButtonOperationBean operation);
    }

    private final Activity activity;
    private final OnOperationClickListener listener;
    /**
     * The menu keeps its own copy of the operations, so later changes to the caller's list don't
     * reach it; show reads this copy when it builds the rows.
     */
    private final List<ButtonOperationBean> operations = new ArrayList<ButtonOperationBean>();
    private Dialog dialog;

    public ContractMoreMenu(Activity activity, OnOperationClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setOperations(List<ButtonOperationBean> operations) {
        this.operations.clear();
        this.operations.addAll(operations);
    }

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final ButtonOperationBean operation : operations) {
            TextView item = new TextView(activity);
            item.setText(operation.getOperationName());
            item.setGravity(Gravity.CENTER);
            // The padding is 14dp above and below each row; at a density of 2.0 that is 28 px on
            // each side.
            item.setPadding(0, (int) (14 * density), 0, (int) (14 * density));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop variable is final and captured here, so each row reports its own
                    // operation.
                    listener.onOperationClick(operation);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Each call makes a new dialog, and the field keeps only the latest one, which is the one
        // dismiss acts on.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(list);
        // Anchors the window to the screen's top end corner, which is top right in left-to-right
        // layouts.
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.END);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show or when the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
