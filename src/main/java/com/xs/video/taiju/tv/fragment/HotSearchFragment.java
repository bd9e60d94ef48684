/*
 * Shows a list of hot search words from the "listBean" entries in its arguments and passes a
 * tapped word to a keyword callback. newInstance builds the arguments and stores the callback,
 * onCreate reads the list back, and onCreateView binds the views and hands the list to a
 * SearchHotAdapter. When the adapter reports a selected word, the fragment forwards it to the
 * stored callback, if one is set.
 */
package com.xs.video.taiju.tv.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.SearchActivity;
import com.xs.video.taiju.tv.adapter.SearchHotAdapter;
import com.xs.video.taiju.tv.bean.HotSearchBean;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;
import com.xs.video.taiju.tv.view.FullyLinearLayoutManager;
import com.xs.video.taiju.tv.view.ViewpagerRecyclerView;

import java.util.ArrayList;

import unnamed.Logger;

public class HotSearchFragment extends BaseFragment{

    @BindView(R.id.rec_web_play)
    ViewpagerRecyclerView mRecWebPlay;
    Unbinder unbinder;
    /**
     * Holds the entries read from the arguments in onCreate; it stays null when the fragment has
     * no arguments, and it is then passed to the adapter as is.
     */
    private ArrayList<HotSearchBean.ListBean.DataBean> dataList;
    private SearchHotAdapter hotAdapter;
    /**
     * Static, so every instance shares one callback, and each call to newInstance replaces the
     * callback for all instances.
     */
    private static SearchActivity.KeywordCallback searchListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one newInstance writes.
            dataList = getArguments().getParcelableArrayList("listBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_play,container,false);
        unbinder = ButterKnife.bind(this,view);
        setupRecycler();
        return view;
    }

    private void setupRecycler() {
        pageName = "热搜";
        mRecWebPlay.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        Logger.log("initData", dataList);
        hotAdapter = new SearchHotAdapter(getContext(),dataList);
        mRecWebPlay.setAdapter(hotAdapter);
        // The null check below lets taps do nothing when no callback has been registered.
        hotAdapter.setOnSelectHotListener(new SearchHotAdapter.OnHotSelectListener() {
            @Override
            public void onHotSelected(String hotWord) {
                if (searchListener != null) {
                    searchListener.onKeywordClick(hotWord);
                }
            }
        });
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        Logger.log("onFragmentFirstVisible", "onFragmentFirstVisible");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
       // Clears mRecWebPlay through the binding, so the view cannot be used after this point.
       unbinder.unbind();
    }

    /**
     * Needs a non-null bean, because getData is called on it, and getData must return an ArrayList
     * of parcelables to fit putParcelableArrayList.
     */
    public static Fragment newInstance(HotSearchBean.ListBean bean, SearchActivity.KeywordCallback keywordCallback) {

        HotSearchFragment hotSearchFragment = new HotSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBean", bean.getData());
        hotSearchFragment.setArguments(bundle);
        // Assigning the callback here, rather than through the Bundle, means it is not kept in the
        // saved arguments.
        searchListener = keywordCallback;
        return hotSearchFragment;
    }

}
