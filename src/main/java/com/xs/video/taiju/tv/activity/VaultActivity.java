/*
 * Shows a filterable, paged three-column grid of video entries for one category, chosen by the
 * cid, type, area and year extras. initData derives the header title and calls
 * presenter.createOrder. getVaultInfo then receives the type, area and year option lists, marks
 * the options that match the current filters and calls submitPayment for the current page;
 * getVaultData appends each response to vaultList. Taps in the fixed filter bars and in the
 * drop-down popup share one handler that resets to page 1 and requests again, while
 * pull-to-refresh, pull-up and a near-bottom scroll check drive paging over the shared page,
 * filter strings and selected indices.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.VaultBeanAdapter;
import com.xs.video.taiju.tv.adapter.VaultInfoAdapter;
import com.xs.video.taiju.tv.bean.VaultBean;
import com.xs.video.taiju.tv.bean.VaultInfo;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomPopup;
import unnamed.GridUtils;
import unnamed.PayApi;
import unnamed.VaultPresenter;
import unnamed.ToastHelper;
import unnamed.VaultView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class VaultActivity extends BaseActivity implements CustomPopup.ChildViewListener, VaultView {

    @BindView(R.id.iv_header_back)
    RelativeLayout ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.iv_header_search)
    RelativeLayout ivHeaderSearch;
    @BindView(R.id.re_type)
    RecyclerView reType;
    @BindView(R.id.re_area)
    RecyclerView reArea;
    @BindView(R.id.re_year)
    RecyclerView reYear;
    @BindView(R.id.re_vault)
    RecyclerView reVault;
    @BindView(R.id.smart_ref)
    SmartRefreshLayout smartRef;
    @BindView(R.id.ne_scl)
    NestedScrollView neScl;
    @BindView(R.id.ll_top_vault)
    LinearLayout llTopVault;
    @BindView(R.id.rl_vault)
    RelativeLayout rlVault;
    @BindView(R.id.tv_vault_top)
    TextView tvVaultTop;
    @BindView(R.id.view_vault)
    View viewVault;
    @BindView(R.id.ldl_vault)
    LoadDataLayout ldlVault;
    @BindView(R.id.video_ad)
    ImageView video_ad;
    /**
     * Typed as PayApi but only ever created as a VaultPresenter in initData; every request in this
     * class goes through its createOrder or submitPayment.
     */
    private PayApi presenter;
    private String cid = "", category = "";
    /**
     * Current filter values sent with every submitPayment call; initData replaces them with the
     * intent extras and filter taps replace them with the tapped option.
     */
    private String type = "全部", area = "全部", year = "全部";
    /**
     * 1-based page number: reset to 1 by refresh and filter taps, incremented by load-more and by
     * the scroll preload, and checked in getVaultData to choose between a new adapter and an
     * append.
     */
    private int page = 1;
    /**
     * Slots 0, 1 and 2 hold the type, area and year adapters of the fixed filter bars; slot 3 is
     * never filled.
     */
    private VaultInfoAdapter[] filterAdapters = new VaultInfoAdapter[4];
    /**
     * Same slot layout for the popup's bars, replaced with new adapters each time the popup is
     * built.
     */
    private VaultInfoAdapter[] popupAdapters = new VaultInfoAdapter[4];
    private VaultBeanAdapter vaultAdapter;
    private List<VaultBean.ListBean> vaultList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Gate for the scroll preload: cleared when a preload request is sent and set again when
     * getVaultData receives a response, so scrolling sends one preload at a time. Being static, it
     * is shared by every instance of this activity.
     */
    private static boolean canLoadMore = true;
    private CustomPopup downPop;
    /**
     * Measured height of the top filter block; once the scroll offset reaches it, the collapsed
     * filter bar rlVault is shown.
     */
    private int topLayoutHeight = 0;
    private List<String> typeList = new ArrayList<>();
    private List<String> yearList = new ArrayList<>();
    private List<String> areaList = new ArrayList<>();
    /**
     * Positions of the current type, area and year within their option lists, used to mark the
     * selected option in both the fixed bars and the popup.
     */
    private int typeIndex = 0, yearIndex = 0, areaIndex = 0;

    /**
     * 启动
     */
    public static void openActivity(Activity context, String cid, String type, String area, String year) {
        // These extras keys must match the ones read back in initData; area must not be null,
        // since initData calls equals on it.
        Intent intent = new Intent(context, VaultActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", type);
        intent.putExtra("area", area);
        intent.putExtra("year", year);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vault;
    }

    @Override
    protected void initData() {
        ldlVault.setBindView(reVault);
        cid = getIntent().getStringExtra("cid");
        type = getIntent().getStringExtra("type");
        area = getIntent().getStringExtra("area");
        year = getIntent().getStringExtra("year");

        presenter = new VaultPresenter(this);
        // For area 美国 or 韩国 the category comes from the area and createOrder receives the area;
        // otherwise a non-blank cid picks the category and createOrder gets an empty area. For
        // example, cid "2" with any other area sets category 电视剧, so the title becomes 电视剧片库. With
        // a blank cid and another area no request is made here.
        if (area.equals("美国") || area.equals("韩国")) {
            switch (area) {
                case "美国":
                    category = "美剧";
                    break;
                case "韩国":
                    category = "韩剧";
                    break;
            }
            presenter.createOrder(this, cid, area);
        } else if (!GridUtils.isBlank(cid)) {
            presenter.createOrder(this, cid, "");
            ldlVault.showLoading();
            switch (cid) {
                case "1":
                    category = "电影";
                    break;
                case "2":
                    category = "电视剧";
                    break;
                case "3":
                    category = "动漫";
                    break;
                case "4":
                    category = "综艺";
                    break;
            }
        }
        // A cid outside 1 to 4 leaves category empty, so only the 片库 suffix is shown.
        tvHeaderTitle.setText(category + "片库");

        GridUtils.initLinearRecycler(this, reType, true);
        GridUtils.initLinearRecycler(this, reArea, true);
        GridUtils.initLinearRecycler(this, reYear, true);
        // Three columns; the span lookup set in getVaultData lets an entry with span size 3 fill a
        // whole row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        reVault.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initListener() {
        smartRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // After a 2000 ms delay, restarts at page 1 with an emptied grid and requests
                // again; finishRefresh is called right after the request is issued, not when its
                // response arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (vaultList.size() > 0) {
                            vaultList.clear();
                            if (vaultAdapter != null) {
                                vaultAdapter.notifyDataSetChanged();
                            }
                        }
                        presenter.submitPayment(VaultActivity.this, cid, type, area, year, page + "");
                        refreshlayout.finishRefresh();

                    }
                }, 2000);
            }
        });
        smartRef.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more advances page and requests it after the same 2000 ms delay;
                        // getVaultData appends the response to the existing items.
                        page++;
                        presenter.submitPayment(VaultActivity.this, cid, type, area, year, page + "");
                        refreshlayout.finishLoadMore();

                    }
                }, 2000);

            }
        });

        neScl.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The collapsed filter bar appears only once the top filter block has scrolled
                // past, and any scroll movement closes an open popup.
                if (scrollY >= topLayoutHeight) {
                    rlVault.setVisibility(View.VISIBLE);
                } else {
                    rlVault.setVisibility(View.GONE);
                }
                if (downPop != null) {
                    downPop.dismiss();
                }

                // 接近底部时预加载下一页
                int scrollYT = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - 1000;
                // The preload fires within 1000 px of the end of the content. For example, content
                // 5000 px tall in an 1800 px viewport gives scrollYT 5000 − 1800 − 1000 = 2200, so
                // a scrollY of 2200 or more requests the next page. canLoadMore blocks further
                // requests while scrolling continues before that response.
                if (scrollY >= scrollYT && canLoadMore) {
                    canLoadMore = false;
                    page++;
                    presenter.submitPayment(VaultActivity.this, cid, type, area, year, page + "");
                }
            }
        });

        ldlVault.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retrying from the error view re-requests the current page with the current
                // filters.
                presenter.submitPayment(VaultActivity.this, cid, type, area, year, page + "");
            }
        });
    }

    @Override
    public void onError(Object e) {
        ldlVault.showError(e.toString());
    }

    @Override
    public void getVaultInfo(VaultInfo vaultInfo) {
        typeList = vaultInfo.getList().getType();
        yearList = vaultInfo.getList().getYear();
        areaList = vaultInfo.getList().getArea();
        // When no option list has any entries, the filter bars are skipped and the list is
        // requested directly.
        if (typeList.size() == 0 && yearList.size() == 0 && areaList.size() == 0) {
            presenter.submitPayment(VaultActivity.this, cid, type, area, year, page + "");
            return;
        }
        // Each loop keeps the first exact match; a filter value missing from its list leaves that
        // index at its previous value, which is 0 at first.
        for (int i = 0; i < typeList.size(); i++) {
            if (type.equals(typeList.get(i))) {
                typeIndex = i;
                break;
            }
        }
        for (int i = 0; i < areaList.size(); i++) {
            if (area.equals(areaList.get(i))) {
                areaIndex = i;
                break;
            }
        }
        for (int i = 0; i < yearList.size(); i++) {
            if (year.equals(yearList.get(i))) {
                yearIndex = i;
                break;
            }
        }
        // initSeeListDb builds the bars and sends the request, then initLiveListDb records the
        // height that the scroll listener compares against.
        initSeeListDb();
        initLiveListDb();
    }

    /**
     * 获取高度
     */
    private void initLiveListDb() {
        // A measure spec of 0 means UNSPECIFIED with size 0, so the block is measured at its
        // natural, unconstrained height.
        llTopVault.measure(0, 0);
        topLayoutHeight = llTopVault.getMeasuredHeight();
    }

    private void initSeeListDb() {
        // Slot order 0 type, 1 area, 2 year matches the calls in getChildView. After the bars are
        // set up the current page is requested, so filter taps also end here.
        setupFilterRecycler(0, typeList, reType, "type", typeIndex);
        setupFilterRecycler(1, areaList, reArea, "area", areaIndex);
        setupFilterRecycler(2, yearList, reYear, "year", yearIndex);
        presenter.submitPayment(VaultActivity.this, cid, type, area, year, page + "");
    }

    /**
     * 初始化筛选列表
     */
    private void setupFilterRecycler(int position, List<String> fList, RecyclerView recyclerView, String str, int index) {
        // The first call creates and attaches the adapter over fList; later calls, such as after a
        // tap in the popup, only refresh it so the new selection shows in the fixed bar.
        if (filterAdapters[position] == null) {
            filterAdapters[position] = new VaultInfoAdapter(this, fList);
            recyclerView.setAdapter(filterAdapters[position]);
        } else {
            filterAdapters[position].notifyDataSetChanged();
        }
        filterAdapters[position].setSelectedPosition(index);
        // The click listener is attached again on every call, replacing the earlier one.
        bindFilterClick(filterAdapters[position], fList, str);
    }

    /**
     * 点击过滤条件
     */
    private void bindFilterClick(final VaultInfoAdapter filterAdapter, final List<String> fList, final String str) {
        filterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap restarts at page 1 from the top of the scroll view with an emptied grid
                // before the chosen filter is stored.
                page = 1;
                neScl.scrollTo(0, 0);
                if (vaultList.size() > 0) {
                    vaultList.clear();
                    if (vaultAdapter != null) {
                        vaultAdapter.notifyDataSetChanged();
                    }
                }
                filterAdapter.setSelectedPosition(position);
                filterAdapter.notifyDataSetChanged();
                // str tells which filter fList belongs to; for example, tapping position 2 in an
                // area bar sets area to areaList.get(2) and areaIndex to 2.
                switch (str) {
                    case "type":
                        type = fList.get(position);
                        typeIndex = position;
                        break;
                    case "area":
                        area = fList.get(position);
                        areaIndex = position;
                        break;
                    case "year":
                        year = fList.get(position);
                        yearIndex = position;
                        break;
                }
                // Summary for the collapsed bar, in type·year·area order.
                tvVaultTop.setText(type + "·" + year + "·" + area);
                ldlVault.showLoading();
                // Refreshes the fixed bars with the new indices, which keeps them in step when the
                // tap came from the popup, and requests page 1.
                initSeeListDb();
                if (downPop != null) {
                    downPop.dismiss();
                }
            }
        });
    }

    @Override
    public void getVaultData(VaultBean vaultBean) {
        // Any successful response reopens the scroll preload gate.
        canLoadMore = true;
        if (vaultBean.getList().size() > 0) {
            ldlVault.showContent();
            reVault.setVisibility(View.VISIBLE);
            vaultList.addAll(vaultBean.getList());
            // Page 1 gets a fresh adapter over vaultList; later pages notify only the appended
            // range. For example, 18 items plus 9 new gives size 27 and an insert at position 27 −
            // 9 = 18 for 9 items.
            if (page == 1) {
                vaultAdapter = new VaultBeanAdapter(this, vaultList, cid);
                reVault.setAdapter(vaultAdapter);
            } else if (page > 1) {
                if (vaultList.size() > 0) {
                    vaultAdapter.notifyItemRangeInserted(vaultList.size() - vaultBean.getList().size(), vaultBean.getList().size());
                }
            }
            // Span sizes 1 and 3 pass through and every other value becomes 1, so an entry never
            // spans two of the three columns.
            vaultAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    switch (vaultList.get(position).getSpanSize()) {
                        case 1:
                            return 1;
                        case 3:
                            return 3;
                        default:
                            return 1;
                    }
                }
            });
        } else {
            // An empty later page leaves the existing items in place; only an empty grid shows the
            // empty state and the toast.
            if (vaultList.size() == 0) {
                reVault.setVisibility(View.GONE);
                ldlVault.showEmpty();
                ToastHelper.showShort("未筛选到信息，换个条件试试吧");
            }
        }
    }

    @OnClick({R.id.iv_header_back, R.id.iv_header_search, R.id.rl_vault})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.iv_header_search:
                SearchActivity.openSearchActivity(this);
                break;
            case R.id.rl_vault:
                // The popup drops down below viewVault.
                showDownPop(viewVault);
                break;
        }
    }

    public void showDownPop(View view) {
        // A popup that is already showing is kept; otherwise a new one is built on each call, and
        // its content is filled in getChildView.
        if (downPop != null && downPop.isShowing()) {
            return;
        }
        downPop = new CustomPopup.Builder(this)
                .setLayoutId(R.layout.vault_top_layout)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setChildViewListener(this)
                .setFocusable(true)
                .build();
        downPop.showAsDropDown(view);
    }

    /**
     * Fills the popup's three bars with new adapters over the same option lists, marked with the
     * current indices; taps go through bindFilterClick just like the fixed bars.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        RecyclerView type = view.findViewById(R.id.re_type);
        RecyclerView area = view.findViewById(R.id.re_area);
        RecyclerView year = view.findViewById(R.id.re_year);
        GridUtils.initLinearRecycler(this, type, true);
        GridUtils.initLinearRecycler(this, area, true);
        GridUtils.initLinearRecycler(this, year, true);
        setupPopupRecycler(0, typeList, type, "type", typeIndex);
        setupPopupRecycler(1, areaList, area, "area", areaIndex);
        setupPopupRecycler(2, yearList, year, "year", yearIndex);
    }

    private void setupPopupRecycler(int position, List<String> fList, RecyclerView recyclerView, String str, int index) {
        // Each popup build inflates new recycler views, so each call creates a new adapter for
        // them.
        popupAdapters[position] = new VaultInfoAdapter(this, fList);
        recyclerView.setAdapter(popupAdapters[position]);
        popupAdapters[position].setSelectedPosition(index);
        bindFilterClick(popupAdapters[position], fList, str);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // vaultAdapter stays null until a non-empty page has arrived.
        if (vaultAdapter != null) {
            vaultAdapter.release();
        }
    }

    @Override
    protected void showAd() {
    }
}
