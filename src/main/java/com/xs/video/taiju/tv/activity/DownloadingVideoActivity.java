/*
 * Shows the downloads that are not finished yet and lets the user select and delete them. If the
 * download service is not running, the activity starts it and binds to it; it also binds on every
 * resume. Each time the connection arrives, it reloads the unfinished downloads, builds a new
 * adapter and takes that adapter's selection map as checkedMap, so every list action depends on a
 * connection having happened first. Selections are keyed by vid + "-" + position strings, and the
 * check-all, edit, long-click, cancel and delete paths all use this key. A 3-second handler loop,
 * a broadcast receiver and an EventBus subscription redraw or trim the list, and after a deletion
 * the activity either resumes the first paused download or stops the service.
 */
package com.xs.video.taiju.tv.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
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
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.DownloadingMovieAdapter;
import com.xs.video.taiju.tv.bean.DownloadingBean;
import com.xs.video.taiju.tv.service.DownloadVideoTaskService;
import com.xs.video.taiju.tv.view.VideosMineChildItemDecoration;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CenterDialog;
import unnamed.DownloadResolver;
import unnamed.DownloadingBeanRepository;
import org.greenrobot.eventbus.EventBus;
import unnamed.AdDispatcher;
import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.NetworkTypeUtils;
import unnamed.PrefsUtils;
import unnamed.ToastHelper;
import unnamed.VideoParser;
import unnamed.MapUtils;
import unnamed.ServiceUtils;
import org.greenrobot.eventbus.Subscribe;

