/*
 * Fetches the caller's contract type tree into the shared BaseApplication.contractTypes list and
 * lets the user pick one type from it. leaves flattens two levels of the tree into parallel lists
 * of nodes and labels. show builds a dialog whose tapped index selects from both lists. A load
 * must finish before show can see the types; a failed load leaves the earlier contents in place.
 */
package com.example.xixincontract.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.BaseApplication;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;

import com.example.xixincontract.bean.ContractTypeJsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * The contract types a composer may pick: the leaves of the enterprise's type tree ("group / type"),
 * offered in a single-choice dialog.
 */
public final class ContractTypeChooser {

    /**
     * Receives the picked node and its label, for example "Group / Type" or a childless group's
     * own name.
     */
    public interface Listener {
        void onChosen(ContractTypeJsonData.ChildListBean type, String label);
    }

    private ContractTypeChooser() {
    }

    /** Loads the caller's type tree (com.shuige.flow.contractTypeTree) into BaseApplication.contractTypes. */
    public static void load(Context context) {
        RequestParams params = RequestParams.tokenForm(context, "com.shuige.flow.contractTypeTree");
        new BaseTask<ContractTypeJsonData>(context, HttpUtil.get_Contract(context).getContractTypeTree(SignUtil.sign(params.params)))
                .handleResponse(new BaseTask.ResponseListener<ContractTypeJsonData>() {
                    @Override
                    public void onSuccess(ContractTypeJsonData data) {
                        // Clearing first makes each reply replace the list rather than append to
                        // it; null data or a null childList leaves it empty, which show treats as
                        // no permission.
                        BaseApplication.contractTypes.clear();
                        if (data != null && data.getChildList() != null) {
                            BaseApplication.contractTypes.addAll(data.getChildList());
                        }
                    }

                    // A failure keeps whatever the shared list held before.
                    @Override
                    public void onFail() {
                    }
                });
    }

    /** The leaves of the tree in order, each with its label. */
    public static List<ContractTypeJsonData.ChildListBean> leaves(List<ContractTypeJsonData.ChildListBean> tree,
                                                                   List<String> labels) {
        // labels must be non-null; it is appended to in step with leaves, so labels[i] names
        // leaves[i]. Example: tree [A with children x and y, B with none] gives leaves [x, y, B]
        // and labels ["A / x", "A / y", "B"]. Deeper children are not reached.
        List<ContractTypeJsonData.ChildListBean> leaves = new ArrayList<ContractTypeJsonData.ChildListBean>();
        // A null tree returns an empty list and leaves labels untouched.
        if (tree == null) {
            return leaves;
        }
        for (ContractTypeJsonData.ChildListBean group : tree) {
            // A group without children is itself a leaf and is labelled by its own name alone.
            if (group.getChildList() == null || group.getChildList().isEmpty()) {
                leaves.add(group);
                labels.add(group.getDicName());
            } else {
                for (ContractTypeJsonData.ChildListBean type : group.getChildList()) {
                    leaves.add(type);
                    labels.add(group.getDicName() + " / " + type.getDicName());
                }
            }
        }
        return leaves;
    }

    /** Shows the dialog; when the tree has no type, a no-permission toast instead. */
    public static void show(Activity activity, List<ContractTypeJsonData.ChildListBean> tree, Listener listener) {
        // A non-empty tree always yields at least one leaf, because a childless group counts as
        // one, so this path never shows an empty dialog.
        if (tree == null || tree.isEmpty()) {
            ToastHelper.getInstance().show(activity, "您暂无任何合同类型的使用权限，请联系系统管理员");
        } else {
            show(activity, "合同类型", tree, listener);
        }
    }

    /** Shows the dialog titled title, even when the tree has no type. */
    public static void show(Activity activity, String title, List<ContractTypeJsonData.ChildListBean> tree,
                            final Listener listener) {
        // Both lists are filled by one leaves call, so the dialog's which indexes them alike.
        final List<String> labels = new ArrayList<String>();
        final List<ContractTypeJsonData.ChildListBean> leaves = leaves(tree, labels);
        // setItems closes the dialog after a tap and then reports the chosen index.
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onChosen(leaves.get(which), labels.get(which));
                    }
                }).show();
    }
}
