/*
 * Builds the sign center page from five lists, loads the registration from the gateway when the
 * view is made, and saves the investor and office holder rows the user edits. The opening load and
 * the save both go through call, whose reply replaces the signets and the two file lists; only the
 * opening load also puts saved investors and office holders over the blank starting rows. Those
 * two editable lists stay out of shown, so the refresh after each reply does not rebind rows the
 * user is typing in.
 */
package com.example.onlyrunone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.onlyrunone.adapter.EntInvestorAdapter;
import com.example.onlyrunone.adapter.ICFileAdapter;
import com.example.onlyrunone.adapter.ICFilesAdapter;
import com.example.onlyrunone.adapter.IndustryListAdapter;
import com.example.onlyrunone.adapter.NewSignetAdapter;
import com.example.onlyrunone.onlybean.EntInvestorData;
import com.example.onlyrunone.onlybean.ICFileBean;
import com.example.onlyrunone.onlybean.ICFilesData;
import com.example.onlyrunone.onlybean.IndustryListBean;
import com.example.onlyrunone.onlybean.NewSignetBean;
import com.example.onlyrunone.onlybean.SignCenterData;
import com.example.onlyrunone.utils.OnceParams;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.R;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The hub's sign center: the user's registration. It shows the signets made for it and the files
 * it needs (marked once in) and has been handed; the user fills in its investors and office
 * holders (the saved ones, else one blank row each) and saves them, which hands in the files they make.
 */
public class SignCenterFragment extends Fragment {
    private final List<NewSignetBean> signets = new ArrayList<>();
    private final List<ICFileBean> icFiles = new ArrayList<>();
    private final List<ICFilesData> registerFiles = new ArrayList<>();
    private final List<EntInvestorData> investors = new ArrayList<>();
    private final List<IndustryListBean> industryList = new ArrayList<>();
    /** The lists the server's reply fills. */
    private final List<RecyclerView.Adapter> shown = new ArrayList<>();
    private RecyclerView.Adapter investorRows;
    private RecyclerView.Adapter industryRows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_center, container, false);
        // Each editable list starts with one blank row, so there is something to fill in when
        // nothing is saved; a saved list from the opening load replaces it.
        investors.add(new EntInvestorData());
        industryList.add(new IndustryListBean());
        shown.add(list(view, R.id.rv_signet, new NewSignetAdapter(getActivity(), signets)));
        shown.add(list(view, R.id.rv_ic_file, new ICFileAdapter(getActivity(), icFiles)));
        shown.add(list(view, R.id.rv_register_file, new ICFilesAdapter(getActivity(), registerFiles)));
        // The investor and office holder rows are edited in place: only added rows and the saved
        // ones the opening loads are bound anew.
        investorRows = list(view, R.id.rv_investor, new EntInvestorAdapter(getActivity(), investors));
        industryRows = list(view, R.id.rv_industry, new IndustryListAdapter(getActivity(), industryList));
        view.findViewById(R.id.tv_add_investor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new row goes at the end and only that position is reported, so the rows
                // already being edited are not bound again.
                investors.add(new EntInvestorData());
                investorRows.notifyItemInserted(investors.size() - 1);
            }
        });
        view.findViewById(R.id.tv_add_industry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                industryList.add(new IndustryListBean());
                industryRows.notifyItemInserted(industryList.size() - 1);
            }
        });
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> form = OnceParams.of("com.shuige.signature.saveRegister");
                // Each list goes to the server as a JSON array of all its rows, blank ones
                // included.
                form.put("investors", new Gson().toJson(investors));
                form.put("industryList", new Gson().toJson(industryList));
                // A non-null done text marks this as the save: its reply leaves the edited rows
                // alone and ends by showing that text as a toast.
                call(HttpUtil.getmInstance(getActivity()).saveSignCenter(OnceParams.signed(form)), "已保存");
            }
        });
        // The opening load passes no done text, which lets its reply fill the editable rows as
        // well.
        call(HttpUtil.getmInstance(getActivity())
                .querySignCenter(OnceParams.signed(OnceParams.of("com.shuige.signature.signCenter"))), null);
        return view;
    }

    private RecyclerView.Adapter list(View root, int id, RecyclerView.Adapter adapter) {
        RecyclerView list = root.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so each list scrolls with the page around it rather than on its
        // own.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        return adapter;
    }

    private void call(Call<?> call, final String done) {
        new BaseTask<SignCenterData>(getActivity(), call).handleResponse(new BaseTask.ResponseListener<SignCenterData>() {
            @Override
            public void onSuccess(SignCenterData data) {
                // A reply that comes after the fragment has left its activity, or one with no
                // data, changes nothing.
                if (getActivity() == null || data == null) {
                    return;
                }
                replace(signets, data.getSignets());
                replace(icFiles, data.getIcFiles());
                replace(registerFiles, data.getRegisterFiles());
                // Example: the opening reply has two saved investors and no office holders, so the
                // investor list drops its blank row for the two, while the office holder list
                // keeps its blank row.
                if (done == null) {
                    saved(investors, data.getInvestors(), investorRows);
                    saved(industryList, data.getIndustryList(), industryRows);
                }
                // Only the signet and file adapters are in shown; the editable ones were notified
                // in saved, if at all.
                for (RecyclerView.Adapter adapter : shown) {
                    adapter.notifyDataSetChanged();
                }
                if (done != null) {
                    ToastHelper.getInstance().showToast(getActivity(), done);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Fills the list in place rather than swapping it, since each adapter holds this very list; a
     * null with leaves it empty.
     */
    private static <T> void replace(List<T> list, List<T> with) {
        list.clear();
        if (with != null) {
            list.addAll(with);
        }
    }

    /** The saved rows replace the ones shown, if there are any. */
    private static <T> void saved(List<T> rows, List<T> with, RecyclerView.Adapter adapter) {
        if (!with.isEmpty()) {
            replace(rows, with);
            adapter.notifyDataSetChanged();
        }
    }
}
