package com.example.sealsignbao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.example.xixincontract.bean.ContractTypeJsonData;
import com.example.xixincontract.bean.RefreshDicValEvent;
import com.example.xixincontract.util.ContractTypeChooser;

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
        // The tree the chooser offers: each group (a copy) with only its non-blank types.
        List<ContractTypeJsonData.ChildListBean> tree = new ArrayList<ContractTypeJsonData.ChildListBean>();
        for (int i = 0; i < groups.size(); i++) {
            ContractTypeJsonData.ChildListBean group = new ContractTypeJsonData.ChildListBean();
            group.setDicName(groups.get(i).getDicName());
            group.setId(groups.get(i).getId());
            group.setIsCommon(groups.get(i).getIsCommon());
            group.setChildList(new ArrayList<ContractTypeJsonData.ChildListBean>());
            if (i < types.size()) {
                for (ContractTypeJsonData.ChildListBean type : types.get(i)) {
                    if (type.getId() != 0 && type.getId() != -1) {
                        group.getChildList().add(type);
                    }
                }
            }
            tree.add(group);
        }
        ContractTypeChooser.show(activity, title, tree, new ContractTypeChooser.Listener() {
            @Override
            public void onChosen(ContractTypeJsonData.ChildListBean type, String label) {
                target.setText(label);
                EventBus.getDefault().post(new RefreshDicValEvent(type.getId(), type.getIsCommon()));
            }
        });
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
