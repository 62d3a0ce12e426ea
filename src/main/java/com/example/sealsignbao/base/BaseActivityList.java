package com.example.sealsignbao.base;

import android.os.Bundle;
import android.view.View;

import com.gj.base.lib.adapter.loadmore.LoadMoreAdapter;
import com.gj.base.lib.refresh.PtrDefaultFrameLayout;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Base of the paged list screens. Pulling down reloads page 1 ({@link #isRefresh} true); the list's
 * load-more footer asks for the next page. The screen loads a page in {@link #loadApiDatas()} for
 * {@link #getPageNum()} and hands the rows to {@link #showListDatas}; an empty or failed later page
 * ends the paging and keeps the rows already shown.
 */
public abstract class BaseActivityList extends BaseActivity {
    /** The page being loaded is page 1: its rows replace the list. */
    protected boolean isRefresh = true;

    public abstract void _init(Bundle savedInstanceState);

    public abstract PtrDefaultFrameLayout getPtrDefaultFrameLayout();

    public abstract LoadMoreAdapter getLoadMoreAdapter();

    /** Loads page {@link #getPageNum()}. */
    public abstract void loadApiDatas();

    /** The list the adapter shows (rows are added to it here). */
    public abstract List getListDatas();

    /** The view whose top decides whether a pull may start a refresh. */
    public abstract View getCheckCanDoRefreshView();

    @Override
    public void init(Bundle savedInstanceState) {
        _init(savedInstanceState);
        PtrDefaultFrameLayout ptr = getPtrDefaultFrameLayout();
        if (ptr != null) {
            ptr.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    View check = getCheckCanDoRefreshView();
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, check != null ? check : content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    refreshList();
                }
            });
        }
        LoadMoreAdapter adapter = getLoadMoreAdapter();
        if (adapter != null) {
            adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    isRefresh = false;
                    pageNum++;
                    loadApiDatas();
                }
            });
        }
    }

    /** Loads page 1 again (what a pull does). */
    public void refreshList() {
        isRefresh = true;
        pageNum = 1;
        loadApiDatas();
    }

    /** Shows a page's rows: page 1 replaces the list (and lets the footer ask for page 2), a later page adds to it. */
    @SuppressWarnings("unchecked")
    public void showListDatas(List list) {
        stopRefreshing();
        List data = getListDatas();
        if (isRefresh) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        LoadMoreAdapter adapter = getLoadMoreAdapter();
        if (adapter != null) {
            if (isRefresh) {
                adapter.setHasMore(true);
            }
            adapter.loadMoreComplete();
            adapter.refresh();
        }
    }

    /** No rows: on page 1 the empty view (a tap reloads), on a later page the end of the list. */
    public void showEmpty(String msg) {
        showEmptyClick(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                refreshList();
            }
        });
    }

    @Override
    public void showEmptyClick(String msg, View.OnClickListener retry) {
        stopRefreshing();
        if (endOfPages(false)) {
            return;
        }
        List data = getListDatas();
        if (data != null && !data.isEmpty()) {
            data.clear();
            if (getLoadMoreAdapter() != null) {
                getLoadMoreAdapter().refresh();
            }
        }
        super.showEmptyClick(msg, retry);
    }

    @Override
    public void showNetWork(View.OnClickListener retry) {
        stopRefreshing();
        if (endOfPages(true)) {
            showToast("网络连接失败，请稍后重试");
            return;
        }
        super.showNetWork(retry);
    }

    /** A later page brought nothing (or failed): keep the rows, step back a page; true if so. */
    private boolean endOfPages(boolean failed) {
        List data = getListDatas();
        if (isRefresh || data == null || data.isEmpty()) {
            return false;
        }
        pageNum = Math.max(1, pageNum - 1);
        isRefresh = false;
        LoadMoreAdapter adapter = getLoadMoreAdapter();
        if (adapter != null) {
            if (failed) {
                adapter.loadMoreComplete();
            } else {
                adapter.setHasMore(false);
            }
        }
        return true;
    }

    private void stopRefreshing() {
        PtrDefaultFrameLayout ptr = getPtrDefaultFrameLayout();
        if (ptr != null) {
            ptr.refreshComplete();
        }
    }
}
