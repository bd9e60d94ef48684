/*
 * Builds the request URLs for the app's content API and user-center API by joining strings onto a
 * host. Content endpoints use apiHost, user-center endpoints use userApiHost, and a few take their
 * base from the caller or from loaded app config. Almost every builder ends its query with "smt="
 * and passes the result through appendSmt, which adds the string Cryptoutils.getSmt returns.
 * apiHost is a public static field, so reassigning it changes the host of every URL built
 * afterwards but not of strings already returned. Parameters go in unencoded except in
 * getSearchUrl and getFxPlayUrl, which URL-encode their input first.
 */
package unnamed;

import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.utils.cypher.Cryptoutils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 接口数据地址
 */

public class ApiUrls {

    //接口列表
    public static List<String> apiHosts = Arrays.asList(
    		"http://203.0.113.10:41110",
    		"http://app.example"
    		);
    
    //入口网址
    public static String apiHost = "http://203.0.113.10:41110";

    public static List<String> pendingUrls = new ArrayList<String>();

    //用户中心网址
    public static String userApiHost = "http://appuser.example";
    public static int retryCount = 0;
    public static int maxRetries = 0;

    //首页资源数据
    public static String getHomeUrl(String cid) {
        // The query ends with "smt=" so appendSmt can attach its value directly; every builder
        // keeps that parameter last. cid is joined raw, so callers must pass URL-safe text.
        String url = apiHost + "/app/api/channels_api.php?cid=" + cid + "&smt=";
       
        // appendSmt is evaluated once for the log and again for the return value, so the logged
        // string and the returned string each come from their own getSmt call.
        Logger.d("getHomeUrl", appendSmt(url));
        return appendSmt(url);
    }


    //appInfo获取
    public static String getAppInfoUrl() {
        // ver is fixed at 28 here, unlike getVersionsUrl and most user-center builders, which send
        // AppUtils.getVersion. DownloadResolver.loadAppInfo fetches this URL when it does not use
        // the cached AppInfo.
        String url = apiHost + "/app/api/appconfig.php?ver=28&smt=";
        Logger.d("getAppInfoUrl", appendSmt(url));
        return appendSmt(url);
    }

    //vault data 获取
    public static String getVaultInfoUrl(String cid, String area) {
        String url = apiHost + "/app/api/filter_api.php?cid=" + cid + "&area=" + area + "&smt=";
        Logger.d("getVaultInfo", appendSmt(url));
        return appendSmt(url);
    }

    //vault data 获取
    public static String getVaultDataUrl(String cid, String type, String area, String year, String page) {
        // size is fixed at 12 items per page, and page is passed through as given, so paging
        // follows the caller's counter. For example, cid "2", type "0", area "0", year "0" and
        // page "3" give list_api.php?cid=2&type=0&area=0&year=0&page=3&size=12&smt= followed by
        // the token.
        String url = apiHost + "/app/api/list_api.php?cid=" + cid + "&type=" + type + "&area=" + area + "&year=" + year + "&page=" + page + "&size=12&smt=";
        Logger.d("getVaultData", appendSmt(url));
        return appendSmt(url);
    }


    //vodinfo data 获取
    public static String getVideoInfoUrl(int id) {
        String url = apiHost + "/app/api/m_play.php?ver=24&id=" + id + "&smt=";
        Logger.d("getVideoInfoUrl", appendSmt(url));
        return appendSmt(url);
    }

    //热搜列表
    public static String getHotSearchUrl() {
        String url = apiHost + "/app/api/hotsearch_api.php?cid=0&type=0&size=30&vs=28&smt=";
        Logger.d("getHotSearchUrl", appendSmt(url));
        return appendSmt(url);
    }

