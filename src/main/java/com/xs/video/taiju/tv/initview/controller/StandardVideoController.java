/*
 * Drives the player's on-screen controls: it finds the views from the controller layout, listens
 * to taps and seek-bar drags, and redraws the top and bottom bars whenever the player reports a
 * new play state (setPlayState) or a normal/full-screen switch (setPlayerState). Visibility is
 * kept in step through state shared with GestureVideoController (mShowing, isLocked,
 * gestureEnabled) and through this class's compactLayout, titleDirty and isNormalScreen flags.
 * show() routes through showControls, which picks the locked, compact or animated layout and
 * schedules the fade-out, while the periodic progress task calls setProgress to refresh the bars
 * and times. Pauses and completions add the elapsed watch time to a per-day preference and may
 * report a mission through seeTimeReporter. A network status view offers several ways to keep
 * playing on mobile data.
 */
package com.xs.video.taiju.tv.initview.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.dueeeke.videoplayer.util.SpUtils;
import com.dueeeke.videoplayer.util.WindowUtil;
import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.TaskInfoBean;
import com.xs.video.taiju.tv.utils.BatteryReceiver;
import com.xs.video.taiju.tv.view.MySeekBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.GifRecorder;
import unnamed.GridUtils;
import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.MissionApi;
import unnamed.MissionRepository;
import unnamed.MissionView;
import unnamed.PrefsUtils;

/**
 * Acts as the player controller and is also the MissionView callback target for the
 * MissionRepository created in initView, whose callbacks have empty bodies here.
 */
