/*
 * Drives the live player's overlay: an opening ad countdown, the source picker, scale options,
 * pause ads and a panel shown after every source has failed. The one-argument constructor starts
 * an AdCountDownTimer and registers PosBroadcastReceiver for LIVE_POS broadcasts from the player
 * view. The receiver mirrors the broadcast index in the status text and the picker. setPlayData
 * must run before the timer ends or a broadcast arrives, because both read titles and activity.
 * Source changes go back to the player through VideoPlayerControl.seekPosition, and reaching the
 * playing state calls the player's stop to end its source timeout.
 */
package com.xs.video.taiju.tv.initview.controller.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.util.WindowUtil;
import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.PlayerSouseAdapter;
import com.xs.video.taiju.tv.initview.controller.StandardVideoController;

import java.util.List;

import unnamed.AdDispatcher;
import unnamed.AdapterManager;
import unnamed.AppConfig;
import unnamed.DensityUtil;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.VideoPlayerControl;

/**
 * 电影在线观看控制器
 */
public class LiveVideoController extends StandardVideoController implements RadioGroup.OnCheckedChangeListener {

    /**
     * Set by setPlayData and used for ads, the source picker, finishing and unregistering.
     */
    private Activity activity;

    private LinearLayout moreLayout;
    private ImageView backImage;
    private RadioGroup ratioGroup;
    private RecyclerView jiRecycler;
    private RelativeLayout selectJiLayout;
    private TextView speedText2;
    private TextView stateText;
    private AdapterManager jiDialog;
    private ImageView adFullImage;
    private FrameLayout videoFrame;
    private FrameLayout htmlFrame;
    private RelativeLayout adNativeLayout;
    private ImageView adCloseImage;
    /**
     * 跳过广告
     */
    private TextView adPassText;

    /**
     * 定时s
     */
    private long timerSeconds = 2;
    /**
     * 定时器时间间隔
     */
    private long tickIntervalMs = 1000;
    /**
     * 开屏广告倒计时已结束
     */
    private boolean adFinished = false;

    private ImageView playAnimImage;

    /**
     * Counts down the opening ad. Its onFinish marks the ad done and resumes the player, and the
     * skip click also calls onFinish directly.
     */
    private AdCountDownTimer adTimer;
    /**
     * 可跳过时间（秒）
     */
    private long adSkipSeconds = 0;
    /**
     * Source titles, indexed like the player's source positions; finishAd reads entry 0, so the
     * list must not be empty.
     */
    private List<String> titles;
    private LinearLayout playerBackLayout;
    private ImageView htmlImage;
    private ImageView joinQqImage;
    private ImageView reportImage;
    private PosBroadcastReceiver posReceiver;

    public LiveVideoController(@NonNull Context context) {
        super(context);
        // The countdown lasts timerSeconds * 1000 ms with ticks every tickIntervalMs, so here it
        // is 1000 ms with 1000 ms ticks.
        timerSeconds = 1;
        adSkipSeconds = AppConfig.adSkipSeconds;
        if (adTimer == null) {
            adTimer = new AdCountDownTimer(timerSeconds * 1000, tickIntervalMs);
        }
        // The timer starts only when a connection is reported; otherwise adFinished stays false
        // until something calls onFinish.
        if (NetworkUtil.isConnected(context)) {
            adTimer.start();
        }
        posReceiver = new PosBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LIVE_POS");
        // Only this constructor registers the receiver; the other two leave posReceiver null,
        // which unregisterPosReceiver checks for.
        context.registerReceiver(posReceiver, intentFilter);
    }

    public LiveVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void unregisterPosReceiver() {
        // Needs setPlayData to have run first, because it unregisters through activity.
        if (posReceiver != null)
            activity.unregisterReceiver(posReceiver);
    }

    public void setPlayData(Activity activity, List<String> titles) {
        this.activity = activity;
        this.titles = titles;
    }

    public void setTitle(String title) {
        if (titleText != null)
            titleText.setText(title);
    }

