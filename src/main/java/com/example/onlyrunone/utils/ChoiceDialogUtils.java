/*
 * Opens list dialogs for the registration rows over the role lists BaseApplication keeps. Each
 * public method names a list and says where a pick goes; choose shows the names and hands the
 * picked entry back through Chosen. Role and job picks are written to the row and to its text at
 * once, while person picks go only into the name field.
 */
package com.example.onlyrunone.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.example.onlyrunone.onlybean.EntInvestorData;
import com.example.onlyrunone.onlybean.IndustryListBean;
import com.example.onlyrunone.onlybean.RoleBean;
import com.example.xixin.BaseApplication;

import java.util.List;

/**
 * Choosers of the registration rows, over the lists BaseApplication keeps. A chosen name goes into
 * the name field, whose watcher stores it (and fills a known ID number).
 */
public class ChoiceDialogUtils {

    public static void showInvestorChoice(Context context, EntInvestorData investor, EditText name, EditText idCard) {
        // Both person choosers share choosePerson and the same person list; only the dialog title
        // tells them apart.
        choosePerson(context, "选择股东", name);
    }

    public static void showHolderChoice(Context context, IndustryListBean industry, EditText name, EditText idCard) {
        choosePerson(context, "选择人员", name);
    }

    public static void showRoleChoice(Context context, final IndustryListBean industry, final TextView roleText) {
        choose(context, "选择身份", BaseApplication.legalRoles, new Chosen() {
            @Override
            public void on(RoleBean role) {
                // The row and its text are set together, so the saved form matches what the user
                // sees.
                industry.role = role.getName();
                roleText.setText(role.getName());
            }
        });
    }

    public static void showJobTypeChoice(Context context, final IndustryListBean industry, final TextView jobText) {
        choose(context, "选择职务", BaseApplication.managerRoles, new Chosen() {
            @Override
            public void on(RoleBean role) {
                industry.jobType = role.getName();
                jobText.setText(role.getName());
            }
        });
    }

    private static void choosePerson(Context context, String title, final EditText name) {
        choose(context, title, BaseApplication.personRoles, new Chosen() {
            @Override
            public void on(RoleBean role) {
                name.setText(role.getName());
            }
        });
    }

    private interface Chosen {
        void on(RoleBean role);
    }

    private static void choose(Context context, String title, final List<RoleBean> roles, final Chosen chosen) {
        // Names are in list order, so the index the dialog hands back picks the same RoleBean; an
        // empty list shows a dialog with no items.
        String[] names = new String[roles.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = roles.get(i).getName();
        }
        new AlertDialog.Builder(context).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosen.on(roles.get(which));
            }
        }).show();
    }
}
