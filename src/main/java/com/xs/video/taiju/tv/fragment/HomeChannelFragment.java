/*
 * Shows a fixed channel menu in a four-column grid and closes itself when its back arrow or the
 * Back key is used. resetState pairs each title with the icon at the same index to build CBean
 * items, then gives them to HomeAllChannelAdapter together with this fragment. Closing removes the
 * fragment through its parent's child fragment manager, so it works only when the fragment is
 * hosted as a child fragment.
 */
package com.xs.video.taiju.tv.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.HomeAllChannelAdapter;
import com.xs.video.taiju.tv.bean.CBean;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DisplayOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class HomeChannelFragment extends BaseFragment {


    @BindView(R.id.tool_bar_arrow)
    ImageView mToolBarArrow;
    @BindView(R.id.tv_web_title)
    TextView mTvWebTitle;
    @BindView(R.id.menu_recycle)
    RecyclerView mMenuRecycle;
    @BindView(R.id.chanel_ldl_main)
    LoadDataLayout mChanelLdlMain;
    /**
     * Filled by resetState from titles and icons.
     */
    List<CBean> channels = new ArrayList<>();

    /**
     * titles and icons are parallel lists read by the same index, so both must stay the same
     * length (11 each now). An extra title would make icons.get throw IndexOutOfBoundsException.
     */
    List<String> titles = Arrays.asList("精选", "韩剧", "泰剧", "日剧", "美剧", "英剧","电影", "综艺","时间表","追剧榜", "短视频");
    List<Integer> icons = Arrays.asList(R.drawable.jingxuan, R.drawable.hanju, R.drawable.taiju,
            R.drawable.riju, R.drawable.meiju, R.drawable.yingju, R.drawable.dianying, R.drawable.zongyi,R.drawable.shijianbiao,
            R.drawable.paihangbang,R.drawable.duanshipin);

    Unbinder binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videos_res_fragment_channel, null);
        binding = ButterKnife.bind(this, view);


        resetState();
        return view;
    }


    private void resetState() {
        initKeyListener();
        // The menu is built synchronously, so the loading state is replaced by content before this
        // method returns.
        mChanelLdlMain.showLoading();
        for (int i = 0; i < titles.size(); i++) {
            CBean cBean = new CBean();
            cBean.setTitle(titles.get(i));
            cBean.setImg(icons.get(i));
            channels.add(cBean);
        }

        // With four columns, the 11 channels fill rows of 4, 4 and 3.
        mMenuRecycle.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mMenuRecycle.setAdapter(new HomeAllChannelAdapter(R.layout.videos_res_layout_channel_menu, channels,this));
        mChanelLdlMain.showContent();
        mToolBarArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });
    }


    /**
     * Does nothing without a parent fragment, because the removal goes through the parent's child
     * manager. commitAllowingStateLoss lets the removal run even after the host's state has been
     * saved, but the removal is then not part of the saved state.
     */
    public void closeSelf(){
        Fragment parentFragment = getParentFragment();//得到父Fragment
        if (parentFragment != null) {
            FragmentTransaction transaction = parentFragment.getChildFragmentManager().beginTransaction();//得到父Fragment管理的子Fragment,管理子Fragment的管理器为getChildFragmentManager
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();

        // After unbinding, sets Glide's default request options for this context to a bitmap
        // transform built from a new DisplayOptions.
        Glide.with(getContext()).applyDefaultRequestOptions(RequestOptions.bitmapTransform(new DisplayOptions()));
    }


    private void initKeyListener() {
        // Focus is requested so this RecyclerView receives key events, because an OnKeyListener is
        // called only for the focused view.
        mMenuRecycle.requestFocus();
        mMenuRecycle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back acts on ACTION_UP and returns true, so the host does not also handle it.
                // The ACTION_DOWN of Back is not consumed here.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        closeSelf();
                        return true;
                    }

                }
                return false;
            }
        });
    }

}
