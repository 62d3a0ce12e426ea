package com.example.sealsignbao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.List;

/**
 * A one-of-a-list choice; the chosen item becomes the target's text.
 */
public class ContractTypePicker {
    public static void show(Activity activity, final List<String> items, final TextView target, String title) {
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(items.get(which));
                    }
                }).show();
    }
}