    @Override
    public void initView() {
        super.initView();
        backImage = controllerView.findViewById(R.id.back);
        backImage.setOnClickListener(this);
        playerBackLayout = controllerView.findViewById(R.id.ll_player_back);
        speedText2 = controllerView.findViewById(R.id.tv_change_speed);
        speedText2.setOnClickListener(this);
        speedText2.setVisibility(View.VISIBLE);
        moreText.setOnClickListener(this);
        ratioGroup = controllerView.findViewById(R.id.rg_ratio);
        ratioGroup.setOnCheckedChangeListener(this);
        moreLayout = controllerView.findViewById(R.id.more);
        moreLayout.setOnClickListener(this);
        speedText2.setText("线路");
        jiRecycler = controllerView.findViewById(R.id.rec_dialog_ji);
        selectJiLayout = controllerView.findViewById(R.id.select_ji);
        selectJiLayout.setOnClickListener(this);
        adFullImage = controllerView.findViewById(R.id.iv_ad_full);
        adFullImage.setVisibility(GONE);
        adPassText = controllerView.findViewById(R.id.tv_ad_pass);
        adPassText.setOnClickListener(this);
        videoFrame = controllerView.findViewById(R.id.fl_video);
        videoFrame.setVisibility(VISIBLE);
        adNativeLayout = controllerView.findViewById(R.id.ad_player_native);
        adCloseImage = controllerView.findViewById(R.id.iv_play_ad_close);
        adCloseImage.setOnClickListener(this);
        stateText = controllerView.findViewById(R.id.tv_player_state);
        playAnimImage = controllerView.findViewById(R.id.iv_play_anim);
        // The drawable is cast to AnimationDrawable, so the layout's image must be one; it
        // animates from setup onward.
        AnimationDrawable animationDrawable = (AnimationDrawable) playAnimImage.getDrawable();
        animationDrawable.start();
        htmlFrame = controllerView.findViewById(R.id.fl_html);
        htmlImage = controllerView.findViewById(R.id.iv_player_html);
        joinQqImage = controllerView.findViewById(R.id.iv_player_join_qq);
        reportImage = controllerView.findViewById(R.id.iv_player_report);
        reportImage.setOnClickListener(this);
        htmlImage.setVisibility(INVISIBLE);
        joinQqImage.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back) {
            // Finishes the activity found from the view's context.
            WindowUtil.scanForActivity(getContext()).finish();
        } else if (v.getId() == R.id.tv_change_speed) {
            showSourceList();
        } else if (v.getId() == R.id.tv_more) {
            moreLayout.setVisibility(VISIBLE);
        } else if (v.getId() == R.id.more) {
            moreLayout.setVisibility(GONE);
        } else if (v.getId() == R.id.select_ji) {
            selectJiLayout.setVisibility(GONE);
        } else if (v.getId() == R.id.iv_play_ad_close) {
            videoFrame.setVisibility(GONE);
            adNativeLayout.removeAllViews();
        } else if (v.getId() == R.id.tv_ad_pass) {
            // The skip label is present only after onTick's first branch wrote it, so clicks
            // during the no-skip period do nothing. Skipping cancels the timer and runs onFinish
            // by hand, so the normal finishing path applies.
            if (adPassText.getText().toString().contains("  |  跳过 ")) {
                if (adTimer != null) {
                    adTimer.cancel();
                    adTimer.onFinish();
                }
            }
        } else if (v.getId() == R.id.iv_player_report) {
            //从第一个线路重新播放
            ((VideoPlayerControl) mediaPlayer).seekPosition(0);
            // The report button in the end panel restarts from the first source through
            // seekPosition(0), which also clears pending timeouts, then hides the panel.
            htmlFrame.setVisibility(GONE);
            playerBackLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        // Only player state 11 is handled; other states are ignored, and the superclass method is
        // not called.
        if (playerState == 11) {
            showCompactControls();
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            // State 3, logged as playing, calls the player's stop so the current source is kept.
            // If the opening ad is unfinished and its frame is shown, playback pauses until
            // onFinish resumes it through start2; otherwise the ad frame is cleared.
            case 3:
                Logger.log("播放");
                showCompactControls();
                ((VideoPlayerControl) mediaPlayer).stop();
                playerBackLayout.setVisibility(GONE);
                if (mediaPlayer != null)
                    mediaPlayer.setScreenScale(1);
                if (!adFinished && videoFrame.getVisibility() == VISIBLE) {
                    mediaPlayer.pause();
                } else {
                    videoFrame.setVisibility(GONE);
                    adNativeLayout.removeAllViews();
                    adCloseImage.setVisibility(GONE);
                }
                break;
            case 4:
                Logger.log("暂停");
                // Pause ads appear only after the opening ad has finished, so pausing during the
                // countdown shows none.
                if (adFinished)
                    showPauseAd();
                break;
            case 2:
                Logger.log("准备播放");
                playerBackLayout.setVisibility(GONE);
                break;
            case 1:
                Logger.log("缓冲");
                stateText.setText("视频缓冲中...");
                break;
        }
    }