public class StandardVideoController extends GestureVideoController
        implements MissionView, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected ImageView lockButton;
    protected MarqueeTextView titleText;
    protected LinearLayout loadingContainer;
    protected TextView loadingText;
    protected TextView mNetSpeedText;
    protected ImageView refreshButton;
    protected LinearLayout seeTimeContainer;
    protected TextView currentTimeText;
    protected FrameLayout coverContainer;
    protected ImageView playAnimCover;
    protected TextView screenGifText;
    protected RelativeLayout mScreenShotLayout;
    protected RelativeLayout mGifLayout;
    protected TextView danmuText;
    protected TextView screenDanmuText;
    protected LinearLayout sendDanmuLayout;
    private LinearLayout completeContainer;
    private LinearLayout changeDownContainer;
    private ImageView batteryIcon;
    /**
     * Set to true only by showCompactControls and never cleared here. Once set, it stops hide()
     * and the prepared state from showing the thin bottom progress, and it turns off swipe
     * seeking.
     */
    private boolean compactLayout;
    /**
     * Created in initView for batteryIcon, registered for battery broadcasts in onAttachedToWindow
     * and unregistered in onDetachedFromWindow.
     */
    private BatteryReceiver batteryReceiver;
    private ImageView closeSeeTimeButton;
    private TextView lastSeeText;
    private TextView jumpText;
    private TextView changeText;
    private MissionApi seeTimeReporter;
    /**
     * True while the user drags the seek bar. setProgress then returns 0 without touching the bar,
     * so the periodic refresh cannot pull the thumb back under the finger.
     */
    private boolean isSeeking;
    private ProgressBar bottomProgress;
    private ImageView playButton;
    private ImageView startPlayButton;
    private ImageView animView;
    protected TextView totalTimeText;
    protected TextView currTimeText;
    protected TextView castScreenText;
    protected TextView moreText;
    protected TextView playWebText;
    protected TextView lookText;
    protected TextView shareText;
    protected TextView sysTimeText;
    protected TextView downText;
    protected TextView changeSpeedText;
    protected TextView multiRateText;
    protected TextView sourceText;
    protected ImageView fullscreenButton;
    protected ImageView nextButton;
    protected ImageView mLogoView;
    protected LinearLayout bottomContainer;
    protected LinearLayout topContainer;
    protected LinearLayout batteryContainer;
    protected MySeekBar seekBar;
    protected ImageView backButton;
    /**
     * Assigned only by the single-argument constructor, after the chained constructors have
     * returned. setPlayerState, recordWatchTime and the dp conversions read this field, not
     * getContext().
     */
    private Context context;
    /**
     * Field initialisers run after the superclass constructor returns, so getContext() is already
     * set when these animations are loaded.
     */
    private Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_player_alpha_in);
    private Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_player_alpha_out);
    /**
     * Raised on any screen-mode change and on the idle state, and consumed once by setProgress,
     * which then reloads the title and video source and clears it.
     */
    private boolean titleDirty = false;
    /**
     * Read by the back button: true finishes the activity, false leaves full screen instead.
     */
    private boolean isNormalScreen = true;
    protected boolean danmuVisible = true;
    protected boolean hideSendDanmu = false;
    /**
     * Start of the current watch interval. It is reset on the prepared and playing states, and
     * recordWatchTime measures elapsed time from it.
     */
    protected long playStartTime = System.currentTimeMillis();
    /**
     * Holds the net speed captured when buffering ends.
     */
    private String networkSpeed = "";

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor stores the context field; it chains through the two- and
     * three-argument constructors first.
     */
    public StandardVideoController(@NonNull Context context) {
        this(context, null);
        this.context = context;
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_standard_controller;
    }

    @Override
    public void initView() {
        // The superclass must inflate controllerView first, because every lookup below searches
        // inside it.
        super.initView();
        fullscreenButton = controllerView.findViewById(com.xs.video.taiju.tv.R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
        bottomContainer = controllerView.findViewById(com.xs.video.taiju.tv.R.id.bottom_container);
        topContainer = controllerView.findViewById(com.xs.video.taiju.tv.R.id.top_container);
        seekBar = controllerView.findViewById(com.xs.video.taiju.tv.R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.total_time);
        currTimeText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.curr_time);
        backButton = controllerView.findViewById(com.xs.video.taiju.tv.R.id.back);
        backButton.setOnClickListener(this);
        lockButton = controllerView.findViewById(com.xs.video.taiju.tv.R.id.lock);
        coverContainer = controllerView.findViewById(com.xs.video.taiju.tv.R.id.fl_video_cover);
        playAnimCover = controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_play_anim_cover);
        lockButton.setOnClickListener(this);
        sourceText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_video_source);
        mScreenShotLayout = controllerView.findViewById(com.xs.video.taiju.tv.R.id.rl_screen_share);
        mGifLayout = controllerView.findViewById(com.xs.video.taiju.tv.R.id.rl_screen_gif);
        changeDownContainer = controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_change_down);
        currentTimeText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_screen_shot);
        screenGifText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_screen_gif);
        screenDanmuText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_screen_danmu);
        playButton = controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_play);
        playButton.setOnClickListener(this);
        startPlayButton = controllerView.findViewById(com.xs.video.taiju.tv.R.id.start_play);
        changeSpeedText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_change_speed);
        changeSpeedText.setOnClickListener(this);
        changeText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_change);
        multiRateText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_multi_rate);
        multiRateText.setOnClickListener(this);
        bottomProgress = controllerView.findViewById(com.xs.video.taiju.tv.R.id.bottom_progress);
        ImageView replayButton = controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_replay);
        replayButton.setOnClickListener(this);
        completeContainer = controllerView.findViewById(com.xs.video.taiju.tv.R.id.complete_container);
        completeContainer.setOnClickListener(this);
        titleText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.title);
        batteryIcon = controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_battery);
        // The receiver is only built here; it starts receiving battery updates when the view is
        // attached to a window.
        batteryReceiver = new BatteryReceiver(batteryIcon);
        sysTimeText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.sys_time);
        batteryContainer = controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_battery);
        nextButton = controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_player_next);
        castScreenText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_cast_screen);
        downText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_down);
        downText.setOnClickListener(this);
        loadingContainer = controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_loading);
        loadingText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_loading);
        mNetSpeedText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_speed);
        animView = controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_anim);
        mStatusView = controllerView.findViewById(com.xs.video.taiju.tv.R.id.fl_status_view);
        // The loading animation is started once and keeps running; setLoading only toggles the
        // visibility of animView.
        AnimationDrawable animationDrawable = (AnimationDrawable) animView.getDrawable();
        animationDrawable.start();
        moreText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_more);
        playWebText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_play_web);
        playWebText.setOnClickListener(this);
        lookText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_look);
        shareText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_share);
        refreshButton = controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_player_refresh);
        refreshButton.setOnClickListener(this);
        mLogoView = controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_api_logo);
        seeTimeContainer = controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_see_time);
        closeSeeTimeButton = controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_close_see_time);
        lastSeeText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_last_see);
        jumpText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tiaozhuan);
        // Hidden until showSeeTimeViews offers to resume from a saved position.
        seeTimeContainer.setVisibility(GONE);
        danmuText = controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_danmu);
        sendDanmuLayout = controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_send_danmu_full);
        // Passes this controller as the MissionView, so the repository's callbacks come back to
        // getMissionCenter, taskComplete and onError below.
        seeTimeReporter = new MissionRepository(this);
    }

    /**
     * The empty body makes danmu seek requests from the player do nothing in this controller.
     */
    @Override
    public void danmuSeekTo(long time) {
    }

    @Override
    public void releaseDanmu() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in onAttachedToWindow, so the receiver is held only while
        // the view is attached.
        getContext().unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids that are not matched (for example the speed, rate, download
        // and web-play texts that also register this listener) fall through with no action here.
        int i = v.getId();
        if (i == com.xs.video.taiju.tv.R.id.fullscreen) {
            doStartStopFullScreen();
        } else if (i == com.xs.video.taiju.tv.R.id.lock) {
            toggleLock();
        } else if (i == com.xs.video.taiju.tv.R.id.iv_play) {
            doPauseResume();
        } else if (i == com.xs.video.taiju.tv.R.id.iv_replay) {
            mediaPlayer.retry();
        } else if (i == com.xs.video.taiju.tv.R.id.back) {
            // In normal screen, back first broadcasts a "SAVE_TIME" action, then finishes the
            // hosting activity that WindowUtil finds from the context. In full screen it only
            // leaves full screen.
            if (isNormalScreen) {
                Intent intent = new Intent();
                intent.setAction("SAVE_TIME");
                getContext().sendBroadcast(intent);
                WindowUtil.scanForActivity(getContext()).finish();
            } else {
                doStartStopFullScreen();
            }
        } else if ((i == R.id.iv_player_refresh)) {
            // Hides the next-episode button after a refresh; the playing state shows it again, but
            // only in full screen.
            mediaPlayer.refresh();
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        switch (playerState) {
            // The system UI is made visible before the lock check, so even a locked player gets
            // its status bar back when it returns to normal screen.
            case 10: // normal screen
                ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                if (isLocked) {
                    return;
                }
                // FrameLayout.LayoutParams(-1, -1) is MATCH_PARENT on both axes, so in normal
                // screen the controller fills its parent. The full-screen case does not change the
                // layout params.
                setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                isNormalScreen = true;
                titleDirty = true;
                gestureEnabled = true;
                showNormalLayout();
                break;
            case 11: // full screen
                // While locked, full-screen requests are ignored, so isNormalScreen and the layout
                // stay as they were.
                if (isLocked) {
                    return;
                }
                isNormalScreen = false;
                titleDirty = true;
                gestureEnabled = true;
                showFullScreenLayout();
                break;
        }
    }

    @Override
    public void setPlayState(int playState) {
        // The superclass handles the state first; the cases below only adjust this controller's
        // views and flags. The numeric codes match the log labels in each case.
        super.setPlayState(playState);
        Logger.d("setPlayState", playState);
        switch (playState) {
            case -1:
                Logger.d("STATE_ERROR");
                startPlayButton.setVisibility(GONE);
                break;
            // Idle resets the controller for a new video: the lock is cleared on both the
            // controller and the player, both progress bars go back to 0, and the completion panel
            // and loading view are hidden.
            case 0:
                if (mediaPlayer.isFullScreen()) {
                    fullscreenButton.setSelected(true);
                }
                Logger.d("STATE_IDLE");
                titleDirty = true;
                isLocked = false;
                lockButton.setSelected(false);
                mediaPlayer.setLock(false);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                completeContainer.setVisibility(GONE);
                bottomProgress.setVisibility(GONE);
                setLoading(false);
                break;
            case 3:
                isPlaying = true;
                // Restarts the watch interval, so time spent preparing or buffering before
                // playback is not added by the next recordWatchTime.
                playStartTime = System.currentTimeMillis();
                if (mediaPlayer.isFullScreen()) {
                    nextButton.setVisibility(View.VISIBLE);
                }
                Logger.d("STATE_PLAYING");
                // Posting the superclass's progress task starts the periodic setProgress refresh.
                post(mShowProgress);
                playButton.setSelected(true);
                completeContainer.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                setLoading(false);
                break;
            case 4:
                isPlaying = false;
                Logger.d("STATE_PAUSED");
                // Each pause stores the time watched since the last prepared or playing state.
                recordWatchTime();
                playButton.setSelected(false);
                startPlayButton.setVisibility(GONE);
                break;
            case 1:
                Logger.d("STATE_PREPARING");
                completeContainer.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                setLoading(false);
                break;
            case 2:
                Logger.d("STATE_PREPARED");
                playStartTime = System.currentTimeMillis();
                // The thin bottom progress appears only when the full bottom bar is not on screen
                // and the compact layout is not in use, so only one of the two bars is visible.
                if (!compactLayout && !bottomContainer.isShown()) {
                    bottomProgress.setVisibility(VISIBLE);
                }
                startPlayButton.setVisibility(GONE);
                break;
            case 6:
                Logger.d("STATE_BUFFERING");
                isBuffered = false;
                startPlayButton.setVisibility(GONE);
                setLoading(true);
                break;
            case 7:
                isBuffered = true;
                Logger.d("STATE_BUFFERED");
                setLoading(false);
                startPlayButton.setVisibility(View.GONE);
                // Captures the net speed at the moment buffering ends.
                networkSpeed = AppConfig.getNetSpeed();
                break;
            case 5:
                Logger.d("STATE_PLAYBACK_COMPLETED");
                // Completion records watch time, hides the controls and clears any lock, so the
                // replay panel can be tapped.
                recordWatchTime();
                hide();
                startPlayButton.setVisibility(GONE);
                completeContainer.setVisibility(View.VISIBLE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                isLocked = false;
                mediaPlayer.setLock(false);
                break;
        }
    }

    /**
     * Applies the normal-screen set of views: full-screen-only actions are hidden, and the title
     * is taken from the player.
     */
    private void showNormalLayout() {
        fullscreenButton.setSelected(false);
        backButton.setVisibility(VISIBLE);
        batteryIcon.setVisibility(VISIBLE);
        nextButton.setVisibility(GONE);
        downText.setVisibility(GONE);
        screenGifText.setVisibility(GONE);
        currentTimeText.setVisibility(GONE);
        changeText.setVisibility(VISIBLE);
        sendDanmuLayout.setVisibility(GONE);
        batteryContainer.setVisibility(GONE);
        moreText.setVisibility(GONE);
        lookText.setVisibility(GONE);
        shareText.setVisibility(GONE);
        Logger.d("normalshow", mediaPlayer.getTitle());
        titleText.setText(mediaPlayer.getTitle());
        titleText.setVisibility(VISIBLE);
        sourceText.setVisibility(VISIBLE);
        lockButton.setVisibility(GONE);
        mScreenShotLayout.setVisibility(GONE);
        changeSpeedText.setVisibility(GONE);
        mGifLayout.setVisibility(GONE);
        multiRateText.setVisibility(GONE);
        // The top bar's background drawable is used only while the controls are showing; otherwise
        // the background is cleared.
        if (mShowing) {
            topContainer.setBackgroundResource(R.mipmap.icon_soybean_video_down);
        } else {
            topContainer.setBackground(null);
        }
    }

    /**
     * Applies the full-screen set of views. The lock button and the change/download row appear
     * only when the controls are currently showing.
     */
    private void showFullScreenLayout() {
        fullscreenButton.setSelected(true);
        Logger.d("backButton", backButton);
        batteryContainer.setVisibility(VISIBLE);
        sysTimeText.setVisibility(VISIBLE);
        downText.setVisibility(VISIBLE);
        screenGifText.setVisibility(VISIBLE);
        currentTimeText.setVisibility(VISIBLE);
        // danmuVisible decides whether the danmu entry appears in full screen; the same check is
        // made in showControlsAnimated.
        if (danmuVisible) {
            screenDanmuText.setVisibility(VISIBLE);
        } else {
            screenDanmuText.setVisibility(GONE);
        }
        moreText.setVisibility(VISIBLE);
        lookText.setVisibility(VISIBLE);
        shareText.setVisibility(VISIBLE);
        batteryIcon.setVisibility(VISIBLE);
        nextButton.setVisibility(VISIBLE);
        changeSpeedText.setVisibility(VISIBLE);
        multiRateText.setVisibility(VISIBLE);
        titleText.setVisibility(VISIBLE);
        sourceText.setVisibility(VISIBLE);
        lockButton.setVisibility(VISIBLE);
        if (mShowing) {
            lockButton.setVisibility(VISIBLE);
            // The web-play background depends on the "web_play" entry of the application's tipMap.
            // The view is pinned to the right with a 16dp top margin, converted to pixels by
            // DensityUtil.
            if (MyApplication.context.tipMap != null) {
                if (MyApplication.context.tipMap.get("web_play")) {
                    playWebText.setBackground(getResources().getDrawable(R.mipmap.web_play));
                } else {
                    playWebText.setBackground(getResources().getDrawable(R.mipmap.web_play_new));
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.RIGHT;
                layoutParams.setMargins(0, DensityUtil.dip2px(context, 16.0F), 0, 0);
                playWebText.setLayoutParams(layoutParams);
            }
            changeDownContainer.setVisibility(VISIBLE);
            topContainer.setVisibility(VISIBLE);
            topContainer.setBackgroundResource(R.mipmap.icon_soybean_video_down);
        } else {
            lockButton.setVisibility(GONE);
            changeDownContainer.setVisibility(GONE);
        }
    }

    /**
     * Toggles the lock. Unlocking clears mShowing before show(), so showControls does not skip the
     * redraw and the full controls come back. Locking hides everything first, then disables
     * gestures. Either way the player gets the new lock state at the end.
     */
    private void toggleLock() {
        if (isLocked) {
            isLocked = false;
            mShowing = false;
            gestureEnabled = true;
            show();
            lockButton.setSelected(false);
            Toast.makeText(getContext(), R.string.unlocked, Toast.LENGTH_SHORT).show();
        } else {
            hide();
            isLocked = true;
            gestureEnabled = false;
            lockButton.setSelected(true);
            Toast.makeText(getContext(), R.string.locked, Toast.LENGTH_SHORT).show();
        }
        mediaPlayer.setLock(isLocked);
    }

    /**
     * The speed text is read from AppConfig once, when the loading view is shown; it is not
     * refreshed while loading stays visible.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            loadingContainer.setVisibility(VISIBLE);
            loadingText.setVisibility(VISIBLE);
            loadingText.setText(AppConfig.getNetSpeed());
            mNetSpeedText.setVisibility(VISIBLE);
            animView.setVisibility(VISIBLE);
        } else {
            loadingContainer.setVisibility(GONE);
            loadingText.setVisibility(GONE);
            mNetSpeedText.setVisibility(GONE);
            animView.setVisibility(GONE);
        }
    }

    /**
     * Switches to the compact layout and is also what showControls calls each time the controls
     * are shown in that mode. The seek bar and time texts are made INVISIBLE rather than GONE, so
     * they keep their space in the layout.
     */
    public void showCompactControls() {
        compactLayout = true;

        coverContainer.setVisibility(GONE);

        topContainer.setVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        lookText.setVisibility(GONE);
        moreText.setVisibility(VISIBLE);
        downText.setVisibility(GONE);
        screenGifText.setVisibility(GONE);
        currentTimeText.setVisibility(GONE);
        screenDanmuText.setVisibility(GONE);
        changeText.setVisibility(GONE);
        sendDanmuLayout.setVisibility(GONE);
        shareText.setVisibility(GONE);
        castScreenText.setVisibility(GONE);
        danmuText.setVisibility(GONE);
        nextButton.setVisibility(GONE);
        Logger.d("backButton", backButton);
        backButton.setVisibility(VISIBLE);

        fullscreenButton.setVisibility(GONE);
        bottomProgress.setVisibility(GONE);
        seekBar.setVisibility(INVISIBLE);
        totalTimeText.setVisibility(INVISIBLE);
        currTimeText.setVisibility(INVISIBLE);
        refreshButton.setVisibility(VISIBLE);
        seeTimeContainer.setVisibility(GONE);
        multiRateText.setVisibility(GONE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops both the periodic progress refresh and the pending auto-hide while the user drags;
        // onStopTrackingTouch restarts both.
        isSeeking = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Maps the bar position to a time in milliseconds. For example, with a duration of 600000,
        // progress 500 and a max of 1000, the result is 600000 × 500 / 1000 = 300000.
        long duration = mediaPlayer.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        Logger.d("onStopTrackingTouch", newPosition);
        // A target of 0 is replaced by 1, so the seek position passed to the player is never zero.
        if (newPosition == 0) {
            newPosition = 1;
        }
        mediaPlayer.seekTo(newPosition);
        // The seeking flag is cleared before the progress task is posted again, so that task's
        // next setProgress call updates the bar instead of returning early.
        isSeeking = false;
        post(mShowProgress);
        show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the current-time label, and only as a preview; the actual seek
        // happens when the drag ends.
        if (!fromUser) {
            return;
        }

        long duration = mediaPlayer.getDuration();
        Logger.d("progress", progress);
        long newPosition = (duration * progress) / this.seekBar.getMax();
        currTimeText.setText(stringForTime((int) newPosition));
    }

    /**
     * Hides the top and bottom bars and the lock button. The back button is hidden only in full
     * screen. The thin bottom progress takes the bars' place unless the compact layout is active.
     */
    @Override
    public void hide() {
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        changeDownContainer.setVisibility(GONE);
        if (mediaPlayer.isFullScreen()) {
            backButton.setVisibility(GONE);
        }
        lockButton.setVisibility(GONE);
        mShowing = false;
        if (!compactLayout) {
            bottomProgress.setVisibility(VISIBLE);
        }
        if (hideSendDanmu)
            sendDanmuLayout.setVisibility(GONE);
    }

    @Override
    public void clearEditFocus() {
    }

    /**
     * Draws the controls only when they are not already showing. If locked, only the lock button
     * fades in. Either way the auto-hide is rescheduled, and a timeout of 0 leaves the controls up
     * until something hides them.
     */
    private void showControls(int timeout) {
        if (!mShowing) {
            if (!isLocked) {
                if (compactLayout) {
                    showCompactControls();
                } else {
                    showControlsAnimated();
                }
            } else {
                lockButton.setVisibility(VISIBLE);
                lockButton.startAnimation(showAnim);
            }
            mShowing = true;
        }

        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    /**
     * Fades in the bars and picks the full-screen or normal set of actions from the player's
     * current mode. The title and video source are reloaded each time the controls appear.
     */
    private void showControlsAnimated() {
        bottomProgress.setVisibility(GONE);
        bottomContainer.setVisibility(VISIBLE);
        bottomContainer.startAnimation(showAnim);
        topContainer.setVisibility(VISIBLE);
        topContainer.startAnimation(showAnim);
        if (MyApplication.context.tipMap != null) {
            if (MyApplication.context.tipMap.get("web_play")) {
                playWebText.setBackground(getResources().getDrawable(R.mipmap.web_play));
            } else {
                playWebText.setBackground(getResources().getDrawable(R.mipmap.web_play_new));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.setMargins(0, DensityUtil.dip2px(context, 16.0F), 0, 0);
            playWebText.setLayoutParams(layoutParams);
        }
        changeDownContainer.setVisibility(VISIBLE);
        changeDownContainer.startAnimation(showAnim);
        backButton.setVisibility(VISIBLE);
        backButton.startAnimation(showAnim);
        titleText.setText(mediaPlayer.getTitle());
        sourceText.setText(mediaPlayer.getVideoSource());
        if (mediaPlayer.isFullScreen()) {
            lockButton.setVisibility(VISIBLE);
            lockButton.startAnimation(showAnim);
            currentTimeText.setVisibility(VISIBLE);
            screenGifText.setVisibility(VISIBLE);
            if (danmuVisible) {
                screenDanmuText.setVisibility(VISIBLE);
                screenDanmuText.startAnimation(showAnim);
            } else {
                screenDanmuText.setVisibility(GONE);
            }
            batteryContainer.setVisibility(VISIBLE);
            batteryContainer.startAnimation(showAnim);
            lookText.setVisibility(VISIBLE);
            lookText.startAnimation(showAnim);
            moreText.setVisibility(VISIBLE);
            moreText.startAnimation(showAnim);
            downText.setVisibility(VISIBLE);
            downText.startAnimation(showAnim);
            shareText.setVisibility(VISIBLE);
            shareText.startAnimation(showAnim);
            castScreenText.setVisibility(VISIBLE);
            castScreenText.startAnimation(showAnim);
            danmuText.setVisibility(VISIBLE);
            danmuText.startAnimation(showAnim);
            changeText.setVisibility(VISIBLE);
            changeSpeedText.setVisibility(VISIBLE);
            changeSpeedText.startAnimation(showAnim);
            totalTimeText.setVisibility(VISIBLE);
            totalTimeText.startAnimation(showAnim);
            multiRateText.setVisibility(VISIBLE);
            multiRateText.startAnimation(showAnim);
            fullscreenButton.setSelected(true);
            nextButton.setVisibility(VISIBLE);
            nextButton.startAnimation(showAnim);
            titleText.setVisibility(VISIBLE);
            sourceText.setVisibility(VISIBLE);
        } else {
            // In normal screen, the full-screen-only actions are hidden, while the cast and danmu
            // entries stay visible.
            batteryContainer.setVisibility(GONE);
            batteryContainer.startAnimation(hideAnim);
            currentTimeText.setVisibility(GONE);
            screenGifText.setVisibility(GONE);
            screenDanmuText.setVisibility(GONE);
            sendDanmuLayout.setVisibility(GONE);
            lookText.setVisibility(GONE);
            lookText.startAnimation(hideAnim);
            moreText.setVisibility(GONE);
            moreText.startAnimation(hideAnim);
            downText.setVisibility(GONE);
            downText.startAnimation(hideAnim);
            shareText.setVisibility(GONE);
            shareText.startAnimation(hideAnim);
            castScreenText.setVisibility(VISIBLE);
            castScreenText.startAnimation(showAnim);
            danmuText.setVisibility(VISIBLE);
            danmuText.startAnimation(showAnim);
            changeText.setVisibility(VISIBLE);
            fullscreenButton.setSelected(false);
            titleText.setVisibility(VISIBLE);
            sourceText.setVisibility(VISIBLE);
            lockButton.setVisibility(GONE);
            mScreenShotLayout.setVisibility(GONE);
            mGifLayout.setVisibility(GONE);
        }
    }

    @Override
    public void show() {
        // Uses the superclass's default timeout, so each call restarts the auto-hide countdown.
        showControls(sDefaultTimeout);
    }

    @Override
    public int setProgress() {
        // Returns 0 without drawing while there is no player or while a drag is in progress.
        if (mediaPlayer == null || isSeeking) {
            return 0;
        }
        int position = (int) mediaPlayer.getCurrentPosition();
        int duration = (int) mediaPlayer.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Scales the position to the bar's range. For example, position 30000 of duration
                // 120000 with a max of 1000 gives 0.25 × 1000 = 250, and the same value goes to
                // the thin bottom bar. A duration of 0 or less disables dragging instead.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // A buffer percentage of 95 or more fills the secondary progress to each bar's max.
            // Below that the percentage is multiplied by 10, for example 50 becomes 500.
            if (percent >= 95) {
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
            }
        }

        if (totalTimeText != null)
            totalTimeText.setText(stringForTime(duration));
        if (currTimeText != null)
            currTimeText.setText(stringForTime(position));
        if (sysTimeText != null)
            sysTimeText.setText(getCurrentSystemTime());

        // Refreshes the title and source once after a state change, then clears titleDirty, so
        // later ticks skip the update.
        if (titleText != null && titleDirty) {
            titleText.setText(mediaPlayer.getTitle());
            sourceText.setText(mediaPlayer.getVideoSource());
            titleDirty = false;
        }
        return position;
    }

    @Override
    public void slideToChangePosition(float deltaX) {
        // In the compact layout, horizontal swipes only clear mNeedSeek, so no seek is made.
        if (compactLayout) {
            mNeedSeek = false;
        } else {
            super.slideToChangePosition(deltaX);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While locked, back is consumed: the controls are shown and a toast explains the lock.
        if (isLocked) {
            show();
            Toast.makeText(getContext(), R.string.lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }

        if (mediaPlayer.isFullScreen()) {
            // Leaving full screen forces portrait, tells the player to stop full screen, and then
            // applies the normal layout directly through setPlayerState(10).
            WindowUtil.scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
            setPlayerState(10);
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Shows the resume prompt with the saved position formatted by GridUtils. Jump seeks the
     * player to seekTime, close hides the prompt, and either way the prompt hides itself after
     * 10000 ms. Each call installs new listeners that capture the new seekTime.
     */
    @Override
    public void showSeeTimeViews(final long seekTime) {
        seeTimeContainer.setVisibility(VISIBLE);
        lastSeeText.setText("上次看到：" + GridUtils.formatDuration((int) seekTime));
        closeSeeTimeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                seeTimeContainer.setVisibility(GONE);
            }
        });
        jumpText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.seekTo(seekTime);
                seeTimeContainer.setVisibility(GONE);
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                seeTimeContainer.setVisibility(GONE);
            }
        }, 10000l);
    }

    @Override
    public void getMissionCenter(TaskInfoBean taskInfoBean) {
    }

    @Override
    public void taskComplete(String missionType, List<TaskInfoBean.ListBean.QdlistBean> qdlist) {
    }

    @Override
    public void onError(Object object) {
    }

    /**
     * Takes a frame from the player, scales it with GifRecorder.scaleBitmap to 480 by 270 and
     * hands it to the callback. Exceptions from scaling or the callback are caught and printed,
     * and the original bitmap is recycled afterwards.
     */
    public void takeScreenShot(final String fileName, final GifRecorder.FrameCallback callback) {
        Bitmap bitmap = mediaPlayer.doScreenShot();
        try {
            callback.onFrame(GifRecorder.scaleBitmap(bitmap, 480.0, 270.0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Adds the time since playStartTime to today's total, stored under "day_task" with a key of
     * the yyyyMMdd date plus "_see_time". For example, 240000 already stored plus a 90000 session
     * gives 330000.
     */
    public void recordWatchTime() {
        Logger.d("saveTimes", "saveTimes");
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long seeTime = PrefsUtils.getLong2(context, "day_task",
                sdf.format(date) + "_see_time", 0L);
        long currentTime = System.currentTimeMillis();
        long s = currentTime - playStartTime;
        PrefsUtils.putLong(context, "day_task",
                sdf.format(date) + "_see_time", seeTime + s);
        // Reports mission "2" only while its boolean flag in "day_task" is false. The session must
        // be longer than 1000 ms, the day's total must exceed 300000 ms, and AppConfig.userInfo
        // must be present. In the example above, 330000 exceeds 300000, so the mission would be
        // reported.
        if (!PrefsUtils.getBoolean2(MyApplication.context, "day_task", "2", false)) {
            if (s > 1000 && (seeTime + s) > 300000L && AppConfig.userInfo != null) {
                seeTimeReporter.completeMission(AppConfig.userInfo.uid, AppConfig.userInfo.name, "2");
            }
        }
    }

    /**
     * Shows the mobile-network prompt with four choices. Continue sets a process-wide flag,
     * continue-all also saves "allowNetPlay" in the "app_setting" preferences, and the UC and QQ
     * options pass the player's URL to startMianliu.
     */
    @Override
    public void showStatusView() {
        mStatusView.setVisibility(VISIBLE);

        mStatusView.setMessage(getResources().getString(R.string.player_wifi_tip));
        mStatusView.setButtonTextAndAction(getResources().getString(R.string.player_continue_play),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideStatusView();
                        // The flag is set before start(), so it is already true when playback
                        // begins.
                        PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = true;
                        mediaPlayer.start();
                    }
                });
        mStatusView.setButtonTextAndActionAll(getResources().getString(R.string.player_continue_play_all),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideStatusView();
                        SpUtils.setBoolean(StandardVideoController.this.getContext(), "app_setting",
                                "allowNetPlay", true);
                        mediaPlayer.start();
                    }
                });
        mStatusView.setButtonTextAndActionUCFree(getResources().getString(R.string.player_continue_play_uc_free),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads mPlayUrl by casting the player to BaseIjkVideoView, so this option
                        // expects the player to be that type. An empty or null URL shows a toast
                        // instead of playing.
                        String url = ((BaseIjkVideoView) mediaPlayer).mPlayUrl;
                        if (!TextUtils.isEmpty(url)) {
                            startMianliu(url, true);
                        } else {
                            Toast.makeText(getContext(), "视频地址为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        mStatusView.setButtonTextAndActionQQFree(getResources().getString(R.string.player_continue_play_qq_free),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = ((BaseIjkVideoView) mediaPlayer).mPlayUrl;
                        if (!TextUtils.isEmpty(url)) {
                            startMianliu(url, false);
                        } else {
                            Toast.makeText(getContext(), "视频地址为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void hideStatusView() {
        mStatusView.setVisibility(GONE);
    }

    /**
     * The carrier free-data plans (UC / QQ) are outside services not rebuilt here: choosing one
     * plays the URL over the current network for this process, as "continue" does.
     */
    protected void startMianliu(String url, boolean ucFree) {
        // Behaves like the continue button: the prompt is hidden, the process-wide mobile-network
        // flag is set, and then playback starts. The ucFree argument does not change what happens
        // here.
        hideStatusView();
        PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = true;
        mediaPlayer.start();
    }
}
