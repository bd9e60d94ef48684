/*
 * Plays a video inside a Tencent smtt WebView and offers the available play sources as tabs.
 * initData reads the title, ids, source names and api/referer lists from the launching intent,
 * configures the WebView, loads help text through checkPatch and asks PidPresenter for sources.
 * The presenter answers through getPidBean, which builds one WebPlayFragment per tab and wires
 * each one up through setFragmentListener. A selection in a fragment either loads the page with a
 * chosen Referer header or hands the URL to a bundled HTML player, while the WebViewClient reuses
 * those headers on navigation and blanks requests to hosts listed in adHosts. Leaving by the back
 * button or the back key broadcasts a WEB_PLAY intent.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.FragmentAdapter;
import com.xs.video.taiju.tv.adapter.WebHelpAdapter;
import com.xs.video.taiju.tv.bean.HelpBean;
import com.xs.video.taiju.tv.bean.PidBean;
import com.xs.video.taiju.tv.fragment.WebPlayFragment;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import unnamed.GridUtils;
import okhttp3.Call;
import unnamed.IntentUtils;
import com.google.gson.Gson;
import unnamed.Logger;
import unnamed.PidPresenter;
import unnamed.PidView;
import unnamed.ToastHelper;
import unnamed.WebViewConfigurer;

public class WebPlayerActivity extends BaseActivity implements PidView {
    public static final String WEB_PLAY = "WEB_PLAY";
    /**
     * Static state shared beyond this instance; within this class, onDestroy only resets it.
     */
    public static boolean isFirst = true;
    public static String isPid = "";
    @BindView(R.id.web_play)
    WebView mWebView;
    @BindView(R.id.tv_web_title)
    TextView tvWebTitle;
    @BindView(R.id.iv_play_ref)
    ImageView iv_play_ref;
    @BindView(R.id.ldl_web_play)
    LoadDataLayout loadDataLayout;
    @BindView(R.id.ll_web_play)
    LinearLayout llweb;
    @BindView(R.id.tbl_web_play)
    TabLayout tbl_web_play;
    @BindView(R.id.vp_web_play)
    ViewPager vp_web_play;
    @BindView(R.id.rec_help)
    RecyclerView rec_help;
    @BindView(R.id.tv_help_title)
    TextView tv_help_title;
    @BindView(R.id.tv_join_qq)
    TextView mTvJoinQq;
    private String title;
    private String cid;
    private String videoId;
    private String jumpId;
    private WebPlayFragment playFragment;
    private PidPresenter playPresenter;
    private WebHelpAdapter helpAdapter;
    private ArrayList<String> zcPlayUrls;
    private ArrayList<String> ybPlayUrls;
    private ArrayList<String> tabTitles;
    private List<Fragment> fragments;
    private FragmentAdapter pagerAdapter;
    private ArrayList<String> playNameList;
    private List<String> apiList;
    private List<String> refererList;
    private Intent resultIntent;
    /**
     * A single string of blocked hosts copied from AppConfig in initData, searched with
     * containsHost for every request.
     */
    private String adHosts = "";
    private List<String> pendingUrls = new ArrayList<>();
    /**
     * Starts empty, so navigation before any selection sends no extra headers; each type "0"
     * selection replaces it with a map holding only Referer.
     */
    private Map headers = new HashMap<>();
    /**
     * Maps a source id to its display name, filled from pnList in initData; getPidBean uses it for
     * tab titles and entry labels.
     */
    private Map<Integer, String> pidNames = new LinkedHashMap<>();

    /**
     * Overwrites the list that initData otherwise takes from the intent; pickReferer reads
     * whichever was set last.
     */
    public void setApi(List<String> apiList) {
        this.apiList = apiList;
    }

    public void setRef(List<String> refererList) {
        this.refererList = refererList;
    }

    /**
     * The extra keys written here must match the ones initData reads. Each playNames entry is read
     * as one leading character, then "id#name".
     */
    public static void startWebPlayerActivity(Activity act, String title, String cid, String id, String jid,
                                              ArrayList<String> playNames, ArrayList<String> apiList, ArrayList<String> refererList) {
        Intent intent = new Intent(act, WebPlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("cid", cid);
        intent.putExtra("id", id);
        intent.putExtra("jid", jid);
        intent.putStringArrayListExtra("pnList", playNames);
        intent.putStringArrayListExtra("api", apiList);
        intent.putStringArrayListExtra("ref", refererList);
        Logger.log("startWebPlayerActivity", title + "&" + cid + "&" + id + "&" + jid + "&" + playNames);
        act.startActivity(intent);
    }

    @Override
    protected void showAd() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_player;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initData() {
        // Built once and sent by both onViewClicked and onBackPressed, so either way of leaving
        // reports the same result.
        resultIntent = new Intent();
        resultIntent.setAction(WEB_PLAY);
        resultIntent.putExtra("web", "true");
        iv_play_ref.setVisibility(View.GONE);
        loadDataLayout.setBindView(llweb);
        adHosts = AppConfig.adHosts;
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        cid = intent.getStringExtra("cid");
        videoId = intent.getStringExtra("id");
        jumpId = intent.getStringExtra("jid");
        playNameList = intent.getStringArrayListExtra("pnList");
        apiList = intent.getStringArrayListExtra("api");
        refererList = intent.getStringArrayListExtra("ref");
        // The intent must carry pnList. Each non-empty entry loses its first character and is
        // split on '#'; the id must parse as an int and a name part must follow. For example,
        // "@3#Alpha" maps 3 to "Alpha".
        for (int i = 0; i < playNameList.size(); i++) {
            if (!TextUtils.isEmpty(playNameList.get(i))) {
                String nameStr = playNameList.get(i).substring(1);
                String[] split = nameStr.split("#");
                pidNames.put(Integer.parseInt(split[0]), split[1]);
            }
        }
        tvWebTitle.setText(title);
        // Build.VERSION.SDK is a string and is parsed before it is compared; any failure simply
        // leaves hardware acceleration unset.
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }

        WebViewConfigurer.configure(this, mWebView);
        GridUtils.initLinearRecycler(this, rec_help, false);
        // The loading view stays up until the checkPatch callback switches it to content, empty or
        // error; the pid fetch that follows never changes that state.
        checkPatch();
        playPresenter = new PidPresenter(this);
        playPresenter.fetchPid(this, cid, videoId, jumpId);
        loadDataLayout.showLoading();
    }

    private void checkPatch() {
        // A response with code 200 fills the help title and list and shows the content. Any other
        // code shows the empty state, a parse failure shows the error state and a network failure
        // shows an error message.
        FeedbackReporter.get(ApiUrls.getHelpUrl(), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                try {
                    Gson gson = new Gson();

                    HelpBean helpBean = gson.fromJson(result, HelpBean.class);
                    if (helpBean.getCode() == 200) {
                        tv_help_title.setText(helpBean.getMessage());
                        helpAdapter = new WebHelpAdapter(WebPlayerActivity.this, helpBean.getList());
                        rec_help.setAdapter(helpAdapter);
                        loadDataLayout.showContent();
                    } else {
                        loadDataLayout.showEmpty();
                    }

                } catch (Exception e) {
                    loadDataLayout.showError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                Logger.log(e.getMessage());
                loadDataLayout.showError("服务器异常");
            }
        });
    }

    @Override
    protected void initListener() {
        // On Android 4.4.3 and 4.4.4 the WebView handles navigation itself, so no headers are
        // sent. Otherwise each link is reloaded with the current headers, so the Referer chosen by
        // pickReferer persists across pages.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    return false;
                } else {
                    view.loadUrl(url, headers);
                    return true;
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                Logger.log("WebResourceResponse", url);
                // The whole URL is lowercased before the host is taken, so the host is compared in
                // lower case against adHosts.
                url = url.toLowerCase();
                Uri url2 = Uri.parse(url);
                String host = url2.getHost();
                // requests to hosts in the configured block list get an empty response
                if (host != null && adHosts != null && !GridUtils.isBlank(adHosts)) {
                    // The host must appear in adHosts as a whole entry, bounded by non-host
                    // characters. Host "a.com" is not blocked when adHosts only contains "ba.com".
                    if (containsHost(adHosts, host)) {
                        Logger.log("shouldInterceptRequest", url);
                        // A response with no mime type, encoding or data replaces the real one, so
                        // the blocked resource loads as empty.
                        return new WebResourceResponse(null, null, null);
                    }
                }
                return super.shouldInterceptRequest(webView, url);
            }

        });
        mTvJoinQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.joinQqGroup(WebPlayerActivity.this, AppConfig.qqGroupKey);
            }
        });
        // Retry repeats only the help request; the source list from PidPresenter is not fetched
        // again.
        loadDataLayout.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPatch();
            }
        });
    }

    private void setFragmentListener(WebPlayFragment fragment) {
        // urlType "0" opens the page directly with a Referer, "1" plays the URL in the bundled
        // player page, and any other value is ignored.
        fragment.setOnWebPlayClickListener(new WebPlayFragment.OnWebPlayClickListener() {
            @Override
            public void onPlayItemSelected(String urlType, String url) {
                Logger.log("setFragListener", urlType + "&url=" + url);
                switch (urlType) {
                    case "0":
                        String refer = pickReferer(url);
                        headers = new HashMap();
                        Logger.log("webplay", url + "&" + refer);
                        headers.put("Referer", refer);
                        // On these releases the Referer is supplied by loading a one-line redirect
                        // page whose base URL is the referer, instead of passing headers; the URL
                        // is escaped so that it cannot break out of the script string.
                        if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                            String html = "<script>window.location.href=\"" + escapeJsString(url) + "\";</script>";
                            mWebView.loadDataWithBaseURL(refer, html, "text/html", "utf-8", null);
                        } else {
                            mWebView.loadUrl(url, headers);
                        }
                        break;
                    case "1":
                        Logger.log(url);
                        // The page is given 1000 ms to load before its video_play function is
                        // called. mWebView is checked again inside the delayed task because
                        // onDestroy may have cleared it by then.
                        final String jsUrl = escapeJsString(url);
                        if (mWebView != null) {
                            mWebView.loadUrl("file:///android_asset/video_player.html");
                            mWebView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWebView != null) {
                                        mWebView.loadUrl("javascript:video_play('" + jsUrl + "')");
                                    }
                                }
                            }, 1000);
                        } else {
                            ToastHelper.showShort("请重试");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Returns true only when some occurrence of host is bounded by the start or end of the list or
     * by a non-host character. For example, with list "x.com,ad.net" and host "ad.net", the match
     * at index 6 is preceded by ',' and ends at the list end, so the result is true. For "d.net",
     * the only match follows 'a', so the search moves on, finds nothing and returns false.
     */
    public static boolean containsHost(String list, String host) {
        int idx = list.indexOf(host);
        while (idx >= 0) {
            int end = idx + host.length();
            if ((idx == 0 || !isHostChar(list.charAt(idx - 1)))
                    && (end == list.length() || !isHostChar(list.charAt(end)))) {
                return true;
            }
            idx = list.indexOf(host, idx + 1);
        }
        return false;
    }

    /**
     * Letters, digits, '.', '-' and '_' continue a host name, so these characters on either side
     * of a match make it only part of a longer host.
     */
    private static boolean isHostChar(char c) {
        return Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_';
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-_.:/?=&#;,+~!*()@$[]".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private String pickReferer(String api) {
        if (apiList != null && apiList.size() > 0) {
            for (int i = 0; i < apiList.size(); i++) {
                if (api.contains(apiList.get(i))) {
                    if (refererList != null && refererList.size() == apiList.size()) {
                        String[] refs = refererList.get(i).split("@@");
                        return refs[(int) (Math.random() * refs.length)];
                    }
                }
            }
        }
        return "http://www.dytt8.net/";
    }

    /**
     * List index 0 becomes one "稳定" tab that combines its sources, index 1 gives one tab per
     * source, and index 2 becomes one "云播" tab; any further indexes are ignored. Tab titles and
     * fragments are appended in step, so they stay aligned by position for the pager adapter.
     */
    @Override
    public void getPidBean(PidBean pidBean) {
        ybPlayUrls = new ArrayList<>();
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        zcPlayUrls = new ArrayList<>();
        List<String> zcTabTitle = new ArrayList<>();
        List<String> ybTabTitle = new ArrayList<>();

        List<List<PidBean.ListBean>> pidList = pidBean.getList();
        for (int i = 0; i < pidList.size(); i++) {
            switch (i) {
                //稳定：所有来源合为一个标签
                case 0:
                    if (pidList.get(0) != null && pidList.get(0).size() > 0) {
                        zcTabTitle.add("稳定");
                        for (PidBean.ListBean pid : pidList.get(0)) {
                            int cid = pid.getPid();
                            String playUrl = pid.getUrl();
                            // Entries take the form "name|url|apiType|pid". For example, pid 3
                            // named "Alpha" with url u and api type 0 gives "Alpha|u|0|3". A pid
                            // missing from pidNames appears as the text null.
                            zcPlayUrls.add(pidNames.get(cid) + "|" + playUrl + "|" + pid.getApi_type() + "|" + cid);
                        }
                        tabTitles.addAll(zcTabTitle);
                        playFragment = WebPlayFragment.newInstance("", "zc", ybPlayUrls, zcPlayUrls);
                        fragments.add(playFragment);
                        setFragmentListener(playFragment);
                    }
                    break;
                //每个来源一个标签
                case 1:
                    if (pidList.get(1) != null && pidList.get(1).size() > 0) {
                        for (PidBean.ListBean pid : pidList.get(1)) {
                            int cid = pid.getPid();
                            String playUrl = pid.getUrl();
                            tabTitles.add(pidNames.get(cid));
                            // Each per-source tab is given its URL as "url|1|pid" and its pid as
                            // the key.
                            playFragment = WebPlayFragment.newInstance(playUrl + "|1|" + cid, cid + "", ybPlayUrls, zcPlayUrls);
                            fragments.add(playFragment);
                            setFragmentListener(playFragment);
                        }
                    }
                    break;
                //云播
                case 2:
                    if (pidList.get(2) != null && pidList.get(2).size() > 0) {
                        ybTabTitle.add("云播");
                        for (PidBean.ListBean pid : pidList.get(2)) {
                            int cid = pid.getPid();
                            String playUrl = pid.getUrl();
                            ybPlayUrls.add(pidNames.get(cid) + "|" + playUrl + "|" + pid.getApi_type() + "|" + cid);
                        }
                        tabTitles.addAll(ybTabTitle);
                        playFragment = WebPlayFragment.newInstance("", "yb", ybPlayUrls, zcPlayUrls);
                        fragments.add(playFragment);
                        setFragmentListener(playFragment);
                    }
                    break;
            }
        }
        initLiveListDb();
    }

    private void initLiveListDb() {
        // Scrollable mode is used because the number of per-source tabs varies with the response.
        tbl_web_play.setTabMode(TabLayout.MODE_SCROLLABLE);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vp_web_play.setAdapter(pagerAdapter);
        tbl_web_play.setupWithViewPager(vp_web_play);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    /**
     * The WebView is first blanked and its history cleared, then detached from its parent before
     * destroy, and finally set to null so the delayed play task and the lifecycle methods skip it.
     * The static flags are reset for the next launch.
     */
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        isFirst = true;
        isPid = "";
        super.onDestroy();
    }

    @Override
    public void onError(Object o) {

    }

    /**
     * Also bound through WebPlayerActivity_ViewBinding. Before finishing, it broadcasts the result
     * and cancels the pending FeedbackReporter requests for this activity.
     */
    @OnClick(R.id.iv_web_back)
    public void onViewClicked(View view) {
        sendBroadcast(resultIntent);
        FeedbackReporter.cancelRequests(this);
        finish();
    }

    /**
     * The back key sends the same broadcast but does not cancel pending requests.
     */
    @Override
    public void onBackPressed() {
        sendBroadcast(resultIntent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the iv_web_back handler through
        // WebPlayerActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
