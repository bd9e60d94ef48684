// Stand-in for dkplayer 2.x (com.dueeeke.videoplayer.player.BaseIjkVideoView). Not a decoder: it
// keeps the URL, title, position and play state, hands the stream to Android's own
// android.widget.VideoView (android.media.MediaPlayer underneath), attaches the app's controller
// and tells the controller and the app's listener about every state change.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.dueeeke.videoplayer.util.SpUtils;
import com.dueeeke.videoplayer.util.WindowUtil;

import java.io.File;

public abstract class BaseIjkVideoView extends FrameLayout implements MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    /** The app's listener for playback events. */
    public interface VideoListener {
        /**
         * This stub's listener only hears that the stream is prepared. dkplayer's VideoListener
         * also reports other playback events, such as completion and errors.
         */
        void onPrepared();
    }

    public String mPlayUrl = "";
    protected String mTitle = "";
    protected long mCurrentPosition;
    protected int bufferPercentage;
    protected String mVideoCachePath;
    protected BaseVideoController mVideoController;
    protected VideoListener mVideoListener;
    protected PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected boolean isLocked;
    protected boolean isLocalVideo;
    protected boolean isM3u8;
    protected int screenScale;
    protected float speed = 1.0f;
    private MediaPlayer preparedPlayer;

    protected final FrameLayout playerContainer;
    protected VideoView videoView;

    public BaseIjkVideoView(Context context) {
        this(context, null);
    }

    public BaseIjkVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIjkVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerContainer = new FrameLayout(context);
        playerContainer.setBackgroundColor(Color.BLACK); // the picture's area, as a video surface shows it
        addView(playerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.mPlayUrl = url;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    /** The source line shown under the title; none by default. */
    @Override
    public String getVideoSource() {
        return "";
    }

    public void setTitleUrlAndPosition(String title, String url, int position) {
        this.mTitle = title;
        this.mPlayUrl = url;
        this.mCurrentPosition = position;
    }

    /**
     * In this stub the config is only stored and nothing reads it. Options that dkplayer takes
     * from PlayerConfig, such as looping, have no effect here.
     */
    public void setPlayerConfig(PlayerConfig config) {
        this.mPlayerConfig = config;
    }

    public void setVideoListener(VideoListener listener) {
        this.mVideoListener = listener;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) {
            playerContainer.removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            playerContainer.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            controller.setPlayerState(mCurrentPlayerState);
            controller.setPlayState(mCurrentPlayState);
        }
    }

    public void setLocalVideo(boolean localVideo) {
        this.isLocalVideo = localVideo;
    }

    public boolean isLocalPlaying() {
        return isLocalVideo;
    }

    public void setM3u8(boolean m3u8) {
        this.isM3u8 = m3u8;
    }

    /**
     * Starts the current URL: from idle, error or completed it opens the stream (after the
     * mobile-network check); from paused or prepared it plays.
     */
    @Override
    public void start() {
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR
                || mCurrentPlayState == STATE_PLAYBACK_COMPLETED) {
            if (checkNetwork()) {
                return;
            }
            startPlay();
        } else if (videoView != null && (mCurrentPlayState == STATE_PAUSED || mCurrentPlayState == STATE_PREPARED)) {
            videoView.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /** Opens mPlayUrl in a fresh VideoView. */
    public void startPlay() {
        if (mPlayUrl == null || mPlayUrl.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        removeVideoView();
        // Android's VideoView takes the place of dkplayer's IjkMediaPlayer. As a result, only the
        // formats and protocols that android.media.MediaPlayer supports will open.
        videoView = new VideoView(getContext());
        playerContainer.addView(videoView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                preparedPlayer = mp;
                applySpeed();
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer player, int percent) {
                        bufferPercentage = percent;
                    }
                });
                BaseIjkVideoView.this.onPrepared();
                videoView.start();
                setPlayState(STATE_PLAYING);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCurrentPosition = 0;
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayState(STATE_ERROR);
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setPlayState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setPlayState(STATE_BUFFERED);
                }
                return false;
            }
        });
        setPlayState(STATE_PREPARING);
        videoView.setVideoURI(Uri.parse(mPlayUrl));
    }

    /** The stream is ready: restores the saved position and tells the app. */
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        if (mCurrentPosition > 0) {
            seekTo(mCurrentPosition);
        }
        if (mVideoListener != null) {
            mVideoListener.onPrepared();
        }
    }

    /**
     * True when playing must wait: a mobile network without the user's consent (this process or
     * the saved "allowNetPlay" choice). The controller then shows its status view.
     */
    protected boolean checkNetwork() {
        if (isLocalVideo || mPlayUrl.startsWith("file://") || mPlayUrl.startsWith("http://127.0.0.1")) {
            return false;
        }
        if (PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK
                || SpUtils.getBoolean(getContext(), "app_setting", "allowNetPlay", false)) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            if (mVideoController != null) {
                mVideoController.showStatusView();
            }
            return true;
        }
        return false;
    }

    public boolean checkNetworkState() {
        return checkNetwork();
    }

    @Override
    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            mCurrentPosition = videoView.getCurrentPosition();
            setPlayState(STATE_PAUSED);
        }
    }

    @Override
    public void resume() {
        if (videoView != null && mCurrentPlayState == STATE_PAUSED) {
            videoView.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        mCurrentPosition = 0;
        removeVideoView();
        stopCache();
        setPlayState(STATE_IDLE);
    }

    private void removeVideoView() {
        preparedPlayer = null;
        if (videoView != null) {
            videoView.stopPlayback();
            playerContainer.removeView(videoView);
            videoView = null;
        }
    }

    /** Stops writing the play cache (the stand-in writes none). */
    public void stopCache() {
    }

    /** Deletes the cache file named by mVideoCachePath. */
    protected void clearMp4Cache() {
        if (mVideoCachePath != null) {
            File file = new File(getContext().getCacheDir(), mVideoCachePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /** Download speed in bytes/s; not measured by the stand-in. */
    protected long getTcpSpeed() {
        return 0;
    }

    @Override
    public long getDuration() {
        return videoView != null && mCurrentPlayState >= STATE_PREPARED ? videoView.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return videoView != null && mCurrentPlayState >= STATE_PREPARED ? videoView.getCurrentPosition() : mCurrentPosition;
    }

    @Override
    public void seekTo(long pos) {
        mCurrentPosition = pos;
        if (videoView != null && mCurrentPlayState >= STATE_PREPARED) {
            videoView.seekTo((int) pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
    }

    @Override
    public boolean isFullScreen() {
        return mCurrentPlayerState == PLAYER_FULL_SCREEN;
    }

    /** The picture and its controls leave their place on the page and cover the window's content. */
    @Override
    public void startFullScreen() {
        Activity activity = WindowUtil.scanForActivity(getContext());
        if (activity != null && playerContainer.getParent() == this) {
            removeView(playerContainer);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(playerContainer,
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        WindowUtil.hideSystemBar(getContext());
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    /** The picture and its controls go back to this view's place on the page. */
    @Override
    public void stopFullScreen() {
        if (playerContainer.getParent() != this) {
            ((ViewGroup) playerContainer.getParent()).removeView(playerContainer);
            addView(playerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        WindowUtil.showSystemBar(getContext());
        setPlayerState(PLAYER_NORMAL);
    }

    @Override
    public void setLock(boolean isLocked) {
        this.isLocked = isLocked;
    }

    @Override
    public void setScreenScale(int screenScale) {
        // In this stub the value is only stored, and the picture keeps VideoView's own fit.
        // dkplayer resizes its render view to the chosen scale.
        this.screenScale = screenScale;
    }

    /** Playback speed, handed on to the MediaPlayer (Android 6.0+). */
    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        // A host without a media engine (Robolectric) has no playback params.
        if (preparedPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && preparedPlayer.getPlaybackParams() != null) {
            try {
                preparedPlayer.setPlaybackParams(preparedPlayer.getPlaybackParams().setSpeed(speed));
            } catch (IllegalStateException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /** Plays the current URL again from where it was. */
    @Override
    public void retry() {
        long position = getCurrentPosition();
        removeVideoView();
        mCurrentPlayState = STATE_IDLE;
        mCurrentPosition = position;
        start();
    }

    @Override
    public void refresh() {
        retry();
    }

    /** Retry after an error. */
    public void erroRetry() {
        retry();
    }

    /**
     * The frame on screen: the player drawn into a bitmap (a VideoView's SurfaceView cannot be
     * read back, so the picture is what the view itself draws). None before the player is laid out.
     */
    @Override
    public Bitmap doScreenShot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onOrientationPortrait(Activity activity) {
        if (isFullScreen()) {
            stopFullScreen();
        }
    }

    /** Back key: the controller first, then leaving full screen. */
    public boolean onBackPressed() {
        if (mVideoController != null && mVideoController.onBackPressed()) {
            return true;
        }
        if (isFullScreen()) {
            stopFullScreen();
            return true;
        }
        return false;
    }
}
