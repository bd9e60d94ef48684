/*
 * Shows a list of play sources for one web video and reports the chosen source through
 * OnWebPlayClickListener. On lazy load, a pid of "yb" or "zc" fills the list from the matching
 * argument list; any other pid asks AppRepository for app info, and getAppInfo then takes the x5
 * list of the plist entry with that pid. fillPlayList splits each "name|url|type|pid" entry into
 * parallel lists behind a new adapter. Type 1 and 2 entries go straight to the listener, while
 * type 3 stores currentPid, currentUrl and currentType and requests app info again, which
 * getAppInfo answers by sniffing a video URL. The static WebPlayerActivity.isFirst and isPid are
 * shared by all instances, so only the fragment whose pid matches isPid shows a selected row.
 */
package com.xs.video.taiju.tv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.WebPlayerActivity;
import com.xs.video.taiju.tv.adapter.WebPlayAdapter;
import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.BaseUrlListBean;
import com.xs.video.taiju.tv.bean.CashConfigBean;
import com.xs.video.taiju.tv.bean.HomeBean;
import com.xs.video.taiju.tv.bean.TinkerUpdateBean;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppApi;
import unnamed.AppConfig;
import unnamed.AppRepository;
import unnamed.ConfigView;
import unnamed.GridUtils;
import unnamed.LineBeanLoader;
import unnamed.Logger;
import unnamed.ToastHelper;
import unnamed.WebVideoSniffer;

public class WebPlayFragment extends BaseFragment implements ConfigView {
    @BindView(R.id.rec_web_play)
    RecyclerView recWebPlay;
    /**
     * url is appended to every source entry before splitting; pid picks the list source and is
     * compared with each plist pid.
     */
    private String url, pid;
    private ArrayList<String> ybList, zcList;
    private List<String> sourceList;
    private List<String> urlList;
    private List<String> typeList;
    private WebPlayAdapter adapter;
    private AppApi presenter;
    private Unbinder unbinder;
    private View rootView3;
    private OnWebPlayClickListener clickListener;
    /**
     * Row this fragment last selected; -1 means none.
     */
    private int selectedIndex = -1;

