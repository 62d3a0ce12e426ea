/*
 * Edits one contract party in a SignContacts held by the screen, and on confirmation writes it
 * into BaseApplication.signContacts, replacing the entry at EXTRA_POSITION or appending. Typing 11
 * digits starting with 1 starts a server lookup that fills user and the shown name. Picking a
 * recent party or a phone contact only sets the number field, and its watcher then does the
 * lookup. The chosen signing identity is checked against the looked-up person's enterprises.
 * Confirmed parties also go into a recent list of at most ten, kept in SharedPreferences and read
 * back at start.
 */
package com.example.xixincontract.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixincontract.bean.SignUserData;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.itangqi.greendao.SignContacts;

/**
 * Adds a party to the contract being composed, or edits the one at EXTRA_POSITION: its phone
 * (typed, from the phone's contacts, or a recent party), the registered name the server gives for
 * it, whom it signs for (personally or one of its enterprises) and whether a personal signature is
 * needed as well. "完成" puts it in BaseApplication.signContacts.
 */
public class ContractAddContactsActivity extends BaseActivity {
    /**
     * Intent extra holding the index into BaseApplication.signContacts to edit; a missing,
     * negative or out-of-range value makes the screen add a new party instead.
     */
    public static final String EXTRA_POSITION = "position";
    /**
     * Request code for the phone-contacts picker, matched in onActivityResult.
     */
    static final int REQUEST_CONTACT = 302;
    /**
     * Cap on saved recent parties; saveRecent drops the oldest beyond it.
     */
    private static final int RECENT_MAX = 10;

    ImageView icHeadleft;
    TextView tvHeadmiddle;
    TextView text_right;
    EditText tv_number;
    TextView tv_name;
    RecyclerView rvList;
    ImageView icSign;
    ImageView img_phonelist;
    TextView tv_company;
    LinearLayout ly_del;

