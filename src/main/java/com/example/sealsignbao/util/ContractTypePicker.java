package com.example.sealsignbao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.example.xixincontract.bean.ContractTypeJsonData;
import com.example.xixincontract.bean.RefreshDicValEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-of-a-list choice; the chosen item becomes the target's text. For contract types: a type of
 * a group (or a group without types), posted as a RefreshDicValEvent.
 */
public class ContractTypePicker {
    /**
     * groups.get(i)'s types are types.get(i); their blank entries (id 0 or -1) stand for "no type"
     * and are not offered. A group with no other entry is offered itself.
     */
    public static void show(Activity activity, final TextView target, String title,
                            List<ContractTypeJsonData.ChildListBean> groups,
                            List<List<ContractTypeJsonData.ChildListBean>> types) {
        final List<String> labels = new ArrayList<String>();
        final List<ContractTypeJsonData.ChildListBean> choices = new ArrayList<ContractTypeJsonData.ChildListBean>();
        for (int i = 0; i < groups.size(); i++) {
            int before = choices.size();
            if (i < types.size()) {
                for (ContractTypeJsonData.ChildListBean type : types.get(i)) {
                    if (type.getId() != 0 && type.getId() != -1) {
                        choices.add(type);
                        labels.add(groups.get(i).getDicName() + " / " + type.getDicName());
                    }
                }
            }
            if (choices.size() == before) {
                choices.add(groups.get(i));
                labels.add(groups.get(i).getDicName());
            }
        }
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(labels.get(which));
                        EventBus.getDefault().post(new RefreshDicValEvent(choices.get(which).getId(),
                                choices.get(which).getIsCommon()));
                    }
                }).show();
    }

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