public class DownloadingVideoActivity extends BaseActivity {
    @BindView(R.id.fl_downloading_video_back)
    ImageView mFlDownloadingVideoBack;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.tv_downloading_edit)
    TextView mTvDownloadingEdit;
    @BindView(R.id.downloading_recycler)
    RecyclerView mDownloadingRecycler;
    @BindView(R.id.tv_download_check_all)
    TextView mTvDownloadCheckAll;
    @BindView(R.id.tv_download_delete)
    TextView mTvDownloadDelete;
    @BindView(R.id.rl_edit)
    RelativeLayout rl_edit;
    private DownloadingMovieAdapter adapter;
    private CenterDialog exitDialog;
    private LinearLayoutManager layoutManager;
    private Context context;
    /**
     * Rows shown by the adapter, replaced by a fresh repository query on each service connection;
     * every removal from it here is followed by notifyDataSetChanged.
     */
    private List<DownloadingBean> downloadBeans;
    /**
     * Set in onServiceConnected; the adapter, the delete thread and advanceDownloadQueue all call
     * the service through it, so they need a prior connection.
     */
    private DownloadVideoTaskService.LocalBinder binder;
    private TaskReceiver receiver;
    /**
     * Not created here: it is the current adapter's selection map, assigned at the end of
     * onServiceConnected, and stays null until the first connection. A value of true means the row
     * with that vid-position key is selected.
     */
    private HashMap<String, Boolean> checkedMap;
    /**
     * Returned by binder.bindActivity; advanceDownloadQueue uses it to drop the service's
     * foreground state.
     */
    private DownloadVideoTaskService service;
    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;
    @BindView(R.id.banner_ad)
    RelativeLayout banner_ad;
    @BindView(R.id.iv_banner_close)
    ImageView iv_banner_close;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_downloading_video;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Starting the service before binding keeps it alive after an unbind, until stopService is
        // called. If the service is already running, binding is left to onResume.
        if (!ServiceUtils.isServiceRunning( this, DownloadVideoTaskService.class.getName())) {
            try {
                Intent intent = new Intent(this, DownloadVideoTaskService.class);
                startService(intent);
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // onServiceConnected reads context, and Android delivers that callback later on the main
        // thread, so the field is set by the time it runs.
        this.context = this;
        receiver = new TaskReceiver();

        // Registers the receiver with registerReceiver, so the receiver must already exist, as it
        // does after the line above.
        checkPatch();

        // Enables receiveEvent; onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // One post is enough: refreshRunnable reschedules itself every 3000 ms until onStop
        // empties the handler queue.
        handler.post(refreshRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            // The null token removes every pending callback and message, which ends the refresh
            // loop.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void initListener() {
        mTvDownloadCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the same value under every bean's key. With 4 beans and allChecked false,
                // one click stores 4 true entries and flips the flag. This needs checkedMap, which
                // is set only after the service connects.
                if (allChecked) {
                    allChecked = false;
                    for (int i = 0; i < downloadBeans.size(); i++) {
                        checkedMap.put(downloadBeans.get(i).vid + "-" + downloadBeans.get(i).position, false);
                    }
                    adapter.setSelectedMap(checkedMap);
                    adapter.notifyDataSetChanged();
                } else {
                    allChecked = true;
                    for (int i = 0; i < downloadBeans.size(); i++) {
                        checkedMap.put(downloadBeans.get(i).vid + "-" + downloadBeans.get(i).position, true);
                    }
                    adapter.setSelectedMap(checkedMap);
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

        mTvDownloadingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("mTvDownloadingEdit", "click");
                // Leaving edit mode clears every mark and hides the action bar. Entering edit mode
                // only shows the bar and switches the adapter, so marks already stored are kept.
                if (editMode) {
                    editMode = false;
                    allChecked = false;
                    adapter.setEditMode(editMode);
                    rl_edit.setVisibility(View.GONE);
                    for (int i = 0; i < downloadBeans.size(); i++) {
                        checkedMap.put(downloadBeans.get(i).vid + "-" + downloadBeans.get(i).position, false);
                    }
                    adapter.setSelectedMap(checkedMap);
                    adapter.notifyDataSetChanged();
                    mTvDownloadingEdit.setText("编辑");
                } else {

                    rl_edit.setVisibility(View.VISIBLE);
                    mTvDownloadingEdit.setText("取消");
                    editMode = true;
                    adapter.setEditMode(editMode);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The listener does nothing, but setting it makes the bar clickable, so taps on it are
        // consumed by the bar.
        rl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Runs after each bind, including the one on every resume, and rebuilds the list and its
     * listeners each time.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadVideoTaskService.LocalBinder) service;
            DownloadingVideoActivity.this.service = binder.bindActivity(DownloadingVideoActivity.this);

            downloadBeans = DownloadingBeanRepository.queryUnfinishedDownloads();
            layoutManager = new LinearLayoutManager(context);
            mDownloadingRecycler.setLayoutManager(layoutManager);
            // addItemDecoration appends, so the divider is added only on the first connection,
            // while adapter is still null.
            if (adapter == null) {
                mDownloadingRecycler.addItemDecoration(new VideosMineChildItemDecoration(context));
            }

            // A new adapter is built on each connection; checkedMap is re-read from it at the end,
            // so later selection writes go to the map of this adapter.
            adapter = new DownloadingMovieAdapter(R.layout.item_downloading_video, downloadBeans, context, binder);
            View view = getLayoutInflater().inflate(R.layout.loading_dir_empty, null);
            // Inflating with a null parent gives the view no layout params, so MATCH_PARENT is set
            // here to let the empty view fill the list.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView textView = (TextView) view.findViewById(R.id.tv_load_empty_img);
            adapter.setEmptyView(view);
            mDownloadingRecycler.setAdapter(adapter);
            // A long press enters edit mode and flips only the pressed row's mark; it relies on
            // that row's key being present in checkedMap.
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    editMode = true;
                    mTvDownloadingEdit.setText("取消");
                    DownloadingVideoActivity.this.adapter.setEditMode(true);
                    rl_edit.setVisibility(View.VISIBLE);
                    Boolean oldBoolean = checkedMap.get(downloadBeans.get(position).vid + "-" + downloadBeans.get(position).position);
                    // Inverts the stored mark: true becomes false, false becomes true.
                    oldBoolean = oldBoolean ? false : true;
                    checkedMap.put(downloadBeans.get(position).vid + "-" + downloadBeans.get(position).position, oldBoolean);
                    DownloadingVideoActivity.this.adapter.setSelectedMap(checkedMap);
                    DownloadingVideoActivity.this.adapter.notifyDataSetChanged();
                    return true;
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    DownloadingVideoActivity.this.adapter.onItemClicked(downloadBeans.get(position), position);
                }
            });
            // From here on, the selection state of the activity and of the adapter live in the
            // same map object.
            checkedMap = adapter.getSelectedMap();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.log("解绑");
        }
    };
    /**
     * Built while the activity is constructed on the main thread, so the refresh loop runs on the
     * UI thread.
     */
    Handler handler = new Handler();
    private boolean editMode = false;
    private boolean allChecked = false;
    /**
     * Redraws the rows every 3 s so the list follows download progress. Until the adapter exists
     * it skips the redraw but still reschedules itself.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            handler.postDelayed(refreshRunnable, 3000);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        try {
            Intent intent = new Intent(this, DownloadVideoTaskService.class);
            // This bind is paired with the unbind in onPause. Clearing the flag lets onPause
            // unbind again after advanceDownloadQueue had set it.
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            serviceUnbound = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips the unbind when advanceDownloadQueue has already unbound and stopped the service.
        if (serviceConnection != null && !serviceUnbound) {
            unbindService(serviceConnection);
        }
    }

    @Override
    protected void showAd() {
        // Shows a banner only when ad groups are configured, using the first entry of the first
        // group.
        if (AppConfig.adGroups != null && AppConfig.adGroups.size() > 0) {
            try {
                AdDispatcher.showBanner(AppConfig.adGroups.get(0), AppConfig.adGroups.get(0).get(0), 0, DownloadingVideoActivity.this, bannerContainer);
                AdDispatcher.bindCloseButton(iv_banner_close, banner_ad);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The delete button gets its listener here, so it responds only after showAd has run.
        mTvDownloadDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button with id center_cancel is relabelled to confirm the deletion and
                // center_ok to cancel it; the click handlers below follow these new labels.
                exitDialog = new CenterDialog(true, DownloadingVideoActivity.this, R.layout.center_exit_item, new int[]{R.id.center_cancel, R.id.center_ok, R.id.home_ad, R.id.ad_container, R.id.ad_native});
                if (exitDialog != null) {
                    exitDialog.show();
                    LinearLayout mLinearLayout = (LinearLayout) exitDialog.findViewById(R.id.home_ad);
                    LinearLayout mContainer = (LinearLayout) exitDialog.findViewById(R.id.ad_container);
                    RelativeLayout mATNative = (RelativeLayout) exitDialog.findViewById(R.id.ad_native);
                    ImageView iv_ad_close = (ImageView) exitDialog.findViewById(R.id.iv_ad_close);
                    FrameLayout fra_ad = (FrameLayout) exitDialog.findViewById(R.id.fra_ad);

                    iv_ad_close.setVisibility(View.GONE);
                    TextView text_content = (TextView) exitDialog.findViewById(R.id.ext_title);
                    text_content.setText("确定要删除吗？");
                    TextView btn_ok = (TextView) exitDialog.findViewById(R.id.center_cancel);
                    btn_ok.setText("确定");
                    TextView center_ok = (TextView) exitDialog.findViewById(R.id.center_ok);
                    center_ok.setText("取消");
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The network type and the mobile-download setting are read at click
                            // time and passed to the delayed advanceDownloadQueue call.
                            int netType = NetworkTypeUtils.getNetworkType(context);
                            boolean allowUesNetDownload = PrefsUtils.getBoolean(context, "app_setting", "allowNetDownload", false);
                            // Collects the keys whose value is true, each in the vid-position
                            // form.
                            List<String> selectedList = MapUtils.keysWithValue(adapter.getSelectedMap(), true);
                            if (selectedList.size() > 0) {
                                // deleteTasks runs off the main thread; the list edits and view
                                // updates are posted back with runOnUiThread, because the adapter
                                // and views must be changed on the main thread.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        binder.deleteTasks(selectedList);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                for (int i = 0; i < selectedList.size(); i++) {
                                                    for (int j = 0; j < downloadBeans.size(); j++) {
                                                        // Matches each selected key against each bean. When
                                                        // a removed bean was downloading or resolving, it
                                                        // posts a String event, which receiveEvent answers
                                                        // with a redraw.
                                                        if ((downloadBeans.get(j).vid + "-" + downloadBeans.get(j).position).equals(selectedList.get(i))) {
                                                            if (downloadBeans.get(j).isDownload.equals("true") || downloadBeans.get(j).isResolve.equals("true")) {
                                                                EventBus.getDefault().post((Object) "liuxiaoming");
                                                            }
                                                            downloadBeans.remove(j);
                                                            adapter.notifyDataSetChanged();
                                                            ToastHelper.showShort("删除成功");
                                                            mTvDownloadingEdit.setText("编辑");
                                                        }
                                                    }
                                                }

                                            }
                                        });
                                    }
                                }.start();
                            }


                            // Resets the edit UI right away, without waiting for the delete thread
                            // to finish.
                            editMode = false;
                            allChecked = false;
                            adapter.setEditMode(editMode);
                            rl_edit.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            // Runs one second later on the main thread, whether or not the delete
                            // thread has finished by then.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    advanceDownloadQueue(netType, allowUesNetDownload);
                                }
                            }, 1000);
                            exitDialog.dismiss();

                        }
                    });
                    center_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel clears all marks and leaves edit mode, like the edit toggle
                            // does.
                            exitDialog.dismiss();
                            editMode = false;
                            allChecked = false;
                            adapter.setEditMode(editMode);
                            rl_edit.setVisibility(View.GONE);
                            for (int i = 0; i < downloadBeans.size(); i++) {
                                checkedMap.put(downloadBeans.get(i).vid + "-" + downloadBeans.get(i).position, false);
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
     * Set by advanceDownloadQueue after it unbinds and stops the service. onResume resets it after binding.
     */
    private boolean serviceUnbound = false;

    // Starts the first paused task when nothing is queued, or stops the service when no task is left.
    private boolean advanceDownloadQueue(int net_status, boolean allowUesNetDownload) {
        // When net_status is 0 and the allowNetDownload setting is false, nothing is touched and
        // true is returned; every other path returns false.
        if (net_status == 0 && !allowUesNetDownload) {
            return true;
        } else {
            List<DownloadingBean> pausedList = DownloadingBeanRepository.queryPausedDownloads();
            List<DownloadingBean> queueList = DownloadingBeanRepository.queryPendingDownloads();
            // Acts only when no task is pending. If one or more tasks are paused, the first one is
            // resolved and started; if none are paused either, the service is shut down.
            if (queueList.size() == 0) {
                if (pausedList.size() > 0) {
                    // When the paused task has a positive pid, VideoParser.pidIndex is set to that
                    // pid's position in its pList before resolving.
                    if (pausedList.get(0).pid > 0)
                        VideoParser.pidIndex = pausedList.get(0).pList.indexOf(pausedList.get(0).pid);
                    Logger.log("downloadLogic", pausedList.get(0));
                    DownloadResolver.resolveAndDownload(context, pausedList.get(0), binder);
                } else {
                    Logger.log("downloadLogic418", "stop");
                    Intent intent = new Intent(DownloadingVideoActivity.this, DownloadVideoTaskService.class);
                    // stopForeground(true) removes the foreground notification, and stopDownloads
                    // halts the work. stopService is required because the service was started, not
                    // only bound.
                    service.stopForeground(true);
                    binder.stopDownloads();
                    // Guarded so the connection is not unbound twice. Setting the flag afterwards
                    // makes onPause skip its own unbind.
                    if (!serviceUnbound) {
                        try {
                            unbindService(serviceConnection);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    serviceUnbound = true;
                    stopService(intent);

                }
            }
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the receiver registration from checkPatch and the EventBus registration from
        // initData.
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void checkPatch() {
        IntentFilter intentFilter = new IntentFilter();
        // Two actions are registered, but onReceive handles only the delete-task action; the other
        // one falls to default.
        intentFilter.addAction("xs.video.bayi.deleteTask");
        intentFilter.addAction("xs.video.bayi.storageFull");
        registerReceiver(receiver, intentFilter);
    }

    class TaskReceiver extends BroadcastReceiver {
        private TaskReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "xs.video.bayi.deleteTask":
                    DownloadingBean downloadingBean = intent.getParcelableExtra("downloadBean");
                    // Drops beans whose videoName equals that of the broadcast bean and redraws
                    // when the adapter exists.
                    if (downloadBeans != null && downloadBeans.size() > 0) {
                        for (int i = 0; i < downloadBeans.size(); i++) {
                            if (downloadBeans.get(i).videoName.equals(downloadingBean.videoName)) {
                                downloadBeans.remove(downloadBeans.get(i));
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread for any posted String event, including the one sent during
     * deletion; it only redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String notify) {
        adapter.notifyDataSetChanged();
    }


}
