/*
 * Lets the user pick episodes of one video and queue them for offline caching through a bound
 * download service. initData reads the video from the intent. Every onStart calls checkPatch,
 * which filters the episodes, chooses a list or grid layout, builds a new adapter and fills the
 * source names from AppConfig.playList; onStart then resets the selection UI and chooses the
 * download directory. onResume binds the service and onPause unbinds it, and the binder received
 * on connect is what lets a started download reach the service. Choosing a source reorders the
 * adapter's sequence numbers, and check-all toggles every episode in the adapter's selection maps.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.DownloadDianShiJuAdapter;
import com.xs.video.taiju.tv.bean.DownloadingBean;
import com.xs.video.taiju.tv.bean.VideoInfoBean;
import com.xs.video.taiju.tv.service.DownloadVideoTaskService;
import com.xs.video.taiju.tv.view.MyRecyclerView;
import com.xs.video.taiju.tv.view.SimpleGridLayoutItemDecorationV;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdDispatcher;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BottomSheetDialog;
import unnamed.CenterDialog;
import unnamed.DownloadResolver;
import unnamed.DownloadingBeanRepository;
import org.greenrobot.eventbus.EventBus;
import unnamed.ExternalStorageFinder;
import unnamed.FileSizeFormatter;
import unnamed.Logger;
import unnamed.NetworkTypeUtils;
import unnamed.PrefsUtils;
import unnamed.SourceListAdapter;
import unnamed.ToastUtils;
import unnamed.VideoParser;

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.fl_download_back)
    ImageView mFlDownloadBack;

    @BindView(R.id.recycler_download)
    MyRecyclerView   mRecyclerDownload;
    /**
     * Video passed in the "data" extra; when it is null or has no episodes, checkPatch builds no
     * adapter and check-all returns early.
     */
    private VideoInfoBean.DataBean videoData;
    private Context                 context;
    /**
     * Episodes from the video's list whose grade is not 0, rebuilt on every checkPatch call;
     * check-all indexes into it by position.
     */
    private List<VideoInfoBean.DataBean.JlistBean> episodes;
    @BindView(R.id.btn_download)
    Button mBtnDownload;
    /**
     * True after check-all selected every episode; reset to false on each onStart and whenever the
     * selection is cleared.
     */
    private boolean                 allChecked;
    private DownloadDianShiJuAdapter adapter;
    /**
     * Set only in onServiceConnected and null until the first bind completes; onDownloadStarted
     * skips all queue handling while it is null.
     */
    private DownloadVideoTaskService.LocalBinder downloadBinder;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //连接服务时被调用，service为Binder，用于和活动间进行通信
            downloadBinder = (DownloadVideoTaskService.LocalBinder) service;
            downloadBinder.bindActivity(DownloadActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //在Service连接被断开时调用
        }
    };
    @BindView(R.id.bannerContainer)
    RelativeLayout  bannerContainer;
    @BindView(R.id.banner_ad)
    RelativeLayout  banner_ad;
    @BindView(R.id.iv_banner_close)
    ImageView       iv_banner_close;
    @BindView(R.id.tv_download_source)
    TextView        mTvDownloadSource;
    @BindView(R.id.tv_download_size)
    TextView        mTvDownloadSize;
    private String                  saveDir;
    @BindView(R.id.fl_save_dir)
    LinearLayout    mLlDownloadSaveDir;
    /**
     * Source names in picker order, filled in step with sourceMap's keys so one picker position
     * indexes both; they line up only while the parsed indexes are distinct.
     */
    private List<String> sourceNames = new ArrayList<>();
    /**
     * Picker position of the current source, also used by onStart to restore the source label.
     */
    private int     selectedSource;
    @BindView(R.id.rl_choose_source)
    LinearLayout    mRlChooseSource;
    private BottomSheetDialog sourceDialog;
    private ListView         sourceListView;
    private SourceListAdapter sourceAdapter;
    private CenterDialog      exitDialog;
    /**
     * Source keys rotated so the chosen source comes first; when non-empty, checkPatch applies it
     * to the new adapter instead of reparsing the play list.
     */
    private List<Integer>     sortedIndexes = new ArrayList<>();
    /**
     * Parsed source index to name; LinkedHashMap keeps play-list order, which the rotation in the
     * picker relies on.
     */
    private Map<Integer, String> sourceMap = new LinkedHashMap<>();
    @BindView(R.id.tv_check_all)
    TextView mTvCheckAll;
    @BindView(R.id.ll_download)
    LinearLayout mLlDownload;
    /**
     * Single decoration instance so checkPatch can remove it before adding it again.
     */
    private SimpleGridLayoutItemDecorationV itemDecoration;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        videoData = intent.getParcelableExtra("data");
        context = this;
        itemDecoration = new SimpleGridLayoutItemDecorationV(context);
    }

    @Override
    protected void initListener() {
        // Opens the settings item for the save directory; the choice is read back from preferences
        // in the next onStart.
        mLlDownloadSaveDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DownloadActivity.this, ItemSettingActivity.class);
                intent.putExtra("tag", "saveDir");
                startActivity(intent);
            }
        });
        mFlDownloadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });
        // Builds a fresh bottom-sheet picker on every tap, pre-selecting selectedSource.
        mRlChooseSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View changeSourceView = LayoutInflater.from(DownloadActivity.this).inflate(R.layout.change_source, null);
                sourceListView = changeSourceView.findViewById(R.id.lv_change_source);
                sourceAdapter = new SourceListAdapter(DownloadActivity.this, sourceNames);
                sourceListView.setAdapter(sourceAdapter);
                sourceAdapter.setSelectedPosition(selectedSource);
                sourceAdapter.notifyDataSetChanged();
                sourceDialog = new BottomSheetDialog(DownloadActivity.this, changeSourceView, true, true);
                sourceDialog.show();
                sourceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Rotates the source keys so the tapped one leads: with keys [1, 3, 5, 7]
                        // and position 2, right is [5, 7], left is [1, 3], and sortedIndexes
                        // becomes [5, 7, 1, 3]. Position 0 leaves sortedIndexes empty and the
                        // adapter untouched.
                        sortedIndexes.clear();
                        List<Integer> sourceKeys = new ArrayList<>(sourceMap.keySet());
                        if (position > 0) {
                            List<Integer> leftSublist = sourceKeys.subList(0, position);
                            List<Integer> rightSublist = sourceKeys.subList(position, sourceKeys.size());
                            sortedIndexes.addAll(rightSublist);
                            sortedIndexes.addAll(leftSublist);
                            if (adapter != null && sortedIndexes.size() > 0)
                                adapter.setSequenceNumbers(sortedIndexes);
                            Logger.log("mChangeSourceAdapter", sortedIndexes.toString());
                        }
                        sourceAdapter.setSelectedPosition(position);//点击后，打勾
                        mTvDownloadSource.setText(sourceNames.get(position));
                        selectedSource = position;
                        sourceDialog.dismiss();
                    }
                });
            }
        });

        mTvCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No adapter exists when the video has no episodes.
                if (adapter == null) return;
                // Toggles between clearing both selection maps and selecting every episode, keyed
                // by jid and by position; the button label switches between view cache and confirm
                // cache to match.
                if (allChecked) {
                    adapter.checkedJidMap.clear();
                    adapter.checkedPositionMap.clear();
                    mBtnDownload.setText("查看缓存");
                    mBtnDownload.setTextColor(context.getResources().getColor(R.color.gray));
                    mTvCheckAll.setText("全选");
                    allChecked = false;
                } else {
                    mBtnDownload.setText("确认缓存");
                    mBtnDownload.setTextColor(context.getResources().getColor(R.color.home));
                    adapter.checkedJidMap.clear();
                    for (int i = 0; i < episodes.size(); i++) {
                        adapter.checkedJidMap.put(episodes.get(i).getJid(), true);
                        adapter.checkedPositionMap.put(i, episodes.get(i));
                    }
                    mTvCheckAll.setText("取消");
                    allChecked = true;
                }
                // Redraws the grid so the check marks follow the maps.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void showAd() {
        // Loads only the first entry of the first banner config; any failure is logged and
        // ignored, and with no banners the close button is hidden.
        if (AppConfig.bannerAds != null && AppConfig.bannerAds.size() > 0) {
            try {
                AdDispatcher.loadBanner(AppConfig.bannerAds.get(0), AppConfig.bannerAds.get(0).get(0), 0, this, bannerContainer);
                AdDispatcher.setupCloseButton(iv_banner_close, banner_ad);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iv_banner_close.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        // Runs on every return to the screen, so checkPatch rebuilds the adapter and the selection
        // UI is reset to nothing checked.
        super.onStart();
        checkPatch();
        if (adapter != null)
            adapter.checkedJidMap.clear();
        mBtnDownload.setText("查看缓存");
        mBtnDownload.setTextColor(context.getResources().getColor(R.color.gray));
        mTvCheckAll.setText("全选");
        allChecked = false;
        // Restores the source label: the name at selectedSource if names exist, otherwise the
        // first value in sourceMap.
        if (sourceMap!=null &&sourceMap.size()>0) {
            if (sourceNames!=null && sourceNames.size()>0) {
                mTvDownloadSource.setText(sourceNames.get(selectedSource));
            }else{
                for (Integer integer : sourceMap.keySet()) {
                    mTvDownloadSource.setText(sourceMap.get(integer));
                    break;
                }
            }
        }
        // A saved directory path takes priority and its saved display name is shown; an empty path
        // falls through to picking a storage directory.
        saveDir = PrefsUtils.getString2(DownloadActivity.this, "app_setting", "dirPath", "");

        Logger.log("asdqsqweqeqe", saveDir + "%");
        if (!TextUtils.isEmpty(saveDir)) {
            AppConfig.downloadDirPath = saveDir;
            mTvDownloadSize.setText(PrefsUtils.getString2(DownloadActivity.this, "app_setting", "dirName", ""));
        } else {
            ExternalStorageFinder m = new ExternalStorageFinder(DownloadActivity.this);
            Map<String, File> allDevices = new HashMap<>();
            File[] list = null;
            if (allDevices != null) {
                list = m.getStorageDirs();
            }
            if (list != null) {
                // Starts from the first directory, and each entry may then override it: a path
                // containing "emulated" is taken as is, while one containing "sdcard0" sets the
                // external storage directory but switches to a "sdcard1" path that reports more
                // than 0 available. The outer loop does not stop, so later entries can override
                // earlier ones.
                AppConfig.downloadDirPath = list[0].getAbsolutePath();
                for (int i = 0; i < list.length; i++) {
                    Logger.log("aasdf4433", list[i].getAbsolutePath());
                    if (list[i].getAbsolutePath().contains("emulated")) {//内部内存
                        AppConfig.downloadDirPath = list[i].getAbsolutePath();
                    } else if (list[i].getAbsolutePath().contains("sdcard0")) {
                        AppConfig.downloadDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        for (int t = 0; t < list.length; t++) {
                            if (list[t].getAbsolutePath().contains("sdcard1")) {//外置内存卡(可移除)
                                if (AppUtils.getAvailableSize(list[t].getAbsolutePath()) > 0) {
                                    AppConfig.downloadDirPath = list[t].getAbsolutePath();
                                    break;
                                } else {
                                    AppConfig.downloadDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                                }
                            }
                        }
                    }
                    Logger.log("sasasaaasqqqeee", AppConfig.downloadDirPath + "&" + FileSizeFormatter.format(AppUtils.getAvailableSize(AppConfig.downloadDirPath)));
                }
            } else {
                // With no storage list, falls back to the primary external storage directory.
                AppConfig.downloadDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            // This branch labels the location as phone storage whichever directory was chosen.
            mTvDownloadSize.setText("手机存储");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Bound here and unbound in onPause, so the binder is acquired again each time the screen
        // returns to the foreground; bind errors are logged and ignored.
        try {
            Intent intent = new Intent(this, DownloadVideoTaskService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);//绑定服务
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the episode list and a new adapter from videoData; called from onStart and again
     * after each download start.
     */
    void checkPatch() {
        episodes = new ArrayList<>();
        if (videoData != null && videoData.getJlist() != null && videoData.getJlist().size() > 0) {
            for (int i = 0; i < videoData.getJlist().size(); i++) {
                // Episodes with grade 0 are left out of the selectable list.
                if (videoData.getJlist().get(i).getGrade() != 0) {
                    episodes.add(videoData.getJlist().get(i));
                }
            }
            // The layout choice uses the unfiltered list size: a single entry gives a vertical
            // list, cid "4" a two-column grid, and anything else five columns.
            if (videoData.getJlist().size() == 1) {//说明只有一片，通过list显示
                mRecyclerDownload.setLayoutManager(new LinearLayoutManager(DownloadActivity.this));
            } else if (videoData.getCid().equals("4")) {
                mRecyclerDownload.setLayoutManager(new GridLayoutManager(DownloadActivity.this, 2));
            } else {
                mRecyclerDownload.setLayoutManager(new GridLayoutManager(DownloadActivity.this, 5));
            }
            // Removing first keeps repeated calls from stacking the same decoration.
            mRecyclerDownload.removeItemDecoration(itemDecoration);
            mRecyclerDownload.addItemDecoration(itemDecoration);
            adapter = new DownloadDianShiJuAdapter(DownloadActivity.this, R.layout.item_download_xuanji, episodes, videoData, mBtnDownload, mRecyclerDownload);

            // Once the user has picked a source, the saved rotation is reapplied; otherwise the
            // source names and map are rebuilt from AppConfig.playList, skipping empty entries.
            if (sortedIndexes != null && sortedIndexes.size() > 0) {
                adapter.setSequenceNumbers(sortedIndexes);
            } else {
                sourceNames.clear();
                sourceMap.clear();
                Logger.log("playList", AppConfig.playList.toString());
                for (int i = 0; i < AppConfig.playList.size(); i++) {
                    if (!TextUtils.isEmpty(AppConfig.playList.get(i))) {
                        // entries look like "<prefix><index>#<name>"
                        String[] split = AppConfig.playList.get(i).substring(1).split("#");
                        // substring(1) drops the first character, so "x3#Foo" gives key 3 and name
                        // Foo; split[0] must parse as an integer or Integer.valueOf throws.
                        sourceNames.add(split[1]);
                        sourceMap.put(Integer.valueOf(split[0]), split[1]);
                    }
                }
            }
            mRecyclerDownload.setAdapter(adapter);

            // Runs when the adapter reports that a download was started.
            adapter.setOnDownloadStartListener(new DownloadDianShiJuAdapter.OnDownloadStartListener() {
                @Override
                public void onDownloadStarted() {
                    if (downloadBinder != null) {
                        List<DownloadingBean> list;
                        int netType = NetworkTypeUtils.getNetworkType(context);
                        boolean allowNetDownload = PrefsUtils.getBoolean2(context, "app_setting", "allowNetDownload", false);
                        // When getNetworkType returns 0 and the allowNetDownload setting is off,
                        // every unfinished task is marked paused, with all other state flags set
                        // to "false", and saved. A dialog then says the downloads were paused on
                        // the carrier network and offers the settings screen.
                        if (netType == 0 && !allowNetDownload) {
                            list = DownloadingBeanRepository.getUnfinished();
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).isWaiting = "false";
                                list.get(i).isPause = "true";
                                list.get(i).isDownload = "false";
                                list.get(i).isErro = "false";
                                list.get(i).isComplete = "false";
                                list.get(i).isResolve = "false";
                                list.get(i).isNetCut = "false";
                                DownloadingBeanRepository.update(list.get(i));
                            }
                            exitDialog = new CenterDialog(false, (Activity) context, R.layout.center_exit_simple);
                            if (exitDialog != null) {
                                exitDialog.show();
                                TextView title = (TextView) exitDialog.findViewById(R.id.ext_title);
                                TextView content = (TextView) exitDialog.findViewById(R.id.tv_ext_content);
                                TextView cancel = (TextView) exitDialog.findViewById(R.id.center_cancel);
                                TextView ok = (TextView) exitDialog.findViewById(R.id.center_ok);
                                title.setVisibility(View.GONE);
                                content.setText("运营商网络下已为你暂停，如仍需缓存可以到[设置]里开启。");
                                ok.setText("只在WIFI缓存");
                                cancel.setText("去设置");
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(context, SettingActivity.class);
                                        context.startActivity(intent);
                                        exitDialog.dismiss();
                                    }
                                });
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        exitDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            // A null list is treated like a non-empty one, so the service is told
                            // a download is running.
                            list = DownloadingBeanRepository.getDownloading();
                            if (list == null || list.size() != 0) {//进行中
                                downloadBinder.setDownloading(true);
                            } else {//没有正在下载的
                                downloadBinder.setDownloading(false);
                                //判断-->是否有等待的(下载)
                                List<DownloadingBean> downloadBeans = DownloadingBeanRepository.getWaiting();
                                List<DownloadingBean> beans_error_adapter = DownloadingBeanRepository.getErrors();
                                if (downloadBeans != null && downloadBeans.size() > 0 && beans_error_adapter.size() == 0) {
                                    VideoParser.failCount = 0;
                                    VideoParser.pidIndex = 0;
                                    EventBus.getDefault().post((Object) "zhangsan");
                                    DownloadResolver.resolve(DownloadActivity.this, downloadBeans.get(0), downloadBinder);}
                            }
                        }
                        // Hands the full task list to the adapter so it can mark episodes that are
                        // already cached.
                        List<DownloadingBean> downloadingBeans = DownloadingBeanRepository.getAll();
                        adapter.setCachedDownloads(downloadingBeans);
                        adapter.notifyDataSetChanged();
                        ToastUtils.show("缓存任务已添加");
                    }
                    // Runs even when the binder is null, replacing the adapter with a freshly
                    // built one.
                    checkPatch();
                }
            });
        }
    }

    /**
     * Pairs with the bind in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (serviceConnection != null)
            unbindService(serviceConnection);//解绑服务

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
