/*
 * Lists the completed local downloads of one video under a fixed first row labelled "缓存更多剧集", and
 * lets the user play, multi-select and delete them. showAd builds the list from the intent's
 * LocalVideoBean and the download repository, drops records whose file is gone, and binds a new
 * adapter; checkedMap is then the adapter's own selection map, shared by every click handler. Edit
 * mode is entered by the edit button or a long press, and confirming the delete dialog removes the
 * selected records and files through clearCache. A handler polls pending downloads every two
 * seconds to refresh the first row, and a broadcast receiver rebuilds the list; both are released
 * in onDestroy.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.xs.video.taiju.tv.adapter.LocalVideoInfoAdapter;
import com.xs.video.taiju.tv.bean.DownloadingBean;
import com.xs.video.taiju.tv.bean.LocalVideoBean;
import com.xs.video.taiju.tv.bean.VideoInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DownloadingBeanRepository;
import unnamed.ApiUrls;
import unnamed.DialogCallback;
import unnamed.CenterDialog;
import unnamed.FeedbackReporter;
import unnamed.MapUtil;
import unnamed.FileSizeFormatter;
import unnamed.JsonHelper;
import unnamed.NetworkUtil;
import unnamed.ToastUtil;
import unnamed.AdDispatcher;
import unnamed.AppConfig;
import unnamed.CenterSquareDialog;
import okhttp3.Call;
import unnamed.Logger;

public class LocalVideoInfoActivity extends BaseActivity {


    /**
     * Read from the "localVideoBean" intent extra each time showAd runs; supplies the title and
     * the vid used to query completed downloads.
     */
    private LocalVideoBean localVideo;
    private LocalVideoInfoAdapter adapter;

    /**
     * Completed downloads returned by the repository for this video, including records later
     * dropped because their file is missing; the first element's dataBean id drives the "缓存更多剧集"
     * request.
     */
    private List<DownloadingBean> episodes;
    /**
     * Adapter data: index 0 is always the synthetic "缓存更多剧集" bean, and the episodes whose files
     * exist follow it, so episode rows start at position 1.
     */
    private List<DownloadingBean> items = new ArrayList<>();
    private Activity activity;
    private CenterSquareDialog loadingDialog;
    private CenterDialog deleteDialog;

    private DeleteTaskReceiver deleteReceiver;
    @BindView(R.id.fl_downloading_video_back)
    ImageView mFlDownloadingVideoBack;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.tv_downloading_edit)
    TextView mTvDownloadingEdit;
    @BindView(R.id.tv_download_check_all)
    TextView mTvDownloadCheckAll;
    @BindView(R.id.tv_download_delete)
    TextView mTvDownloadDelete;
    @BindView(R.id.local_video_recycler)
    RecyclerView mLocalVideoRecycler;
    @BindView(R.id.rl_edit_ok)
    RelativeLayout rl_edit_ok;
    /**
     * Selection state keyed by videoName, obtained from the adapter in showAd; two episodes with
     * the same name would share one checkbox.
     */
    private HashMap<String, Boolean> checkedMap;
    /**
     * True while checkboxes are shown; it switches row clicks from play to toggle-select.
     */
    private boolean editMode = false;
    /**
     * Remembers the last check-all state so the next tap on that button inverts it.
     */
    private boolean allChecked = false;

    @BindView(R.id.iv_banner_close)
    ImageView iv_banner_close;
    @BindView(R.id.banner_ad)
    RelativeLayout banner_ad;
    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;

    /**
     * Maps videoName to bean so the delete handler can turn selected names back into list entries;
     * it also holds the fixed entry under its label.
     */
    private HashMap<String, DownloadingBean> beanMap = new HashMap<>();
    private Handler handler = new Handler();
    /**
     * Poll loop started once from initData and cancelled in onDestroy; each run reschedules itself
     * after 2000 ms, so at most one instance is queued at a time.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            List<DownloadingBean> downloadingBeans = DownloadingBeanRepository.queryPendingDownloads();

            // beanMap stays empty until showAd has run, so nothing is refreshed before the list
            // exists.
            if (beanMap.size() > 0) {
                if (items != null && items.size() > 0) {
                    // Only row 0, the fixed entry, takes the progress and total size of the first
                    // pending download, so that row can show the current download state.
                    DownloadingBean bean = items.get(0);
                    if (downloadingBeans.size() > 0) {
                        bean.videoUrl = downloadingBeans.get(0).videoName;
                        bean.progress = downloadingBeans.get(0).progress;
                        bean.totalSize = downloadingBeans.get(0).totalSize;
                    }
                    adapter.notifyDataSetChanged();
                }
                adapter.notifyDataSetChanged();
            }
            //延迟2秒再次执行自己，实现轮询
            handler.postDelayed(refreshTask, 2000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_video;
    }

    /**
     * Wires the screen once: starts the poll loop, creates and registers the broadcast receiver,
     * and installs the back, edit and delete handlers.
     */
    @Override
    protected void initData() {

        activity = this;

        // post rather than a direct call, so the first refresh runs after this setup returns.
        handler.post(refreshTask);

        // Must be created before checkPatch, which registers this instance.
        deleteReceiver = new DeleteTaskReceiver();

        checkPatch();

        mFlDownloadingVideoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalVideoInfoActivity.this.finish();
            }
        });

        // 编辑点击事件
        mTvDownloadingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode clears every entry in checkedMap, the fixed entry included,
                // and resets check-all so the next selection starts from nothing.
                if (editMode) {
                    editMode = false;
                    allChecked = false;
                    adapter.setSelectMode(editMode);
                    rl_edit_ok.setVisibility(View.GONE);
                    for (int i = 0; i < items.size(); i++) {
                        checkedMap.put(items.get(i).videoName, false);

                    }
                    adapter.setSelectedMap(checkedMap);
                    adapter.notifyDataSetChanged();
                    mTvDownloadingEdit.setText("编辑");
                } else {
                    rl_edit_ok.setVisibility(View.VISIBLE);
                    mTvDownloadingEdit.setText("取消");
                    // The check-all listener is (re)installed each time edit mode is entered; the
                    // long-press handler installs the same logic.
                    mTvDownloadCheckAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (allChecked) {
                                allChecked = false;
                                for (int i = 0; i < items.size(); i++) {
                                    // The fixed entry is never marked, so check-all selects only
                                    // real episodes.
                                    if (!items.get(i).videoName.equals("缓存更多剧集")) {
                                        checkedMap.put(items.get(i).videoName, false);
                                    }
                                }
                                adapter.setSelectedMap(checkedMap);
                                adapter.notifyDataSetChanged();
                            } else {
                                allChecked = true;
                                for (int i = 0; i < items.size(); i++) {
                                    if (!items.get(i).videoName.equals("缓存更多剧集")) {
                                        checkedMap.put(items.get(i).videoName, true);
                                    }
                                }
                                adapter.setSelectedMap(checkedMap);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    editMode = true;
                    adapter.setSelectMode(editMode);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // 删除点击事件
        mTvDownloadDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built on every tap; the view-id array is handed to
                // CenterDialog together with the layout.
                deleteDialog = new CenterDialog(true, LocalVideoInfoActivity.this, R.layout.center_exit_item, new int[]{R.id.center_cancel, R.id.center_ok, R.id.home_ad, R.id.ad_container, R.id.ad_native});
                if (deleteDialog != null) {
                    deleteDialog.show();

                    LinearLayout adNative = deleteDialog.findViewById(R.id.home_ad);
                    LinearLayout adContain = deleteDialog.findViewById(R.id.ad_container);
                    RelativeLayout adNativeContain = deleteDialog.findViewById(R.id.ad_native);
                    ImageView ad_close = deleteDialog.findViewById(R.id.iv_ad_close);
                    FrameLayout fl_ad = deleteDialog.findViewById(R.id.fra_ad);
                    // The ad close icon is hidden inside this confirmation dialog.
                    ad_close.setVisibility(View.GONE);

                    TextView contentTextview = deleteDialog.findViewById(R.id.ext_title);
                    contentTextview.setText("确定要删除吗？");
                    // The view with id center_cancel is labelled "确定" and performs the delete,
                    // while center_ok is labelled "取消" and backs out.
                    TextView cancleText = deleteDialog.findViewById(R.id.center_cancel);
                    cancleText.setText("确定");
                    TextView okText = deleteDialog.findViewById(R.id.center_ok);
                    okText.setText("取消");
                    cancleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                            try {
                                // Names whose selection value is true are taken from the adapter's
                                // map, which is the same map checkedMap points to.
                                List entryList = MapUtil.getKeysByValue(adapter.getSelectedMap(), true);
                                Logger.log(adapter.getSelectedMap().toString());
                                if (entryList.size() > 0) {
                                    for (int i = 0; i < entryList.size(); i++) {
                                        if (beanMap.get(entryList.get(i)) != null) {
                                            // Entries without a videoUrl, and the fixed first
                                            // entry, are skipped.
                                            if (beanMap.get(entryList.get(i)).videoUrl != null && !"缓存更多剧集".equals(entryList.get(i))) {
                                                clearCache(beanMap.get(entryList.get(i)));
                                                // Removal uses the bean looked up by name, so the
                                                // list entry and the repository record deleted by
                                                // clearCache are the same object.
                                                items.remove(beanMap.get(entryList.get(i)));
                                            }
                                        }
                                    }
                                }
                                adapter.setSelectMode(false);
                                editMode = false;
                                allChecked = false;
                                mTvDownloadingEdit.setText("编辑");
                                rl_edit_ok.setVisibility(View.GONE);
                                // A size of 1 means only the fixed entry is left, so the screen
                                // closes when the last episode is deleted.
                                if (items.size() == 1) {
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even when the loop above threw, so the list still redraws with
                            // whatever was removed before the failure.
                            adapter.notifyDataSetChanged();
                        }
                    });
                    // Backing out leaves files untouched and only resets edit mode and every
                    // checkbox, as the edit button does.
                    okText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                            editMode = false;
                            allChecked = false;
                            adapter.setSelectMode(editMode);
                            rl_edit_ok.setVisibility(View.GONE);
                            for (int i = 0; i < items.size(); i++) {
                                checkedMap.put(items.get(i).videoName, false);
                            }
                            adapter.setSelectedMap(checkedMap);
                            adapter.notifyDataSetChanged();
                            mTvDownloadingEdit.setText("编辑");
                        }
                    });

                }

            }
        });
    }

    /**
     * The listener does nothing, but giving the edit bar a click listener makes it clickable, so
     * taps on the bar are not passed to the list beneath it.
     */
    @Override
    protected void initListener() {
        rl_edit_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Besides showing the first banner ad, rebuilds the whole list: it clears items, re-reads the
     * intent, re-queries the repository and binds a new adapter; the delete broadcast calls it
     * again.
     */
    @Override
    protected void showAd() {

        // Only the first ad list and its first entry are used.
        if (AppConfig.bannerAdList != null&&AppConfig.bannerAdList.size()>0) {
            AdDispatcher.dispatchBanner(AppConfig.bannerAdList.get(0), AppConfig.bannerAdList.get(0).get(0), 0, this, bannerContainer);
            AdDispatcher.bindBannerCloseButton(iv_banner_close, banner_ad);
        }


        if (items != null && items.size() > 0) {
            items.clear();
        }

        localVideo = getIntent().getParcelableExtra("localVideoBean");

        if (localVideo != null) {
            mTextView.setText(localVideo.videoTitle);

            // Repository lookup of finished downloads matching both the vid and the title.
            episodes = DownloadingBeanRepository.searchCompletedDownloads(localVideo.vid,localVideo.videoTitle);

            // 首项固定为“缓存更多剧集”入口
            DownloadingBean bean = new DownloadingBean();
            bean.videoName = "缓存更多剧集";
            bean.taskId = "缓存更多剧集";
            items.add(bean);
            // It is keyed by its label like the episodes, and the delete loop skips that label,
            // so it is never removed.
            beanMap.put("缓存更多剧集", bean);

            mLocalVideoRecycler.setLayoutManager(new LinearLayoutManager(this));
            if (episodes != null && episodes.size() > 0) {
                for (int i = 0; i < episodes.size(); i++) {
                    String url = episodes.get(i).videoUrl;
                    String url1 = "";
                    if (url.startsWith("file:///")) {
                        url1 = url.substring(7);
                    } else if (url.startsWith("http://127.0.0.1:8080")) {
                        url1 = url.substring(21);
                    }
                    File file = new File(url1);
                    if (file.exists()) {
                        items.add(episodes.get(i));
                        beanMap.put(episodes.get(i).videoName, episodes.get(i));
                    } else {
                        // A record whose file no longer exists is deleted from the repository
                        // instead of being listed.
                        DownloadingBeanRepository.deleteDownloading(episodes.get(i));
                    }
                }
            }
        }

        // The adapter is rebuilt on every showAd, so the click handlers below are attached to this
        // new instance.
        adapter = new LocalVideoInfoAdapter(R.layout.item_local_video_info, items);
        View inflate = getLayoutInflater().inflate(R.layout.loading_dir_empty, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(inflate);
        mLocalVideoRecycler.setAdapter(adapter);
        // From here on checkedMap and the adapter share one map, though the handlers still hand it
        // back through setSelectedMap before redrawing.
        checkedMap = adapter.getSelectedMap();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (editMode) {
                    // Position 0 is excluded, so the fixed entry can't be selected by a plain tap
                    // in edit mode.
                    if (i > 0 && i < items.size()) {
                        Boolean isChecked = checkedMap.get(items.get(i).videoName);
                        if (isChecked) {
                            isChecked = false;
                        } else {
                            isChecked = true;
                        }
                        checkedMap.put(items.get(i).videoName, isChecked);
                        LocalVideoInfoActivity.this.adapter.setSelectedMap(checkedMap);
                        LocalVideoInfoActivity.this.adapter.notifyDataSetChanged();
                    }
                } else {

                    if (i >= items.size()) {
                        return;
                    }

                    // Tapping the fixed entry opens the download screen for this video; with no
                    // episodes there is no id to request, so nothing happens.
                    if (i == 0 && items.get(i).videoName.equals("缓存更多剧集")) {
                        if (episodes == null || episodes.isEmpty()) {
                            return;
                        }
                        View loadingView = LayoutInflater.from(LocalVideoInfoActivity.this).inflate(R.layout.dialog_trans_black, null);
                        loadingDialog = new CenterSquareDialog(LocalVideoInfoActivity.this, loadingView, false, true);
                        loadingDialog.show();
                        // The loading dialog stays up until requestVideoInfo's callback dismisses
                        // it on success or error.
                        requestVideoInfo(episodes.get(0).dataBean.getId());
                        return;
                    }

                    Intent intent = new Intent(LocalVideoInfoActivity.this, VideoInfoActivity.class);
                    List<DownloadingBean> downloadingBeans;
                    DownloadingBean bean;

                    // The tapped row is matched by videoName against all finished downloads; the
                    // first match decides the action, and a row with no match does nothing.
                    downloadingBeans = DownloadingBeanRepository.queryFinishedDownloads();

                    if (downloadingBeans != null && downloadingBeans.size() > 0) {
                        for (int j = 0; j < downloadingBeans.size(); j++) {
                            if (items.get(i).videoName != null && items.get(i).videoName.equals(downloadingBeans.get(j).videoName)) {
                                // Online, the video detail screen is opened with the stored ids
                                // and position; offline, the local file is played directly.
                                if (NetworkUtil.isNetworkAvailable(LocalVideoInfoActivity.this)) {
                                    bean = downloadingBeans.get(j);
                                    intent.putExtra("id", "" + bean.vid);
                                    intent.putExtra("position", bean.position);
                                    intent.putExtra("cid", bean.cid);
                                    intent.putExtra("pid", bean.pid);
                                    intent.putExtra("jid", bean.jid);
                                    intent.putExtra("myVideoTitle", bean.dataBean.getTitle());
                                    // This second put replaces the title set just above with the
                                    // part of the row's name before the first "-", e.g. "Drama-03"
                                    // becomes "Drama".
                                    intent.putExtra("myVideoTitle", items.get(i).getVideoName().split("-")[0]);
                                    Logger.log("downloadbena", bean);
                                    startActivity(intent);
                                    return;
                                } else {
                                    bean = downloadingBeans.get(j);
                                    DownLoadPlayerActivity.openDownLoadPlayerActivity(LocalVideoInfoActivity.this,bean.videoName, bean.videoUrl, bean.vid,bean.jid,bean.position,bean.picUrl,bean.cid,bean.pid);
                                    return;
                                }
                            }
                        }
                    }


                }
            }
        });
        // A long press enters edit mode directly and toggles the pressed row; unlike a plain tap
        // in edit mode, position 0 is not excluded here.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {

                mTvDownloadCheckAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (allChecked) {
                            allChecked = false;
                            for (int i = 0; i < items.size(); i++) {
                                if (!items.get(i).videoName.equals("缓存更多剧集")) {
                                    checkedMap.put(items.get(i).videoName, false);
                                }
                            }
                            LocalVideoInfoActivity.this.adapter.setSelectedMap(checkedMap);
                            LocalVideoInfoActivity.this.adapter.notifyDataSetChanged();
                        } else {
                            allChecked = true;
                            for (int i = 0; i < items.size(); i++) {
                                if (!items.get(i).videoName.equals("缓存更多剧集")) {
                                    checkedMap.put(items.get(i).videoName, true);
                                }
                            }
                            LocalVideoInfoActivity.this.adapter.setSelectedMap(checkedMap);
                            LocalVideoInfoActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                });

                editMode = true;
                LocalVideoInfoActivity.this.adapter.setSelectMode(editMode);
                mTvDownloadingEdit.setText("取消");
                rl_edit_ok.setVisibility(View.VISIBLE);

                if (i < items.size()) {
                    Boolean isChecked = checkedMap.get(items.get(i).videoName);
                    if (isChecked) {
                        isChecked = false;
                    } else {
                        isChecked = true;
                    }
                    checkedMap.put(items.get(i).videoName, isChecked);
                }
                LocalVideoInfoActivity.this.adapter.setSelectedMap(checkedMap);
                LocalVideoInfoActivity.this.adapter.notifyDataSetChanged();

                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Fetches the video details for the fixed entry and opens the download screen with the first
     * data item, passed as a Parcelable extra.
     */
    private void requestVideoInfo(int id) {
        FeedbackReporter.get(ApiUrls.getVideoInfoUrl(id), new DialogCallback() {
            @Override
            public void showResult(String s) {
                super.showResult(s);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                try {
                    if (s != null) {
                        Intent intent = new Intent(LocalVideoInfoActivity.this, DownloadActivity.class);
                        ArrayList<VideoInfoBean> infoBeans = JsonHelper.fromJsonList(s, VideoInfoBean.class);
                        // An id of 0 in the first data item is treated as a withdrawn title, and a
                        // toast is shown instead of navigating.
                        if (infoBeans.get(0).getData().get(0).getId() == 0) {
                            ToastUtil.showShort("该影片已下架");
                            return;
                        }
                        intent.putExtra("data", (Parcelable) infoBeans.get(0).getData().get(0));
                        startActivity(intent);
                    } else {
                        ToastUtil.showShort("获取数据失败，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort("获取数据失败，请重试");
                }
            }

            // The loading dialog is dismissed on failure as well, so it can't be left on screen.
            @Override
            public void onError(Call req, Exception e) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                super.onError(req, e);
                ToastUtil.showShort("获取数据失败，请重试");
            }
        });
    }


    /**
     * Registers deleteReceiver for the "xs.video.bayi.deleteTask" action; it must run after the
     * receiver field is assigned.
     */
    private void checkPatch() {
        IntentFilter intentFilter = new IntentFilter("xs.video.bayi.deleteTask");
        registerReceiver(deleteReceiver, intentFilter);
    }

    /**
     * Unregisters the receiver registered in checkPatch and removes queued poll runs, so neither
     * fires against a destroyed activity.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(deleteReceiver);
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
        super.onDestroy();
    }

    /**
     * Any broadcast on the delete-task action reloads the list from the repository through showAd.
     */
    class DeleteTaskReceiver extends BroadcastReceiver {
        private DeleteTaskReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            showAd();
        }
    }

    /**
     * Deletes a download's repository record and its files in a runnable posted to a new Handler
     * on the calling thread's looper, so the work runs after the current callback; any exception
     * is logged and the rest of the cleanup is abandoned.
     */
    public void clearCache(final DownloadingBean bean) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadingBeanRepository.deleteDownloading(bean);
                    // m3u8 downloads keep a playlist under resolveUrl + "taijuwang/video/" named
                    // after the taskId, plus a per-task segment folder under "tempDir", and both
                    // are removed.
                    if (bean.type != null && bean.type.equals("m3u8")) {
                        FileSizeFormatter.deleteFile(bean.resolveUrl + "taijuwang/video/" + bean.taskId + ".m3u8");
                        clearDir(new File(bean.resolveUrl + "taijuwang/video/tempDir/" + bean.taskId + "/"));
                    } else if (bean.type != null && bean.type.equals("mp4")) {
                        clearDir(new File(bean.videoUrl.substring(7)));
                    }
                } catch (Exception e) {
                    Logger.log("nnmoppp", e.getMessage());
                }
            }
        });
    }

    /**
     * Recursive delete: a plain file is removed at once, while a directory first has each child
     * deleted through this method and is then removed itself, because a directory must be empty
     * before it can be deleted.
     */
    public static void clearDir(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    clearDir(files[i]);
                }
                file.delete();
            }
        }
    }
}