    /**
     * Index being edited, or -1 when adding; done, ly_del and the duplicate check all branch on
     * it.
     */
    private int position = -1;
    /** The party being edited. */
    final SignContacts contact = new SignContacts();
    /** The registered person behind the phone typed, once the server has answered. */
    SignUserData user;
    /**
     * Backs the recent-parties list; filled once from readRecent in init and not refreshed while
     * the screen is open.
     */
    private final List<SignContacts> recent = new ArrayList<SignContacts>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_add_contacts;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvHeadmiddle.setText("添加签署方");
        text_right.setText("完成");
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);
        // Defaults for a new party: sign personally ("0") and no extra personal signature ("0");
        // an edited party overwrites both below.
        contact.setSignObjectType("0");
        contact.setPersonSign("0");
        if (position >= 0 && position < BaseApplication.signContacts.size()) {
            SignContacts old = BaseApplication.signContacts.get(position);
            contact.setMobile(old.getMobile());
            contact.setUserName(old.getUserName());
            contact.setEntId(old.getEntId());
            contact.setEntName(old.getEntName());
            contact.setSignObjectType(old.getSignObjectType());
            contact.setPersonSign(old.getPersonSign());
            tvHeadmiddle.setText("编辑签署方");
        } else {
            // Turns an out-of-range index into -1 so later code treats it as an add.
            position = -1;
        }
        ly_del.setVisibility(position >= 0 ? View.VISIBLE : View.GONE);

        tv_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().trim();
                // Editing away from the looked-up number drops the earlier person and name, so
                // done cannot pair a new number with an old registration.
                if (user != null && !phone.equals(user.getMobile())) {
                    user = null;
                    tv_name.setText("");
                }
                // Looks up only 11 digits starting with 1, and only when no person is held, so the
                // number that already matches user is not queried again.
                if (phone.matches("^1\\d{10}$") && user == null) {
                    lookUp(phone);
                }
            }
        });

        recent.addAll(readRecent(this));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        BaseListAdapter<SignContacts> recentAdapter = new BaseListAdapter<SignContacts>(this, R.layout.item_contract_signer, recent) {
            @Override
            protected void convert(CommonViewHolder holder, SignContacts item, int position) {
                holder.setText(R.id.tv_signer_name, item.getUserName())
                        .setText(R.id.tv_signer_phone, item.getMobile())
                        .setText(R.id.tv_signer_ent, "1".equals(item.getSignObjectType()) ? item.getEntName() : "个人签署");
            }
        };
        recentAdapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<SignContacts>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Copies the recent party's identity first, then sets the number; setText runs the
                // watcher at once, which may clear user and start a lookup whose answer re-checks
                // the enterprise.
                SignContacts picked = recent.get(position);
                contact.setEntId(picked.getEntId());
                contact.setEntName(picked.getEntName());
                contact.setSignObjectType(picked.getSignObjectType());
                contact.setPersonSign(picked.getPersonSign());
                tv_number.setText(picked.getMobile());
                showContact();
            }
        });
        rvList.setAdapter(recentAdapter);

        // Putting the stored number in the field runs the watcher, so an edited party is looked up
        // again and its name is shown from the fresh answer.
        if (contact.getMobile() != null) {
            tv_number.setText(contact.getMobile());
        }
        showContact();
    }

    private void showContact() {
        tv_company.setText("1".equals(contact.getSignObjectType()) ? contact.getEntName() : "个人签署");
        icSign.setImageResource("1".equals(contact.getPersonSign()) ? R.mipmap.contract_check_on : R.mipmap.contract_check_off);
    }

    /** Asks the server who the phone belongs to. */
    private void lookUp(final String phone) {
        // A signed token form for com.shuige.flow.getContractSignUser with the mobile added; the
        // reply is the registered person for that number.
        RequestParams params = RequestParams.tokenForm(this, "com.shuige.flow.getContractSignUser");
        params.params.put("mobile", phone);
        new BaseTask<SignUserData>(this, HttpUtil.get_Contract(this).getContractSignUser(SignUtil.sign(params.params)))
                .handleResponse(new BaseTask.ResponseListener<SignUserData>() {
                    @Override
                    public void onSuccess(SignUserData data) {
                        // Drops an empty reply, or one that arrives after the field has moved to
                        // another number, so a slow answer cannot fill in the wrong person.
                        if (data == null || !phone.equals(tv_number.getText().toString().trim())) {
                            return;
                        }
                        user = data;
                        tv_name.setText(data.getUserName());
                        // An enterprise identity is kept only if the looked-up person belongs to
                        // that enterprise; otherwise the party falls back to signing personally.
                        if ("1".equals(contact.getSignObjectType()) && !belongsTo(contact.getEntId())) {
                            contact.setSignObjectType("0");
                            contact.setEntId(null);
                            contact.setEntName(null);
                        }
                        showContact();
                    }

                    @Override
                    public void onFail() {
                        // Only the shown name is cleared; user is left as it is.
                        tv_name.setText("");
                    }
                });
    }

    private boolean belongsTo(String entId) {
        // No person, no enterprise list or no id counts as not a member.
        if (user == null || user.getEntList() == null || entId == null) {
            return false;
        }
        for (SignUserData.EntBean ent : user.getEntList()) {
            if (entId.equals(ent.getEntId())) {
                return true;
            }
        }
        return false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.ic_sign:
                contact.setPersonSign("1".equals(contact.getPersonSign()) ? "0" : "1");
                showContact();
                break;
            case R.id.img_phonelist:
                // Opens the system picker over phone numbers; the chosen number comes back through
                // onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
                        REQUEST_CONTACT);
                break;
            case R.id.tv_company:
                chooseCompany();
                break;
            case R.id.ly_del:
                // Removes the edited entry from the shared list; for a new party (-1) the button
                // is hidden and nothing is removed.
                if (position >= 0) {
                    BaseApplication.signContacts.remove(position);
                }
                finish();
                break;
            case R.id.text_right:
                done();
                break;
        }
    }

    /** Whom the party signs for: personally, or one of the enterprises of the person. */
    private void chooseCompany() {
        // The identities come from the lookup, so none can be offered before the number resolves
        // to a person.
        if (user == null) {
            ToastHelper.getInstance().show(this, "请先输入签署方手机号");
            return;
        }
        final List<SignUserData.EntBean> ents = user.getEntList() == null
                ? new ArrayList<SignUserData.EntBean>() : user.getEntList();
        // Slot 0 is personal signing and slot i+1 is enterprise i; e.g. two enterprises give three
        // items, and tapping item 2 picks ents.get(1).
        String[] items = new String[ents.size() + 1];
        items[0] = "个人签署";
        for (int i = 0; i < ents.size(); i++) {
            items[i + 1] = ents.get(i).getEntName();
        }
        new AlertDialog.Builder(this).setTitle("签署身份")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            contact.setSignObjectType("0");
                            contact.setEntId(null);
                            contact.setEntName(null);
                        } else {
                            contact.setSignObjectType("1");
                            contact.setEntId(ents.get(which - 1).getEntId());
                            contact.setEntName(ents.get(which - 1).getEntName());
                        }
                        showContact();
                    }
                }).show();
    }

    private void done() {
        String phone = tv_number.getText().toString().trim();
        // Checks in order: format, not the initiator, registered for exactly this number, not
        // already a party; the first failure shows a toast and keeps the screen open.
        if (!phone.matches("^1\\d{10}$")) {
            ToastHelper.getInstance().show(this, "请输入正确的手机号");
            return;
        }
        // A number equal to the UserSession user name is refused as the initiator's own.
        if (phone.equals(UserSession.getInstance(this).getUserName())) {
            ToastHelper.getInstance().show(this, "发起人无需添加为签署方");
            return;
        }
        // Needs a finished lookup for this exact number; a pending or failed lookup leaves user
        // null and blocks saving.
        if (user == null || !phone.equals(user.getMobile())) {
            ToastHelper.getInstance().show(this, "该手机号未注册，无法签署");
            return;
        }
        for (int i = 0; i < BaseApplication.signContacts.size(); i++) {
            // Skips the entry being edited, so saving an unchanged number does not count as a
            // duplicate of itself.
            if (i != position && phone.equals(BaseApplication.signContacts.get(i).getMobile())) {
                ToastHelper.getInstance().show(this, "该签署方已添加");
                return;
            }
        }
        contact.setMobile(phone);
        contact.setUserName(user.getUserName());
        // Stores this screen's SignContacts object itself, replacing the old entry or appending at
        // the end.
        if (position >= 0) {
            BaseApplication.signContacts.set(position, contact);
        } else {
            BaseApplication.signContacts.add(contact);
        }
        // Also moves the party to the top of the device's recent list.
        saveRecent(this, contact);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick and a pick without a content URI.
        if (requestCode != REQUEST_CONTACT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Cursor c = getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (c == null) {
            return;
        }
        try {
            if (c.moveToFirst()) {
                // Keeps digits only and strips a leading 86 when 13 digits remain, e.g. "+86 139
                // 1234 5678" gives 8613912345678 and then 13912345678; the watcher then checks the
                // format and looks it up.
                String number = c.getString(0).replaceAll("[^0-9]", "");
                if (number.startsWith("86") && number.length() == 13) {
                    number = number.substring(2);
                }
                tv_number.setText(number);
            }
        } finally {
            c.close();
        }
    }

    /** Recent parties on this device, newest first. */
    static List<SignContacts> readRecent(Context context) {
        // Recent parties are a Gson JSON array under "recent" in the private "contract_contacts"
        // preferences; when the key is absent, an empty array is read.
        String json = context.getSharedPreferences("contract_contacts", MODE_PRIVATE).getString("recent", "[]");
        List<SignContacts> list = new Gson().fromJson(json, new TypeToken<List<SignContacts>>() {
        }.getType());
        // Returns an empty list if Gson yields null, so callers always get a list.
        return list == null ? new ArrayList<SignContacts>() : list;
    }

    static void saveRecent(Context context, SignContacts contact) {
        List<SignContacts> list = readRecent(context);
        // Removes every earlier entry with the same mobile, walking backwards so a removal does
        // not shift indices not yet visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (contact.getMobile().equals(list.get(i).getMobile())) {
                list.remove(i);
            }
        }
        list.add(0, contact);
        // Trims from the oldest end down to RECENT_MAX; e.g. with ten saved and a new number
        // added, the eleventh is dropped.
        while (list.size() > RECENT_MAX) {
            list.remove(list.size() - 1);
        }
        context.getSharedPreferences("contract_contacts", MODE_PRIVATE).edit()
                .putString("recent", new Gson().toJson(list)).apply();
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
