package com.xs.video.taiju.tv;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import unnamed.ApiUrls;
import unnamed.CastController;
import unnamed.DatabaseManager;
import unnamed.Logger;
import unnamed.PrefsUtils;

/**
 * The application: keeps itself in {@link #context}, the open activities, the player's ad sizes
 * and the cast controller, and sets up the database and the okhttputils client at start.
 * <p>
 * The Java system property {@code taiju.apiHost} (e.g. http://127.0.0.1:8080) points every host of
 * the app (ApiUrls.apiHosts, apiHost, userApiHost) at one server; without it the code's own hosts stay.
 */
public class MyApplication extends Application {

    /** Name of the setting that points the app's hosts at one server. */
    public static final String API_HOST_PROPERTY = "taiju.apiHost";

    public static MyApplication context;
    /** The app's version name. */
    public static String version;
    /** Set when a downloaded patch waits for a restart. */
    public static boolean hasPatch;
    /** Player ad sizes in px: the full-screen pair (max) and the portrait pair (min). */
    public static int maxWith;
    public static int minWith;
    public static int maxHeight;
    public static int minHeight;
    public static CastController clingTouPingManager;

    private static OkHttpClient unsafeOkHttpClient;

    /** Open activities, oldest first. */
    private final List<Activity> activities = new ArrayList<>();
    /** Tip flags of the player ("web_play", "change_source"), read from the app_setting prefs. */
    public Map<String, Boolean> tipMap;
    public String mDeviceToken;
    public List<String> mVideoSource;
    public String mBaiduId;
    /** Posted true once the start screen has begun its work. */
    public MutableLiveData<Boolean> initAppEvent = new MutableLiveData<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        String host = System.getProperty(API_HOST_PROPERTY);
        if (host != null && !host.trim().isEmpty()) {
            host = host.trim();
            ApiUrls.apiHosts = Arrays.asList(host);
            ApiUrls.apiHost = host;
            ApiUrls.userApiHost = host;
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            Logger.log("version", e.getMessage());
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        maxWith = Math.max(dm.widthPixels, dm.heightPixels);
        maxHeight = Math.min(dm.widthPixels, dm.heightPixels);
        minWith = maxHeight;
        minHeight = minWith * 9 / 16;
        DatabaseManager.getInstance().init(this);
        OkHttpUtils.initClient(getUnsafeOkHttpClient());
        clingTouPingManager = new CastController(this);
        initTips();
        registerActivityLifecycleCallbacks(new ForegroundWatcher());
        // Tinker with this application, so that TinkerInstaller.onReceiveUpgradePatch hands a
        // downloaded patch to Tinker's patch listener. This application is not Tinker's loader
        // application: no patch was loaded at start. Once a process (a test host may create the
        // application again in the same process).
        if (!Tinker.isTinkerInstalled()) {
            Intent loadResult = new Intent();
            ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_PATCH_INFO_NOT_EXIST);
            TinkerInstaller.install(new DefaultApplicationLike(this, ShareConstants.TINKER_ENABLE_ALL, false,
                    SystemClock.elapsedRealtime(), System.currentTimeMillis(), loadResult));
        }
    }

    /** Action of ForegroundTaskReceiver: the app came back to the foreground (warm-start splash). */
    public static final String ACTION_FOREGROUND_TASK = "com.xs.video.taiju.tv.FOREGROUND_TASK";

    /** Counts started activities; when the app comes back from the background it tells ForegroundTaskReceiver. */
    private class ForegroundWatcher implements ActivityLifecycleCallbacks {
        private int started;
        private boolean inBackground;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0 && inBackground) {
                inBackground = false;
                sendBroadcast(new Intent(ACTION_FOREGROUND_TASK).setPackage(getPackageName()));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started > 0 && --started == 0 && !activity.isChangingConfigurations()) {
                // gone to the background unless another activity of the app starts right after
                new Handler(Looper.getMainLooper()).post(() -> inBackground = started == 0);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * An OkHttpClient that accepts every certificate and host name (the app's servers and the
     * video hosts it plays from use self-signed or mismatching certificates).
     */
    public static synchronized OkHttpClient getUnsafeOkHttpClient() {
        if (unsafeOkHttpClient == null) {
            try {
                X509TrustManager trustAll = new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                };
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
                unsafeOkHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .sslSocketFactory(sslContext.getSocketFactory(), trustAll)
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return true;
                            }
                        })
                        .build();
            } catch (Exception e) {
                unsafeOkHttpClient = new OkHttpClient();
            }
        }
        return unsafeOkHttpClient;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity (restartApplication). */
    public void finishActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** Brings the most recent open activity back to the front. */
    public void setTop() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.getLocalClassName().contains("StartActivity")) {
                Intent intent = new Intent(this, activity.getClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            }
        }
    }

    /** Reads the player's tip flags that SelectVideoControl stores in the app_setting prefs. */
    public void initTips() {
        Map<String, Boolean> map = new HashMap<>();
        map.put("web_play", PrefsUtils.getBoolean(this, "app_setting", "web_play", false));
        map.put("change_source", PrefsUtils.getBoolean(this, "app_setting", "change_source", false));
        tipMap = map;
    }

    /** The user agent of the platform's HTTP stack. */
    public String getUA() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }
}
