/*
 * Drives the user tab: a profile header, shortcut rows, and three horizontal strips for watch
 * history, downloaded videos and the see list. Throughout, the existence of a data file at
 * taijuwang/database/taijuwang.dat under external storage chooses the screen to open. Without the
 * file, click handlers open VideosActivityUserLogin with a "target" extra naming the wanted
 * activity; with it, they open that activity directly. refreshViews decrypts the same file to fill
 * name, level and coin balances, and runs when onUserVisibilityChanged reports the fragment
 * visible. A receiver registered while the view exists calls onStart again on a delete-task
 * broadcast, and resetState turns completed download records into cache strip items.
 */
package com.xs.video.taiju.tv.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.message.common.UmengMessageDeviceConfig;
import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.CastScreenTeachActivity;
import com.xs.video.taiju.tv.activity.InviteActivity;
import com.xs.video.taiju.tv.activity.LocalVideoActivity;
import com.xs.video.taiju.tv.activity.MainActivity;
import com.xs.video.taiju.tv.activity.MinePursueVideoActivity;
import com.xs.video.taiju.tv.activity.MissonCenterActivity;
import com.xs.video.taiju.tv.activity.ReliefActivity;
import com.xs.video.taiju.tv.activity.SeeListActivity;
import com.xs.video.taiju.tv.activity.SettingActivity;
import com.xs.video.taiju.tv.activity.UserInfoActivity;
import com.xs.video.taiju.tv.activity.VideosActivityUserLogin;
import com.xs.video.taiju.tv.activity.WatchHistoryActivity;
import com.xs.video.taiju.tv.activity.WithDrawActivity;
import com.xs.video.taiju.tv.activity.WithDrawHistoryActivity;
import com.xs.video.taiju.tv.adapter.UserSeeListAdapter;
import com.xs.video.taiju.tv.adapter.UserVideoCacheAdapter;
import com.xs.video.taiju.tv.adapter.UserWatchHistoryAdapter;
import com.xs.video.taiju.tv.bean.BayiUser;
import com.xs.video.taiju.tv.bean.DownloadingBean;
import com.xs.video.taiju.tv.bean.LocalVideoBean;
import com.xs.video.taiju.tv.bean.SeeListBean;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.DataCallback;
import unnamed.DownloadingBeanRepository;
import unnamed.FeedbackReporter;
import unnamed.FileSizeFormatter;
import unnamed.FxPageLoader;
import unnamed.GridUtils;
import com.vector.update_app.UpdateAppManager;
import unnamed.HttpClientImpl;
import com.bumptech.glide.Glide;
import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.AesUtils;
import unnamed.IntentUtils;
import com.bumptech.glide.request.RequestOptions;
import unnamed.PrefsUtils;
import unnamed.ProgressDialogHelper;
import unnamed.ShareHelper;
import com.google.gson.Gson;
import unnamed.WatchHistory;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateCallback;
import unnamed.SeeListRepository;
import unnamed.ToastUtils;
import okhttp3.OkHttpClient;
import unnamed.CircleTransform;

