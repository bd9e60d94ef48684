/*
 * Runs a search screen with three states: an idle panel with hot-search tabs, saved history and a
 * banner ad; a suggestion list while the user types; and a movie result list after a search is
 * submitted. Typing, the IME search action, and taps on history, suggestions and hot keywords all
 * lead to searchMovie, which hands a transformed keyword to the presenter. The activity passes
 * itself to the presenter as the SearchView, and its callbacks getHotSearch, getSearchData and
 * onError render what comes back. The shared searching flag decides whether a search result is
 * drawn as suggestions (false) or as the movie list (true). Submitted keywords are stored through
 * HistoryRepository and shown again as a history grid.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.FragmentAdapter;
import com.xs.video.taiju.tv.adapter.SearchHistoryAdapter;
import com.xs.video.taiju.tv.adapter.SearchMovieAdapter;
import com.xs.video.taiju.tv.adapter.SearchTipAdapter;
import com.xs.video.taiju.tv.bean.HistoryBean;
import com.xs.video.taiju.tv.bean.HotSearchBean;
import com.xs.video.taiju.tv.bean.SearchBean;
import com.xs.video.taiju.tv.fragment.HotSearchFragment;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdDispatcher;
import unnamed.AppConfig;
import unnamed.GridUtils;
import unnamed.HistoryRepository;
import unnamed.HotSearchPresenter;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.SearchView;
import unnamed.ToastUtils;
import unnamed.UpdateApi;

public class SearchActivity extends BaseActivity implements SearchView {
    private UpdateApi presenter;
    private SearchTipAdapter tipAdapter;
    private SearchHistoryAdapter historyAdapter;
    private SearchMovieAdapter movieAdapter;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.ll_hot_history)
    LinearLayout llHotHistory;
    @BindView(R.id.re_search_movie)
    RecyclerView reSearchMovie;
    @BindView(R.id.re_search_tip)
    RecyclerView reSearch_tip;
    @BindView(R.id.re_history)
    RecyclerView reHistory;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    private HistoryRepository historyManager;
    @BindView(R.id.ldl_search)
    LoadDataLayout dataLayout;
    /**
     * False while the user is typing, so results become suggestions; set to true by every explicit
     * submit path, so results fill the movie list. The text watcher resets it to false on every
     * edit.
     */
    private boolean searching = false;
    /**
     * Latest typed or submitted text; the delayed search and the refresh button read this field at
     * run time, not a value captured earlier.
     */
    private String keyword = "";
    @BindView(R.id.ll_other)
    RelativeLayout ll_other;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ldl_search_main)
    LoadDataLayout ldl_search_main;
    @BindView(R.id.tbl_hot)
    TabLayout mTblHot;
    @BindView(R.id.vp_hot)
    ViewPager mVpHot;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.title_layout_back)
    TextView mTitleLayoutBack;

    private List<String> tabTitles;
    private List<Fragment> tabFragments;
    private FragmentAdapter tabAdapter;

    @BindView(R.id.iv_banner_close)
    ImageView iv_banner_close;
    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;
    @BindView(R.id.ad_search_banner)
    RelativeLayout ad_search_banner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    public static void openSearchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    /**
     * The videoName extra is read back in showAd, which searches it straight away in movie-list
     * mode.
     */
    public static void openSearchActivity(Activity activity, String videoName) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("videoName", videoName);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The outer loading layout covers ll_search until getHotSearch switches it to content.
        ldl_search_main.setBindView(ll_search);
        ldl_search_main.showLoading();
        //广告
        if (AppConfig.adGroups != null && AppConfig.adGroups.size() > 0) {
            try {
                AdDispatcher.dispatchBanner(AppConfig.adGroups.get(0), AppConfig.adGroups.get(0).get(0), 0, this, bannerContainer);
                AdDispatcher.bindBannerCloseButton(iv_banner_close, ad_search_banner);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        GridUtils.initLinearRecycler(this, reSearchMovie, false);
        GridUtils.initLinearRecycler(this, reSearch_tip, false);
        // History is laid out as a two-column grid.
        GridUtils.initGridRecycler(this, reHistory, 2, true);
        presenter = new HotSearchPresenter(this);
        // The refresh listener repeats this same call whenever the keyword is blank.
        presenter.checkUpdate(this);
        // initLiveListDb dereferences historyManager without a null check, so this must run before
        // it or saveHistory are reached.
        historyManager = new HistoryRepository(this);
        dataLayout.setBindView(ll_other);
        showSoftInputFromWindow(this, editSearch);
    }
    /**
     * Makes the field focusable, focuses it and asks the window to keep the soft keyboard visible,
     * so the keyboard opens with the screen.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    @Override
    protected void initListener() {
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides both result lists as soon as the text empties; afterTextChanged then
                // brings the idle panel back through checkPatch.
                if (TextUtils.isEmpty(s)) {
                    reSearch_tip.setVisibility(View.GONE);
                    reSearchMovie.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Every edit, including setText calls made by the tap handlers, falls back to
                // suggestion mode; those handlers set searching to true only after setText
                // returns, so the delayed search below sees true.
                searching = false;
                keyword = s.toString();
                dataLayout.showLoading();
                if (GridUtils.isBlank(keyword)) {
                    checkPatch();
                } else {
                    llHotHistory.setVisibility(View.GONE);
                    llHistory.setVisibility(View.GONE);
                    ad_search_banner.setVisibility(View.GONE);
                    mVpHot.setVisibility(View.GONE);
                    mTblHot.setVisibility(View.GONE);
                    ivSearchClear.setSelected(true);
                    editSearch.setSelection(s.toString().length());
                    // The Runnable reads the keyword field when it fires 500 ms later: typing "a"
                    // then "ab" within half a second posts two searches, both for "ab".
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchMovie(keyword);
                        }
                    }, 500L);
                }
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts both the keyboard's search action and a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //隐藏软件盘
                    final InputMethodManager imm = (InputMethodManager) editSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // An empty field submits the hint text; setting it also fires the text
                    // watcher, whose delayed search then runs with searching already true.
                    if (GridUtils.isBlank(editSearch.getText().toString().trim())) {
                        editSearch.setText(editSearch.getHint().toString().trim());
                    }
                    saveHistory(editSearch.getText().toString().trim());
                    keyword = editSearch.getText().toString().trim();
                    searching = true;
                    reSearch_tip.setVisibility(View.GONE);
                    reSearchMovie.setVisibility(View.VISIBLE);
                    searchMovie(keyword);
                    return true;
                }
                return false;
            }
        });
        dataLayout.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no keyword the retry reloads the hot-search data; otherwise it repeats the
                // last search.
                if (GridUtils.isBlank(keyword)) {
                    presenter.checkUpdate(SearchActivity.this);
                    dataLayout.showLoading();
                } else {
                    searchMovie(keyword);
                }
            }
        });
    }

    /**
     * Restores the idle panel: hot tabs, history and banner visible, both result lists hidden,
     * clear icon unselected. Offline, dataLayout stays in its loading state and a no-network toast
     * appears; online it shows content.
     */
    private void checkPatch() {
        llHotHistory.setVisibility(View.VISIBLE);
        ad_search_banner.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.VISIBLE);
        Logger.log("mVpHotVISIBLE");
        mVpHot.setVisibility(View.VISIBLE);
        mTblHot.setVisibility(View.VISIBLE);
        reSearchMovie.setVisibility(View.GONE);
        reSearch_tip.setVisibility(View.GONE);
        ivSearchClear.setSelected(false);
        if (!NetworkUtil.isNetworkAvailable(SearchActivity.this)) {
            dataLayout.showLoading();
            ToastUtils.showShort("当前无网络，请检查网络状态");
        } else {
            dataLayout.showContent();
        }
    }

    @Override
    protected void showAd() {
        // Loads saved history first; a videoName extra then hides the idle views and searches that
        // name with searching already true.
        initLiveListDb();
        videoName = getIntent().getStringExtra("videoName");
        if (!TextUtils.isEmpty(videoName)) {
            searching = true;
            ad_search_banner.setVisibility(View.GONE);
            reSearch_tip.setVisibility(View.GONE);
            Logger.log("reSearchMovie");
            reSearchMovie.setVisibility(View.VISIBLE);
            mVpHot.setVisibility(View.GONE);
            mTblHot.setVisibility(View.GONE);
            searchMovie(videoName);
        }
    }

    private String videoName = "";
    float posX = 0f;
    float posY = 0f;
    private boolean firstLoad = true;

    @OnClick({R.id.iv_search_clear, R.id.tv_clear, R.id.title_layout_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Clearing the text also fires the text watcher, whose blank branch runs
                // checkPatch as well.
                editSearch.setText("");
                checkPatch();
                break;
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.iv_header_search:
                // A blank field falls back to the hint text, which becomes the keyword that is
                // saved and searched.
                if (GridUtils.isBlank(editSearch.getText().toString().trim())) {
                    keyword = editSearch.getHint().toString().trim();
                    editSearch.setText(keyword);
                }
                saveHistory(keyword);
                searching = true;
                reSearch_tip.setVisibility(View.GONE);
                reSearchMovie.setVisibility(View.VISIBLE);
                mVpHot.setVisibility(View.GONE);
                mTblHot.setVisibility(View.GONE);
                searchMovie(keyword);
                break;
            case R.id.tv_clear:
                if (historyManager != null) {
                    // Reloading through initLiveListDb hides the history section when no recent
                    // entries remain.
                    historyManager.clearHistory();
                    initLiveListDb();
                }
                break;
        }
    }


    private void searchMovie(String keyword) {
        // Blank input is ignored and, offline, only a toast is shown, so dataLayout keeps whatever
        // state it had.
        if (GridUtils.isBlank(keyword)) return;// 判断输入是否为空
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showShort("当前无网络，请检查网络状态");
            return;
        }
        // String.replace with an empty target inserts the replacement before every character and
        // at the end: "abc" becomes "_a_b_c_".
        String temp = keyword.replace("", "_");// 分割关键字
        dataLayout.showLoading();
        presenter.checkUpdateForChannel(this, temp);// 搜索关键字
        // Dropping focus hides the cursor while results load.
        editSearch.clearFocus();// 隐藏光标
    }

    @Override
    public void onError(Object msg) {
        // Hides both lists, then shows either the no-network toast with the loading state or the
        // error text; if the field still holds text, the idle panels stay hidden next to the error
        // view.
        reSearchMovie.setVisibility(View.GONE);
        reSearch_tip.setVisibility(View.GONE);
        if (!NetworkUtil.isNetworkAvailable(SearchActivity.this)) {
            dataLayout.showLoading();
            ToastUtils.showShort("当前无网络，请检查网络状态");
        } else {
            dataLayout.showError(msg.toString());
        }
        if (!GridUtils.isBlank(editSearch.getText().toString().trim())) {
            llHotHistory.setVisibility(View.GONE);
            llHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void getHotSearch(HotSearchBean resp) {//设置热门搜索标题数据
        showHotTabs(resp.getList());
        ldl_search_main.showContent();
    }

    @Override
    public void getSearchData(SearchBean resp) {
        // Hot and history panels are hidden for both kinds of result.
        llHotHistory.setVisibility(View.GONE);
        llHistory.setVisibility(View.GONE);
        if (searching) {
            reSearch_tip.setVisibility(View.GONE);
            reSearchMovie.setVisibility(View.VISIBLE);
            showMovieList(resp.getList().getMovie());
        } else {
            Logger.log("reSearch_tipVISIBLE");
            reSearchMovie.setVisibility(View.GONE);
            // isShown is true only when the pager and all its ancestors are visible, so
            // suggestions stay hidden while the idle hot tabs are on screen.
            if (!mVpHot.isShown())//热门列表未显示时才显示输入联想数据
            {
                reSearch_tip.setVisibility(View.VISIBLE);
                showTipList(resp.getList().getMovie().getData());
            } else {
                reSearch_tip.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Builds a new adapter on every call; an empty list shows the empty state instead of a blank
     * list.
     */
    private void showTipList(List<SearchBean.ListBean.MovieBean.DataBean> list) {
        Logger.log("setTipAdapter", list);
        tipAdapter = new SearchTipAdapter(this, list);
        reSearch_tip.setAdapter(tipAdapter);
        if (list.size() > 0) {
            Logger.log("reSearch_tipVISIBLE");
            reSearch_tip.setVisibility(View.VISIBLE);
            reSearchMovie.setVisibility(View.GONE);
            dataLayout.showContent();
        } else {
            reSearch_tip.setVisibility(View.GONE);
            dataLayout.showEmpty();
        }

        // Picking a suggestion does not search directly: setText fires the text watcher, which
        // schedules the search, and searching is set to true afterwards so that search fills the
        // movie list.
        tipAdapter.setOnSelectTipListener(new SearchTipAdapter.OnTipSelectListener() {
            @Override
            public void onTipSelected(String name) {//点击联想字
                editSearch.setText(name);
                keyword = name;
                saveHistory(name);
                searching = true;
                reSearchMovie.setVisibility(View.VISIBLE);
                mVpHot.setVisibility(View.GONE);
                mTblHot.setVisibility(View.GONE);
            }
        });
    }

    //设置热门数据
    private void showHotTabs(List<HotSearchBean.ListBean> list) {
        tabTitles = new ArrayList<>();
        tabFragments = new ArrayList<>();
        // One tab and one fragment per hot-search group, titled by its name; keyword taps inside a
        // fragment come back through clickCallback.
        for (HotSearchBean.ListBean bean : list) {
            tabTitles.add(bean.getName());
            tabFragments.add(HotSearchFragment.newInstance(bean, new KeywordCallback() {
                @Override
                public void onKeywordClick(String keyword) {
                    clickCallback(keyword);
                }
            }));
        }
        // Scrollable mode keeps many groups from squeezing their titles into fixed-width tabs.
        mTblHot.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabAdapter = new FragmentAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
        mVpHot.setAdapter(tabAdapter);
        mTblHot.setupWithViewPager(mVpHot);
    }


    private void showMovieList(SearchBean.ListBean.MovieBean movie) {
        // With no results only the empty state is shown; the previous movie adapter and list
        // visibility stay as they were.
        if (movie.getData().size() > 0) {
            reSearch_tip.setVisibility(View.GONE);
            reSearchMovie.setVisibility(View.VISIBLE);
            mVpHot.setVisibility(View.GONE);
            mTblHot.setVisibility(View.GONE);
            movieAdapter = new SearchMovieAdapter(this, movie.getData());
            movieAdapter.openLoadAnimation();
            reSearchMovie.setAdapter(movieAdapter);
            dataLayout.showContent();
        } else {
            dataLayout.showEmpty();
        }
    }

    /**
     * Adds an entry when the keyword is not stored yet, otherwise refreshes the stored entry's
     * time; either way the history grid is rebuilt. When several entries share the keyword, only
     * the first match is updated.
     */
    private void saveHistory(String keyword) {
        if (historyManager != null) {
            HistoryBean historyBean;
            // An empty repository takes the same add path as a keyword that is not found.
            if (historyManager.getAllHistory().size() > 0) {
                if (historyManager.getHistoryByKey(keyword).size() == 0) {
                    historyBean = new HistoryBean();
                    historyBean.setTime(System.currentTimeMillis());
                    historyBean.setHistory(keyword);
                    historyManager.addHistory(historyBean);
                } else {
                    historyBean = (HistoryBean) historyManager.getHistoryByKey(keyword).get(0);
                    historyBean.setTime(System.currentTimeMillis());
                    historyManager.updateHistory(historyBean);
                }
            } else {
                historyBean = new HistoryBean();
                historyBean.setHistory(keyword);
                historyBean.setTime(System.currentTimeMillis());
                historyManager.addHistory(historyBean);
            }
            initLiveListDb();
        }
    }

    private void initLiveListDb() {
        // Only hides llHistory when the list is empty; making it visible again is left to
        // checkPatch.
        List<HistoryBean> liveBeanList = historyManager.getRecentHistory();
        if (liveBeanList.size() > 0) {
            historyAdapter = new SearchHistoryAdapter(liveBeanList);
            reHistory.setAdapter(historyAdapter);
            historyAdapter.setOnSelectHistoryListener(new SearchHistoryAdapter.OnHistorySelectListener() {
                @Override
                public void onHistorySelected(String keyword) {
                    // As with suggestions, setText comes first because the text watcher resets
                    // searching; the watcher's delayed call performs the search.
                    editSearch.setText(keyword);
                    searching = true;
                    SearchActivity.this.keyword = keyword;
                    reSearchMovie.setVisibility(View.VISIBLE);
                    mVpHot.setVisibility(View.GONE);
                    mTblHot.setVisibility(View.GONE);
                }
            });
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetChange(int netMobile, boolean isConnected) {
        // Each of the values 1, 0 and -1 selects its own toast; 1 and 0 only when connected, -1
        // regardless of isConnected; any other value shows nothing.
        if (netMobile == 1 && isConnected) {
            ToastUtils.showShort("当前已连接wifi,请放心使用");
        } else if (netMobile == 0 && isConnected) {
            ToastUtils.showShort("当前是移动数据,请小心使用");
        } else if (netMobile == -1) {
            ToastUtils.showShort("当前无网络连接");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping focus on pause keeps the field from holding the keyboard open in the
        // background.
        editSearch.clearFocus();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击EditText之外的区域，隐藏键盘。
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Acts only on ACTION_DOWN and always passes the event on, so hiding the keyboard
            // never consumes the touch.
            View currentFocus = getCurrentFocus();     //当前获取焦点的view
            if (isTouchOutside(currentFocus, ev)) {
                hideKeyboard(currentFocus.getWindowToken());  //隐藏键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //判断一个点是不是在控件之外
    private boolean isTouchOutside(View view, MotionEvent event) {
        // Returns false for any focus other than an EditText, including none. Bounds are strict:
        // for an EditText at left 20, top 100, 300 wide and 50 high, a touch at x 320 or y 100
        // counts as outside.
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);//获取视图的左上角相对于Window的坐标，存入数组
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();//计算下边
            int right = left + view.getWidth();//计算右边
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token, as from a view without a window, skips hiding.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the history store and hides the keyboard once the screen goes away.
        if (historyManager != null) {
            historyManager.release();
        }
        KeyboardUtils.hideKeyboard(editSearch, this);
    }

    /**
     * Lets a hot-search fragment report a tapped keyword; showHotTabs forwards it to
     * clickCallback.
     */
    public interface KeywordCallback {
        void onKeywordClick(String keyword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked; those fields are null until this
        // returns.
        ButterKnife.bind(this);
    }

    /**
     * Same order as the other tap handlers: setText triggers the delayed search, then searching
     * and keyword are set so it runs in movie-list mode.
     */
    public void clickCallback(String keyword) {
        editSearch.setText(keyword);
        saveHistory(keyword);
        searching = true;
        this.keyword = keyword;
        reSearchMovie.setVisibility(View.VISIBLE);
        mVpHot.setVisibility(View.GONE);
        mTblHot.setVisibility(View.GONE);
    }

}
