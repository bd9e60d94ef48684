// Stand-in for dkplayer 2.x (com.dueeeke.videoplayer.controller.BaseVideoController): the base of
// the app's video controllers. It inflates the app's controller layout (getLayoutId/initView),
// holds the player it controls (mediaPlayer), runs the auto-hide and progress timers and offers
// the play/pause, full-screen and time-format helpers the app's controllers use. The player view
// calls setPlayState/setPlayerState as its state changes.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.util.PlayerConstants;
import com.dueeeke.videoplayer.util.WindowUtil;
import com.dueeeke.videoplayer.widget.StatusView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public abstract class BaseVideoController extends FrameLayout {
    protected View controllerView;
    protected MediaPlayerControl mediaPlayer;
    public StatusView mStatusView;
    protected int currentPlayState;
    protected boolean mShowing;
    protected boolean isLocked;
    protected boolean isPlaying;
    protected boolean isBuffered;
    protected int sDefaultTimeout = 4000;

    protected final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    protected final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                postDelayed(this, 1000 - (pos % 1000));
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    /** Inflates the layout once; a later call (the app calls it again) keeps the views it has. */
    protected void initView() {
        if (controllerView == null) {
            controllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        }
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /** Playback state changed (the BaseIjkVideoView.STATE_* values). */
    public void setPlayState(int playState) {
        currentPlayState = playState;
        if (playState == -1 || playState == 0 || playState == 5) {
            removeCallbacks(mShowProgress);
        }
    }

    /** Screen mode changed (BaseIjkVideoView.PLAYER_NORMAL / PLAYER_FULL_SCREEN). */
    public void setPlayerState(int playerState) {
    }

    public void show() {
    }

    public void hide() {
    }

    /** Called on each progress tick; returns the position in ms. */
    protected int setProgress() {
        return 0;
    }

    protected void doPauseResume() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    protected void doStartStopFullScreen() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isFullScreen()) {
            WindowUtil.scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
        } else {
            WindowUtil.scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mediaPlayer.startFullScreen();
        }
    }

    /** Back key: leaves full screen first; true when handled. */
    public boolean onBackPressed() {
        return false;
    }

    protected String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    protected String getCurrentSystemTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /** Shown by the player before playing over a mobile network. */
    public void showStatusView() {
    }

    public void hideStatusView() {
    }

    /** Shows the "resume from last position" prompt. */
    public void showSeeTimeViews(long seekTime) {
    }

    /**
     * The carrier free-data plans are not reached from this build: the stream plays over the
     * normal network once the user chose it.
     */
    protected void startMianliu(String url, boolean ucFree) {
        PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = true;
        hideStatusView();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /** Whether the pause ad may show; kept for the player's HLS start. */
    public void isPauseShowAd(boolean show) {
        pauseShowAd = show;
    }

    protected boolean pauseShowAd;

    public void danmuSeekTo(long time) {
    }

    /** Hook for a controller that queues work on its handler: drops what is queued. */
    public void removeHandler() {
    }

    public void releaseDanmu() {
    }

    public void clearEditFocus() {
    }
}