    //搜索
    public static String getSearchUrl(String key) {
        String encodedKey;
        try {
            // Encoding turns spaces into '+' and non-ASCII characters into percent-escaped UTF-8
            // bytes, so "a b" becomes "a+b". A null key makes URLEncoder throw.
            encodedKey = URLEncoder.encode(key, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw key
            // is not reached in practice.
            encodedKey = key;
        }
        String url = apiHost + "/app/api/search_api.php?key=" + encodedKey + "&smt=";
        return appendSmt(url);
    }

    /**
     * This is the single place the token is attached. It reads MyApplication.context, so builders
     * that use it depend on the application context being set first.
     */
    private static String appendSmt(String url) {
        return url + Cryptoutils.getSmt(MyApplication.context);
    }


    //获取播放地址解析
    public static String getVideoParseUrl(String cid, String id, String jid, String col) {
        // col is sent as the pid parameter, which picks the source used to resolve episode jid of
        // video id. This URL uses ver=9, while getYunUrl sends ver=24 and always pid=0.
        String url = apiHost + "/app/api/yun_api.php?ver=9&cid=" + cid + "&id=" + id + "&jid=" + jid + "&pid=" + col + "&smt=";
        Logger.d("getVideoParseUrl", appendSmt(url));
        return appendSmt(url);
    }

    //获取推荐影片列表
    public static String getHotVideoInfoUrl(int cid, int type) {
        String url = apiHost + "/app/api/hotsearch_api.php?cid=" + cid + "&type=" + type + "&size=9&smt=";
        Logger.d("getHotVideoInfo", appendSmt(url));
        return appendSmt(url);
    }

    //获取版本信息
    public static String getVersionsUrl() {
        String url = apiHost + "/app/api/versions_api.php?ver=" + AppUtils.getVersion(MyApplication.context) + "&smt=";
        return appendSmt(url);
    }

    //获取留言板信息
    public static String getGbookUrl() {
        String url = apiHost + "/app/api/gbook_api.php?ver=9&smt=";
        return appendSmt(url);
    }

    //获取分享地址
    public static String getShareUrl(String shareUrl) {
        // The base comes from AppConfig.appInfo instead of apiHost, so app info must be loaded
        // before this is called. shareUrl is appended as given; FxPageLoader passes a complete
        // fx.html URL here.
        String url = AppConfig.appInfo.getList().getShare_api() + shareUrl;
        return appendSmt(url);
    }

    //获取影视直播
    public static String getTvLiveUrl() {
        String url = apiHost + "/app/api/tvlive_13.php?smt=";
        return appendSmt(url);
    }

    //获取风行播放器解析地址
    public static String getFxPlayUrl(String url) throws UnsupportedEncodingException {
        // Unlike getSearchUrl, this builder lets UnsupportedEncodingException propagate to the
        // caller.
        String fxurl = URLEncoder.encode(url, "utf-8");
        fxurl = apiHost + "/app/api/fx_ifrjx_play.php?url=" + fxurl + "&smt=";
        return appendSmt(fxurl);
    }

    /**
     * Returns the current day as eight digits, year then month then day, in the device's default
     * time zone. A new SimpleDateFormat is created on every call because the class is not
     * thread-safe and must not be shared across threads.
     */
    public static String getTodayDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }


    ///////////////////////////////////////////////////////用户中心接口

    //注册
    public static String getRegisterUrl() {
        // Only the host is logged here, not the full URL.
        Logger.d("UserBaseUrl", userApiHost);
        String url = userApiHost + "/e/app_api/register_api.php?ver=" + AppUtils.getVersion(MyApplication.context) + "&smt=";
        return appendSmt(url);
    }

    //获取验证码
    public static String getCodeUrl(String type, String phone, String uid) {
        // phone and uid are joined without encoding. type selects the kind of code requested;
        // getEditCodeUrl is the variant that fixes type=edit and sends no uid.
        String url = userApiHost + "/e/app_api/code_api.php?type=" + type + "&ver=" + AppUtils.getVersion(MyApplication.context) + "&phone=" + phone + "&uid=" + uid + "&smt=";
        Logger.d("UserBaseUrl", appendSmt(url));
        return appendSmt(url);
    }

