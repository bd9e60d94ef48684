/*
 * Drives the player overlay: a pre-roll ad countdown, pause ads, automatic and manual source and
 * line switching, ji and line picker panels, screenshot and press-and-hold GIF capture with
 * sharing, danmaku display and sending, speed and scale controls, and cast preparation. The
 * constructor arms an AdCountDownTimer plus a fallback on the shared handler, asks AdDispatcher
 * for the pre-roll ad and registers a MyReceiver, which unregisterReceivers releases. Afterwards
 * setPlayState, setPlayerState and setProgress toggle overlays and schedule work as playback
 * changes. The flags adPlaying, adSkipped, adAllowed and pendingUpdate are shared by these
 * callbacks, the timer and onClick, and decide whether playback may resume.
 */
package com.xs.video.taiju.tv.initview.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.util.WindowUtil;
import com.umeng.message.common.UmengMessageDeviceConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.activity.DeviceActivity;
import com.xs.video.taiju.tv.activity.ItemSettingActivity;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.activity.VideosActivityUserLogin;
import com.xs.video.taiju.tv.adapter.PlayerSelectJiAdapter;
import com.xs.video.taiju.tv.bean.BulletScreenBean;
import com.xs.video.taiju.tv.bean.DanmuResponseBean;
import com.xs.video.taiju.tv.bean.JidBean;
import com.xs.video.taiju.tv.bean.LineBean;
import com.xs.video.taiju.tv.bean.SourseSection;
import com.xs.video.taiju.tv.bean.VideoInfoBean;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdDispatcher;
import unnamed.AdManager;
import unnamed.AdapterManager;
import unnamed.ApiUrls;
import unnamed.AppConfig;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import unnamed.DanmuJsonParser;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.controller.IDanmakuView;
import unnamed.DataCallback;
import unnamed.DelayScheduler;
import unnamed.DensityUtil;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import unnamed.FileSizeFormatter;
import unnamed.FxPageLoader;
import unnamed.GifRecorder;
import unnamed.GridUtils;
import okhttp3.Call;
import com.bumptech.glide.Glide;
import unnamed.IntentUtils;
import com.google.gson.Gson;
import unnamed.LineBeanLoader;
import unnamed.Logger;
import unnamed.LookRecordDao;
import unnamed.NetworkTypeUtils;
import unnamed.NetworkUtil;
import unnamed.PlayerState;
import unnamed.PrefsUtils;
import unnamed.SensitiveWordFilter;
import unnamed.ShareHelper;
import unnamed.ToastUtil;
import unnamed.VideoPresenter;

