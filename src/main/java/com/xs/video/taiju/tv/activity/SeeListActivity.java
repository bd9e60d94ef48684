/*
 * Shows the watch history as a list with an edit mode for selecting and deleting entries, plus an
 * optional banner ad. showAd loads the banner, reads the entries from WatchHistory, reverses them
 * and calls checkPatch, which builds the adapter and takes the adapter's checked-state map into
 * checkedMap. The listeners set in initListener use adapter and checkedMap, so they rely on
 * checkPatch having run before they fire. Selection is keyed by videoTitle, so entries with the
 * same title are checked, unchecked and deleted together. editMode and allChecked are kept in step
 * with the edit button's label and the visibility of the bottom edit bar.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.xs.video.taiju.tv.adapter.SeeListAdapter;
import com.xs.video.taiju.tv.bean.SeeListBean;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;
import com.xs.video.taiju.tv.view.VideosMineChildItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.WatchHistory;
import unnamed.CenterDialog;
import unnamed.MapUtils;
import unnamed.ToastUtils;
import unnamed.AdDispatcher;
import unnamed.VideoBaseInfoDao;

public class SeeListActivity extends BaseActivity {

    @BindView(R.id.tv_download_check_all)
    TextView mTvDownloadCheckAll;
    @BindView(R.id.tv_download_delete)
    TextView mTvDownloadDelete;
    @BindView(R.id.rl_edit_ok)
    RelativeLayout mRlEditOk;
    @BindView(R.id.fl_downloading_video_back)
    ImageView mFlDownloadingVideoBack;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.tv_downloading_edit)
    TextView mTvDownloadingEdit;
    @BindView(R.id.bannerContainer)
    RelativeLayout mBannerContainer;
    @BindView(R.id.banner_ad)
    RelativeLayout banner_ad;
    @BindView(R.id.iv_banner_close)
    ImageView iv_banner_close;
    @BindView(R.id.local_video_recycler)
    RecyclerView mLocalVideoRecycler;


    private CenterDialog deleteDialog;
    private List<SeeListBean> videoList = new ArrayList<>();
    private SeeListAdapter adapter;
    /**
     * Title to checked flag, taken from adapter.getCheckedStates() in checkPatch and handed back
     * through setCheckedStates after each change.
     */
    private HashMap<String, Boolean> checkedMap;
    private Activity activity;
    /**
     * True while selection is active: item taps toggle a checkbox instead of opening the video.
     */
    private boolean editMode = false;
    /**
     * State of the select-all toggle; every path that leaves edit mode resets it to false.
     */
    private boolean allChecked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_list;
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
                // 全选 / 全不选 切换
                if (allChecked) {
                    allChecked = false;
                    // Titles that repeat map to one key, so writing the same value for each of
                    // them leaves one entry per title.
                    for (int i = 0; i < videoList.size(); i++) {
                        checkedMap.put(videoList.get(i).videoTitle, false);
                    }
                    adapter.setCheckedStates(checkedMap);
                    adapter.notifyDataSetChanged();

                } else {
                    allChecked = true;
                    for (int i = 0; i < videoList.size(); i++) {
                        checkedMap.put(videoList.get(i).videoTitle, true);
                    }
                    adapter.setCheckedStates(checkedMap);
                    adapter.notifyDataSetChanged();

                }

            }
        });

        mFlDownloadingVideoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //编辑
        mTvDownloadingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode clears every flag, so the next edit session starts with
                // nothing selected; entering edit mode leaves the map untouched.
                if (editMode) {
                    mTvDownloadingEdit.setText("编辑");
                    editMode = false;
                    allChecked = false;
                    adapter.setEditMode(editMode);
                    mRlEditOk.setVisibility(View.GONE);
                    for (int i = 0; i < videoList.size(); i++) {
                        checkedMap.put(videoList.get(i).videoTitle, false);
                    }
                    adapter.setCheckedStates(checkedMap);
                    adapter.notifyDataSetChanged();
                } else {
                    mTvDownloadingEdit.setText("取消");
                    mRlEditOk.setVisibility(View.VISIBLE);
                    editMode = true;
                    adapter.setEditMode(editMode);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mTvDownloadDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each press of delete and replaces the one held in
                // deleteDialog.
                deleteDialog = new CenterDialog(true, SeeListActivity.this,
                        R.layout.center_exit_item, new int[]{R.id.center_cancel, R.id.center_ok, R.id.home_ad, R.id.ad_container, R.id.ad_native});
                if (null != deleteDialog) {
                    deleteDialog.show();
                    // 广告区域
                    final LinearLayout mHomeAd = (LinearLayout) deleteDialog
                            .findViewById(R.id.home_ad);
                    LinearLayout mAdContainer = (LinearLayout) deleteDialog
                            .findViewById(R.id.ad_container);//广告全区域
                    RelativeLayout mAdNative = (RelativeLayout) deleteDialog
                            .findViewById(R.id.ad_native);//原生信息流广告
                    ImageView iv_ad_close = (ImageView) deleteDialog.findViewById(R.id.iv_ad_close);
                    FrameLayout fra_ad = (FrameLayout) deleteDialog.findViewById(R.id.fra_ad);
                    iv_ad_close.setVisibility(View.GONE);
// 正常展示信息
                    TextView mTitle = (TextView) deleteDialog
                            .findViewById(R.id.ext_title);
                    mTitle.setText("确定要删除吗？");
                    TextView mLeftButton = (TextView) deleteDialog
                            .findViewById(R.id.center_cancel);
                    // The left button (center_cancel) is labelled as confirm and the right one
                    // (center_ok) as cancel; the listeners below follow the labels, not the ids.
                    mLeftButton.setText("确定");
                    TextView mRightButton = (TextView) deleteDialog
                            .findViewById(R.id.center_ok);
                    mRightButton.setText("取消");

                    mLeftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dismiss();
                            // Titles whose checked state is true. Every entry in videoList with
                            // such a title is removed.
                            List<String> deleteList = MapUtils.getKeysByValue(adapter.getCheckedStates(), true);
                            if (deleteList.size() > 0) {
                                for (int i = 0; i < deleteList.size(); i++) {
                                    // All entries sharing the title are removed and deleted.
                                    String title = deleteList.get(i);
                                    // Walking from the end lets remove(j) drop items without
                                    // skipping the one that shifts into slot j. Example: titles
                                    // [A, B, A] with A selected: j=2 removed, j=1 kept, j=0
                                    // removed, leaving [B]; each removed bean goes to
                                    // WatchHistory.delete.
                                    for (int j = videoList.size() - 1; j >= 0; j--) {
                                        // Null-aware comparison so a null title matches entries
                                        // whose title is also null.
                                        if (title == null ? videoList.get(j).videoTitle == null : title.equals(videoList.get(j).videoTitle)) {
                                            WatchHistory.delete(videoList.remove(j));
                                        }
                                    }
                                    ToastUtils.show("删除成功");
                                }

                            }
                            // Edit mode ends here whether or not anything was selected.
                            mTvDownloadingEdit.setText("编辑");
                            adapter.setEditMode(false);
                            editMode = false;
                            allChecked = false;
                            adapter.notifyDataSetChanged();
                            mRlEditOk.setVisibility(View.GONE);
                        }
                    });
                    //取消
                    mRightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dismiss();
                            // Cancel exits edit mode and clears every selection, matching the edit
                            // button's exit path.
                            editMode = false;
                            allChecked = false;
                            adapter.setEditMode(editMode);
                            mRlEditOk.setVisibility(View.GONE);
                            for (int i = 0; i < videoList.size(); i++) {
                                checkedMap.put(videoList.get(i).videoTitle, false);
                            }
                            adapter.setCheckedStates(checkedMap);
                            adapter.notifyDataSetChanged();
                            mTvDownloadingEdit.setText("编辑");
                        }
                    });
                }
            }
        });
        mRlEditOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void showAd() {
        // banner广告位
        if (AppConfig.bannerAds != null && AppConfig.bannerAds.size() > 0) {
            AdDispatcher.loadBanner(AppConfig.bannerAds.get(0), AppConfig.bannerAds.get(0).get(0), 0, this, mBannerContainer);
            AdDispatcher.bindCloseButton(iv_banner_close, banner_ad);
        }
        // The list is replaced and reversed in place before checkPatch, so the adapter and every
        // index-based handler work on the same reversed list.
        videoList = WatchHistory.getAll();//获取数据
        if (videoList != null && videoList.size() > 0) {
            Collections.reverse(videoList);//倒序显示
        }
        checkPatch();
    }

    private void checkPatch() {
        // Sets the layout manager, divider decoration and an empty view that fills the
        // RecyclerView when videoList has no items.
        mLocalVideoRecycler.setLayoutManager(new LinearLayoutManager(this));
        mLocalVideoRecycler.addItemDecoration(new VideosMineChildItemDecoration(this));
        adapter = new SeeListAdapter(R.layout.watch_history, videoList);
        View emptyView = getLayoutInflater().inflate(R.layout.loading_dir_empty, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(layoutParams);
        adapter.setEmptyView(emptyView);
        mLocalVideoRecycler.setAdapter(adapter);
        // Read after the adapter is built, so checkedMap is whatever map that adapter returns for
        // its checked states.
        checkedMap = adapter.getCheckedStates();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // A tap toggles the flag for the item's title; every row sharing that title flips
                // with it.
                if (editMode) {
                    Boolean isChecked = checkedMap.get(videoList.get(i).videoTitle);
                    isChecked = isChecked ? false : true;
                    checkedMap.put(videoList.get(i).videoTitle, isChecked);
                    SeeListActivity.this.adapter.setCheckedStates(checkedMap);
                    SeeListActivity.this.adapter.notifyDataSetChanged();

                } else {
                    //跳转播放页面
                    Intent intent = new Intent(SeeListActivity.this, VideoInfoActivity.class);
                    intent.putExtra("id", videoList.get(i).vid);
                    intent.putExtra("cid", videoList.get(i).cid);
                    List<VideoBaseInfo> list = VideoBaseInfoDao.findByVid(videoList.get(i).vid);
                    if (list != null && list.size() > 0) {
                        // The text before the first "-" of the stored name is passed along, e.g.
                        // "Show-Ep 3" gives "Show"; a name without "-" is passed whole.
                        String myVideoTitle = list.get(0).getVideoName().split("-")[0];
                        intent.putExtra("myVideoTitle", myVideoTitle);
                    }
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                // A long press enters edit mode and toggles the pressed item in one step.
                editMode = true;
                SeeListActivity.this.adapter.setEditMode(editMode);
                mTvDownloadingEdit.setText("取消");
                mRlEditOk.setVisibility(View.VISIBLE);
                Boolean isChecked = checkedMap.get(videoList.get(i).videoTitle);
                isChecked = isChecked ? false : true;
                checkedMap.put(videoList.get(i).videoTitle, isChecked);
                SeeListActivity.this.adapter.setCheckedStates(checkedMap);
                SeeListActivity.this.adapter.notifyDataSetChanged();
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