    //获取编辑验证码
    public static String getEditCodeUrl(String phone) {
        String url = userApiHost + "/e/app_api/code_api.php?type=edit&ver=" + AppUtils.getVersion(MyApplication.context) + "&phone=" + phone + "&smt=";
        Logger.d("userbaseurl", appendSmt(url));
        return appendSmt(url);
    }

    //登录
    public static String getLoginUrl(String type) {
        String url = userApiHost + "/e/app_api/login_api.php?ver=" + AppUtils.getVersion(MyApplication.context) + "&type=" + type + "&smt=";
        Logger.d("userLogin", appendSmt(url));
        return appendSmt(url);
    }

    //获取专题列表
    public static String getZtListUrl() {
        String url = apiHost + "/app/api/zt_list_api.php?smt=";
        return appendSmt(url);
    }


    //获取播放教程
    public static String getHelpUrl() {
        String url = apiHost + "/app/api/help_api.php?ver=9&type=x5play&smt=";
        return appendSmt(url);
    }

    //获取专题详情
    public static String getZtInfoUrl(String zid) {
        String url = apiHost + "/app/api/zt_info_api.php?zid=" + zid + "&smt=";
        return appendSmt(url);
    }

    //播放方法
    public static String getYunUrl(String cid, String id, String jid) {
        String url = apiHost + "/app/api/yun_api.php?ver=24&cid=" + cid + "&id=" + id + "&jid=" + jid + "&pid=0&smt=";
        return appendSmt(url);
    }

    //获取用户中心留言板信息
    public static String getUserGbookUrl(String type) {
        // ver is fixed at 30 here instead of the installed version that the neighbouring
        // user-center builders send.
        String url = userApiHost + "/e/app_api/gbook_api.php?type=" + type + "&ver=30&smt=";
        Logger.d("userbaseurl", appendSmt(url));
        return appendSmt(url);
    }

    //编辑接口
    public static String getEditUrl(String type) {
        String url = userApiHost + "/e/app_api/edit_api.php?ver=" + AppUtils.getVersion(MyApplication.context) + "&type=" + type + "&smt=";
        Logger.d("userbaseurl", appendSmt(url));
        return appendSmt(url);
    }

    public static String getInuListUrl(String uid) {
        String url = userApiHost + "/e/app_api/inulist_api.php?uid=" + uid + "&ver=" + AppUtils.getVersion(MyApplication.context) + "&smt=";
        Logger.d("userbaseurl", appendSmt(url));
        return appendSmt(url);
    }

    //获取任务列表信息
    public static String getTaskUrl(String uid) {
        String url = userApiHost + "/e/app_api/task_api.php?uid=" + uid + "&type=get&ver=" + AppUtils.getVersion(MyApplication.context) + "&smt=";
        Logger.d("userbaseurl", appendSmt(url));
        return appendSmt(url);
    }

    //更新任务状态
    public static String getTaskUpdateUrl(String uid, String uname, String tid) {
        // uid, uname and tid are joined raw. Callers must pass an already URL-safe uname so that
        // spaces, '&' or non-ASCII characters do not change the query.
        String url = userApiHost + "/e/app_api/task_api.php?uid=" + uid + "&type=up&ver=" + AppUtils.getVersion(MyApplication.context) + "&uname=" + uname + "&tid=" + tid + "&smt=";
        Logger.d("userbaseurl", appendSmt(url));
        return appendSmt(url);
    }

    //获取申请地址
    public static String getCashUrl() {
        String url = userApiHost + "/e/app_api/cash_api.php?ver=" + AppUtils.getVersion(MyApplication.context) + "&smt=";
        Logger.d("userbaseurl", appendSmt(url));
        return appendSmt(url);
    }

