/*
 * Lists finished downloads as one row per video title, with an optional "正在缓存" row on top that
 * opens the in-progress downloads screen, and lets the user select rows and delete their files and
 * records. doLocalVideo rebuilds the ordered videoMap and the shared videoList from the download
 * repository. showAd builds a new adapter over that list. onStart rebuilds the list and starts
 * refreshTask, which keeps the top row's progress current until onStop cancels it. Selection lives
 * in the adapter's title-keyed map, held here as checkedStates, and a "xs.video.bayi.deleteTask"
 * broadcast reruns showAd.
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
import com.xs.video.taiju.tv.adapter.LocalVideoAdapter;
import com.xs.video.taiju.tv.bean.DownloadingBean;
import com.xs.video.taiju.tv.bean.LocalVideoBean;
import com.xs.video.taiju.tv.view.VideosMineChildItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.CenterDialog;
import unnamed.DownloadingBeanRepository;
import unnamed.FileSizeFormatter;
import unnamed.AdDispatcher;
import unnamed.AppConfig;
import unnamed.ToastUtils;
import unnamed.Logger;
import unnamed.MapUtils;

public class LocalVideoActivity extends BaseActivity {
    @BindView(R.id.fl_downloading_video_back)
    ImageView mFlDownloadingVideoBack;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.tv_downloading_edit)
    TextView mTvDownloadingEdit;
    @BindView(R.id.local_video_recycler)
    RecyclerView mLocalVideoRecycler;
    @BindView(R.id.tv_download_check_all)
    TextView mTvDownloadCheckAll;
    @BindView(R.id.tv_download_delete)
    TextView mTvDownloadDelete;
    @BindView(R.id.rl_edit_ok)
    RelativeLayout rl_edit_ok;
    @BindView(R.id.bannerContainer)
    RelativeLayout  bannerContainer;
    @BindView(R.id.banner_ad)
    RelativeLayout  banner_ad;
    @BindView(R.id.iv_banner_close)
    ImageView iv_banner_close;
    private Activity activity;
    private boolean editMode = false;
    private boolean allChecked = false;
    private List<DownloadingBean> downloadingList;

    /**
     * Backing list handed to the adapter; doLocalVideo clears and refills this same instance, so
     * an adapter built over it shows each rebuild after notifyDataSetChanged.
     */
    private List<LocalVideoBean> videoList = new ArrayList<>();

    /**
     * Title-keyed rows in insertion order; doLocalVideo copies its values into videoList, so a
     * "正在缓存" row, when present, is inserted first and lands at index 0. A repeated title replaces
     * the earlier row's value but keeps its position, so downloads sharing a title show as one
     * row.
     */
    private LinkedHashMap<String, LocalVideoBean> videoMap = new LinkedHashMap<>();
    /**
     * The map the adapter returns from getSelectedMap, fetched again in showAd after each new
     * adapter; it maps title to checked flag, so rows with equal titles share one flag.
     */
    private HashMap<String, Boolean> checkedStates;
    private Handler handler = new Handler();
    private LocalVideoAdapter adapter;
    /**
     * Stops another divider decoration from being stacked each time showAd runs again, for example
     * after a delete broadcast.
     */
    private boolean itemDecorationAdded = false;


    private CenterDialog exitDialog;

    /**
     * Runs on the main-thread handler and reposts itself every 2000 ms, so it loops from onStart
     * until onStop removes all callbacks.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            List<DownloadingBean> list = DownloadingBeanRepository.queryPendingDownloads();
            // Does nothing when the last rebuild found neither finished nor unfinished downloads;
            // the top row then appears only after the next rebuild.
            if (videoMap.size() > 0) {//先判断有没有完成的任务
                if (null != videoList && videoList.size() > 0) {
                    //如果有,则处理视图
                    if (list.size() > 0) {//如果有正在下载的任务
                        // Adds the placeholder once at index 0 if a pending download started after
                        // the last rebuild.
                        if (!videoMap.containsKey("正在缓存")) {
                            LocalVideoBean localVideoBean = new LocalVideoBean();
                            localVideoBean.videoTitle = "正在缓存";
                            videoMap.put("正在缓存", localVideoBean);
                            videoList.add(0, localVideoBean);
                        }
                        // Index 0 is the placeholder here, either put first by doLocalVideo or
                        // inserted just above. Only the first pending download is shown, and its
                        // name is stored in videoCount.
                        LocalVideoBean localVideoBean = videoList.get(0);
                        localVideoBean.videoCount = list.get(0).videoName;
                        localVideoBean.progress = list.get(0).progress;
                        localVideoBean.totalSize = list.get(0).totalSize;
                    }

                    if (null != adapter)
                        adapter.notifyDataSetChanged();
                }
                if (null != adapter)
                    adapter.notifyDataSetChanged();
            }

            //2. 2s后继续执行刷新线程
            handler.postDelayed(refreshTask, 2000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_video;
    }

    @Override
    protected void initData() {

        activity = this;

        deleteTaskReceiver = new DeleteTaskReceiver();

        checkPatch();

        mFlDownloadingVideoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Toggles edit mode; leaving it hides the rl_edit_ok action bar and resets every row's
        // flag, the placeholder's included, to false.
        mTvDownloadingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    editMode = false;
                    allChecked = false;
                    adapter.setSelectMode(editMode);
                    rl_edit_ok.setVisibility(View.GONE);

                    for (int i = 0; i < videoList.size(); i++) {

                        checkedStates.put(videoList.get(i).videoTitle, false);
                    }
                    adapter.setSelectedMap(checkedStates);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                    mTvDownloadingEdit.setText("编辑");
                } else {
                    rl_edit_ok.setVisibility(View.VISIBLE);

                    mTvDownloadingEdit.setText("取消");
                    // Entering edit mode installs the check-all handler again, with the same logic
                    // as the one set in showAd: flip allChecked and give every row except the
                    // placeholder the new value.
                    mTvDownloadCheckAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (allChecked) {
                                allChecked = false;
                                for (int i = 0; i < videoList.size(); i++) {
                                    if (!videoList.get(i).videoTitle.equals("正在缓存"))
                                        checkedStates.put(videoList.get(i).videoTitle, false);
                                }
                                adapter.setSelectedMap(checkedStates);
                                if (null != adapter) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {

                                allChecked = true;
                                for (int i = 0; i < videoList.size(); i++) {
                                    if (!videoList.get(i).videoTitle.equals("正在缓存"))
                                        checkedStates.put(videoList.get(i).videoTitle, true);
                                }
                                adapter.setSelectedMap(checkedStates);
                                if (null != adapter) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    editMode = true;
                    adapter.setSelectMode(editMode);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Asks for confirmation in a dialog built from center_exit_item; of its ad views, only the
        // close icon is touched, and it is hidden.
        mTvDownloadDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                exitDialog = new CenterDialog(true, activity, R.layout.center_exit_item, new int[]{R.id.center_cancel, R.id.center_ok, R.id.home_ad, R.id.ad_container, R.id.ad_native});
                if (null != exitDialog) {

                    exitDialog.show();
                    LinearLayout home_ad = exitDialog.findViewById(R.id.home_ad);
                    LinearLayout ad_container = exitDialog.findViewById(R.id.ad_container);
                    RelativeLayout ad_native = exitDialog.findViewById(R.id.ad_native);
                    ImageView iv_ad_close = exitDialog.findViewById(R.id.iv_ad_close);
                    FrameLayout fra_ad = exitDialog.findViewById(R.id.fra_ad);
                    iv_ad_close.setVisibility(View.GONE);


                    TextView exBt = exitDialog.findViewById(R.id.ext_title);
                    exBt.setText("确定要删除吗？");

                    // The view with id center_cancel is relabelled and acts as the confirm button,
                    // and center_ok acts as cancel; the listeners below follow the labels, not the
                    // ids.
                    TextView okBt = exitDialog.findViewById(R.id.center_cancel);
                    okBt.setText("确定");
                    TextView canBt = exitDialog.findViewById(R.id.center_ok);
                    canBt.setText("取消");
                    okBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitDialog.dismiss();
                            // 取出所有被选中的视频标题
                            List<String> selectVideos = MapUtils.getKeysByValue(adapter.getSelectedMap(), true);

                            // Each selected title that still maps to a row in videoMap goes to
                            // deleteVideo; titles without a row are skipped. Example: flags
                            // {A=true, B=false, C=true} delete A and C.
                            if (selectVideos.size() > 0) {
                                for (int i = 0; i < selectVideos.size(); i++) {
                                    if (videoMap.get(selectVideos.get(i)) != null && videoMap.get(selectVideos.get(i)).videoTitle != null) {
                                        deleteVideo(videoMap.get(selectVideos.get(i)));
                                    }
                                }

                            }
                            // Edit mode ends after confirming, whether or not anything was
                            // deleted.
                            adapter.setSelectMode(false);
                            editMode = false;
                            allChecked = false;
                            mTvDownloadingEdit.setText("编辑");

                            if (adapter != null)
                                adapter.notifyDataSetChanged();


                            rl_edit_ok.setVisibility(View.GONE);

                        }
                    });
                    // Cancel dismisses the dialog and also leaves edit mode, clearing every flag
                    // the same way the edit toggle does.
                    canBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitDialog.dismiss();
                            editMode = false;
                            allChecked = false;
                            adapter.setSelectMode(editMode);
                            rl_edit_ok.setVisibility(View.GONE);

                            for (int i = 0; i < videoList.size(); i++) {

                                checkedStates.put(videoList.get(i).videoTitle, false);
                            }
                            adapter.setSelectedMap(checkedStates);
                            if (null != adapter)
                                adapter.notifyDataSetChanged();
                            mTvDownloadingEdit.setText("编辑");

                        }
                    });


                }
            }
        });

    }

    /**
     * Deletes every completed record matching the row's vid and title: the media file, its cache
     * through clearCache on a background thread, and the repository entry. It then drops the row
     * from videoList only; videoMap keeps it until the next doLocalVideo. When nothing matches,
     * nothing is removed and no toast is shown.
     */
    private void deleteVideo(LocalVideoBean localVideoBean) {
        List<DownloadingBean> list = DownloadingBeanRepository.searchCompletedDownloads(localVideoBean.vid, localVideoBean.videoTitle);
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                FileSizeFormatter.deleteFile(list.get(i).videoUrl);
                clearCache(list.get(i));
                DownloadingBeanRepository.deleteDownloading(list.get(i));
            }
            videoList.remove(localVideoBean);
            ToastUtils.showShort("删除成功");
        }

    }

    @Override
    protected void initListener() {
        // The empty listener makes the action bar clickable, so taps on it are consumed rather
        // than reaching the list underneath.
        rl_edit_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Shows the first banner ad when any are configured, then rebuilds the list screen: layout
     * manager, one-time decoration, fresh data, a new adapter with an empty view, and the click
     * handlers. DeleteTaskReceiver calls this again, so every step here has to tolerate
     * repetition.
     */
    @Override
    protected void showAd() {

        if(AppConfig.bannerAds!=null&&AppConfig.bannerAds.size()>0){


            // Uses the first banner group and the first entry within it.
            AdDispatcher.dispatchBanner(AppConfig.bannerAds.get(0), AppConfig.bannerAds.get(0).get(0), 0, this, bannerContainer);
            AdDispatcher.bindBannerCloseButton(iv_banner_close, banner_ad);

        }

        if (videoList != null && videoList.size() > 0) {
            videoMap.clear();
            videoList.clear();
        }


        mLocalVideoRecycler.setLayoutManager(new LinearLayoutManager(this));


        VideosMineChildItemDecoration childItemDecoration =
                new VideosMineChildItemDecoration(this);
        if (!itemDecorationAdded) {
            mLocalVideoRecycler.addItemDecoration(childItemDecoration);
            itemDecorationAdded = true;
        }
        doLocalVideo();

        // The adapter wraps videoList itself rather than a copy of it.
        adapter = new LocalVideoAdapter(R.layout.item_local_video, videoList);


        View emptyView = getLayoutInflater().inflate(R.layout.loading_dir_empty, null);
        TextView tv_load_empty_img = (TextView) emptyView.findViewById(R.id.tv_load_empty_img);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adapter.setEmptyView(emptyView);
        mLocalVideoRecycler.setAdapter(adapter);
        // Must follow adapter creation, so that checkedStates and the new adapter share one map.
        checkedStates = adapter.getSelectedMap();


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (editMode) {
                    // In edit mode a tap toggles the row's flag, except for the placeholder at
                    // index 0, which cannot be selected.
                    if (!(position == 0 && videoList.get(position).videoTitle.equals("正在缓存"))) {
                        Boolean checked = checkedStates.get(videoList.get(position).videoTitle);
                        if (checked) {
                            checked = false;
                        } else {
                            checked = true;
                        }
                        checkedStates.put(videoList.get(position).videoTitle, checked);
                        LocalVideoActivity.this.adapter.setSelectedMap(checkedStates);
                        if (null != LocalVideoActivity.this.adapter)
                            LocalVideoActivity.this.adapter.notifyDataSetChanged();
                    }


                } else {
                    // Outside edit mode the placeholder opens DownloadingVideoActivity; any other
                    // row is passed to LocalVideoInfoActivity as the Parcelable extra
                    // "localVideoBean".
                    if (position == 0 && videoList.get(position).videoTitle.equals("正在缓存")) {
                        Intent intent = new Intent(LocalVideoActivity.this, DownloadingVideoActivity.class);
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(LocalVideoActivity.this, LocalVideoInfoActivity.class);
                        intent.putExtra("localVideoBean", (Parcelable) videoList.get(position));

                        startActivity(intent);
                    }
                }
            }
        });

        mTvDownloadCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allChecked) {
                    allChecked = false;
                    for (int i = 0; i < videoList.size(); i++) {
                        if (!videoList.get(i).videoTitle.equals("正在缓存"))
                            checkedStates.put(videoList.get(i).videoTitle, false);
                    }
                    adapter.setSelectedMap(checkedStates);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                } else {

                    allChecked = true;
                    for (int i = 0; i < videoList.size(); i++) {
                        if (!videoList.get(i).videoTitle.equals("正在缓存"))
                            checkedStates.put(videoList.get(i).videoTitle, true);
                    }
                    adapter.setSelectedMap(checkedStates);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // A long press enters edit mode directly and toggles the pressed row; returning true
        // consumes the event so no click follows.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                editMode = true;
                LocalVideoActivity.this.adapter.setSelectMode(true);
                mTvDownloadingEdit.setText("取消");
                rl_edit_ok.setVisibility(View.VISIBLE);
                Logger.log("localvideorr", checkedStates.toString() + "&&" + videoList.get(position).videoTitle);
                Boolean checked = checkedStates.get(videoList.get(position).videoTitle);
                if (checked) {
                    checked = false;
                } else {
                    checked = true;
                }
                checkedStates.put(videoList.get(position).videoTitle, checked);
                LocalVideoActivity.this.adapter.setSelectedMap(checkedStates);
                if (null != LocalVideoActivity.this.adapter)
                    LocalVideoActivity.this.adapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    /**
     * Rebuilds the data on every return to the screen, so newly completed downloads show up, and
     * starts the refresh loop at once.
     */
    @Override
    public void onStart() {
        super.onStart();
        //1. 启动即执行
        doLocalVideo();
        if (null != adapter)
            adapter.notifyDataSetChanged();
        handler.post(refreshTask);
    }

    @Override
    public void onStop() {
        super.onStop();
        //2. 停止
        if (handler != null) {
            // Removing all callbacks stops refreshTask, which would otherwise repost forever.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Rebuilds videoMap and videoList from scratch and returns videoList. The placeholder goes in
     * first when any unfinished download exists, then each completed record, in reversed
     * repository order, becomes a row keyed by its title.
     */
    public List<LocalVideoBean> doLocalVideo() {
        videoMap.clear();
        videoList.clear();
        downloadingList = DownloadingBeanRepository.queryCompletedDownloads();

        if (DownloadingBeanRepository.queryUnfinishedDownloads().size() >0){
            LocalVideoBean localVideoBean = new LocalVideoBean();
            localVideoBean.videoTitle = "正在缓存";
            videoMap.put("正在缓存", localVideoBean);
        }
        if (downloadingList != null && downloadingList.size() > 0) {
            Collections.reverse(downloadingList);
            for (int i = 0; i < downloadingList.size(); i++) {
                String localPath = downloadingList.get(i).videoUrl;

                String path = "";
                if (localPath.startsWith("file:///")) {
                    path = localPath.substring(7);
                } else if (localPath.startsWith("http://127.0.0.1:8080")) {
                    path = localPath.substring(21);
                }

                File file = new File(path);
                // A missing file deletes the record from the repository, so its row is gone for
                // good; an empty path names no existing file and is treated the same way.
                if (!file.exists()) {//视频文件不存在,清除记录
                    DownloadingBeanRepository.deleteDownloading(downloadingList.get(i));
                } else {
                    LocalVideoBean localVideoBean = new LocalVideoBean();
                    localVideoBean.videoTitle = downloadingList.get(i).dataBean.getTitle();
                    localVideoBean.picUrl = downloadingList.get(i).picUrl;
                    localVideoBean.vid = downloadingList.get(i).vid;

                    videoMap.put(downloadingList.get(i).dataBean.getTitle(), localVideoBean);
                }
            }
        }
        // Copies in map order, which keeps the placeholder first.
        for (String key : videoMap.keySet()) {
            videoList.add(videoMap.get(key));
        }

        return videoList;
    }
    private DeleteTaskReceiver deleteTaskReceiver;

    /**
     * Registers DeleteTaskReceiver for the "xs.video.bayi.deleteTask" action, so initData must
     * create the receiver before calling this; onDestroy unregisters it.
     */
    private void checkPatch() {

        final IntentFilter intentFilter = new IntentFilter("xs.video.bayi.deleteTask");
        registerReceiver(deleteTaskReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        // An exception from unregistering is only printed, so super.onDestroy still runs.
        try {
            if (deleteTaskReceiver != null) {
                unregisterReceiver(deleteTaskReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    //清除本地数据
    public void clearCache(final DownloadingBean bean) {

        // Deletes a download's leftover cache on a new thread, keeping the file I/O off the main
        // thread. For "m3u8" it removes resolveUrl + "taijuwang/video/<taskId>.m3u8" and the
        // "tempDir/<taskId>/" folder. For "mp4" it clears the path after the first 7 characters of
        // videoUrl. Other types do nothing, and any exception is logged and ends the thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    if (bean.type != null && bean.type.equals("m3u8")) {
                        FileSizeFormatter.deleteFile(bean.resolveUrl + "taijuwang/video/" + bean.taskId + ".m3u8");
                        Logger.log("sdascvzzxc",bean.videoUrl.substring(21));
                        clearDir(new File(bean.resolveUrl + "taijuwang/video/tempDir/" + bean.taskId + "/"));
                    } else if (bean.type != null && bean.type.equals("mp4")) {
                        clearDir(new File(bean.videoUrl.substring(7)));
                    }

                } catch (Exception e) {
                    Logger.log("nnmoppp", e.getMessage());
                }
            }
        }.

                start();
    }

    /**
     * Deletes depth-first, removing children before their directory, because File.delete does not
     * remove a directory that still has entries. A path that does not exist is ignored.
     */
    public static void clearDir(File dir) {
        if (dir.exists()) {
            if (dir.isFile()) {
                dir.delete();
            } else if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    clearDir(files[i]);
                }
                dir.delete();

            }
        }
    }

    /**
     * Reruns showAd on each matching broadcast, which rebuilds the list and the adapter.
     */
    class DeleteTaskReceiver extends BroadcastReceiver {

        private DeleteTaskReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            showAd();
        }
    }
}
