/*
 * Plays a live TV stream. openLivePlayerActivity packs a title and three string lists into intent
 * extras, and initData reads them back under the same keys. showAd then loads channel data through
 * checkPatch, builds a LiveVideoController fed with the line names, attaches it to live_video and
 * hands the view the URL list, the match list and the channel list. Channel data comes from the
 * cached "live" JSON when present; otherwise a network request's reply fills mchBeans and is
 * written to that cache. The lifecycle callbacks pause and resume the player, and finally stop and
 * release it.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.dueeeke.videoplayer.player.PlayerConfig;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.LiveBean;
import com.xs.video.taiju.tv.initview.controller.live.LiveIjkVideoView;
import com.xs.video.taiju.tv.initview.controller.live.LiveVideoController;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CacheManager;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import unnamed.GridUtils;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.Logger;

/**
 * 功能：直播页面
 */
public class LivePlayerActivity extends BaseActivity {

    private String title = "";

    @BindView(R.id.live_video)
    LiveIjkVideoView live_video;
    private LiveVideoController videoController;
    private ArrayList<String> urlNames = new ArrayList<>();
    private ArrayList<String> urlList = new ArrayList<>();
    private ArrayList<String> matchList = new ArrayList<>();

    private List<LiveBean.MchBean> mchBeans = new ArrayList<>();

    /**
     * The keys used here must match those initData reads; the lists are passed on as given, with
     * no check that they are non-null or of equal length.
     */
    public static void openLivePlayerActivity(Activity activity, String title, ArrayList<String> urlName, ArrayList<String> urlList, ArrayList<String> matchList) {
        Intent intent = new Intent(activity, LivePlayerActivity.class);
        intent.putExtra("title", title);
        intent.putStringArrayListExtra("urlName", urlName);
        intent.putStringArrayListExtra("urlList", urlList);
        intent.putStringArrayListExtra("matchList", matchList);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_layout;
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        // getStringArrayListExtra returns null when the extra is absent, so in that case these
        // fields lose their empty-list defaults and become null.
        urlNames = getIntent().getStringArrayListExtra("urlName");
        urlList = getIntent().getStringArrayListExtra("urlList");
        matchList = getIntent().getStringArrayListExtra("matchList");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void showAd() {
        // checkPatch runs first so that, on the cached path, mchBeans already points to the parsed
        // channel list when load is called below.
        checkPatch();
        //初始化配置类
        PlayerConfig config = new PlayerConfig.Builder()
                .build();
        live_video.setPlayerConfig(config);
        //创建控制器
        videoController = new LiveVideoController(this);
        videoController.initView();
        //初始化换源出来的线路
        videoController.setPlayData(this, urlNames);
        //设置控制器
        live_video.setVideoController(videoController);
        //设置标题栏显示标题
        live_video.setTitle(title);
        // load gets the list mchBeans holds now; a later network reply in checkPatch fills this
        // same list.
        live_video.load(urlList, matchList, mchBeans, this);
        //设置标题栏显示标题
        videoController.setTitle(title);

        live_video.setScreenScale(1);
    }

    /**
     * 加载直播频道数据：无缓存时请求网络并写入缓存，否则读缓存
     */
    private void checkPatch() {
        String cacheLive = CacheManager.getInstance(LivePlayerActivity.this).getString("live");
        // An empty or missing cached string triggers the network request; otherwise the cached
        // JSON is parsed right away on this thread.
        if (GridUtils.isEmpty(cacheLive)) {
            FeedbackReporter.get(ApiUrls.getTvLiveUrl(), new DialogCallback() {
                @Override
                public void showResult(String result) {
                    super.showResult(result);
                    Logger.log(result);
                    if (result != null) {
                        LiveBean liveBean = new Gson().fromJson(result, LiveBean.class);
                        List<LiveBean.MchBean> mch = liveBean.getMch();
                        // Clearing and refilling the list, rather than assigning a new one, keeps
                        // the object that load already received up to date.
                        mchBeans.clear();
                        if (mch != null)
                            mchBeans.addAll(mch);
                        // The raw reply is cached only after it has been parsed, so the next
                        // launch takes the cache branch and makes no request.
                        CacheManager.getInstance(LivePlayerActivity.this).putString("live", result);
                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    super.onError(request, e);
                }
            });
        } else {
            Logger.log("读缓存");
            LiveBean liveBean = new Gson().fromJson(cacheLive, LiveBean.class);
            mchBeans = liveBean.getMch();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        live_video.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        live_video.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // videoController stays null if showAd never ran.
        if (videoController != null)
            videoController.unregisterPosReceiver();
        if (live_video != null) {
            live_video.stop();  // 先停止播放，之后再释放
            live_video.release();
            live_video.cancelFind();
            // Setting the field to null drops the reference to the view once it has been torn
            // down.
            live_video=null;
        }
    }


    @Override
    public void onBackPressed() {
        if (!live_video.onBackPressed()) {
            super.onBackPressed();
            // Release runs only when the view did not consume the back press.
            live_video.release();
        }
    }

}