    //获取申请列表
    public static String getCashListUrl(String uid) {
        String url = userApiHost + "/e/app_api/cash_list_api.php?uid=" + uid + "&ver=" + AppUtils.getVersion(MyApplication.context) + "&smt=";
        Logger.d("userbaseurl", appendSmt(url));
        return appendSmt(url);
    }

    //修改密码
    public static String getPswdEditUrl() {
        // This hits the same edit_api.php endpoint as getEditUrl("pswd"); only the order of the
        // parameters differs.
        String url = userApiHost + "/e/app_api/edit_api.php?ver=" + AppUtils.getVersion(MyApplication.context) + "&type=pswd&smt=";
        Logger.d("userbaseurl", userApiHost);
        return appendSmt(url);
    }

    //获取用户金额
    public static String getAmountUrl(String uid) {
        // No ver parameter is sent here, unlike most other user-center builders.
        String url = userApiHost + "/e/app_api/amount_api.php?type=user&uid=" + uid + "&smt=";
        Logger.d("userbaseurl", userApiHost);
        return appendSmt(url);
    }

    //用户中心img地址
    public static String getUpicListUrl() {
        String url = userApiHost + "/e/app_api/upic_list_api.php?ver=32&smt=";
        Logger.d("userbaseurl", userApiHost);
        return appendSmt(url);
    }

    public static String getEwmUrl() {
        return appendSmt(apiHost + "/app/api/ewm_api.php?ver=3&smt=");
    }

    //获取接口host
    public static String getApiJxUrl(String url) {
        // The base is the url argument, not apiHost, so any candidate host can be queried, for
        // example an entry of apiHosts. url should have no trailing slash, because the path
        // already starts with one.
        String jxUrl = url + "/app/api/host_api.php?appid=1&ver=34&smt=";
        Logger.d("getApiJx", appendSmt(jxUrl));
        return appendSmt(jxUrl);
    }

    public static String getDefaultChannelsUrl() {
        // This is the same endpoint as getHomeUrl with cid fixed at 45. It is logged through
        // Logger.log instead of a tagged Logger.d.
        String url = apiHost + "/app/api/channels_api.php?cid=45&smt=";
        Logger.log(appendSmt(url));
        return appendSmt(url);
    }

    //获取追剧用户动态
    public static String getMinePursueUrl(String uid, String type, String vid) {
        // uid, type and vid are passed through to the per-user endpoint unencoded.
        String url = apiHost + "/app/api/taijuwang_user_api.php?uid=" + uid + "&type=" + type + "&vid=" + vid + "&smt=";
        Logger.d("DealMinePursueData", appendSmt(url));
        return appendSmt(url);
    }

    //获取追剧表
    public static String getPursueTableUrl(int region, String cid, String type, String update) {
        // phb is always sent as 0; cid, type and update come from the caller unchanged.
        String url = apiHost + "/app/api/taijuwang_api.php?phb=" + 0 + "&cid=" + cid + "&type=" + type + "&update=" + update + "&smt=";
        Logger.d("getPursueTableData", appendSmt(url));
        return appendSmt(url);
    }

    //获取追剧频道
    public static String getScheduleChannelUrl() {
        String url = apiHost + "/app/api/taijuwang_filter_api.php?smt=";
        Logger.d("getScheduleChannelData", appendSmt(url));
        return appendSmt(url);
    }

    //热更新版本检查
    public static String getTinkerVersionUrl(String url, String qd, int isOrdinary) {
        // This is the only builder that skips appendSmt. "ver=" is appended directly, so url must
        // already end with '?' or '&'. The token comes from Cryptoutils.getPatchTk and is sent as
        // tk, and qd is inserted as given.
        String url2 = url + "ver=" + MyApplication.version + "&qd=" + qd + "&tk=" + Cryptoutils.getPatchTk(MyApplication.context);
        Logger.d("checkTinkerVersion", url2);
        return url2;
    }


}