public class SelectVideoControl extends StandardVideoController implements View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Static, so it is shared by every instance; when true, the delayed pause-ad runnables in
     * setPlayerState and the paused branch of setPlayState skip showing a pause ad.
     */
    public static boolean adDisabled;
    private TextView adPassText;
    private TextView changeSourceText;
    private TextView playerStateText;
    private TextView castScreenText2;
    private RecyclerView jiRecyclerView;
    private RelativeLayout selectJiLayout;
    /**
     * Registered at most once per instance by initReceiver; it is also added to the static
     * AppConfig.receivers list so unregisterReceivers can release it.
     */
    private MyReceiver receiver;
    private TextView screenShotText;
    private TextView screenGifText2;
    private TextView screenCancelText;
    private ImageView screenShotImage;
    private LinearLayout saveScreenLayout;
    private LinearLayout wechatScreenLayout;
    private LinearLayout wxCircleLayout;
    private LinearLayout sinaScreenLayout;
    private LinearLayout qqScreenLayout;
    private LinearLayout gifStartLayout;
    private RadioGroup ratioGroup;
    private FrameLayout videoFrame;
    private FrameLayout htmlFrame;
    private RelativeLayout adNativeContainer;
    private LinearLayout completeContainer;
    private LinearLayout playerBackLayout;
    private LinearLayout moreLayout;
    private LinearLayout playShareLayout;
    private LinearLayout wechatLayout;
    private LinearLayout sinaLayout;
    private LinearLayout qqLayout;
    private ImageView nextImage;
    private ImageView adFullImage;
    private ImageView playAnimImage;
    private ImageView htmlImage;
    private ImageView reportImage;
    private ImageView joinQqImage;
    private ImageView adCloseImage;
    private ImageView sharePlayerImage;
    private ImageView shareCloseImage;
    private ImageView errorImage;
    private ImageView newsImage;
    private RelativeLayout shareLayout;
    private AdapterManager adapterManager;
    private TextView gifTitleText;
    private TextView gifTimeText;
    /**
     * A new recorder is built on every press-down on the GIF button, so any earlier recorder is
     * simply dropped from this field.
     */
    private GifRecorder gifRecorder;
    private ImageView gifImage;
    private RelativeLayout shareChildLayout;
    private TextView gifCancelText;
    private LinearLayout saveGifLayout;
    private LinearLayout wechatGifLayout;
    private LinearLayout sinaGifLayout;
    private LinearLayout qqGifLayout;
    /**
     * Output of the last successful GIF recording; deleted and cleared by the cancel button, and
     * deleted after saving.
     */
    private File gifFile;
    /**
     * True while a finished GIF is on screen; while it is set, the paused state does not schedule
     * a pause ad.
     */
    private boolean gifReady;
    private DanmakuContext danmuConfig;
    private IDanmakuView danmuView;
    /**
     * Kept so postDanmu can read the displayer density when sizing a danmaku returned by the
     * server.
     */
    private BaseDanmakuParser danmuParser;
    private BulletScreenBean bulletScreen;
    private EditText danmuEditText;
    private TextView sendDanmuText;
    private VideoPresenter presenter;
    private Bitmap screenShotBitmap;
    /**
     * True once a pause ad has been scheduled or shown; the delayed runnables check it so repeated
     * pauses do not stack ads, and the playing state and the WEB_PLAY broadcast reset it.
     */
    private boolean pauseAdShowing = false;
    /**
     * Pre-roll length in seconds; multiplied by 1000 for both the timer length and the fallback
     * delay. It stays 1 unless the first ad config has a non-empty first entry.
     */
    private long adCountdownSeconds = 1L;
    /**
     * Timer tick in milliseconds; onTick divides the remaining millis by it to get whole seconds.
     */
    private long countdownInterval = 1000L;
    /**
     * Remaining-second threshold at or below which the countdown label offers skipping; a value of
     * 0 means the skip label is never shown.
     */
    private long skipAfterSeconds = 0L;
    private int currentPlayIndex = 0;
    /**
     * True from the first ad tick until the ad ends; while it is set the prepared, playing and
     * paused states hold the video paused or leave the ad alone.
     */
    private boolean adPlaying = false;
    private boolean isFavorite = false;
    /**
     * 600000 ms, that is ten minutes, before the share prompt may appear; shareVisibleDuration
     * keeps it up for 20000 ms.
     */
    private long shareShowDelay = 600000L;
    private long shareVisibleDuration = 20000L;
    /**
     * Public so the hosting screen can reset it; the share prompt is scheduled only while it is
     * true, and scheduling it sets it to false.
     */
    public boolean firstPlay = true;
    /**
     * Cleared by actions that take the user away from the video (download, cast, group link,
     * screenshot, GIF, danmaku typing, any broadcast) so no pause ad is shown then; the playing
     * state and clearEditFocus set it back.
     */
    private boolean adAllowed = true;
    /**
     * Shared handler holding the ad fallback and the delayed source switches;
     * removeCallbacksAndMessages(null) on it cancels all of them at once.
     */
    private Handler handler = new Handler();
    /**
     * Read by doPauseResume: while the ad frame is visible, playback resumes only if this is true.
     */
    private boolean pendingUpdate = false;
    private String webPlayFlag = "";
    private int sourceIndex = 0;
    long pressDownTime = 0L;
    long pressUpTime = 0L;
    private boolean finished = false;
    /**
     * Re-arm flag for the near-end warning: setProgress clears it when the warning fires and sets
     * it again whenever playback is outside the last ten seconds.
     */
    private boolean nearEndNotified = true;
    private boolean hasNextEpisode = true;
    /**
     * Only ever set to true in this class, so the near-end toast appears at most once per
     * controller instance.
     */
    private boolean endToastShown = false;
    private Intent saveTimeIntent = new Intent();
    /**
     * Starts at 10 so the very first setProgress call broadcasts SAVE_TIME at once.
     */
    private int progressTick = 10;
    private boolean danmuInputShown = false;
    private boolean adSkipped = false;
    /**
     * Public; updated by the line picker and by the CHANGE_SOUSE broadcast, and passed with
     * currentPid to the adapter so the matching line is highlighted.
     */
    public String currentLine = "";
    public int currentPid = 0;
    /**
     * Set once a touch on the list has produced more than three move events, so releasing it is
     * treated as a scroll and not as a tap.
     */
    private boolean jiListScrolled = false;
    private int jiMoveCount = 0;
    /**
     * Set only by the single-argument constructor; it is cast to Activity for dialogs, ad loading
     * and runOnUiThread, and to VideoInfoActivity in toggleDanmu.
     */
    private Context context2;
    /**
     * Empty until getShortUrl succeeds; setPlayerState requests it again while it is still empty,
     * and the share buttons pass whatever value it holds.
     */
    private String shareUrl;
    private AdCountDownTimer adTimer;
    private ShareHelper shareHelper;

    /**
     * Sets up the pre-roll ad: computes the ad length, creates the countdown timer, posts a
     * fallback that releases the video when the length has elapsed, loads the ad, then creates the
     * share helper and registers the broadcast receiver.
     */
    public SelectVideoControl(@NonNull Context context) {
        super(context);
        this.context2 = context;
        saveTimeIntent.setAction("SAVE_TIME");
        shareUrl = "";
        finished = false;
        firstPlay = true;
        // Example: with a non-empty first ad entry and AppConfig.adDuration of 15, the timer runs
        // 15000 ms ticking each 1000 ms, and the fallback below is posted 15000 ms from now.
        if (AppConfig.adConfigs != null && AppConfig.adConfigs.size() > 0
                && !TextUtils.isEmpty(AppConfig.adConfigs.get(0).get(0))) {
            adCountdownSeconds = AppConfig.adDuration;
            Logger.log("millisInFuture", Long.valueOf(adCountdownSeconds));
        }
        skipAfterSeconds = AppConfig.adSkipTime;
        // The field has no initializer and nothing has set it yet, so a timer is created on every
        // construction.
        if (adTimer == null) {
            adTimer = new AdCountDownTimer(adCountdownSeconds * 1000L, countdownInterval);
        }
        // Fallback that ends the pre-roll ad once its full duration has passed
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nulling the timer here means a later tap on the skip label fails its adTimer
                // check and does nothing.
                SelectVideoControl.this.adTimer.cancel();
                SelectVideoControl.this.adTimer = null;
                if (SelectVideoControl.this.mediaPlayer != null) {
                    SelectVideoControl.this.show();
                }
                Logger.log("\u7ed3\u675f");
                SelectVideoControl.this.settingAdGone();
                SelectVideoControl.this.coverContainer.setVisibility(8);
                // Unlike the timer's onFinish, which calls playAfterAd, this path calls pause2;
                // exceptions, such as a failed cast of mediaPlayer, are printed and ignored.
                try {
                    Logger.log("mHandler", Integer.valueOf(SelectVideoControl.this.handler.hashCode()));
                    ((SelectVideoView) SelectVideoControl.this.mediaPlayer).pause2();
                    SelectVideoControl.this.videoFrame.setVisibility(8);
                    SelectVideoControl.this.pendingUpdate = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, adCountdownSeconds * 1000L);
        // Without a network no ad is requested; any exception from the request is printed and
        // construction continues.
        if (NetworkUtil.isNetworkAvailable(context)) {
            try {
                // The timer and the finish listener go to AdDispatcher together, so either the
                // timer's own onFinish or this listener may end the ad.
                AdDispatcher.loadAd(AppConfig.adConfigs.get(0), 0, (Activity) context, "AD_SLOT_A1", videoFrame,
                        "AD_SLOT_A2", adNativeContainer, 0, 0, true, "AD_SLOT_A3", false, adTimer,
                        new OnAdFinishListener() {
                    @Override
                    public void onAdFinish() {
                        SelectVideoControl.this.adPlaying = false;
                        if (SelectVideoControl.this.mediaPlayer != null) {
                            SelectVideoControl.this.show();
                        }
                        Logger.log("\u7ed3\u675f");
                        SelectVideoControl.this.settingAdGone();
                        try {
                            ((PlayerState) SelectVideoControl.this.mediaPlayer).playAfterAd();
                            SelectVideoControl.this.videoFrame.setVisibility(8);
                            SelectVideoControl.this.pendingUpdate = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shareHelper = new ShareHelper((Activity) context);
        initReceiver();
    }

    /**
     * Only calls super: no ad timer, receiver or share helper is set up, and context2 stays null.
     */
    public SelectVideoControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectVideoControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Guarded by the null check so one instance registers one receiver for WEB_PLAY and
     * CHANGE_SOUSE; the static list lets unregisterReceivers release it later.
     */
    private void initReceiver() {
        if (receiver == null) {
            receiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("WEB_PLAY");
            filter.addAction("CHANGE_SOUSE");
            Logger.log("register", "initReceiver");
            context2.registerReceiver(receiver, filter);
            AppConfig.receivers.add(receiver);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == com.xs.video.taiju.tv.R.id.tv_screen_gif) {
            int action = event.getAction();
            // Shown on every action, including moves, so the GIF panel stays up for the whole
            // gesture.
            mGifLayout.setVisibility(0);
            if (action != 0) {
                if (action == 1) {
                    Logger.log("\u624b\u6307\u677e\u5f00");
                    pressUpTime = System.currentTimeMillis();
                    // Example: down at 1000 ms and up at 1300 ms gives 300 ms, below 500, so the
                    // recording is cancelled and the panel hidden; holding 800 ms instead stops
                    // the recorder, which then reports through onFinished.
                    if (pressUpTime - pressDownTime < 500L) {
                        ToastUtil.show("\u81f3\u5c11\u9700\u8981\u5f55\u5c4f0.5s");
                        gifRecorder.cancelTasks();
                        mGifLayout.setVisibility(8);
                    } else if (gifRecorder.isRecording()) {
                        gifRecorder.stop();
                    }
                }
            } else {
                Logger.log("\u624b\u6307\u6309\u4e0b");
                gifStartLayout.setVisibility(0);
                shareChildLayout.setVisibility(8);
                pressDownTime = System.currentTimeMillis();
                gifRecorder = new GifRecorder((Activity) getContext(), this, new GifRecorder.GifCallback() {
                    @Override
                    public void onProgress(int progress, int max) {
                        ((Activity) SelectVideoControl.this.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SelectVideoControl.this.gifTitleText.setText("\u6b63\u5728\u751f\u6210\u52a8\u56fe...");
                                // Clearing adAllowed before pausing keeps the paused state from
                                // putting a pause ad over the GIF being generated.
                                SelectVideoControl.this.adAllowed = false;
                                SelectVideoControl.this.pendingUpdate = true;
                                SelectVideoControl.this.mediaPlayer.pause();
                            }
                        });
                    }

                    @Override
                    public void onFinished(final boolean success, final File file) {
                        Logger.log("gif", Boolean.valueOf(success));
                        ((Activity) SelectVideoControl.this.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the share panel replaces the recording panel and
                                // gifReady is set, so the following pause schedules no pause ad;
                                // Glide loads the file into the preview.
                                if (success) {
                                    SelectVideoControl.this.gifFile = file;
                                    SelectVideoControl.this.gifStartLayout.setVisibility(8);
                                    SelectVideoControl.this.shareChildLayout.setVisibility(0);
                                    SelectVideoControl.this.gifReady = true;
                                    SelectVideoControl.this.mediaPlayer.pause();
                                    SelectVideoControl.this.danmuView.pause();
                                    try {
                                        Glide.with(SelectVideoControl.this.getContext()).load(file)
                                                .into(SelectVideoControl.this.gifImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // On failure all GIF layouts are hidden and a toast is shown;
                                    // gifFile keeps its earlier value.
                                    ToastUtil.show("\u51fa\u73b0\u4e86\u70b9\u5c0f\u95ee\u9898~~~");
                                    SelectVideoControl.this.gifStartLayout.setVisibility(8);
                                    SelectVideoControl.this.shareChildLayout.setVisibility(8);
                                    SelectVideoControl.this.mGifLayout.setVisibility(8);
                                }
                            }
                        });
                    }
                });
                gifRecorder.start3(gifTimeText);
            }
            return true;
        }
        return false;
    }

    /**
     * Only the first entry of the response data is handed to initDanmu; an empty list throws.
     */
    public void loadDanmu(DanmuResponseBean bean) {
        initDanmu(bean.data.get(0));
    }

    public void setPresenter(VideoPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Releases every receiver in the static list, including ones added by other instances, then
     * clears the list. An exception, for example from a receiver not registered on this context,
     * is printed and leaves the list uncleared.
     */
    public void unregisterReceivers() {
        Logger.log("unregister", "unregister");
        try {
            if (context2 != null && AppConfig.receivers.size() > 0) {
                for (int i = 0; i < AppConfig.receivers.size(); i++) {
                    context2.unregisterReceiver(AppConfig.receivers.get(i));
                }
                AppConfig.receivers.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the share prompt in full screen after a delay, then hides it again
    private void showShareTipLater() {
        // Uses fresh Handlers rather than the shared one, so removeHandler and the other
        // removeCallbacksAndMessages calls never cancel it; the prompt appears only if the player
        // is in full screen when the delay ends, and the hide step runs 20 s later either way.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SelectVideoControl.this.mediaPlayer.isFullScreen()) {
                    SelectVideoControl.this.shareLayout.setVisibility(0);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelectVideoControl.this.shareLayout.setVisibility(8);
                    }
                }, SelectVideoControl.this.shareVisibleDuration);
            }
        }, shareShowDelay);
    }

    /**
     * The reason text is not used; the call only hides the ad views through settingAdGone.
     */
    public void hideAd(String reason) {
        Logger.log("\u7ed3\u675f");
        settingAdGone();
    }

    /**
     * Only cancels whatever DelayScheduler holds under the given state name; the names passed are
     * the state labels used in setPlayState and onClick.
     */
    private void reportState(String state) {
        DelayScheduler.cancel(state);
    }

    /**
     * Puts the overlay back into its loading look for a new video: hides ad views, shows the
     * cover, releases danmaku and resets the player view.
     */
    public void resetForNewVideo() {
        Logger.log("\u7ed3\u675f");
        settingAdGone();
        coverContainer.setVisibility(0);
        seeTimeContainer.setVisibility(8);
        danmuView.release();
        // The reset and the loading text need all three objects, so none of it runs before
        // initView has bound the views and a player is attached.
        if (mediaPlayer != null && playerStateText != null && playerBackLayout != null) {
            ((SelectVideoView) mediaPlayer).resetPlayer();
            // Offline, the HTML frame replaces the loading overlay; online, the ad frame is
            // emptied and the loading text is shown.
            if (!NetworkUtil.isNetworkAvailable(MyApplication.context)) {
                playerBackLayout.setVisibility(8);
                htmlFrame.setVisibility(0);
                playerBackLayout.setVisibility(8);
            } else {
                videoFrame.removeAllViews();
                videoFrame.setVisibility(0);
                playerBackLayout.setVisibility(0);
                playerStateText.setText("\u6b63\u5728\u51c6\u5907\u5f71\u7247...");
            }
            // The timer is cancelled but the field keeps the reference, so the skip label can
            // still call cancel and onFinish on it.
            AdCountDownTimer adTimer = this.adTimer;
            if (adTimer != null) {
                adTimer.cancel();
            }
            seeTimeContainer.setVisibility(8);
        }
    }

    @Override
    public void initView() {
        super.initView();
        nextImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_player_next);
        nextImage.setOnClickListener(this);
        changeSourceText = (TextView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_change);
        changeSourceText.setOnClickListener(this);
        castScreenText2 = (TextView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_cast_screen);
        castScreenText2.setOnClickListener(this);
        adPassText = (TextView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_ad_pass);
        adPassText.setOnClickListener(this);
        videoFrame = (FrameLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.fl_video);
        adNativeContainer = (RelativeLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ad_player_native);
        adCloseImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_play_ad_close);
        adCloseImage.setOnClickListener(this);
        completeContainer = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.complete_container);
        htmlFrame = (FrameLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.fl_html);
        htmlFrame.setOnClickListener(this);
        joinQqImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_player_join_qq);
        joinQqImage.setOnClickListener(this);
        htmlImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_player_html);
        htmlImage.setOnClickListener(this);
        errorImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_play_error);
        errorImage.setOnClickListener(this);
        reportImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_player_report);
        reportImage.setOnClickListener(this);
        newsImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_play_news);
        adFullImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_ad_full);
        adFullImage.setOnClickListener(this);
        playAnimImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_play_anim);
        playerStateText = (TextView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_player_state);
        playerBackLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_player_back);
        playerBackLayout.setOnClickListener(this);
        ((AnimationDrawable) playAnimImage.getDrawable()).start();
        ((AnimationDrawable) playAnimCover.getDrawable()).start();
        jiRecyclerView = (RecyclerView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.rec_dialog_ji);
        jiRecyclerView.setOnClickListener(this);
        selectJiLayout = (RelativeLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.select_ji);
        selectJiLayout.setOnClickListener(this);
        moreText.setOnClickListener(this);
        moreLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.more);
        moreLayout.setOnClickListener(this);
        ratioGroup = (RadioGroup) controllerView.findViewById(com.xs.video.taiju.tv.R.id.rg_ratio);
        ratioGroup.setOnCheckedChangeListener(this);
        downText.setOnClickListener(this);
        lookText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        playShareLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_play_share);
        playShareLayout.setOnClickListener(this);
        screenShotText = (TextView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_screen_shot);
        screenGifText2 = (TextView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_screen_gif);
        screenCancelText = (TextView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_screen_cancel);
        screenShotImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_screen_shot);
        saveScreenLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_save_screen);
        wechatScreenLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_wechat_screen);
        wxCircleLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_wxcircle_screen);
        sinaScreenLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_sina_screen);
        qqScreenLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_qq_screen);
        screenShotText.setOnClickListener(this);
        mScreenShotLayout.setOnClickListener(this);
        screenGifText2.setOnClickListener(this);
        screenCancelText.setOnClickListener(this);
        saveScreenLayout.setOnClickListener(this);
        wechatScreenLayout.setOnClickListener(this);
        wxCircleLayout.setOnClickListener(this);
        sinaScreenLayout.setOnClickListener(this);
        qqScreenLayout.setOnClickListener(this);
        gifStartLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_gif_start_gif);
        shareChildLayout = (RelativeLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.rl_share_child);
        screenGifText2.setOnTouchListener(this);
        gifCancelText = (TextView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_gif_cancel);
        saveGifLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_save_gif);
        wechatGifLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_wechat_gif);
        sinaGifLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_sina_gif);
        qqGifLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_qq_gif);
        mGifLayout.setOnClickListener(this);
        gifCancelText.setOnClickListener(this);
        saveGifLayout.setOnClickListener(this);
        wechatGifLayout.setOnClickListener(this);
        sinaGifLayout.setOnClickListener(this);
        qqGifLayout.setOnClickListener(this);
        gifTitleText = (TextView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_gif_title);
        gifTimeText = (TextView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_gif_time);
        gifImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_gif);
        wechatLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_wechat);
        wechatLayout.setOnClickListener(this);
        wxCircleLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_wxcircle);
        wxCircleLayout.setOnClickListener(this);
        sinaLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_sina);
        sinaLayout.setOnClickListener(this);
        qqLayout = (LinearLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.ll_qq);
        qqLayout.setOnClickListener(this);
        shareLayout = (RelativeLayout) controllerView.findViewById(com.xs.video.taiju.tv.R.id.rl_share);
        sharePlayerImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_share_player);
        sharePlayerImage.setOnClickListener(this);
        shareCloseImage = (ImageView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.iv_share_close);
        shareCloseImage.setOnClickListener(this);
        // With no context2, for example from the two-argument constructors, the share URL is not
        // requested here; setPlayerState asks for it again later.
        if (context2 != null) {
            getShortUrl();
        }
        danmuView = (IDanmakuView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.sv_danmaku);
        danmuEditText = (EditText) controllerView.findViewById(com.xs.video.taiju.tv.R.id.edittext_danmu_full);
        sendDanmuText = (TextView) controllerView.findViewById(com.xs.video.taiju.tv.R.id.tv_send_danmu_full);
        // Must run after the danmaku edit text and send button are bound, since it attaches
        // listeners to them.
        initDanmuInput();
        danmuText.setOnClickListener(this);
        screenDanmuText.setOnClickListener(this);
    }

    /**
     * Wires the danmaku input: focusing it either pauses playback for typing or, without a
     * logged-in user, opens the login screen; the keyboard send action and the send button both go
     * to onSendDanmu.
     */
    private void initDanmuInput() {
        ItemSettingActivity.setEditTextInputSpeChat(danmuEditText);
        danmuEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    WindowUtil.hideSystemBar(SelectVideoControl.this.context2);
                    ((Activity) SelectVideoControl.this.context2).getWindow().getDecorView().setSystemUiVisibility(4);
                    // A logged-in user keeps focus: playback pauses, pause ads are blocked, and
                    // hideSendDanmu is cleared so the send row stays up.
                    if (AppConfig.userInfo != null && AppConfig.userInfo.uid != null) {
                        SelectVideoControl.this.adAllowed = false;
                        SelectVideoControl.this.pendingUpdate = true;
                        SelectVideoControl.this.mediaPlayer.pause();
                        SelectVideoControl.this.hideSendDanmu = false;
                    } else {
                        // Not logged in: open the login screen instead of editing
                        if (!GridUtils.isEmpty(GridUtils.lookupDeviceToken(UmengMessageDeviceConfig.getDeviceId(
                                SelectVideoControl.this.context2.getApplicationContext())))) {
                            try {
                                Intent intent = new Intent(SelectVideoControl.this.getContext(),
                                        VideosActivityUserLogin.class);
                                SelectVideoControl.this.getContext().startActivity(intent);
                            } catch (Exception e) {
                                Intent intent = new Intent(SelectVideoControl.this.context2,
                                        VideosActivityUserLogin.class);
                                SelectVideoControl.this.context2.startActivity(intent);
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent(SelectVideoControl.this.context2, VideosActivityUserLogin.class);
                            SelectVideoControl.this.context2.startActivity(intent);
                        }
                        SelectVideoControl.this.danmuEditText.clearFocus();
                    }
                }
            }
        });
        danmuEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // 4 is EditorInfo.IME_ACTION_SEND; returning false lets the editor continue its
                // default handling.
                if (actionId == 4) {
                    SelectVideoControl.this.onSendDanmu();
                }
                return false;
            }
        });
        sendDanmuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectVideoControl.this.onSendDanmu();
            }
        });
    }

    /**
     * Sends the typed text as a danmaku: empty or whitespace-only input is ignored, and nothing
     * happens without a logged-in user. Any exception, such as a uid that is not a number for
     * Long.parseLong, shows a failure toast and leaves the input as it was.
     */
    private void onSendDanmu() {
        String text = danmuEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            try {
                if (AppConfig.userInfo != null && AppConfig.userInfo.uid != null) {
                    // Video id, jid and title come from the player; the content has sensitive
                    // words replaced by '*' before posting, and the dm fields get fixed values
                    // apart from the timestamp and the uid.
                    BulletScreenBean bean = new BulletScreenBean();
                    bean.bid = 3;
                    bean.vid = ((PlayerState) mediaPlayer).getVideoId();
                    bean.jid = ((PlayerState) mediaPlayer).getJid();
                    bean.uid = Long.parseLong(AppConfig.userInfo.uid);
                    bean.title = ((PlayerState) mediaPlayer).getVideoTitle();
                    bean.uname = AppConfig.userInfo.nickName;
                    bean.content = SensitiveWordFilter.instance.replaceWords(text, '*');
                    bean.dm = new BulletScreenBean.DmBean();
                    bean.dm.p2 = "1";
                    bean.dm.p5 = "" + System.currentTimeMillis();
                    bean.dm.p6 = "0";
                    bean.dm.p7 = AppConfig.userInfo.uid;
                    bean.dm.p8 = "0";
                    bean.dm.p3 = "20";
                    bean.dm.p4 = "16777215";
                    // addDanmu stamps the playback position and posts the bean; the input is then
                    // cleared, playback resumes and the keyboard is hidden.
                    addDanmu(bean);
                    danmuEditText.setText("");
                    sendDanmuLayout.setVisibility(8);
                    mediaPlayer.start();
                    WindowUtil.hideSystemBar(context2);
                    ((InputMethodManager) context2.getSystemService("input_method"))
                            .hideSoftInputFromWindow(danmuEditText.getWindowToken(), 0);
                    hideSendDanmu = true;
                    danmuEditText.clearFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("\u5f39\u5e55\u53d1\u9001\u5931\u8d25");
            }
        }
    }

    /**
     * After two seconds reads cid, video id and jid from the player and requests the share page
     * URL; success stores it in shareUrl, failure shows a toast. It runs on a fresh Handler, so
     * removeHandler does not cancel it.
     */
    private void getShortUrl() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String cid = ((PlayerState) SelectVideoControl.this.mediaPlayer).getCid();
                String videoId = ((PlayerState) SelectVideoControl.this.mediaPlayer).getVideoId();
                String jid = ((PlayerState) SelectVideoControl.this.mediaPlayer).getJid();
                FxPageLoader.fetchFxPage(SelectVideoControl.this.context2, cid, videoId, jid,
                        new DataCallback.ProgressCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        SelectVideoControl.this.shareUrl = result.toString();
                    }

                    @Override
                    public void onFailure(Object error) {
                        ToastUtil.show("\u5206\u4eab\u5730\u5740\u83b7\u53d6\u5931\u8d25");
                    }

                    @Override
                    public void onProgress(float progress, long total) {}
                });
            }
        }, 2000L);
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        if (playerState != 10) {
            if (playerState == 11) {
                adFullImage.setSelected(true);
                // After 200 ms, a pause ad that was already showing is cleared from the native
                // container and shown again at full-screen size.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SelectVideoControl.this.pauseAdShowing) {
                            SelectVideoControl.this.adNativeContainer.removeAllViews();
                            try {
                                SelectVideoControl.this.showFullScreenPauseAd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 200L);
                // The share prompt is scheduled at most once, the first time this branch sees the
                // player playing.
                if (mediaPlayer.isPlaying() && firstPlay) {
                    firstPlay = false;
                    showShareTipLater();
                }
                // A non-empty look record for this video id marks it as a favourite and picks the
                // matching icon, so the tv_look toggle starts from the stored state.
                if (LookRecordDao.query("" + ((PlayerState) mediaPlayer).getVideoId()).size() > 0) {
                    isFavorite = true;
                    lookText.setBackgroundResource(com.xs.video.taiju.tv.R.mipmap.icon_look_ok);
                } else {
                    isFavorite = false;
                    lookText.setBackgroundResource(com.xs.video.taiju.tv.R.mipmap.icon_look_no);
                }
                // Retries the share URL request whenever it is still empty on entering this
                // branch.
                if (shareUrl.equals("") && context2 != null) {
                    getShortUrl();
                }
                resizeLogoForFullScreen();
            }
        } else {
            adFullImage.setSelected(false);
            // After 500 ms, a showing pause ad is reloaded at normal size unless ads are disabled;
            // the share prompt is hidden at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SelectVideoControl.this.pauseAdShowing && !SelectVideoControl.adDisabled) {
                        try {
                            SelectVideoControl.this.showSmallScreenPauseAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 500L);
            shareLayout.setVisibility(8);
            resizeLogoForNormal();
        }
    }

    /**
     * Full-screen logo is 80 by 30 dp; visibility follows LineBeanLoader.enabled.
     */
    private void resizeLogoForFullScreen() {
        ViewGroup.LayoutParams layoutParams = mLogoView.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(context2, 80.0F);
        layoutParams.height = DensityUtil.dp2px(context2, 30.0F);
        mLogoView.setLayoutParams(layoutParams);
        if (LineBeanLoader.enabled) {
            if (mLogoView != null) {
                mLogoView.setVisibility(0);
            }
        } else if (mLogoView != null) {
            mLogoView.setVisibility(8);
        }
    }

    /**
     * Normal-size logo is 50 by 20 dp, with the same visibility rule as the full-screen variant.
     */
    private void resizeLogoForNormal() {
        ViewGroup.LayoutParams layoutParams = mLogoView.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(context2, 50.0F);
        layoutParams.height = DensityUtil.dp2px(context2, 20.0F);
        mLogoView.setLayoutParams(layoutParams);
        if (LineBeanLoader.enabled) {
            if (mLogoView != null) {
                mLogoView.setVisibility(0);
            }
        } else if (mLogoView != null) {
            mLogoView.setVisibility(8);
        }
    }

    /**
     * With finished set, the playing state pauses the player and danmaku again right away; pause
     * ads are also blocked.
     */
    public void setFinish(boolean finished) {
        this.finished = finished;
        adAllowed = false;
        pendingUpdate = true;
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        Logger.log("setPlayState", Integer.valueOf(playState));
        switch (playState) {
            case -1:
                if (mediaPlayer != null) {
                    ((SelectVideoView) mediaPlayer).stopCache();
                    ((SelectVideoView) mediaPlayer).isCaching = false;
                }
                reportState("STATE_ERROR");
                // A network type of -1 takes the offline path: the HTML frame replaces the loading
                // and ad views and no source switch is attempted.
                if (NetworkTypeUtils.getNetworkType(MyApplication.context) == -1) {
                    htmlFrame.setVisibility(0);
                    this.playerBackLayout.setVisibility(8);
                    videoFrame.setVisibility(8);
                    pendingUpdate = true;
                    hideAd("STATE_ERROR\u7f51\u7edc\u9519\u8bef");
                    break;
                }
                // With a network the loading text is shown and switchSource moves on to the next
                // source, or shows the failure screen when none remain.
                this.playerBackLayout.setVisibility(0);
                playerStateText.setText("\u8d44\u6e90\u5931\u6548\uff0c\u5373\u5c06\u91cd\u8bd5...");
                switchSource("\u9519\u8bef\u5207\u6e90");
                break;
            // Idle casts mediaPlayer without a null check, unlike the other branches.
            case 0:
                ((SelectVideoView) mediaPlayer).stopCache();
                ((SelectVideoView) mediaPlayer).isCaching = false;
                Logger.log("STATE_IDLE");
                mNetSpeedText.setVisibility(8);
                break;
            case 1:
                this.playerBackLayout.setVisibility(0);
                playerStateText.setText("\u89c6\u9891\u7f13\u51b2\u4e2d...");
                Logger.log("STATE_PREPARING");
                // isBuffered is cleared here and set again when the player is prepared.
                isBuffered = false;
                scheduleSourceSwitch();
                mNetSpeedText.setVisibility(8);
                break;
            case 2:
                isBuffered = true;
                Logger.log("STATE_PREPARED");
                reportState("STATE_PREPARED");
                this.playerBackLayout.setVisibility(8);
                // Danmaku starts with the video, but while the pre-roll runs both are paused
                // again.
                danmuView.start();
                if (adPlaying) {
                    mediaPlayer.pause();
                    danmuView.pause();
                }
                break;
            case 3:
                {
                    // Reaching playing re-enables pause ads and resumes danmaku.
                    adAllowed = true;
                    danmuView.resume();
                    LinearLayout playerBackLayout = this.playerBackLayout;
                    if (playerBackLayout != null) {
                        playerBackLayout.setVisibility(8);
                    }
                    if (changeSpeedText != null) {
                        // Reapplies the speed label to the player each time playback (re)starts,
                        // through setFirstSpeed.
                        setFirstSpeed(changeSpeedText.getText().toString().trim());
                    }
                    if (finished) {
                        mediaPlayer.pause();
                        danmuView.pause();
                    }
                    reportState("STATE_PLAYING");
                    pauseAdShowing = false;
                    htmlFrame.setVisibility(8);
                    this.playerBackLayout.setVisibility(8);
                    // While the pre-roll is running and not skipped, the video is paused and the
                    // ad frame stays; the break skips hiding it.
                    if (adPlaying && !adSkipped) {
                        mediaPlayer.pause();
                        danmuView.pause();
                        break;
                    }
                    videoFrame.setVisibility(8);
                    pendingUpdate = true;
                    adCloseImage.setVisibility(8);
                    // In full screen the share prompt is scheduled once, guarded by firstPlay like
                    // in setPlayerState.
                    if (mediaPlayer.isFullScreen() && firstPlay) {
                        firstPlay = false;
                        showShareTipLater();
                    }
                    break;
                }
            case 4:
                danmuView.pause();
                if (mediaPlayer != null) {
                    ((SelectVideoView) mediaPlayer).stopCache();
                    ((SelectVideoView) mediaPlayer).isCaching = false;
                }
                reportState("STATE_PAUSED");
                // Pauses during the pre-roll clear pauseAdShowing and show no pause ad.
                if (adPlaying) {
                    pauseAdShowing = false;
                    break;
                }
                // No pause ad while a GIF is shown or the status view is up. The runnable sets
                // pauseAdShowing first, so a second pause within the 200 ms finds it true and
                // skips, and picks full or normal size from the current mode.
                if (!gifReady && !mStatusView.isShown()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!SelectVideoControl.this.pauseAdShowing && !SelectVideoControl.adDisabled) {
                                try {
                                    SelectVideoControl.this.pauseAdShowing = true;
                                    if (SelectVideoControl.this.mediaPlayer.isFullScreen()) {
                                        SelectVideoControl.this.showFullScreenPauseAd();
                                    } else {
                                        SelectVideoControl.this.showSmallScreenPauseAd();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, 200L);
                    break;
                }
                // In the GIF or status-view case the ad frame is hidden instead.
                videoFrame.setVisibility(8);
                break;
            case 5:
                reportState("STATE_PLAYBACK_COMPLETED");
                // playNext starts the next entry of the play list, or reports that there is none.
                playNext();
                Logger.log("STATE_PLAYBACK_COMPLETED");
                if (mediaPlayer != null) {
                    ((SelectVideoView) mediaPlayer).stopCache();
                    ((SelectVideoView) mediaPlayer).isCaching = false;
                }
                break;
            case 6:
                Logger.log("STATE_BUFFERING");
                this.playerBackLayout.setVisibility(8);
                // Each buffering event posts another delayed switch on the shared handler.
                scheduleSourceSwitch();
                if (mediaPlayer != null) {
                    ((SelectVideoView) mediaPlayer).stopCache();
                    ((SelectVideoView) mediaPlayer).isCaching = false;
                }
                break;
            case 7:
                this.playerBackLayout.setVisibility(8);
                Logger.log("STATE_BUFFERED");
                reportState("STATE_BUFFERED");
                // Reaching buffered uploads feedback and clears the loading indicator.
                FeedbackReporter.uploadFeedback();
                setLoading(false);
                break;
            default:
                break;
        }
    }

    // Switches to the next source if loading has not finished within 50 seconds
    private void scheduleSourceSwitch() {
        // No switch is scheduled while the status view is shown. Nothing in setPlayState removes
        // the runnable once playback goes on; only removeCallbacksAndMessages(null) on the shared
        // handler does, from removeHandler, switchSource, WEB_PLAY, an ad tick or a previous
        // switch.
        if (mStatusView.isShown()) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = ((PlayerState) SelectVideoControl.this.mediaPlayer).getSourceIndex();
                // Example: at source index 0 of 3 the runnable clears the shared handler and calls
                // changeSource(1); once the index is no longer below the count nothing happens.
                if (index < ((PlayerState) SelectVideoControl.this.mediaPlayer).getSourceCount()) {
                    if (SelectVideoControl.this.handler != null) {
                        SelectVideoControl.this.handler.removeCallbacksAndMessages(null);
                    }
                    Logger.log("changeSouse", Integer.valueOf(index));
                    PlayerState player = (PlayerState) SelectVideoControl.this.mediaPlayer;
                    index++;
                    player.changeSource(index);
                }
            }
        }, 50000L);
    }

    /**
     * Shows a pause ad sized for full screen, but only while adAllowed is set and one of the two
     * configured ad ids is non-empty and not "0".
     */
    private void showFullScreenPauseAd() {
        Logger.log("\u5e7f\u544aaa", "\u5927\u5c4f\u6682\u505c\u5e7f\u544a");
        if (adAllowed && (!TextUtils.isEmpty(MyApplication.context.mBaiduId) && !"0".equals(MyApplication.context.mBaiduId)
                || !TextUtils.isEmpty(AdManager.adAppId) && !"0".equals(AdManager.adAppId))) {
            videoFrame.setVisibility(0);
            adCloseImage.setVisibility(0);
            // Picks whichever stored size pair is larger: if maxWith exceeds minWith the max pair
            // is used, otherwise the min pair. Example: max 1920x1080 and min 1080x608 give a
            // 1920x1080 frame centred with gravity 17.
            if (MyApplication.maxWith > MyApplication.minWith) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                params.height = MyApplication.maxHeight;
                params.width = MyApplication.maxWith;
                params.gravity = 17;
                videoFrame.setLayoutParams(params);
                Logger.log(MyApplication.maxWith + "--" + MyApplication.maxHeight + "adnative"
                        + adNativeContainer.getMeasuredWidth() + "--" + adNativeContainer.getMeasuredHeight());
                AdDispatcher.loadAd(AppConfig.adConfigs.get(0), 0, (Activity) context2, "AD_SLOT_B1", videoFrame,
                        "AD_SLOT_B2", adNativeContainer, MyApplication.maxWith, MyApplication.maxHeight, false,
                        "AD_SLOT_B3", true);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                params.height = MyApplication.minHeight;
                params.width = MyApplication.minWith;
                params.gravity = 17;
                videoFrame.setLayoutParams(params);
                Logger.log(MyApplication.minWith + "--" + MyApplication.minHeight + "adnative"
                        + adNativeContainer.getMeasuredWidth() + "--" + adNativeContainer.getMeasuredHeight());
                AdDispatcher.loadAd(AppConfig.adConfigs.get(0), 0, (Activity) context2, "AD_SLOT_B1", videoFrame,
                        "AD_SLOT_B2", adNativeContainer, MyApplication.minWith, MyApplication.minHeight, false,
                        "AD_SLOT_B3", true);
            }
        }
    }

    /**
     * Same gate as the full-screen variant but uses the smaller size pair; in the example there,
     * it would be the 1080x608 pair.
     */
    private void showSmallScreenPauseAd() {
        Logger.log("\u5e7f\u544aaa", "\u5c0f\u5c4f\u6682\u505c\u5e7f\u544a");
        if (adAllowed && (!TextUtils.isEmpty(MyApplication.context.mBaiduId) && !"0".equals(MyApplication.context.mBaiduId)
                || !TextUtils.isEmpty(AdManager.adAppId) && !"0".equals(AdManager.adAppId))) {
            videoFrame.setVisibility(0);
            adCloseImage.setVisibility(0);
            if (MyApplication.maxWith > MyApplication.minWith) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                params.height = MyApplication.minHeight;
                params.width = MyApplication.minWith;
                params.gravity = 17;
                videoFrame.setLayoutParams(params);
                Logger.log(MyApplication.minWith + "--" + MyApplication.minHeight + "adnative"
                        + adNativeContainer.getMeasuredWidth() + "--" + adNativeContainer.getMeasuredHeight());
                AdDispatcher.loadAd(AppConfig.adConfigs.get(0), 0, (Activity) context2, "AD_SLOT_B1", videoFrame,
                        "AD_SLOT_B2", adNativeContainer, MyApplication.minWith, MyApplication.minHeight, false,
                        "AD_SLOT_B3", false);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                params.height = MyApplication.maxHeight;
                params.width = MyApplication.maxWith;
                params.gravity = 17;
                videoFrame.setLayoutParams(params);
                Logger.log(MyApplication.maxWith + "--" + MyApplication.maxHeight + "adnative"
                        + adNativeContainer.getMeasuredWidth() + "--" + adNativeContainer.getMeasuredHeight());
                AdDispatcher.loadAd(AppConfig.adConfigs.get(0), 0, (Activity) context2, "AD_SLOT_B1", videoFrame,
                        "AD_SLOT_B2", adNativeContainer, MyApplication.maxWith, MyApplication.maxHeight, false,
                        "AD_SLOT_B3", false);
            }
        }
    }

    /**
     * Moves to the next source while any remain; otherwise shows the failure screen. The reason
     * text is only for the caller and is not used.
     */
    private void switchSource(String reason) {
        int index = ((PlayerState) this.mediaPlayer).getSourceIndex();
        int count = ((PlayerState) this.mediaPlayer).getSourceCount();
        Logger.log("changeSouse", index + "&" + count);
        // Clearing the shared handler first drops any pending 50 s switch and the ad fallback, so
        // the same source is not switched twice.
        if (index < count) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            Logger.log("changeSouse", Integer.valueOf(index));
            PlayerState player = (PlayerState) this.mediaPlayer;
            index++;
            player.changeSource(index);
        } else {
            ((Activity) context2).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (SelectVideoControl.this.mediaPlayer != null) {
                        ((SelectVideoView) SelectVideoControl.this.mediaPlayer).reportPlayStat();
                    }
                    SelectVideoControl.this.htmlFrame.setVisibility(0);
                    SelectVideoControl.this.videoFrame.setVisibility(8);
                    SelectVideoControl.this.pendingUpdate = true;
                    // When AppConfig.isNewUp accepts the player's value, only the news image is
                    // left on the failure screen.
                    if (AppConfig.isNewUp(((PlayerState) SelectVideoControl.this.mediaPlayer).getNewUp())) {
                        SelectVideoControl.this.joinQqImage.setVisibility(8);
                        SelectVideoControl.this.htmlImage.setVisibility(8);
                        SelectVideoControl.this.errorImage.setVisibility(8);
                        SelectVideoControl.this.reportImage.setVisibility(8);
                        SelectVideoControl.this.newsImage.setVisibility(0);
                    }
                    SelectVideoControl.this.playerBackLayout.setVisibility(8);
                    SelectVideoControl.this.topContainer.setVisibility(0);
                }
            });
            hideAd("\u5207\u6e90\u90fd\u5931\u6548");
        }
    }

    @Override
    public int setProgress() {
        // Broadcasts the save-time intent on every 11th progress tick
        int tick = this.progressTick;
        // Example: first call with tick 10 broadcasts and resets to 0; the next ten calls count up
        // to 10; the twelfth call broadcasts again.
        if (tick >= 10) {
            this.progressTick = 0;
            if (saveTimeIntent != null) {
                getContext().sendBroadcast(saveTimeIntent);
            }
        } else {
            this.progressTick = tick + 1;
        }
        if (((PlayerState) mediaPlayer).shouldPause()) {
            mediaPlayer.pause();
            danmuView.pause();
        }
        long tpcSpeeds = ((PlayerState) mediaPlayer).getTpcSpeeds();
        if (mNetSpeedText != null) {
            // A speed of 0 shows a waiting text; otherwise the formatted byte count per second.
            if (tpcSpeeds == 0L) {
                mNetSpeedText.setText("\u8bf7\u7a0d\u540e...");
            } else {
                mNetSpeedText.setText(FileSizeFormatter.format(((PlayerState) mediaPlayer).getTpcSpeeds()) + "/s");
            }
        }
        int position = (int) mediaPlayer.getCurrentPosition();
        int duration = (int) mediaPlayer.getDuration();
        // Position 0 is not saved, so a fresh start does not overwrite a stored position.
        if (position != 0) {
            ((PlayerState) mediaPlayer).savePosition((long) position);
        }
        if (!adPlaying) {
            boolean pauseAdShowing = this.pauseAdShowing;
        }
        // Playing the last list entry turns the next-episode toast into the ending toast.
        if (((PlayerState) mediaPlayer).getMPosition() == ((PlayerState) mediaPlayer).getPlistData().size() - 1) {
            hasNextEpisode = false;
        }
        // Example: duration 2,400,000 ms gives a threshold of 2,390,000; at position 2,395,000 the
        // warning fires once and nearEndNotified drops, and it is re-armed only when the position
        // falls back below the threshold.
        if (duration > 0 && position > 0) {
            duration -= 10000;
            if (position > duration && nearEndNotified) {
                nearEndNotified = false;
                if (hasNextEpisode && !endToastShown) {
                    endToastShown = true;
                    GridUtils.showToast(Toast.makeText(context2, "\u5373\u5c06\u64ad\u653e\u4e0b\u4e00\u96c6", 1), 5);
                } else if (!endToastShown) {
                    endToastShown = true;
                    GridUtils.showToast(Toast.makeText(context2, "\u5373\u5c06\u7ed3\u675f", 1), 5);
                }
            } else {
                nearEndNotified = true;
            }
        } else {
            nearEndNotified = true;
        }
        return super.setProgress();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        try {
            int id = view.getId();
            if (id == com.xs.video.taiju.tv.R.id.tv_multi_rate) {
                showJiList();
            } else if (id == com.xs.video.taiju.tv.R.id.iv_player_next) {
                // GridUtils.canClick gates repeated taps; reportState runs even when the tap is
                // refused.
                if (GridUtils.canClick()) {
                    playNext();
                }
                reportState("iv_player_next");
            } else if (id == com.xs.video.taiju.tv.R.id.tv_down) {
                adAllowed = false;
                pendingUpdate = true;
                ((PlayerState) mediaPlayer).download();
            } else if (id == com.xs.video.taiju.tv.R.id.tv_change) {
                PrefsUtils.putBoolean(context2, "app_setting", "change_source", true);
                MyApplication.context.initTips();
                // The change-source preference is stored and tips refreshed before the local-video
                // check, so the flag is set even when the list is not shown.
                if (((PlayerState) mediaPlayer).isLocalVideo()) {
                    ToastUtil.show("\u6b63\u5728\u64ad\u653e\u672c\u5730\u89c6\u9891");
                    return;
                }
                List<SourseSection> sourseSection = ((PlayerState) mediaPlayer).getSourseSection();
                // The source list opens only once the player has sections; otherwise a waiting
                // toast is shown.
                if (sourseSection != null && sourseSection.size() > 0) {
                    showSourceList();
                } else {
                    ToastUtil.show("\u6b63\u5728\u8bf7\u6c42\u6570\u636e");
                }
            } else if (id != com.xs.video.taiju.tv.R.id.iv_player_html && id != com.xs.video.taiju.tv.R.id.tv_play_web
                    && id != com.xs.video.taiju.tv.R.id.iv_play_error) {
                if (id == com.xs.video.taiju.tv.R.id.iv_ad_full) {
                    doStartStopFullScreen();
                } else if (id == com.xs.video.taiju.tv.R.id.iv_player_join_qq) {
                    adAllowed = false;
                    pendingUpdate = true;
                    IntentUtils.joinQqGroup((Activity) getContext(), AppConfig.qqGroupKey);
                } else if (id == com.xs.video.taiju.tv.R.id.iv_player_report) {
                    // Broadcasts the continue action, then swaps the HTML frame for the loading
                    // overlay with a waiting text.
                    MyApplication.context.sendBroadcast(new Intent("xs.video.bayi.sendContinueBroadcast"));
                    htmlFrame.setVisibility(8);
                    playerBackLayout.setVisibility(0);
                    playerStateText.setText("\u5f71\u7247\u8f7d\u5165\u4e2d\uff0c\u7a0d\u7b49\u7247\u523b...");
                } else if (id == com.xs.video.taiju.tv.R.id.ll_player_back) {
                    if (mShowing) {
                        hide();
                    } else {
                        show();
                    }
                } else if (id == com.xs.video.taiju.tv.R.id.tv_cast_screen) {
                    // Casting, more, speed, look and share need a known duration, so they are
                    // refused with a toast before playback has begun.
                    if (mediaPlayer != null && mediaPlayer.getDuration() > 0L) {
                        adAllowed = false;
                        pendingUpdate = true;
                        DeviceActivity.openDeviceActivity((Activity) context2);
                        // Runs after the device screen is opened and fills the static cast fields
                        // read from AppConfig.
                        prepareCastInfo();
                    } else {
                        ToastUtil.show("\u8bf7\u5728\u89c6\u9891\u64ad\u653e\u540e\u64cd\u4f5c");
                    }
                } else if (id != com.xs.video.taiju.tv.R.id.select_ji && id != com.xs.video.taiju.tv.R.id.more
                        && id != com.xs.video.taiju.tv.R.id.ll_play_share
                        && id != com.xs.video.taiju.tv.R.id.iv_share_close
                        && id != com.xs.video.taiju.tv.R.id.rec_dialog_ji) {
                    if (id == com.xs.video.taiju.tv.R.id.tv_more) {
                        if (mediaPlayer != null && mediaPlayer.getDuration() > 0L) {
                            moreLayout.setVisibility(0);
                        } else {
                            ToastUtil.show("\u8bf7\u5728\u89c6\u9891\u64ad\u653e\u540e\u64cd\u4f5c");
                        }
                    } else if (id == com.xs.video.taiju.tv.R.id.tv_change_speed) {
                        if (mediaPlayer != null && mediaPlayer.getDuration() > 0L) {
                            setSpeed(changeSpeedText.getText().toString().trim());
                        } else {
                            ToastUtil.show("\u8bf7\u5728\u89c6\u9891\u64ad\u653e\u540e\u64cd\u4f5c");
                        }
                    } else if (id == com.xs.video.taiju.tv.R.id.tv_look) {
                        if (mediaPlayer != null && mediaPlayer.getDuration() > 0L) {
                            // Toggles only the local flag and icon and broadcasts LOOK; storing
                            // the look record is left to the receiver of that broadcast.
                            if (isFavorite) {
                                isFavorite = false;
                                lookText.setBackgroundResource(com.xs.video.taiju.tv.R.mipmap.icon_look_no);
                            } else {
                                isFavorite = true;
                                lookText.setBackgroundResource(com.xs.video.taiju.tv.R.mipmap.icon_look_ok);
                            }
                            Intent intent = new Intent();
                            intent.setAction("LOOK");
                            context2.sendBroadcast(intent);
                        } else {
                            ToastUtil.show("\u8bf7\u5728\u89c6\u9891\u64ad\u653e\u540e\u64cd\u4f5c");
                        }
                    } else if (id != com.xs.video.taiju.tv.R.id.tv_share
                            && id != com.xs.video.taiju.tv.R.id.iv_share_player) {
                        String defaultDesc = "\u9ad8\u6e05\u7535\u5f71";
                        if (id == com.xs.video.taiju.tv.R.id.ll_wechat) {
                            // Each share link title is the video title inside bracket characters,
                            // followed by extraTag unless cid is "1", where the fixed default text
                            // is used, then a fixed suffix.
                            shareHelper.shareWebLink(shareUrl, new StringBuilder().append("\u300a")
                                    .append(((SelectVideoView) mediaPlayer).videoTitle)
                                    .append("\u300b")
                                    .append(!((SelectVideoView) mediaPlayer).cid.equals("1")
                                    ? ((SelectVideoView) mediaPlayer).extraTag : defaultDesc)
                                    .append(" | \u793a\u4f8b\u5f71\u89c6APP")
                                    .toString(), ((SelectVideoView) mediaPlayer).sourceId, SHARE_MEDIA.WEIXIN);
                            playShareLayout.setVisibility(8);
                        } else if (id == com.xs.video.taiju.tv.R.id.ll_wxcircle) {
                            shareHelper.shareWebLink(shareUrl, new StringBuilder().append("\u300a")
                                    .append(((SelectVideoView) mediaPlayer).videoTitle)
                                    .append("\u300b")
                                    .append(!((SelectVideoView) mediaPlayer).cid.equals("1")
                                    ? ((SelectVideoView) mediaPlayer).extraTag : defaultDesc)
                                    .append(" | \u793a\u4f8b\u5f71\u89c6APP")
                                    .toString(), ((SelectVideoView) mediaPlayer).sourceId, SHARE_MEDIA.WEIXIN_CIRCLE);
                            playShareLayout.setVisibility(8);
                        } else if (id == com.xs.video.taiju.tv.R.id.ll_sina) {
                            shareHelper.shareWebLink(shareUrl, new StringBuilder().append("\u300a")
                                    .append(((SelectVideoView) mediaPlayer).videoTitle)
                                    .append("\u300b")
                                    .append(!((SelectVideoView) mediaPlayer).cid.equals("1")
                                    ? ((SelectVideoView) mediaPlayer).extraTag : defaultDesc)
                                    .append(" | \u793a\u4f8b\u5f71\u89c6APP")
                                    .toString(), ((SelectVideoView) mediaPlayer).sourceId, SHARE_MEDIA.SINA);
                            playShareLayout.setVisibility(8);
                        } else if (id == com.xs.video.taiju.tv.R.id.ll_qq) {
                            shareHelper.shareWebLink(shareUrl, new StringBuilder().append("\u300a")
                                    .append(((SelectVideoView) mediaPlayer).videoTitle)
                                    .append("\u300b")
                                    .append(!((SelectVideoView) mediaPlayer).cid.equals("1")
                                    ? ((SelectVideoView) mediaPlayer).extraTag : defaultDesc)
                                    .append(" | \u793a\u4f8b\u5f71\u89c6APP")
                                    .toString(), ((SelectVideoView) mediaPlayer).sourceId, SHARE_MEDIA.QQ);
                            playShareLayout.setVisibility(8);
                        } else if (id == com.xs.video.taiju.tv.R.id.iv_play_ad_close) {
                            videoFrame.setVisibility(8);
                            pendingUpdate = true;
                        } else if (id == com.xs.video.taiju.tv.R.id.tv_ad_pass) {
                            // Skipping works only once the label carries the skip marker, which
                            // onTick writes when the remaining seconds reach skipAfterSeconds, and
                            // while the timer exists. onFinish is called directly because cancel
                            // alone does not run it.
                            if (adPassText.getText().toString().contains("  |  \u8df3\u8fc7 ") && adTimer != null) {
                                adSkipped = true;
                                adTimer.cancel();
                                adTimer.onFinish();
                            }
                        } else if (id == com.xs.video.taiju.tv.R.id.fl_html) {
                            if (mShowing) {
                                hide();
                            } else {
                                show();
                            }
                        } else if (id == com.xs.video.taiju.tv.R.id.tv_screen_shot) {
                            Logger.log("\u622a\u56fe\u952e\u88ab\u70b9\u51fb");
                            adAllowed = false;
                            pendingUpdate = true;
                            mediaPlayer.pause();
                            danmuView.pause();
                            mScreenShotLayout.setVisibility(0);
                            // The player is paused first so the captured frame matches the still
                            // image shown in the preview.
                            screenShotBitmap = mediaPlayer.doScreenShot();
                            screenShotImage.setImageBitmap(screenShotBitmap);
                        } else if (id == com.xs.video.taiju.tv.R.id.tv_screen_cancel) {
                            mScreenShotLayout.setVisibility(8);
                            mediaPlayer.start();
                            danmuView.resume();
                        } else if (id != com.xs.video.taiju.tv.R.id.rl_screen_share) {
                            if (id == com.xs.video.taiju.tv.R.id.ll_save_screen) {
                                // A null bitmap skips saving, but the panel is still closed and
                                // playback resumed.
                                if (screenShotBitmap != null) {
                                    String imageUrl = MediaStore.Images.Media.insertImage(
                                            getContext().getContentResolver(), screenShotBitmap,
                                            String.valueOf(System.currentTimeMillis()), "");
                                    getContext()
                                            .sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                            Uri.fromFile(new File(imageUrl))));
                                    ToastUtil.show("\u56fe\u7247\u4fdd\u5b58\u6210\u529f");
                                }
                                mScreenShotLayout.setVisibility(8);
                                mediaPlayer.start();
                                danmuView.resume();
                            } else if (id == com.xs.video.taiju.tv.R.id.ll_wechat_screen) {
                                // The share buttons keep the screenshot panel open when there is
                                // no bitmap.
                                if (screenShotBitmap != null) {
                                    shareHelper.shareBitmap(getContext(), screenShotBitmap,
                                            context2.getString(com.xs.video.taiju.tv.R.string.share_title) + "\""
                                            + mediaPlayer.getTitle() + "\"", SHARE_MEDIA.WEIXIN);
                                    mScreenShotLayout.setVisibility(8);
                                    mediaPlayer.start();
                                    danmuView.resume();
                                }
                            } else if (id == com.xs.video.taiju.tv.R.id.ll_wxcircle_screen) {
                                if (screenShotBitmap != null) {
                                    shareHelper.shareBitmap(getContext(), screenShotBitmap,
                                            context2.getString(com.xs.video.taiju.tv.R.string.share_title) + "\""
                                            + mediaPlayer.getTitle() + "\"", SHARE_MEDIA.WEIXIN_CIRCLE);
                                    mScreenShotLayout.setVisibility(8);
                                    mediaPlayer.start();
                                    danmuView.resume();
                                }
                            } else if (id == com.xs.video.taiju.tv.R.id.ll_sina_screen) {
                                if (screenShotBitmap != null) {
                                    shareHelper.shareBitmap(getContext(), screenShotBitmap,
                                            context2.getString(com.xs.video.taiju.tv.R.string.share_title) + "\""
                                            + mediaPlayer.getTitle() + "\"", SHARE_MEDIA.SINA);
                                    mScreenShotLayout.setVisibility(8);
                                    mediaPlayer.start();
                                    danmuView.resume();
                                }
                            } else if (id == com.xs.video.taiju.tv.R.id.ll_qq_screen) {
                                if (screenShotBitmap != null) {
                                    shareHelper.shareBitmap(getContext(), screenShotBitmap,
                                            context2.getString(com.xs.video.taiju.tv.R.string.share_title) + "\""
                                            + mediaPlayer.getTitle() + "\"", SHARE_MEDIA.QQ);
                                    mScreenShotLayout.setVisibility(8);
                                    mediaPlayer.start();
                                    danmuView.resume();
                                }
                            } else if (id == com.xs.video.taiju.tv.R.id.tv_gif_cancel) {
                                // Cancel deletes the GIF file and resumes playback and danmaku.
                                if (gifFile != null) {
                                    gifFile.delete();
                                    gifFile = null;
                                }
                                mGifLayout.setVisibility(8);
                                gifStartLayout.setVisibility(8);
                                gifReady = false;
                                mediaPlayer.start();
                                danmuView.resume();
                            } else if (id == com.xs.video.taiju.tv.R.id.ll_save_gif) {
                                // The GIF is copied to the pictures folder, inserted into the
                                // media store and the copy is announced to the scanner; the
                                // temporary file is deleted even if copying throws.
                                if (gifFile != null && gifFile.exists()) {
                                    ContentResolver contentResolver = getContext().getContentResolver();
                                    try {
                                        File file = FileSizeFormatter.copyToPictures(context2, gifFile.getAbsolutePath());
                                        MediaStore.Images.Media.insertImage(contentResolver, gifFile.getAbsolutePath(),
                                                String.valueOf(System.currentTimeMillis()), "");
                                        getContext()
                                                .sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                                Uri.fromFile(file)));
                                        ToastUtil.show("gif\u4fdd\u5b58\u6210\u529f");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    gifFile.delete();
                                }
                                gifReady = false;
                                mediaPlayer.start();
                                danmuView.resume();
                            } else if (id == com.xs.video.taiju.tv.R.id.ll_qq_gif) {
                                // The GIF share buttons do nothing without a file; otherwise they
                                // share it, clear gifReady and resume playback.
                                if (gifFile != null) {
                                    shareHelper.shareFile(getContext(), gifFile,
                                            context2.getString(com.xs.video.taiju.tv.R.string.share_title) + "\""
                                            + mediaPlayer.getTitle() + "\"", SHARE_MEDIA.QQ);
                                    gifReady = false;
                                    mediaPlayer.start();
                                    danmuView.resume();
                                }
                            } else if (id == com.xs.video.taiju.tv.R.id.ll_wechat_gif) {
                                if (gifFile != null) {
                                    shareHelper.shareFile(getContext(), gifFile,
                                            context2.getString(com.xs.video.taiju.tv.R.string.share_title) + "\""
                                            + mediaPlayer.getTitle() + "\"", SHARE_MEDIA.WEIXIN);
                                    gifReady = false;
                                    mediaPlayer.start();
                                    danmuView.resume();
                                }
                            } else if (id == com.xs.video.taiju.tv.R.id.ll_sina_gif) {
                                if (gifFile != null) {
                                    shareHelper.shareFile(getContext(), gifFile,
                                            context2.getString(com.xs.video.taiju.tv.R.string.share_title) + "\""
                                            + mediaPlayer.getTitle() + "\"", SHARE_MEDIA.SINA);
                                    gifReady = false;
                                    mediaPlayer.start();
                                    danmuView.resume();
                                }
                            } else if (id != com.xs.video.taiju.tv.R.id.rl_screen_gif) {
                                // rl_screen_gif taps are ignored; only the two danmaku buttons
                                // remain in this chain.
                                if (id == com.xs.video.taiju.tv.R.id.tv_danmu) {
                                    toggleDanmu();
                                } else if (id == com.xs.video.taiju.tv.R.id.tv_screen_danmu) {
                                    showDanmuInput();
                                }
                            }
                        }
                    } else if (mediaPlayer != null && mediaPlayer.getDuration() > 0L) {
                        playShareLayout.setVisibility(0);
                    } else {
                        ToastUtil.show("\u8bf7\u5728\u89c6\u9891\u64ad\u653e\u540e\u64cd\u4f5c");
                    }
                } else {
                    selectJiLayout.setVisibility(8);
                    moreLayout.setVisibility(8);
                    playShareLayout.setVisibility(8);
                    shareLayout.setVisibility(8);
                }
            } else {
                PrefsUtils.putBoolean(context2, "app_setting", "web_play", true);
                MyApplication.context.initTips();
                ((PlayerState) mediaPlayer).playInWeb();
                adAllowed = false;
                pendingUpdate = true;
                videoFrame.setVisibility(8);
                adNativeContainer.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips danmuVisible from the base class and shows or hides the danmaku view, the full-screen
     * send button and the host's danmaku views; context2 must be a VideoInfoActivity.
     */
    private void toggleDanmu() {
        if (danmuVisible) {
            danmuVisible = false;
            ((VideoInfoActivity) context2).goneDanmuViews();
            danmuView.setVisibility(8);
            screenDanmuText.setVisibility(8);
            danmuText.setBackground(getResources().getDrawable(com.xs.video.taiju.tv.R.mipmap.ico_player_bulletscreen_dark));
        } else {
            danmuVisible = true;
            if (mediaPlayer.isFullScreen()) {
                screenDanmuText.setVisibility(0);
            } else {
                screenDanmuText.setVisibility(8);
            }
            ((VideoInfoActivity) context2).visibilityDanmuViews();
            danmuView.setVisibility(0);
            danmuText.setBackground(getResources().getDrawable(com.xs.video.taiju.tv.R.mipmap.ico_player_bulletscreen_light));
        }
    }

    /**
     * Toggles the send row; opening it focuses the edit text, which triggers the login check in
     * initDanmuInput, and forces the keyboard with flag 2, InputMethodManager.SHOW_FORCED.
     */
    private void showDanmuInput() {
        if (danmuInputShown) {
            danmuInputShown = false;
            sendDanmuLayout.setVisibility(8);
        } else {
            danmuInputShown = true;
            danmuEditText.requestFocus();
            ((InputMethodManager) context2.getSystemService("input_method")).showSoftInput(danmuEditText, 2);
            sendDanmuLayout.setVisibility(0);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (!selectJiLayout.isShown() && !moreLayout.isShown() && !playShareLayout.isShown()
                && !sendDanmuLayout.isShown()) {
            return super.onBackPressed();
        }
        selectJiLayout.setVisibility(8);
        moreLayout.setVisibility(8);
        playShareLayout.setVisibility(8);
        sendDanmuLayout.setVisibility(8);
        return true;
    }

    // Cycles to the next playback speed
    private void setSpeed(String speedText) {
        int i;
        switch (speedText) {
            case "\u500d\u901f":
                i = 0;
                break;
            case "1.0X":
                i = 1;
                break;
            case "1.2X":
                i = 2;
                break;
            case "1.5X":
                i = 3;
                break;
            case "2.0X":
                i = 4;
                break;
            default:
                i = -1;
                break;
        }
        if (i != 0 && i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        changeSpeedText.setText("1.0X");
                        mediaPlayer.setSpeed(1.0F);
                    }
                } else {
                    changeSpeedText.setText("2.0X");
                    mediaPlayer.setSpeed(2.0F);
                }
            } else {
                changeSpeedText.setText("1.5X");
                mediaPlayer.setSpeed(1.5F);
            }
        } else {
            changeSpeedText.setText("1.2X");
            mediaPlayer.setSpeed(1.2F);
        }
    }

    // Applies the speed currently shown in the speed text
    private void setFirstSpeed(String speedText) {
        int i;
        switch (speedText) {
            case "\u500d\u901f":
                i = 0;
                break;
            case "1.0X":
                i = 1;
                break;
            case "1.2X":
                i = 2;
                break;
            case "1.5X":
                i = 3;
                break;
            case "2.0X":
                i = 4;
                break;
            default:
                i = -1;
                break;
        }
        if (i != 0 && i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        mediaPlayer.setSpeed(2.0F);
                    }
                } else {
                    mediaPlayer.setSpeed(1.5F);
                }
            } else {
                mediaPlayer.setSpeed(1.2F);
            }
        } else {
            mediaPlayer.setSpeed(1.0F);
        }
    }

    // Rewrites local addresses so that the casting device can reach the stream
    private void prepareCastInfo() {
        if (((PlayerState) mediaPlayer).getPlayerUrl().startsWith("file:///")) {
            AppConfig.castUrl = ((PlayerState) mediaPlayer).getPlayerUrl().replace("file://",
                    "http://" + NetworkUtil.getLocalIp() + ":8080");
        } else if (((PlayerState) mediaPlayer).getPlayerUrl().startsWith("http://127.0.0.1")) {
            AppConfig.castUrl = ((PlayerState) mediaPlayer).getPlayerUrl().replace("http://127.0.0.1",
                    "http://" + NetworkUtil.getLocalIp());
        } else {
            AppConfig.castUrl = ((PlayerState) mediaPlayer).getPlayerUrl();
        }
        AppConfig.castTitle = mediaPlayer.getTitle();
    }

    /**
     * Example: at position 3 of a 5-entry list, entry 4 is played and the completion view hidden;
     * at position 4 hasNextEpisode is cleared and a toast says there is nothing next.
     */
    private void playNext() {
        currentPlayIndex = ((PlayerState) mediaPlayer).getMPosition();
        List plistData = ((PlayerState) mediaPlayer).getPlistData();
        Logger.log("playNext", currentPlayIndex + "&" + plistData.size());
        if (currentPlayIndex < plistData.size() - 1) {
            completeContainer.setVisibility(8);
            ((PlayerState) mediaPlayer).playEpisode(currentPlayIndex + 1);
            return;
        }
        hasNextEpisode = false;
        ToastUtil.show("\u6ca1\u6709\u4e0b\u4e00\u96c6\u4e86");
    }

    /**
     * Orientation 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; the top bar is hidden when the
     * controls are not showing and the video is playing.
     */
    public void enterFullScreen() {
        if (!mediaPlayer.isFullScreen()) {
            WindowUtil.scanForActivity(getContext()).setRequestedOrientation(0);
            mediaPlayer.startFullScreen();
        }
        Logger.log("startFullScreen", Boolean.valueOf(mShowing));
        if (!mShowing && mediaPlayer.isPlaying()) {
            topContainer.setVisibility(8);
        }
    }

    /**
     * Copies up, grade and jid of each play list entry into JidBean items and builds a new
     * AdapterManager for them; picking an item marks it, plays that position and closes the panel.
     */
    private void showJiList() {
        List<VideoInfoBean.DataBean.JlistBean> plistData = ((PlayerState) mediaPlayer).getPlistData();
        int mPosition = ((PlayerState) mediaPlayer).getMPosition();
        String cid = ((PlayerState) mediaPlayer).getCid();
        List<JidBean> list = new ArrayList<>();
        for (int i = 0; i < plistData.size(); i++) {
            JidBean bean = new JidBean();
            bean.setUp(plistData.get(i).getUp());
            bean.setGrade(plistData.get(i).getGrade());
            bean.setJid(plistData.get(i).getJid());
            list.add(bean);
        }
        adapterManager = new AdapterManager((Activity) context2, cid, list, mPosition, jiRecyclerView, selectJiLayout);
        if (adapterManager.getJiAdapter() != null) {
            adapterManager.getJiAdapter().setSelectJiListener(new PlayerSelectJiAdapter.OnJiSelectListener() {
                @Override
                public void onJiSelected(String jid, int position) {
                    SelectVideoControl.this.adapterManager.selectJi(position);
                    ((PlayerState) SelectVideoControl.this.mediaPlayer).playEpisode(position);
                    SelectVideoControl.this.selectJiLayout.setVisibility(8);
                    SelectVideoControl.this.adFullImage.setVisibility(8);
                }
            });
        }
    }

    /**
     * Builds a new AdapterManager over the player's source sections and highlights the current
     * line and pid.
     */
    private void showSourceList() {
        adapterManager = new AdapterManager((Activity) context2, selectJiLayout, jiRecyclerView,
                ((PlayerState) mediaPlayer).getSourseSection());
        adapterManager.updateLine(currentLine, currentPid);
        if (adapterManager.getLineAdapter() != null) {
            adapterManager.getLineAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SelectVideoControl.this.seeTimeContainer.setVisibility(8);
                    // Rows whose section has no t value are ignored; otherwise the line changes
                    // and currentLine and currentPid follow the choice.
                    LineBean.PidInfo pidInfo = ((SourseSection) ((PlayerState) SelectVideoControl.this.mediaPlayer)
                            .getSourseSection().get(position)).t;
                    if (pidInfo != null) {
                        ((PlayerState) SelectVideoControl.this.mediaPlayer).changeLine(position, pidInfo);
                        SelectVideoControl.this.currentLine = pidInfo.getLine();
                        SelectVideoControl.this.currentPid = pidInfo.getPid();
                        Logger.log("changeSouse", position + "&" + SelectVideoControl.this.currentLine + "&"
                                + SelectVideoControl.this.currentPid);
                        SelectVideoControl.this.sourceText.setVisibility(8);
                        SelectVideoControl.this.videoFrame.setVisibility(8);
                        SelectVideoControl.this.pendingUpdate = true;
                        SelectVideoControl.this.sourceText.setVisibility(8);
                        SelectVideoControl.this.playerBackLayout.setVisibility(0);
                        SelectVideoControl.this.playerStateText.setText("\u6b63\u5728\u52a0\u8f7d"
                                + SelectVideoControl.this.currentLine);
                        SelectVideoControl.this.selectJiLayout.setVisibility(8);
                        SelectVideoControl.this.adapterManager.updateLine(SelectVideoControl.this.currentLine,
                                SelectVideoControl.this.currentPid);
                    }
                }
            });
        }
        // A tap on the list (without scrolling) closes the panel
        jiRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            SelectVideoControl.this.jiMoveCount++;
                            if (SelectVideoControl.this.jiMoveCount > 3) {
                                SelectVideoControl.this.jiListScrolled = true;
                            }
                        }
                    } else if (!SelectVideoControl.this.jiListScrolled) {
                        SelectVideoControl.this.selectJiLayout.performClick();
                    }
                } else {
                    SelectVideoControl.this.jiMoveCount = 0;
                    SelectVideoControl.this.jiListScrolled = false;
                }
                return false;
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case com.xs.video.taiju.tv.R.id.ra_jian_cai:
                mediaPlayer.setScreenScale(5);
                break;
            case com.xs.video.taiju.tv.R.id.ra_mo_ren:
                mediaPlayer.setScreenScale(0);
                break;
            case com.xs.video.taiju.tv.R.id.ra_shi_liu:
                mediaPlayer.setScreenScale(1);
                break;
            case com.xs.video.taiju.tv.R.id.ra_si:
                mediaPlayer.setScreenScale(2);
                break;
            case com.xs.video.taiju.tv.R.id.ra_tian_chong:
                mediaPlayer.setScreenScale(3);
                break;
            default:
                break;
        }
    }

    /**
     * Sets adSkipped as well, so later ticks of a still-running timer return early.
     */
    private void settingAdGone() {
        adSkipped = true;
        videoFrame.setVisibility(8);
        pendingUpdate = true;
        adPassText.setVisibility(8);
        adFullImage.setVisibility(8);
        adPlaying = false;
        Logger.log("settingAdGone", "settingAdGone");
    }

    @Override
    public void removeHandler() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void doPauseResume() {
        if (currentPlayState != 6 && currentPlayState != 1) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                danmuView.pause();
                pendingUpdate = false;
            } else if (videoFrame.isShown()) {
                if (pendingUpdate) {
                    mediaPlayer.start();
                    danmuView.resume();
                }
            } else {
                mediaPlayer.start();
                danmuView.resume();
            }
        } else {
            pendingUpdate = false;
            mediaPlayer.pause();
            danmuView.pause();
        }
    }

    /**
     * Writes the current position in whole seconds into the dm object before posting; 125400 ms
     * gives "125".
     */
    public void addDanmu(BulletScreenBean bean) {
        this.bulletScreen = bean;
        bean.dm.p1 = "" + mediaPlayer.getCurrentPosition() / 1000L;
        postDanmu(bean);
    }

    /**
     * Builds the danmaku context: a maximum-lines entry of 5 for key 1, overlap prevention for
     * keys 1 and 5, no duplicate merging, 1.2 scroll speed and text scale and a margin of 40. The
     * data string is parsed into the danmaku view only when that view is bound.
     */
    private void initDanmu(String data) {
        danmuConfig = DanmakuContext.create();
        HashMap<Integer, Integer> maxLines = new HashMap<>();
        Boolean enabled = true;
        Integer one = 1;
        Integer five = 5;
        maxLines.put(one, five);
        HashMap<Integer, Boolean> overlapping = new HashMap<>();
        overlapping.put(one, enabled);
        overlapping.put(five, enabled);
        danmuConfig.setDanmakuStyle(2, 3.0F).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2F).setScaleTextSize(1.2F)
                .setMaximumLines(maxLines).preventOverlapping(overlapping).setDanmakuMargin(40);
        if (danmuView != null) {
            danmuParser = createParser(new ByteArrayInputStream(data.getBytes()));
            danmuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {}

                @Override
                public void danmakuShown(BaseDanmaku item) {}

                @Override
                public void updateTimer(DanmakuTimer timer) {}

                @Override
                public void drawingFinished() {}
            });
            danmuView.prepare(danmuParser, danmuConfig);
            danmuView.showFPS(false);
            danmuView.enableDanmakuDrawingCache(false);
        }
    }

    /**
     * A null stream yields a parser over an empty list; initDanmu always passes a stream, so it
     * never takes that branch. An IllegalDataException from the loader is printed and the parser
     * still gets whatever data the loader holds.
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                public IDanmakus parse() {
                    return createEmptyList();
                }

                protected Danmakus createEmptyList() {
                    return new Danmakus();
                }
            };
        }
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new DanmuJsonParser();
        parser.load(loader.getDataSource());
        return parser;
    }

    /**
     * Posts the bean as JSON to the put URL; with a network type of -1 nothing is sent. A 200
     * reply is turned into a live danmaku at the view's current time, any other code shows the
     * server message.
     */
    public void postDanmu(BulletScreenBean bean) {
        if (NetworkTypeUtils.getNetworkType(context2) == -1) {
            return;
        }
        Logger.log("tojson", new Gson().toJson(bean));
        FeedbackReporter.postParams(ApiUrls.getUserGbookUrl("put"), new Gson().toJson(bean), "data", new DialogCallback() {
            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void showResult(String result) {
                super.showResult(result);
                if (result != null) {
                    try {
                        Logger.log("sendDanmuData", result);
                        DanmuResponseBean response = new Gson().fromJson(result, DanmuResponseBean.class);
                        if (response.code == 200) {
                            String item = response.data.get(0);
                            Logger.log("sendDanmuData", item);
                            // Attributes sit between the opening tag prefix and '>', the text before the closing tag
                            String[] attrs = item.substring(6, item.indexOf(">") - 1).split(",");
                            String text = item.substring(item.indexOf(">") + 1, item.lastIndexOf("<"));
                            Logger.log("sendDanmuData", attrs.length + text);
                            BaseDanmaku danmu = SelectVideoControl.this.danmuConfig.mDanmakuFactory
                                    .createDanmaku(Integer.parseInt(attrs[1]));
                            if (danmu == null || SelectVideoControl.this.danmuView == null) {
                                return;
                            }
                            if (attrs.length > 0) {
                                danmu.text = text;
                                danmu.padding = 5;
                                danmu.priority = 0;
                                danmu.isLive = true;
                                danmu.setTime(SelectVideoControl.this.danmuView.getCurrentTime());
                                danmu.textSize = Float.parseFloat(attrs[2])
                                        * (SelectVideoControl.this.danmuParser.getDisplayer().getDensity() - 0.6F);
                                Logger.log("textColor", attrs[3]);
                                danmu.textColor = Color.parseColor("#" + attrs[3]);
                                // -16777216 is 0xFF000000, opaque black.
                                danmu.textShadowColor = -16777216;
                                danmu.borderColor = SelectVideoControl.this.getResources()
                                        .getColor(com.xs.video.taiju.tv.R.color.home);
                                SelectVideoControl.this.danmuView.addDanmaku(danmu);
                            }
                        } else {
                            ToastUtil.show(response.message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void releaseDanmu() {
        IDanmakuView danmuView = this.danmuView;
        if (danmuView != null) {
            danmuView.release();
        }
    }

    @Override
    public void danmuSeekTo(long position) {
        if (danmuView != null) {
            Logger.log("danmuSeekTo", Long.valueOf(position));
            danmuView.seekTo(Long.valueOf(position));
        }
    }

    /**
     * Feature 1 is Window.FEATURE_NO_TITLE and flag 1024 is
     * WindowManager.LayoutParams.FLAG_FULLSCREEN; requestWindowFeature must come before the
     * activity sets its content.
     */
    private void setFullScreen(Activity activity) {
        activity.requestWindowFeature(1);
        activity.getWindow().setFlags(1024, 1024);
    }

    @Override
    public void clearEditFocus() {
        danmuEditText.clearFocus();
        if (!adAllowed) {
            mediaPlayer.start();
            adAllowed = true;
            if (mediaPlayer.isFullScreen()) {
                WindowUtil.hideSystemBar(context2);
            } else {
                WindowUtil.showSystemBar(context2);
            }
        }
        danmuEditText.setText("");
        sendDanmuLayout.setVisibility(8);
    }

    @Override
    public void showStatusView() {
        super.showStatusView();
        if (mediaPlayer != null && ((SelectVideoView) mediaPlayer).statusListener != null) {
            ((SelectVideoView) mediaPlayer).statusListener.onStatusViewShown(true);
        }
    }

    @Override
    public void hideStatusView() {
        super.hideStatusView();
        if (mediaPlayer != null && ((SelectVideoView) mediaPlayer).statusListener != null) {
            ((SelectVideoView) mediaPlayer).statusListener.onStatusViewShown(false);
        }
    }

    /**
     * Callback AdDispatcher receives from the constructor to end the pre-roll.
     */
    public interface OnAdFinishListener {
        void onAdFinish();
    }

    /**
     * Counts down the pre-roll: each tick updates the skip label and keeps the video paused,
     * onFinish hands control back to the video.
     */
    public class AdCountDownTimer extends CountDownTimer {
        private AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            SelectVideoControl.this.coverContainer.setVisibility(8);
            if (SelectVideoControl.this.adSkipped) {
                return;
            }
            if (SelectVideoControl.this.handler != null) {
                SelectVideoControl.this.handler.removeCallbacksAndMessages(null);
            }
            if (!SelectVideoControl.this.adPlaying && SelectVideoControl.this.mediaPlayer != null) {
                ((SelectVideoView) SelectVideoControl.this.mediaPlayer).pause2();
            }
            // Example: 14600 ms left gives 14 seconds. With skipAfterSeconds 5 the label shows 14
            // and the difference 9 until skipping; at 5 seconds left it shows the skip marker
            // instead.
            int seconds = (int) (millisUntilFinished / SelectVideoControl.this.countdownInterval);
            SelectVideoControl.this.adPassText.setVisibility(0);
            SelectVideoControl.this.videoFrame.setVisibility(0);
            long secondsLeft = seconds;
            if (secondsLeft <= SelectVideoControl.this.skipAfterSeconds && SelectVideoControl.this.skipAfterSeconds > 0L) {
                SelectVideoControl.this.adPassText.setText(" " + seconds + "  |  \u8df3\u8fc7 ");
            } else {
                SelectVideoControl.this.adPassText.setText(" " + seconds + "  |  \u53ef\u5728"
                        + (secondsLeft - SelectVideoControl.this.skipAfterSeconds) + "\u79d2\u540e\u8df3\u8fc7 ");
            }
            // The full-screen toggle is shown during the ad and selected when the player is
            // already in full screen.
            if (SelectVideoControl.this.mediaPlayer != null && !SelectVideoControl.this.mediaPlayer.isFullScreen()) {
                SelectVideoControl.this.adFullImage.setVisibility(0);
                SelectVideoControl.this.adFullImage.setSelected(false);
            } else {
                SelectVideoControl.this.adFullImage.setVisibility(0);
                SelectVideoControl.this.adFullImage.setSelected(true);
            }
            SelectVideoControl.this.adPlaying = true;
        }

        @Override
        public void onFinish() {
            SelectVideoControl.this.adPlaying = false;
            Logger.log("\u64ad\u653e\u5668", "finish");
            if (SelectVideoControl.this.mediaPlayer != null) {
                SelectVideoControl.this.show();
            }
            Logger.log("\u7ed3\u675f");
            SelectVideoControl.this.settingAdGone();
            try {
                ((PlayerState) SelectVideoControl.this.mediaPlayer).playAfterAd();
                SelectVideoControl.this.videoFrame.setVisibility(8);
                SelectVideoControl.this.pendingUpdate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any received broadcast blocks pause ads. CHANGE_SOUSE updates the line, pid and source index
     * and shows a loading text naming the server or, when that is empty, the line; WEB_PLAY hides
     * the ad frame and, for "true", clears the shared handler.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SelectVideoControl.this.adAllowed = false;
            SelectVideoControl.this.pendingUpdate = true;
            Logger.log("CHANGE_SOUSE", intent.getAction());
            try {
                String action = intent.getAction();
                switch (action) {
                    case "CHANGE_SOUSE": {
                        SelectVideoControl.this.currentLine = intent.getStringExtra("line");
                        SelectVideoControl.this.currentPid = intent.getIntExtra("pid", 0);
                        SelectVideoControl.this.sourceIndex = intent.getIntExtra("mPos", 0);
                        Logger.log("CHANGE_SOUSE", Integer.valueOf(SelectVideoControl.this.sourceIndex));
                        String serverName = intent.getStringExtra("sev");
                        if (GridUtils.isEmpty(serverName)) {
                            SelectVideoControl.this.playerStateText.setText("\u6b63\u5728\u52a0\u8f7d"
                                    + SelectVideoControl.this.currentLine);
                        } else {
                            SelectVideoControl.this.playerStateText.setText("\u6b63\u5728\u52a0\u8f7d" + serverName);
                        }
                        SelectVideoControl.this.playerBackLayout.setVisibility(0);
                        SelectVideoControl.this.playAnimImage.setVisibility(0);
                        SelectVideoControl.this.mNetSpeedText.setVisibility(8);
                        Logger.log("CHANGE_SOUSE", "mLine" + SelectVideoControl.this.currentLine);
                        // The line list is highlighted only if a picker has been built in this
                        // controller.
                        if (SelectVideoControl.this.adapterManager != null
                                && SelectVideoControl.this.adapterManager.getLineAdapter() != null) {
                            SelectVideoControl.this.adapterManager.getLineAdapter().setSelection(
                                    SelectVideoControl.this.currentLine, SelectVideoControl.this.currentPid);
                        }
                        break;
                    }
                    case "WEB_PLAY":
                        SelectVideoControl.this.webPlayFlag = intent.getStringExtra("web");
                        SelectVideoControl.this.pauseAdShowing = false;
                        SelectVideoControl.this.videoFrame.setVisibility(8);
                        SelectVideoControl.this.pendingUpdate = true;
                        if (SelectVideoControl.this.webPlayFlag.equals("true") && SelectVideoControl.this.handler != null) {
                            SelectVideoControl.this.handler.removeCallbacksAndMessages(null);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