    public static WebPlayFragment newInstance(String url, String pid, ArrayList<String> yb, ArrayList<String> zc) {
        WebPlayFragment fragment = new WebPlayFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("pid", pid);
        args.putStringArrayList("yb", yb);
        args.putStringArrayList("zc", zc);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments every field stays null, and resetState would then fail on pid.equals.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            pid = getArguments().getString("pid");
            ybList = getArguments().getStringArrayList("yb");
            zcList = getArguments().getStringArrayList("zc");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView3 = inflater.inflate(R.layout.fragment_web_play, container, false);
        unbinder = ButterKnife.bind(this, rootView3);
        return rootView3;
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        // A 200 ms delayed refill re-runs the isFirst/isPid check, so a row selected in another
        // fragment is cleared here; an empty list is loaded again through resetState.
        if (isVisibleToUser) {
            if (sourceList != null && adapter != null && recWebPlay != null) {
                if (sourceList.size() > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fillPlayList();
                        }
                    }, 200);
                } else {
                    resetState();
                }
            }
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // A fresh list is needed because resetState adds to it rather than replacing it.
        sourceList = new ArrayList<>();
        resetState();
    }

    private void resetState() {
        if (pid.equals("yb")) {
            sourceList.addAll(ybList);
            fillPlayList();
        } else if (pid.equals("zc")) {
            sourceList.addAll(zcList);
            fillPlayList();
        } else {
            requestVideoInfo();
        }
    }

    /**
     * The presenter is built once and reused; it calls back into this fragment through ConfigView,
     * chiefly getAppInfo.
     */
    private void requestVideoInfo() {
        if (presenter == null) {
            presenter = new AppRepository(this);
        }
        // The flag passed is false when app info is already cached and true otherwise.
        if (AppConfig.isAppInfoCached()) {
            presenter.getAppInfo(getContext(), false);
        } else {
            presenter.getAppInfo(getContext(), true);
        }
    }

    private List<String> pidList = new ArrayList<>();
    /**
     * currentType is set only in the type "3" branches, so once a type 3 row has been chosen every
     * later getAppInfo callback takes the sniffing branch.
     */
    private String currentPid = "", currentUrl = "", currentType = "";
    private WebVideoSniffer jsoupVideoParser;
    @Override
    public void getAppInfo(AppInfo appInfo) {
        AppInfo.ListBean.WebjxBean webinfo = appInfo.getList().getWebjx();
        if (currentType.equals("3")) {
            Logger.log("自传线路");
            List<String> ref = webinfo.getApi_referer();
            String ext = webinfo.getX_match_ext();
            List<String> repMatch = new ArrayList<>();
            List<String> vxMaych = new ArrayList<>();
            String matchHost = "";
            // Takes the first plist entry whose pid, turned into a string, equals currentPid; with
            // no match the sniffer gets empty include and exclude lists and an empty host.
            for (int i = 0; i < webinfo.getPlist().size(); i++) {
                if (currentPid.equals(webinfo.getPlist().get(i).getPid() + "")) {
                    repMatch = webinfo.getPlist().get(i).getRepmatch();
                    vxMaych = webinfo.getPlist().get(i).getVxmatch();
                    matchHost = webinfo.getPlist().get(i).getMatch_host();
                    break;
                }
            }
            ToastHelper.showShort("正在解析");
            // Any earlier sniffer is released first so that only one load runs at a time.
            if (jsoupVideoParser != null) {
                jsoupVideoParser.release();
            }
            jsoupVideoParser = new WebVideoSniffer(getActivity());
            ArrayList<String> api = new ArrayList<>();
            ArrayList<String> referer = new ArrayList<>();
            // api and referer stay empty lists unless LineBeanLoader.apiRefCfg supplies them.
            if (LineBeanLoader.apiRefCfg != null) {
                if (LineBeanLoader.apiRefCfg.getApi() != null) {
                    api = (ArrayList<String>) LineBeanLoader.apiRefCfg.getApi();
                }
                if (LineBeanLoader.apiRefCfg.getRef() != null) {
                    referer = (ArrayList<String>) LineBeanLoader.apiRefCfg.getRef();
                }
            }
            jsoupVideoParser.setConfig(
                    "",
                    matchHost,
                    ext,
                    ref, api,
                    referer); // 网站url, x_match_hosts, x_match_ext（URL正则）, api_referer-[]
            jsoupVideoParser.setAutoPlay(AppConfig.autoPlay);
            jsoupVideoParser.setIncludeExclude(repMatch, vxMaych);//需要拦截的URL,需要排除的URL
            jsoupVideoParser.startLoad(currentUrl, true);
            Logger.log("自传线路",currentPid + "--->" + currentUrl);
            jsoupVideoParser.setFindVideoUrlListener(new WebVideoSniffer.FindVideoUrlListener() {
                @Override
                public void onVideoFound(String newVideoUrl, boolean isOk) {
                    // The sniffer is released after the first callback; only a result with isOk
                    // false is passed on, as type "1".
                    jsoupVideoParser.release();
                    if (!isOk) {
                        if (clickListener != null) {
                            clickListener.onPlayItemSelected("1", newVideoUrl);
                        }
                    }
                }
            });
            return;
        }
        // The first plist entry whose pid matches this fragment's pid replaces sourceList; if none
        // matches, the list is not filled.
        for (int i = 0; i < webinfo.getPlist().size(); i++) {
            if (pid.equals(webinfo.getPlist().get(i).getPid() + "")) {
                sourceList = webinfo.getPlist().get(i).getX5_list();
                fillPlayList();
                break;
            }
        }
    }

    @Override
    public void getBaseUrlList(BaseUrlListBean baseUrlListBean) {

    }

    @Override
    public void getTinkerVersion(TinkerUpdateBean tinkerUpdateBean) {

    }

    @Override
    public void getHomeData(HomeBean homeBean) {

    }

    @Override
    public void onError(Object e) {

    }

    @Override
    public void getForwardConfig(CashConfigBean forwardBean) {

    }

    // 列表展示
    private void fillPlayList() {
        // A failure in the layout setup is only printed, and the list is still built.
        try {
            GridUtils.initLinearRecycler(getContext(), recWebPlay, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<String> data = new ArrayList<>();
        urlList = new ArrayList<>();
        typeList = new ArrayList<>();
        pidList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            // The url is appended to the whole entry, so it joins whichever field comes last:
            // entry "A|B|1|" with url "u" gives name A, url B, type 1, pid u. An entry with fewer
            // than four fields throws ArrayIndexOutOfBoundsException, and fields past the fourth
            // are ignored.
            String ss = sourceList.get(i) + url;
            data.add(ss.split("\\|")[0]);  //标签名称
            urlList.add(ss.split("\\|")[1]);//Url
            typeList.add(ss.split("\\|")[2]);//Type
            pidList.add(ss.split("\\|")[3]);//pid
        }
        // Each call builds a new adapter, so the click listener has to be bound again below.
        adapter = new WebPlayAdapter(data);
        if (recWebPlay != null) {
            recWebPlay.setAdapter(adapter);
        }
        // isFirst is a static flag shared by every fragment. Only the first fragment to fill its
        // list auto-plays item 0 and records its pid as the active one. An empty list plays
        // nothing.
        if (WebPlayerActivity.isFirst) {
            WebPlayerActivity.isFirst = false;
            WebPlayerActivity.isPid = pid;
            selectedIndex = 0;
            adapter.setSelectedPosition(0);
            adapter.notifyDataSetChanged();
            // Type values other than "1", "2" and "3" start nothing.
            switch (typeList.isEmpty() ? "" : typeList.get(0)) {
                case "1":
                    if (clickListener != null) {
                        clickListener.onPlayItemSelected("0", urlList.get(0));
                    }
                    break;
                case "2":
                    if (clickListener != null) {
                        clickListener.onPlayItemSelected("1", urlList.get(0));
                    }
                    break;
                case "3":
                    currentPid = pidList.get(0);
                    currentUrl = urlList.get(0);
                    currentType = typeList.get(0);
                    requestVideoInfo();
                    break;
            }
        } else if (WebPlayerActivity.isPid.equals(pid)) {
            adapter.setSelectedPosition(selectedIndex);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }

        bindItemClick();
    }

    private void bindItemClick() {
        // A click makes this fragment the owner of the selection through isPid, which makes other
        // fragments clear their highlight on their next refill.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WebPlayerActivity.isPid = pid;
                selectedIndex = position;
                WebPlayFragment.this.adapter.setSelectedPosition(position);
                WebPlayFragment.this.adapter.notifyDataSetChanged();

                // With no listener set, clicks only move the highlight, and type 3 rows do not
                // start sniffing either.
                if (clickListener != null) {
                    if (jsoupVideoParser != null) {
                        // A running sniff is released before any new source is played.
                        jsoupVideoParser.release();
                    }
                    switch (typeList.get(position)) {
                        case "1":
                            clickListener.onPlayItemSelected("0", urlList.get(position));
                            break;
                        case "2":
                            clickListener.onPlayItemSelected("1", urlList.get(position));
                            break;
                        case "3":
                            ToastHelper.showShort("正在解析");
                            currentPid = pidList.get(position);
                            currentUrl = urlList.get(position);
                            currentType = typeList.get(position);
                            requestVideoInfo();
                            break;
                    }

                }
            }
        });
    }

    /**
     * If this is set after the first fill, the automatic play of a type 1 or 2 first row is
     * skipped.
     */
    public void setOnWebPlayClickListener(OnWebPlayClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sniffer before the views are unbound.
        if (jsoupVideoParser != null) {
            jsoupVideoParser.release();
        }
        unbinder.unbind();
    }


    /**
     * type is "0" for type 1 rows and "1" for type 2 rows and for sniffed URLs.
     */
    public interface OnWebPlayClickListener {
        void onPlayItemSelected(String type, String url);
    }

}
