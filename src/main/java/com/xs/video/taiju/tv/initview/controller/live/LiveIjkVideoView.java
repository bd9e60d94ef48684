/*
 * Plays a live channel by trying its sources in order. load stores the parallel url and name
 * lists, and playCurrent plays the entry at pos, either directly or through a WebVideoSniffer that
 * finds the stream inside a web page. Each attempt arms a handler timeout that moves pos to the
 * next source and retries, until stop or seekPosition removes it. Each switch broadcasts the new
 * index under the LIVE_POS action, and 100 once the list runs out.
 */
package com.xs.video.taiju.tv.initview.controller.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.xs.video.taiju.tv.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.VideoPlayerControl;
import unnamed.WebVideoSniffer;

/**
 * 封装了播放器控制方法
 */
public class LiveIjkVideoView extends IjkVideoView implements VideoPlayerControl {

    /**
     * urls and playNames are read at the same index pos. An empty name means the url is a direct
     * stream; any other name means the url is a page to sniff, and the name also picks which
     * mchBeans filters apply.
     */
    private List<String> urls;
    private List<String> playNames;
    private Activity activity;
    /**
     * Index of the source being tried; it is also the value sent in every broadcast.
     */
    private int pos = 0;
    private WebVideoSniffer urlFinder;
    private List<LiveBean.MchBean> mchBeans;
    /**
     * 广播
     */
    private Intent intent = new Intent();

    public LiveIjkVideoView(@NonNull Context context) {
        super(context);
    }

    public LiveIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载地址
     */
    public void load(ArrayList<String> urls, List<String> playNames, List<LiveBean.MchBean> mchBeans, Activity activity) {
        this.urls = urls;
        this.playNames = playNames;
        this.mchBeans = mchBeans;
        this.activity = activity;
        // Resetting pos restarts from the first source. load must run before seekPosition or a
        // timeout, since playCurrent reads the lists and activity.
        pos = 0;
        intent.setAction("LIVE_POS");
        playCurrent();
    }

    private void playCurrent() {
        // Releasing the previous sniffer and player first keeps an older lookup or stream from
        // starting over the new source.
        if (urlFinder != null) {
            urlFinder.release();
        }
        release();
        if (pos < playNames.size()) {
            //通知数据改变
            intent.putExtra("pos", pos);
            activity.sendBroadcast(intent);
            // 超时后切换到下一个线路
            handler.sendEmptyMessageDelayed(0, AppConfig.sourceTimeoutSeconds * 1000);
            // The timeout just armed applies to both branches: unless stop runs first, for example
            // within 10000 ms when sourceTimeoutSeconds is 10, handleMessage moves on to the next
            // source.
            if (playNames.get(pos).equals("")) {
                setUrl(urls.get(pos));
                start();
            } else {
                urlFinder = new WebVideoSniffer(activity);
                urlFinder.setFindVideoUrlListener(new WebVideoSniffer.FindVideoUrlListener() {
                    @Override
                    public void onVideoFound(String url, boolean flag) {
                        if (urlFinder != null)
                            urlFinder.release();
                        Logger.log(url);
                        // Only a url reported with flag false is played; the player is released
                        // again because the sniffer reports back later.
                        if (!flag) {
                            release();
                            setUrl(url);
                            start();
                        }
                    }
                });
                for (int i = 0; i < mchBeans.size(); i++) {
                    LiveBean.MchBean mchBean = mchBeans.get(i);
                    if (pos < playNames.size() && playNames.get(pos).equals(mchBean.getPlayn())) {
                        // Dots are escaped so they match literally, and the pattern is wrapped to
                        // match anywhere in a url, so a match of a.b becomes .*(a\.b).*.
                        // setVideoFilter runs once for each bean whose playn equals the current
                        // name.
                        String match = ".*(" + mchBean.getMatch().replace(".", "\\.") + ").*";
                        String xmatch = ".*(" + mchBean.getXmatch().replace(".", "\\.") + ").*";
                        urlFinder.setVideoFilter(match, xmatch);
                    }
                }
                urlFinder.startLoad(urls.get(pos), true);
            }
        } else {
            // 100 marks that every source has been tried, and receivers treat it as the end of the
            // list.
            intent.putExtra("pos", 100);
            activity.sendBroadcast(intent);
        }
        // Runs after every switch, including the end of the list; enterLandscape returns at once
        // if no activity is set.
        enterLandscape();
    }

    @Override
    public void onOrientationPortrait(Activity activity) {

    }

    public void enterLandscape() {
        if (activity == null) return;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        startFullScreen();
    }

    @Override
    public void startPlay() {
        super.startPlay();
    }

    @Override
    public void seekPosition(int position) {
        // Removing pending messages first keeps an earlier timeout from skipping past the chosen
        // source.
        handler.removeCallbacksAndMessages(null);
        pos = position;
        playCurrent();
    }

    @Override
    public void start2() {
        resume();
    }

    @Override
    public int getPos() {
        return pos;
    }

    @Override
    public void stop() {
        Logger.log("停止");
        // Only cancels the source timeout, and playback continues; the controller calls this once
        // playback starts.
        handler.removeCallbacksAndMessages(null);
    }

    public void cancelFind() {
        if (urlFinder != null) {
            urlFinder.release();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is sent only by playCurrent's timeout, and each one tries the next source.
            if (msg.what == 0) {
                pos++;
                playCurrent();
            }
        }
    };
}