public class UserFragment extends BaseFragment {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_login_name)
    TextView mTvLoginName;
    @BindView(R.id.tv_login_nickname)
    TextView mTvLoginNickname;
    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.ll_check_update)
    LinearLayout mLlCheckUpdate;
    @BindView(R.id.ll_state)
    LinearLayout mLlState;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    private UserWatchHistoryAdapter watchHistoryAdapter;
    @BindView(R.id.recycler_watch_history)
    RecyclerView mRecyclerWatchHistory;
    Unbinder unbinder;
    @BindView(R.id.rl_user_video_cache)
    RecyclerView mRlUserVideoCache;
    @BindView(R.id.rl_see_list)
    RecyclerView mRlSeeList;
    private UserVideoCacheAdapter videoCacheAdapter;
    private UserSeeListAdapter seeListAdapter;
    @BindView(R.id.ll_look_recode)
    LinearLayout mLlLookRecode;
    @BindView(R.id.ll_down_load)
    LinearLayout mLlDownLoad;
    @BindView(R.id.goldNumText)
    TextView mGoldNumText;
    @BindView(R.id.moneyNumText)
    TextView mMoneyNumText;
    @BindView(R.id.videoNumText)
    TextView mVideoNumText;
    @BindView(R.id.readNumText)
    TextView mReadNumText;
    @BindView(R.id.signGoldImage)
    ImageView mSignGoldImage;
    @BindView(R.id.signMissionText)
    TextView mSignMissionText;
    @BindView(R.id.signMissonLayout)
    LinearLayout mSignMissonLayout;
    @BindView(R.id.missCenterLayout)
    LinearLayout mMissCenterLayout;
    @BindView(R.id.ll_user_his)
    LinearLayout mLlUserHis;
    @BindView(R.id.ll_user_kandan)
    LinearLayout mLlUserKandan;
    @BindView(R.id.ll_user_zhuiju)
    LinearLayout mLlUserZhuiju;
    @BindView(R.id.ll_user_down)
    LinearLayout mLlUserDown;
    @BindView(R.id.ll_cast)
    LinearLayout mLlShare;
    @BindView(R.id.iv_yaoqing)
    ImageView mIvYaoqing;
    @BindView(R.id.ll_user_yaoqing)
    LinearLayout mLlUserYaoqing;
    @BindView(R.id.lvLayout)
    LinearLayout mLvLayout;
    @BindView(R.id.lvText)
    TextView mLvText;
    @BindView(R.id.user_tixian)
    LinearLayout mUserTixian;

    @BindView(R.id.goldNumLayout)
    LinearLayout mGoldNumLayout;
    @BindView(R.id.moneyNumLayout)
    LinearLayout mMoneyNumLayout;
    /**
     * Created and registered on the host activity in onCreateView and unregistered in
     * onDestroyView, so it listens only while this fragment has a view.
     */
    private DeleteTaskReceiver deleteTaskReceiver;
    private OkHttpClient okHttpClient;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // ButterKnife fills every @BindView field here; tvVersion and the fields refreshViews uses
        // stay null until this returns, and unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        tvVersion.setText("v" + AppUtils.getVersionName(getContext()));
        deleteTaskReceiver = new DeleteTaskReceiver();
        // The receiver is registered on getActivity() rather than on the fragment, so it has to be
        // unregistered from that same activity in onDestroyView.
        registerDeleteTaskReceiver();
        okHttpClient = MyApplication.getUnsafeOkHttpClient();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Balances the single registration made in onCreateView; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        getActivity().unregisterReceiver(deleteTaskReceiver);
    }

    /**
     * One handler for every shortcut row: ButterKnife wires each of the eighteen listed ids to it,
     * each id has a case in the switch below, and the case is picked by view id.
     */
    @OnClick({R.id.ll_check_update, R.id.ll_cast, R.id.ll_down_load, R.id.ll_download_app, R.id.ll_join_qq, R.id.ll_login, R.id.ll_look_recode,
            R.id.ll_setting, R.id.user_tixian, R.id.ll_user_yaoqing, R.id.ll_user_his, R.id.ll_user_kandan, R.id.ll_user_zhuiju, R.id.ll_user_down, R.id.ll_share
            , R.id.signMissonLayout, R.id.missCenterLayout, R.id.ll_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_login:

                openLoginOrUserInfo();
                break;
            case R.id.ll_check_update:

                checkUpdate();
                break;
            // Opens ReliefActivity with no extras, while ll_download_app below opens the same
            // activity with a title and a url.
            case R.id.ll_state:
                Intent smtIntent = new Intent(getContext(), ReliefActivity.class);
                startActivity(smtIntent);
                break;
            case R.id.ll_download_app:

                Intent intent = new Intent(getContext(), ReliefActivity.class);
                intent.putExtra("title", "福利");
                // The page address takes its host from the system property taiju.apiHost, falling
                // back to the built-in default, and appends the share path.
                intent.putExtra("url", System.getProperty("taiju.apiHost", "http://videoapp.example") + "/share/");
                getContext().startActivity(intent);


                break;
            case R.id.ll_join_qq:
                // getContext() of an attached fragment is its host activity, which is what lets
                // this cast to Activity hold.
                IntentUtils.joinQQGroup((Activity) getContext(), AppConfig.qqGroupKey);
                break;
            case R.id.ll_setting:

                Intent intentsetting = new Intent(getContext(), SettingActivity.class);
                getContext().startActivity(intentsetting);

                break;

            case R.id.ll_share:

                String shareUrl = "";
                // Loads the share page first and opens the share board only in onSuccess. The
                // progress and failure callbacks are empty, so a failed load gives the user no
                // feedback.
                FxPageLoader.fetchFxPage(getContext(), shareUrl, shareUrl, "", new DataCallback.ProgressCallback() {
                    @Override
                    public void onProgress(float progress, long total) {

                    }

                    @Override
                    public void onSuccess(Object obj) {


                        ShareHelper shareDialog = new ShareHelper(getActivity());
                        String title = getString(R.string.share_title);
                        String body = getString(R.string.share_content);

                        // The loaded result's toString is what gets shared, with title and body
                        // taken from string resources.
                        shareDialog.showShareBoard(obj.toString(), title, body);
                    }

                    @Override
                    public void onFailure(Object obj) {

                    }
                });


                break;
            case R.id.ll_look_recode:
                Intent smtintent = new Intent(getContext(), WatchHistoryActivity.class);
                startActivity(smtintent);
                break;
            case R.id.ll_down_load:
                Intent SMTIntent = new Intent(getContext(), LocalVideoActivity.class);
                getContext().startActivity(SMTIntent);
                break;
            case R.id.missCenterLayout:
                // Same gate as the withdraw, withdraw-history and pursue cases below. Without the
                // data file, the login screen opens with "target" naming MissonCenterActivity;
                // with it, MissonCenterActivity opens directly.
                if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat").exists()) {

                    Intent intent1 = null;
                    // The start goes through getContext() first; if that throws, the intent is
                    // rebuilt and started through the fragment's own startActivity, and the
                    // exception is only printed.
                    try {
                        intent1 = new Intent(getContext(), VideosActivityUserLogin.class);
                        intent1.putExtra("target", "MissonCenterActivity");
                        getContext().startActivity(intent1);
                    } catch (Exception e) {
                        intent1 = new Intent(getContext(), VideosActivityUserLogin.class);
                        intent1.putExtra("target", "MissonCenterActivity");
                        startActivity(intent1);
                        e.printStackTrace();

                    }

                } else {

                    Intent SMTIntent2 = new Intent(getContext(), MissonCenterActivity.class);
                    startActivity(SMTIntent2);

                }

                break;
            case R.id.signMissonLayout:
                if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat").exists()) {

                    Intent intent1 = null;
                    try {
                        intent1 = new Intent(getContext(), VideosActivityUserLogin.class);
                        intent1.putExtra("target", "MissonCenterActivity");
                        // The only difference from the missCenterLayout case is the boolean
                        // "extra" set to true, added on both the login path and the direct path.
                        intent1.putExtra("extra", true);
                        getContext().startActivity(intent1);
                    } catch (Exception e) {
                        intent1 = new Intent(getContext(), VideosActivityUserLogin.class);
                        intent1.putExtra("target", "MissonCenterActivity");
                        intent1.putExtra("extra", true);

                        startActivity(intent1);
                        e.printStackTrace();

                    }

                } else {
                    Intent SMTIntent1 = new Intent(getContext(), MissonCenterActivity.class);
                    SMTIntent1.putExtra("extra", true);
                    startActivity(SMTIntent1);
                }
                break;
            case R.id.user_tixian:

                // Withdraw row: same data-file gate, with "target" set to WithDrawActivity for the
                // login path.
                if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat").exists()) {

                    Intent intent1 = null;
                    try {
                        intent1 = new Intent(getContext(), VideosActivityUserLogin.class);
                        intent1.putExtra("target", "WithDrawActivity");
                        getContext().startActivity(intent1);
                    } catch (Exception e) {
                        intent1 = new Intent(getContext(), VideosActivityUserLogin.class);
                        intent1.putExtra("target", "WithDrawActivity");
                        startActivity(intent1);
                        e.printStackTrace();

                    }

                } else {
                    Intent SMTIntent5 = new Intent(getContext(), WithDrawActivity.class);
                    startActivity(SMTIntent5);
                }


                break;
            case R.id.ll_user_yaoqing:

                Intent SMTIntent3 = new Intent(getContext(), InviteActivity.class);
                startActivity(SMTIntent3);

                break;
            case R.id.ll_cast:

                Intent castIntent = new Intent(this.getContext(), CastScreenTeachActivity.class);
                startActivity(castIntent);
                break;

            case R.id.ll_user_his:


                // Despite sitting among the history rows, ll_user_his opens
                // WithDrawHistoryActivity, behind the same data-file gate.
                File videofile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat");

                if (!videofile.exists()){

                    Intent intent1 = null;
                    try {
                        intent1 = new Intent(getContext(), VideosActivityUserLogin.class);
                        intent1.putExtra("target", "WithDrawHistoryActivity");
                        getContext().startActivity(intent1);
                    } catch (Exception e) {
                        intent1 = new Intent(getContext(), VideosActivityUserLogin.class);
                        intent1.putExtra("target", "WithDrawHistoryActivity");
                        startActivity(intent1);
                        e.printStackTrace();

                    }

                }else{
                    Intent SMTIntent1 = new Intent(getContext(), WithDrawHistoryActivity.class);
                    startActivity(SMTIntent1);

                }


                break;
            case R.id.ll_user_kandan:


                // The see list opens without any data-file check.
                Intent SMTIntent2 = new Intent(getContext(), SeeListActivity.class);
                getContext().startActivity(SMTIntent2);


                break;
            case R.id.ll_user_zhuiju:
                // Pursued videos use the same gate, with "target" set to MinePursueVideoActivity.
                File videofile1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat");

                if (!videofile1.exists()){



                    Intent intent1 = null;
                    try {
                        intent1 = new Intent(getContext(), VideosActivityUserLogin.class);
                        intent1.putExtra("target", "MinePursueVideoActivity");
                        getContext().startActivity(intent1);
                    } catch (Exception e) {
                        intent1 = new Intent(getContext(), VideosActivityUserLogin.class);
                        intent1.putExtra("target", "MinePursueVideoActivity");
                        startActivity(intent1);
                        e.printStackTrace();

                    }

                }else{
                    Intent pursueIntent = new Intent(getContext(), MinePursueVideoActivity.class);
                    startActivity(pursueIntent);

                }




                break;

            case R.id.ll_user_down:
                // ll_user_down and ll_down_load both open LocalVideoActivity.
                Intent SMTIntent4 = new Intent(getContext(), LocalVideoActivity.class);
                getContext().startActivity(SMTIntent4);

                break;
        }
    }

    private void openLoginOrUserInfo() {
        // Picks the screen with the same data-file check as onViewClicked: login when the file is
        // missing, UserInfoActivity when it exists.
        if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat").exists()) {
            // local has deviceid
            if (!GridUtils.isBlank(GridUtils.md5(UmengMessageDeviceConfig.getDeviceId(getContext().getApplicationContext())))) {
                Intent intent = null;
                try {
                    intent = new Intent(getContext(), VideosActivityUserLogin.class);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    startActivity(new Intent(getContext(), VideosActivityUserLogin.class));
                    e.printStackTrace();

                }
            } else {
                startActivity(new Intent(getContext(), VideosActivityUserLogin.class));
            }
        } else {

            startActivity(new Intent(getContext(), UserInfoActivity.class));
        }
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onStart() {
        // Sets the visible hint to true on every start, and onStop sets it back to false.
        // DeleteTaskReceiver calls this method directly to go through the same step again.
        super.onStart();
        setUserVisibleHint(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the reference to the history adapter; refreshViews builds a new one whenever the
        // history list has entries.
        watchHistoryAdapter = null;
    }

    private void checkUpdate() {

        // The check runs asynchronously. onBefore shows a progress dialog and onAfter dismisses
        // it, bracketing the request. hasNewApp hands display to the manager's own dialog, and
        // noNewApp shows a short toast.
        new UpdateAppManager.Builder()
                .setActivity(getActivity())
                .setAppKey(MyApplication.version)
                .setTargetPath(MainActivity.path)
                .setUpdateUrl(ApiUrls.getVersionsUrl())
                .setHttpManager(new HttpClientImpl())
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    public void hasNewApp(UpdateAppBean updateInfo, UpdateAppManager config) {
                        config.showDialogFragment();
                    }

                    @Override
                    public void onBefore() {
                        ProgressDialogHelper.show(getActivity());
                    }

                    @Override
                    public void onAfter() {
                        ProgressDialogHelper.dismissForActivity(getActivity());
                    }

                    @Override
                    public void noNewApp(String result) {
                        ToastUtils.showShort("已经是最新版本");

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_FIRST_USER leads to any action; OK and cancelled results fall into empty
        // branches.
        if (resultCode == Activity.RESULT_OK) {

        } else if (resultCode == Activity.RESULT_CANCELED) {


        } else if (resultCode == Activity.RESULT_FIRST_USER) {
            // The cancelled-update toast appears only for request code 99 together with
            // RESULT_FIRST_USER.
            if (requestCode == 99) {
                Toast.makeText(getContext(), "用户取消了安装包的更新", Toast.LENGTH_LONG).show();
            }

        }
    }

    // Builds the cached video list, dropping records whose local file no longer exists
    public List<LocalVideoBean> resetState() {
        // Both queries run before any completed record is added, so the placeholder entry can go
        // into the LinkedHashMap first and end up at index 0 of the returned list.
        List<DownloadingBean> bean = DownloadingBeanRepository.queryCompletedDownloads();
        LinkedHashMap<String, LocalVideoBean> map = new LinkedHashMap<String, LocalVideoBean>();

        List<LocalVideoBean> list = new ArrayList<>();
        List<DownloadingBean> unfinishedDownloads = DownloadingBeanRepository.queryUnfinishedDownloads();
        // refreshViews depends on this entry: when it finds unfinished downloads, it rewrites
        // list.get(0), expecting this placeholder.
        if (unfinishedDownloads.size() > 0) {
            LocalVideoBean bean2 = new LocalVideoBean();
            bean2.videoTitle = "正在缓存";
            map.put("正在缓存", bean2);
        }


        if (bean != null && bean.size() > 0) {
            // Reverses the repository's list in place, so records are visited from last to first.
            Collections.reverse(bean);

            for (int i = 0; i < bean.size(); i++) {
                String filePath = "";
                String url = bean.get(i).videoUrl;


                if (url.startsWith("file:///")) {
                    filePath = url.substring(7);
                } else if (url.startsWith("http://127.0.0.1:8080")) {

                    filePath = url.substring(21);

                }


                File file = new File(filePath);
                if (file.exists()) {
                    LocalVideoBean beans = new LocalVideoBean();
                    beans.videoTitle = bean.get(i).dataBean.getTitle();
                    beans.picUrl = bean.get(i).picUrl;
                    beans.vid = bean.get(i).vid;
                    // Keyed by title, so records that share a title collapse into one item. The
                    // key keeps its first position, and the value comes from the last record put.
                    // With reversed records [A2, B, A1], the result is A at index 0 holding A1's
                    // data, then B.
                    map.put(bean.get(i).dataBean.getTitle(), beans);
                } else {
                    // A missing file deletes the stored record itself, so this method changes
                    // persisted data as well as building the list.
                    DownloadingBeanRepository.deleteDownloading(bean.get(i));
                }


            }
        }
        // Copies the values in insertion order. The list comes back empty when there are no
        // unfinished downloads and no completed download whose file exists.
        for (String name : map.keySet()) {
            list.add(map.get(name));

        }
        return list;


    }

    /**
     * Rebuilds all three strips and the header from storage on each call. Each strip is shown only
     * when its source has entries and is set to GONE otherwise.
     */
    private void refreshViews() {


        List<VideoBaseInfo> videoBaseInfoList = WatchHistory.loadAll();
        LinkedHashMap<String, VideoBaseInfo> map = new LinkedHashMap<String, VideoBaseInfo>();

        if (videoBaseInfoList != null && videoBaseInfoList.size() > 0) {

            for (int i = 0; i < videoBaseInfoList.size(); i++) {
                // De-duplicates by videoName: a later entry with the same name replaces the
                // earlier one's data but keeps its position.
                map.put(videoBaseInfoList.get(i).videoName, videoBaseInfoList.get(i));
            }

            // Refills the same list object with the de-duplicated values, and that list is what
            // the adapter receives.
            videoBaseInfoList.clear();

            for (String name : map.keySet()) {
                videoBaseInfoList.add(map.get(name));

            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerWatchHistory.setVisibility(View.VISIBLE);
            mRecyclerWatchHistory.setLayoutManager(layoutManager);
            watchHistoryAdapter = new UserWatchHistoryAdapter(R.layout.item_watch_history, videoBaseInfoList);
            mRecyclerWatchHistory.setAdapter(watchHistoryAdapter);
        } else {
            mRecyclerWatchHistory.setVisibility(View.GONE);
        }
        // Whether the cache strip is shown depends on all download records, while its items come
        // from resetState.
        List<DownloadingBean> downloadingBeanList = DownloadingBeanRepository.loadAllDownloads();
        if (downloadingBeanList.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRlUserVideoCache.setVisibility(View.VISIBLE);
            mRlUserVideoCache.setLayoutManager(layoutManager);

            List<LocalVideoBean> list = resetState();
            List<DownloadingBean> downloadingBeans = DownloadingBeanRepository.queryUnfinishedDownloads();
            if (downloadingBeans.size() > 0) {
                // Reads the placeholder that resetState inserts whenever its own unfinished query
                // returned entries; this query is a second, separate call.
                LocalVideoBean localVideoBean = list.get(0);
                List<DownloadingBean> pendingDownloads = DownloadingBeanRepository.queryPendingDownloads();
                if (pendingDownloads.size() > 0) {
                    localVideoBean.videoTitle = "正在缓存：" + pendingDownloads.get(0).videoName;
                } else {
                    // A pending download's name takes priority. Otherwise the first unfinished
                    // record's name is shown only if its isResolve string equals "true", else the
                    // paused label. Example: three unfinished records, none pending, the first
                    // with isResolve "false", gives the paused label and videoCount "3".
                    if (downloadingBeans.get(0).isResolve.equals("true")) {
                        localVideoBean.videoTitle = "正在缓存：" + downloadingBeans.get(0).videoName;
                    } else {
                        localVideoBean.videoTitle = "已暂停";
                    }

                }
                localVideoBean.videoCount = downloadingBeans.size() + "";
            }

            videoCacheAdapter = new UserVideoCacheAdapter(R.layout.item_watch_history, list);
            mRlUserVideoCache.setAdapter(videoCacheAdapter);
        } else {
            mRlUserVideoCache.setVisibility(View.GONE);
        }

        List<SeeListBean> seeListBean = SeeListRepository.loadAll();


        if (seeListBean.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRlSeeList.setVisibility(View.VISIBLE);
            mRlSeeList.setLayoutManager(layoutManager);
            // Reverses the see list in place, so the adapter gets entries in the opposite of
            // stored order.
            Collections.reverse(seeListBean);
            seeListAdapter = new UserSeeListAdapter(R.layout.item_watch_history, seeListBean);
            mRlSeeList.setAdapter(seeListAdapter);
        } else {
            mRlSeeList.setVisibility(View.GONE);
        }


        // The same file whose existence gates the click handlers holds the user record as
        // encrypted text; an empty read takes the logged-out branch below.
        String userData = FileSizeFormatter.readText(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat");
        Date currentDate = new Date(); // 获取当前时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd"); // 设置日期格式

        if (!TextUtils.isEmpty(userData)) {

            FeedbackReporter.queryCash();
            // Decrypts, then parses with Gson into BayiUser. Any exception there or in the view
            // updates below is only printed and leaves the rest of the header unchanged.
            String value = AesUtils.decrypt(userData, "AES_KEY_16_BYTES");


            try {
                BayiUser bean = new Gson().fromJson(value, BayiUser.class);
                if (bean != null) {
                    mTvLoginName.setVisibility(View.VISIBLE);
                    mLvLayout.setVisibility(View.VISIBLE);
                    mLvText.setText("LV" + bean.level);
                    mTvLoginName.setText(bean.phone);
                    mTvLoginNickname.setVisibility(View.VISIBLE);
                    mTvLoginNickname.setText(bean.nickName);
                    mGoldNumText.setText(bean.amount_gold + "");
                    mMoneyNumText.setText(bean.amount + "");
                    // Keeps one day's task state in the "day_task" preference group, keyed by
                    // today's yyyyMMdd string. The first refresh on a new date finds no flag,
                    // clears the whole group (sign flag, task count and earlier watch times), then
                    // records today's flag. This runs only on the logged-in branch.
                    if (!PrefsUtils.getBoolean(MyApplication.context, "day_task", dateFormat.format(currentDate), false)) {
                        PrefsUtils.clear(MyApplication.context, "day_task");
                        PrefsUtils.putBoolean(MyApplication.context, "day_task", dateFormat.format(currentDate), true);


                    }


                    // After signing, the text shows the remaining task count only when it is above
                    // zero; at zero the text and icon stay as they were.
                    if (PrefsUtils.getBoolean(getContext(), "day_task", "is_sign", false)) {
                        long task_count = PrefsUtils.getLong(getContext(), "day_task", "task_count", 0L);
                        if (task_count > 0) {
                            mSignMissionText.setText("还有" + task_count + "个任务赚金币");
                            mSignGoldImage.setVisibility(View.GONE);

                        }
                    } else {
                        // Not signed today: shows the sign reward stored under "sign_count", with
                        // 10 when none is stored, and makes the gold icon visible.
                        long sign = PrefsUtils.getLong(getContext(), "sign_count", "sign", 10L);
                        mSignMissionText.setText("签到+" + sign);
                        mSignGoldImage.setVisibility(View.VISIBLE);

                    }
                    // The avatar loads only for a non-empty upic and is cropped to a circle; load
                    // errors are printed.
                    if (!TextUtils.isEmpty(bean.upic)) {
                        try {

                            Glide.with(getContext()).load(bean.upic).apply(RequestOptions.bitmapTransform(new CircleTransform())).into(ivHeader);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // No user data: placeholder labels, zero balances, the level row hidden, the sign
            // reward shown and the default head image.
            mTvLoginNickname.setText("点击登入");
            mTvLoginName.setText("登录后享特权");
            mLvLayout.setVisibility(View.GONE);

            mGoldNumText.setText("0");
            mMoneyNumText.setText("0");
            long sign = PrefsUtils.getLong(getContext(), "sign_count", "sign", 10L);
            mSignMissionText.setText("签到+" + sign);
            mSignGoldImage.setVisibility(View.VISIBLE);
            try {

                Glide.with(getContext()).load(R.mipmap.icon_default_head).into(ivHeader);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // Today's watch time is stored in milliseconds under the date string plus "_see_time" and
        // is read on both branches.
        long task_see_time = PrefsUtils.getLong(MyApplication.context, "day_task", dateFormat.format(currentDate) + "_see_time", 0L);
        if (mVideoNumText != null) {

            // Integer division gives whole minutes: 125000 ms becomes 125 seconds, then 2.
            mVideoNumText.setText((task_see_time / 1000 / 60) + "'");
        }

    }

    /**
     * Listens for the "xs.video.bayi.deleteTask" action registered in registerDeleteTaskReceiver.
     */
    class DeleteTaskReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Calls the fragment's own onStart, which runs super.onStart() and sets the visible
            // hint to true again.
            onStart();


        }
    }

    private void registerDeleteTaskReceiver() {
        IntentFilter intentFilter = new IntentFilter("xs.video.bayi.deleteTask");
        getActivity().registerReceiver(deleteTaskReceiver, intentFilter);

    }


    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        // refreshViews runs only when the fragment becomes visible; becoming invisible does
        // nothing here.
        if (isVisibleToUser) {
            refreshViews();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the visible hint that onStart set, so the next onStart sets it to true again.
        setUserVisibleHint(false);
    }
}
