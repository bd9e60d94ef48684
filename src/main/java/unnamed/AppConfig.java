package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.BayiUser;
import com.xs.video.taiju.tv.bean.CashConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's global state: the signed-in user, the app configuration from appconfig.php and the
 * lists saveAppInfo derives from it, the download folder, the cast target and a few flags.
 * <p>
 * One value has one field here: the signed-in user is {@link #userInfo} (login, register, one-key
 * login and the saved user file all set it), the app configuration is {@link #appInfo}, the splash
 * ad channels are {@link #splashChannels}, the QQ group key is {@link #qqGroupKey}, the download
 * folder is {@link #downloadDirPath}, the cast device is {@link #castDevice} and the cast url/title
 * are {@link #castUrl}/{@link #castTitle}.
 */
public class AppConfig {

    /** The signed-in user, null when nobody is signed in. */
    public static BayiUser userInfo;
    /** The app configuration (appconfig.php), null until it is loaded or read from the cache. */
    public static AppInfo appInfo;
    /** Withdrawal price configuration: list.propt gold per cash unit, list.cs_min / cs_max. */
    public static CashConfigBean priceConfig;

    public static boolean isExit;
    public static boolean exiting;

    /** Folder that downloads are saved under. */
    public static String downloadDirPath;
    /** Set while free space on the download folder is too low for downloading. */
    public static boolean storageLow;

    /** Cast target, url and title handed from the player to CastScreenActivity. */
    public static ClingDevice castDevice;
    public static String castUrl;
    public static String castTitle;
    /** Title of the video the player shows. */
    public static String currentTitle;

    /** QQ group key the "join group" entries open. */
    public static String qqGroupKey;

    /** Splash ad channel names (adapi.kp), in fallback order. */
    public static List<String> splashChannels = new ArrayList<>();
    /** Player ad channel groups (adapi.play); group index + 1 is the fallback of group index. */
    public static List<List<String>> adConfigs = new ArrayList<>();
    public static List<List<String>> channelGroups = new ArrayList<>();
    public static List<List<String>> adTypes = new ArrayList<>();
    public static List<List<String>> adLists = new ArrayList<>();
    /** Home ad groups (adapi.index), one list of groups per home tab. */
    public static List<List<List<String>>> adIdGroups = new ArrayList<>();
    /** Search (adapi.ss) and search result (adapi.rs) ad groups. */
    public static List<List<String>> adGroups = new ArrayList<>();
    public static List<List<String>> adList = new ArrayList<>();
    /** Download screens (adapi.xzlist), downloaded video (adapi.yxzlist), watch history (adapi.gyjl), list (adapi.kandan). */
    public static List<List<String>> bannerAds = new ArrayList<>();
    public static List<List<String>> bannerAdList = new ArrayList<>();
    public static List<List<String>> banners = new ArrayList<>();
    public static List<List<String>> adSources = new ArrayList<>();

    /** Seconds of the player ad (adtime.play) and after which it may be skipped (adtime.pass). */
    public static int adDuration = 1;
    public static int adSkipTime;
    public static int adSkipSeconds;
    /** Parse timeout (jiexi.timeout) and live source timeout (zbjiexi.timeout), seconds. */
    public static int parseTimeoutSeconds;
    public static int sourceTimeoutSeconds = 10;

    /** Web hosts blocked inside the app's web pages (ad_xhost); matched as substrings. */
    public static String adHosts = "";
    public static String blockedHosts = "";
    public static String ignoredHosts = "";

    /** Play lines as "?pid#name" entries (playlist). */
    public static List<String> playList = new ArrayList<>();
    public static List<String> pidEntries = new ArrayList<>();
    public static List<String> playFormUrls = new ArrayList<>();
    public static List<String> webSourceList = new ArrayList<>();

    public static int parserType;
    public static String parserTag;
    public static boolean autoPlay = true;
    public static boolean autoPlayDefault = true;
    public static boolean autoPlayOnParse = true;

    public static List<WebVideoSniffer> videoSniffers = new ArrayList<>();
    public static List<String> pidKeys = new ArrayList<>();
    public static List<BroadcastReceiver> receivers = new ArrayList<>();

    /** How long "up" (seconds since 1970) counts as a recent update. */
    private static final long RECENT_MS = 24 * 60 * 60 * 1000L;

    /**
     * Keeps the app configuration: sets appInfo and the lists derived from it, and caches the json
     * ("AppInfo_45") and the splash channels ("kplist") that StartActivity reads on the next start.
     */
    public static void saveAppInfo(AppInfo info, Context context) {
        if (info == null || info.getList() == null) {
            return;
        }
        appInfo = info;
        AppInfo.ListBean list = info.getList();
        AppInfo.ListBean.AdapiBean adapi = list.getAdapi();
        if (adapi != null) {
            splashChannels = orEmpty(adapi.getKp());
            adConfigs = orEmpty(adapi.getPlay());
            channelGroups = adConfigs;
            adTypes = adConfigs;
            adLists = adConfigs;
            adIdGroups = orEmpty(adapi.getIndex());
            adGroups = orEmpty(adapi.getSs());
            adList = orEmpty(adapi.getRs());
            bannerAds = orEmpty(adapi.getXzlist());
            bannerAdList = orEmpty(adapi.getYxzlist());
            banners = orEmpty(adapi.getGyjl());
            adSources = orEmpty(adapi.getKandan());
        }
        if (list.getAdtime() != null) {
            adDuration = toInt(list.getAdtime().getPlay(), adDuration);
            adSkipTime = toInt(list.getAdtime().getPass(), adSkipTime);
            adSkipSeconds = adSkipTime;
        }
        if (list.getJiexi() != null) {
            parseTimeoutSeconds = toInt(list.getJiexi().getTimeout(), parseTimeoutSeconds);
        }
        if (list.getZbjiexi() != null) {
            sourceTimeoutSeconds = toInt(list.getZbjiexi().getTimeout(), sourceTimeoutSeconds);
        }
        if (list.getAd_xhost() != null) {
            adHosts = list.getAd_xhost();
            blockedHosts = adHosts;
            ignoredHosts = adHosts;
        }
        if (list.getPlaylist() != null) {
            playList = list.getPlaylist();
            pidEntries = playList;
            playFormUrls = playList;
            webSourceList = playList;
        }
        if (list.getOpen_qqq() != null) {
            qqGroupKey = list.getOpen_qqq();
        }
        if (context != null) {
            CacheManager cache = CacheManager.get(context);
            cache.put("AppInfo_45", new Gson().toJson(info));
            cache.put("kplist", new ArrayList<>(splashChannels));
        }
    }

    /** True once the app configuration is loaded. */
    public static boolean hasAppInfo() {
        return appInfo != null;
    }

    public static boolean isAppInfoCached() {
        return hasAppInfo();
    }

    public static boolean canUseCache() {
        return hasAppInfo();
    }

    /** Name of play line pid from the "?pid#name" list, "" when it is not listed. */
    public static String getLineName(int pid) {
        for (String entry : playList) {
            if (entry == null || entry.length() < 2) {
                continue;
            }
            String[] parts = entry.substring(1).split("#");
            if (parts.length > 1 && parts[0].equals(String.valueOf(pid))) {
                return parts[1];
            }
        }
        return "";
    }

    /** True when the update time up (seconds since 1970) lies within the last day. */
    public static boolean isRecent(long up) {
        return up > 0 && System.currentTimeMillis() - up * 1000L < RECENT_MS;
    }

    public static boolean isRecentlyUpdated(long up) {
        return isRecent(up);
    }

    public static boolean isNewUp(long up) {
        return isRecent(up);
    }

    /** The "new" badge: true when the count of new episodes is above 0. */
    public static boolean formatCount(Object news) {
        if (news == null) {
            return false;
        }
        try {
            return Double.parseDouble(news.toString().trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static long lastRxBytes = -1;
    private static long lastRxTime;

    /** Download speed of the device since the last call, e.g. "120.0KB/s". */
    public static String getNetSpeed() {
        long rx = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        if (lastRxBytes >= 0 && rx >= lastRxBytes && now > lastRxTime) {
            speed = (rx - lastRxBytes) * 1000 / (now - lastRxTime);
        }
        lastRxBytes = rx;
        lastRxTime = now;
        return FileSizeFormatter.format(speed) + "/s";
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    private static int toInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
