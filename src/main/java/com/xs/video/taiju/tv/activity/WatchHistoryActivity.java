package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.WatchHistoryAdapter;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;
import com.xs.video.taiju.tv.view.VideosMineChildItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AdDispatcher;
import unnamed.AppConfig;
import unnamed.CenterDialog;
import unnamed.SelectionUtils;
import unnamed.ToastUtils;
import unnamed.Logger;
import unnamed.WatchHistory;

/**
 * Lists the watch history with one row per distinct video name. Edit mode lets the user select
 * rows and delete them. Every selection is keyed by videoName, not by position.
 */
public class WatchHistoryActivity extends BaseActivity {
    @BindView(R.id.fl_downloading_video_back)
    ImageView mFlDownloadingVideoBack;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.tv_downloading_edit)
    TextView mTvDownloadingEdit;
    @BindView(R.id.watch_history_recycler)
    RecyclerView mWatchHistoryRecycler;
    @BindView(R.id.tv_download_check_all)
    TextView mTvDownloadCheckAll;
    @BindView(R.id.tv_download_delete)
    TextView mTvDownloadDelete;
    @BindView(R.id.rl_edit)
    RelativeLayout mRlEdit;
    @BindView(R.id.bannerContainer)
    RelativeLayout mBannerContainer;
    @BindView(R.id.banner_ad)
    RelativeLayout banner_ad;
    private WatchHistoryAdapter adapter;
    private List<VideoBaseInfo> videoList = new ArrayList<>();
    /**
     * Maps a name to the first entry loaded with that name, in first-seen order. The delete
     * handler uses it to turn selected names back into entries. It is created in showAd and stays
     * null until then.
     */
    private LinkedHashMap<String, VideoBaseInfo> videoMap;
    private boolean editMode = false;  //false 不是编辑模式  true是编辑模式
    /**
     * Set in checkPatch to the adapter's own map from getCheckedStates, so writes here are the
     * adapter's state. It is null until checkPatch runs.
     */
    private HashMap<String, Boolean> selectedMap;
    /**
     * Flipped on each check-all press to decide whether the next press selects or clears
     * everything.
     */
    private boolean allChecked = false;
    @BindView(R.id.iv_banner_close)
    ImageView iv_banner_close;

    private CenterDialog deleteDialog;
    private Activity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_history;
    }

    @Override
    protected void initData() {
        activity = this;
    }

    @Override
    protected void initListener() {
        mTvDownloadCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every loaded name is written, so after this press the map holds an explicit true
                // or false for each row.
                if (allChecked) {
                    allChecked = false;
                    for (int i = 0; i < videoList.size(); i++) {
                        selectedMap.put(videoList.get(i).videoName, false);
                    }
                    adapter.setCheckedStates(selectedMap);
                    adapter.notifyDataSetChanged();
                } else {
                    allChecked = true;
                    for (int i = 0; i < videoList.size(); i++) {
                        selectedMap.put(videoList.get(i).videoName, true);
                    }
                    adapter.setCheckedStates(selectedMap);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mFlDownloadingVideoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvDownloadingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving edit mode clears every selection, so re-entering starts with nothing
                // checked.
                if (editMode) {
                    mTvDownloadingEdit.setText("编辑");
                    editMode = false;
                    allChecked = false;
                    adapter.setSelectionMode(editMode);
                    mRlEdit.setVisibility(View.GONE);
                    for (int i = 0; i < videoList.size(); i++) {
                        selectedMap.put(videoList.get(i).videoName, false);
                    }
                    adapter.setCheckedStates(selectedMap);
                    adapter.notifyDataSetChanged();
                } else {
                    mTvDownloadingEdit.setText("取消");
                    mRlEdit.setVisibility(View.VISIBLE);
                    editMode = true;
                    adapter.setSelectionMode(editMode);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mTvDownloadDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on every delete press, so the listeners below bind to this
                // instance only.
                deleteDialog = new CenterDialog(true, WatchHistoryActivity.this, R.layout.center_exit_item,
                        new int[]{R.id.center_cancel, R.id.center_ok, R.id.home_ad,R.id.ad_container, R.id.ad_native});
                if (null != deleteDialog) {
                    deleteDialog.show();

                    LinearLayout home_ad = (LinearLayout) deleteDialog.findViewById(R.id.home_ad);
                    LinearLayout ad_container = (LinearLayout) deleteDialog.findViewById(R.id.ad_container);
                    RelativeLayout ad_native = (RelativeLayout) deleteDialog.findViewById(R.id.ad_native);
                    FrameLayout fra_ad = (FrameLayout) deleteDialog.findViewById(R.id.fra_ad);
                    ImageView iv_ad_close = (ImageView) deleteDialog.findViewById(R.id.iv_ad_close);

                    iv_ad_close.setVisibility(View.GONE);

                    TextView exit_middle_title = (TextView) deleteDialog.findViewById(R.id.ext_title);
                    exit_middle_title.setText("确定要删除吗？");
                    TextView cancel = (TextView) deleteDialog.findViewById(R.id.center_cancel);
                    // The center_cancel view is labelled as the confirm button and its listener
                    // deletes. The center_ok view is labelled as cancel and its listener aborts.
                    // Keep labels and listeners paired this way.
                    cancel.setText("确定");
                    TextView ok = (TextView) deleteDialog.findViewById(R.id.center_ok);
                    ok.setText("取消");
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dismiss();
                            // Names whose stored state is true. An empty result skips the loop,
                            // and edit mode is still exited below.
                            List<String> selectedIds = SelectionUtils.getKeysWithValue(adapter.getCheckedStates(), true);
                            if (selectedIds.size() > 0) {
                                for (int i = 0; i < selectedIds.size(); i++) {
                                    // Names with no entry in videoMap are skipped.
                                    if (videoList != null && videoMap != null && videoMap.get(selectedIds.get(i)) != null) {
                                        try {
                                            // videoList is the list the adapter was built with, so
                                            // this removal shows up on the next
                                            // notifyDataSetChanged. A failure in either call is
                                            // printed and the loop moves on to the next name. One
                                            // toast is shown per deleted name.
                                            videoList.remove(videoMap.get(selectedIds.get(i)));
                                            for (VideoBaseInfo info : WatchHistory.loadAll()) {
                                                if (TextUtils.equals(selectedIds.get(i), info.videoName)) {
                                                    WatchHistory.delete(info);
                                                }
                                            }
                                            ToastUtils.showShort("删除成功");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            adapter.setSelectionMode(false);
                            editMode = false;
                            allChecked = false;
                            adapter.notifyDataSetChanged();
                            mRlEdit.setVisibility(View.GONE);
                            mTvDownloadingEdit.setText("编辑");
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dismiss();
                            editMode = false;
                            allChecked = false;
                            adapter.setSelectionMode(editMode);
                            mRlEdit.setVisibility(View.GONE);
                            for (int i = 0; i < videoList.size(); i++) {
                                selectedMap.put(videoList.get(i).videoName, false);
                            }
                            adapter.setCheckedStates(selectedMap);
                            adapter.notifyDataSetChanged();
                            mTvDownloadingEdit.setText("编辑");
                        }
                    });
                }
            }
        });
        mRlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void showAd() {
        // Created before loading so the de-duplication below and the delete handler have a map to
        // use.
        videoMap = new LinkedHashMap<>();
        // A banner is dispatched only when the banner list is non-empty. It uses the first group
        // and that group's first entry.
        if (AppConfig.banners != null && AppConfig.banners.size() > 0) {
            AdDispatcher.dispatchBanner(AppConfig.banners.get(0), AppConfig.banners.get(0).get(0), 0, this, mBannerContainer);
            AdDispatcher.bindBannerCloseButton(iv_banner_close, banner_ad);
        }
        videoList = WatchHistory.loadAll();
        if (videoList != null && videoList.size() > 0) {
            // Drop duplicates by video name, keeping the first occurrence in order
            for (int i = 0; i < videoList.size(); i++) {
                if (videoMap.get(videoList.get(i).videoName) == null) {
                    Logger.log("mVideoBaseInfoList", videoList.get(i));
                    videoMap.put(videoList.get(i).videoName, videoList.get(i));
                }
            }
            // The list is rebuilt from the map in insertion order. For example, [A, B, A2] where
            // A2 has the same name as A becomes [A, B].
            videoList.clear();
            for (String videoNameIndex : videoMap.keySet()) {
                Logger.log("mVideoBaseInfoHashMap", videoMap.get(videoNameIndex));
                videoList.add(videoMap.get(videoNameIndex));
            }
        }
        // Must run after videoList is final, because the adapter keeps this list reference rather
        // than a snapshot.
        checkPatch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on return to the screen. The adapter is null until checkPatch has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the RecyclerView, its adapter, the empty view and the click handlers over the current
     * videoList.
     */
    private void checkPatch() {
        mWatchHistoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        mWatchHistoryRecycler.addItemDecoration(new VideosMineChildItemDecoration(this));
        adapter = new WatchHistoryAdapter(R.layout.watch_history, videoList);
        View loadingView = getLayoutInflater().inflate(R.layout.loading_dir_empty, null);
        // The empty view fills the list area, so it shows across the whole list when there is no
        // history.
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(loadingView);
        mWatchHistoryRecycler.setAdapter(adapter);
        // Aliases the adapter's map so toggles below change the adapter's state directly.
        selectedMap = adapter.getCheckedStates();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adaptera, View view, int position) {
                if (editMode) {
                    // Flips the stored state for this name. A name with no entry yet is recorded
                    // as false.
                    Boolean selected = false;
                    if (selectedMap != null) {
                        Boolean resSelected = selectedMap.get(videoList.get(position).videoName);
                        if (resSelected != null) {
                            if (!resSelected) {
                                selected = true;
                            }
                        }
                        selectedMap.put(videoList.get(position).videoName, selected);
                        adapter.setCheckedStates(selectedMap);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    Intent mIntent = new Intent(WatchHistoryActivity.this, VideoInfoActivity.class);
                    mIntent.putExtra("id", videoList.get(position).vid);
                    mIntent.putExtra("cid", videoList.get(position).cid);
                    // Passes the part of the name before the first "-", so "Show-Ep3" becomes
                    // "Show". A name with no "-" is passed whole.
                    mIntent.putExtra("myVideoTitle", videoList.get(position).getVideoName().split("-")[0]);
                    startActivity(mIntent);
                }
            }
        });
        if (adapter != null) {
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adaptera, View view, int position) {
                    // A long press enters edit mode and toggles the pressed row, doing what the
                    // edit button plus a tap would do.
                    editMode = true;
                    adapter.setSelectionMode(true);
                    mTvDownloadingEdit.setText("取消");
                    mRlEdit.setVisibility(View.VISIBLE);
                    Boolean selected = selectedMap.get(videoList.get(position).videoName) ? false : true;
                    selectedMap.put(videoList.get(position).videoName, selected);
                    adapter.setCheckedStates(selectedMap);
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
        }
    }

    /**
     * selectedMap is the adapter's map, so clearing it also empties the adapter's selections.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != videoMap) {
            videoMap.clear();
            videoMap = null;
        }
        if (null != selectedMap){
            selectedMap.clear();
            selectedMap = null;
        }

    }

}
