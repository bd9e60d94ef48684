/*
 * Casts AppConfig.castUrl to the device held in AppConfig.castDevice and reports each step in
 * tv_cast_tip. Because initData starts the work, nothing runs until BaseActivity's permission flow
 * reaches onPermissionsReady. Connecting through MyApplication.clingTouPingManager leads to
 * playback, and on success casting becomes true; the play button then toggles between pause and
 * play on that flag. Close stops and destroys the cast session and hides the service notification,
 * and a floating ad loads into flVideo two seconds after startup.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.service.HttpServerService;

import java.util.List;

import unnamed.CastController;
import unnamed.AdDispatcher;
import unnamed.AppConfig;

/**
 * Casts AppConfig.castUrl to AppConfig.castDevice and shows the progress. HttpServerService stays
 * bound for the activity's lifetime so a foreground notification can be shown.
 */
public class CastScreenActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ad_player_native)
    RelativeLayout adPlayerNative;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.tv_ad_pass)
    TextView tvAdPass;
    @BindView(R.id.iv_cast_close)
    ImageView ivCastClose;
    @BindView(R.id.iv_cast_play)
    ImageView ivCastPlay;
    @BindView(R.id.tv_cast_tip)
    TextView tv_cast_tip;

    /**
     * Null until onServiceConnected runs, which is why the close handler checks it before hiding
     * the notification.
     */
    private HttpServerService.HttpServerBinder serviceBinder;
    /**
     * Set to true by a successful play and to false by a successful pause, both from the manager's
     * callbacks. onViewClicked reads it to choose between pause and play.
     */
    private boolean casting = false;
    /**
     * Used only for the delayed ad task; onDestroy clears everything still pending on it.
     */
    private Handler handler = new Handler();
    private AdLoadTask adTask = new AdLoadTask();


    /**
     * Passes no extras: AppConfig.castTitle, castUrl and castDevice must be set before this is
     * called.
     */
    public static void openCastScreenActivity(Activity context) {
        Intent intent = new Intent(context, CastScreenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cast_screen;
    }

    @Override
    protected void initData() {
        // A non-empty title is shown; otherwise the fallback text is set.
        if (TextUtils.isEmpty(AppConfig.castTitle)) {
            tvTitle.setText("未知视频");
        } else {
            tvTitle.setText(AppConfig.castTitle);
        }

        // Without a device, nothing connects and the tip keeps its layout text, but the service is
        // still started.
        if (AppConfig.castDevice != null) {
            tv_cast_tip.setText("正在连接（" + AppConfig.castDevice.getDevice().getDetails().getFriendlyName() + ("）设备中..."));
            // Playback is requested only after a successful connect, using the same castUrl and
            // castTitle that the play button uses later.
            MyApplication.clingTouPingManager.connect(AppConfig.castDevice, new CastController.PlayCallback() {
                @Override
                public void onSuccess() {
                    tv_cast_tip.setText("连接（" + AppConfig.castDevice.getDevice().getDetails().getFriendlyName() + ("）设备中成功！"));
                    MyApplication.clingTouPingManager.play(AppConfig.castUrl, AppConfig.castTitle, new CastController.PlayCallback() {
                        @Override
                        public void onSuccess() {
                            // casting is updated before the UI is, so a click during the switch
                            // already sees the new state.
                            CastScreenActivity.this.casting = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivCastPlay.setSelected(true);
                                    tv_cast_tip.setText("投屏成功！");
                                }
                            });
                        }

                        @Override
                        public void onError(Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_cast_tip.setText("投屏失败！");
                                }
                            });
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    tv_cast_tip.setText("连接（" + AppConfig.castDevice.getDevice().getDetails().getFriendlyName() + ("）设备失败！"));
                }
            });
        }
        startService(new Intent(this, HttpServerService.class)); // its onStartCommand starts the FileServer the cast URL of a local file points at
        // The connection shows a foreground notification as soon as the service is bound.
        bindService(new Intent(this, HttpServerService.class), serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    protected void showAd() {
        // The ad is requested 2000 ms after startup, while the container becomes visible
        // immediately.
        handler.postDelayed(adTask, 2000);
        flVideo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending AdLoadTask so it cannot dispatch an ad into a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (serviceConnection != null)
            unbindService(serviceConnection);
    }

    @OnClick({R.id.iv_cast_close, R.id.iv_cast_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cast_close:
                // The result of stop is ignored, and destroy follows without waiting for it.
                MyApplication.clingTouPingManager.stop(new CastController.PlayCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
                MyApplication.clingTouPingManager.destroy();
                finish();
                if (serviceBinder != null)
                    serviceBinder.hideForeground();
                break;
            case R.id.iv_cast_play:
                // 投屏控制
                if (casting) {
                    // casting changes only on success, so a failed pause leaves the flag and the
                    // button as they were.
                    MyApplication.clingTouPingManager.pause(new CastController.PlayCallback() {
                        @Override
                        public void onSuccess() {
                            CastScreenActivity.this.casting = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivCastPlay.setSelected(false);
                                }
                            });
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                } else { // 开始投屏
                    // Resuming calls play again with the same URL and title.
                    MyApplication.clingTouPingManager.play(AppConfig.castUrl, AppConfig.castTitle, new CastController.PlayCallback() {
                        @Override
                        public void onSuccess() {
                            CastScreenActivity.this.casting = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_cast_tip.setText("投屏成功！");
                                    ivCastPlay.setSelected(true);
                                }
                            });
                        }

                        @Override
                        public void onError(Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_cast_tip.setText("投屏失败！");
                                }
                            });

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBinder = (HttpServerService.HttpServerBinder) service;
            serviceBinder.showForeground("正在使用投屏");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Uses only the first entry of AppConfig.adLists; when the list is empty, no ad is dispatched.
     */
    class AdLoadTask implements Runnable {
        @Override
        public void run() {
            if (AppConfig.adLists.size() > 0) {
                List<String> list = AppConfig.adLists.get(0);
                AdDispatcher.dispatchFloat(list, 0, CastScreenActivity.this, "5290", CastScreenActivity.this.flVideo, "941", adPlayerNative, 0, 0, true, "AD_SLOT_ID_PLACEHOLDER", false);
            }
        }
    }

}