    private void showPauseAd() {
        //暂停
        //显示视频和广告
        adCloseImage.setVisibility(VISIBLE);
        // Whichever of the two stored widths is larger decides which width and height set is used.
        // The ad frame is then sized to exactly those values and centred; MATCH_PARENT is only the
        // starting value.
        if (MyApplication.maxWith > MyApplication.minWith) {
            AdDispatcher.dispatchFloat(AppConfig.adTypes.get(0), 0, activity, "5291", videoFrame,
                    "942", adNativeLayout, MyApplication.maxWith, MyApplication.maxHeight,
                    false, "PAUSE_AD_SLOT_ID", true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.height = MyApplication.maxHeight;
            layoutParams.width = MyApplication.maxWith;
            layoutParams.gravity = Gravity.CENTER;
            videoFrame.setLayoutParams(layoutParams);
        } else {
            AdDispatcher.dispatchFloat(AppConfig.adTypes.get(0), 0, activity, "5291", videoFrame,
                    "942", adNativeLayout, MyApplication.minWith, MyApplication.minHeight,
                    false, "PAUSE_AD_SLOT_ID", true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.height = MyApplication.minHeight;
            layoutParams.width = MyApplication.minWith;
            layoutParams.gravity = Gravity.CENTER;
            videoFrame.setLayoutParams(layoutParams);
        }
    }

    private void showSourceList() {
        // The picker opens with the player's current index selected. A new AdapterManager is built
        // on each opening and kept in jiDialog so that broadcasts can move its selection.
        int currentPos = ((VideoPlayerControl) mediaPlayer).getPos();
        jiDialog = new AdapterManager(activity, jiRecycler, selectJiLayout, "1",
                titles, currentPos);
        jiDialog.getSourceAdapter().setSelectJiListener(new PlayerSouseAdapter.OnSouseSelectListener() {
            @Override
            public void onSouseSelected(String sourceName, int pos) {
                // The selection is updated first, then seekPosition cancels pending timeouts and
                // plays the chosen index.
                jiDialog.selectSource(pos);
                ((VideoPlayerControl) mediaPlayer).seekPosition(pos);
                selectJiLayout.setVisibility(GONE);
                playerBackLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // The first back press only closes the more panel and consumes the event; otherwise the
        // activity is finished before the superclass handles the press.
        if (moreLayout.isShown()) {
            moreLayout.setVisibility(View.GONE);
            return true;
        }
        activity.finish();
        return super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each ratio button passes a fixed setScreenScale value to the player (0, 1, 2, 3 or 5);
        // unlisted ids change nothing.
        switch (checkedId) {
            case R.id.ra_mo_ren:
                mediaPlayer.setScreenScale(0);
                break;
            case R.id.ra_shi_liu:
                mediaPlayer.setScreenScale(1);
                break;
            case R.id.ra_si:
                mediaPlayer.setScreenScale(2);
                break;
            case R.id.ra_tian_chong:
                mediaPlayer.setScreenScale(3);
                break;
            case R.id.ra_jian_cai:
                mediaPlayer.setScreenScale(5);
                break;
        }
    }

    /**
     * 隐藏广告并显示正在加载的线路
     */
    private void finishAd() {
        // Setting adFinished enables pause ads and stops setPlayState from pausing. The status
        // text names the first source because loading starts at index 0.
        videoFrame.setVisibility(GONE);
        adPassText.setVisibility(GONE);
        adNativeLayout.removeAllViews();
        adFullImage.setVisibility(GONE);
        adFinished = true;
        stateText.setText("正在加载" + titles.get(0));
    }

    /**
     * An inner class, so it can update this controller's views and adFinished; its constructor
     * resets adFinished to false.
     */
    public class AdCountDownTimer extends CountDownTimer {

        public AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            adFinished = false;
        }

        @Override
        public void onTick(long l) {
            // Remaining time is cut down to whole seconds, so 1500 ms left gives 1.
            int second = (int) (l / tickIntervalMs);
            adPassText.setVisibility(VISIBLE);
            // With adSkipSeconds 3, a second of 5 shows that skipping is possible in 2 seconds,
            // and a second of 3 shows the skip label. With adSkipSeconds 0 the skip label never
            // appears, so the click can never skip.
            if (second <= adSkipSeconds && adSkipSeconds > 0) {
                adPassText.setText(" " + second + "  |  跳过 ");
            } else {
                adPassText.setText(" " + second + "  |  可在" + (second - adSkipSeconds) + "秒后跳过 ");
            }
            // At 5, 10 and 15 remaining seconds a screen-sized ad is requested into videoFrame; a
            // failure is printed and the countdown continues.
            if (second == 5 || second == 10 || second == 15) {
                try {
                    AdDispatcher.dispatchFloat(AppConfig.adTypes.get(0), 0, activity, "5290",
                            videoFrame, "941", adNativeLayout,
                            DensityUtil.getScreenWidth(activity), DensityUtil.getScreenHeight(activity),
                            true, "COUNTDOWN_AD_SLOT_ID", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFinish() {
            Logger.log("结束");
            finishAd();
            // A failure here is caught and printed; finishAd has already marked the ad done by
            // this point.
            try {
                ((VideoPlayerControl) mediaPlayer).start2();
                videoFrame.setVisibility(GONE);
                adNativeLayout.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the LIVE_POS broadcasts sent by the player view on each source switch.
     */
    class PosBroadcastReceiver extends BroadcastReceiver {
        private PosBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0. The picker selection moves even for 100, while the
            // status text changes only for indexes inside titles.
            int pos = intent.getIntExtra("pos", 0);
            if (jiDialog != null)
                jiDialog.selectSource(pos);
            if (pos < titles.size()) {
                stateText.setText("正在加载" + titles.get(pos));
            }
            // 100 is the player's end-of-list value: the picker, back layout and ad are hidden,
            // and htmlFrame, the panel with the restart button, is shown.
            if (pos == 100) {
                selectJiLayout.setVisibility(View.GONE);
                playerBackLayout.setVisibility(View.GONE);
                videoFrame.setVisibility(View.GONE);
                adNativeLayout.removeAllViews();
                htmlFrame.setVisibility(View.VISIBLE);
            }
        }
    }

}
