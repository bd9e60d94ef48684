/*
 * Shows a withdrawal history in a ListView that falls back to an empty view when the adapter has
 * no rows. onCreateView inflates the layout with no parent and calls resetState, which wraps the
 * current historyList in a new WithdrawHistoryAdapter. setHistoryList only swaps the field, so a
 * list given after the view exists reaches the screen only when resetState runs again.
 */
package com.xs.video.taiju.tv.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.WithDrawInfo;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.WithdrawHistoryAdapter;

public class WithHistoryFragment extends BaseFragment {
    View emptyView;
    ListView listView;
    WithdrawHistoryAdapter adapter;
    private View rootView4;

    int pageNo = 0;
    List<WithDrawInfo.ListBean> historyList = new ArrayList<>();
    int startPage = 1;

    /**
     * Overridden with an empty body, so the base class's setMenuVisibility is never called.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView4 = View.inflate(getContext(), R.layout.fragment_with_history, null);
        resetState();
        return rootView4;
    }

    /**
     * Needs rootView4 to be inflated first, so it can run only after onCreateView has set it.
     */
    protected void resetState() {
        //收支记录
        adapter = new WithdrawHistoryAdapter(getActivity(), historyList);
        emptyView = rootView4.findViewById(R.id.emptyView);
        listView = (ListView) rootView4.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
    }

    /**
     * Does not touch an adapter that already exists.
     */
    public void setHistoryList(List<WithDrawInfo.ListBean> historyList) {
        this.historyList = historyList;
    }
}
