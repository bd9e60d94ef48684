/*
 * Shows a paged, three-column grid of videos for one category, narrowed by type, area and year
 * filters. The category and starting filters arrive as intent extras set by openActivity; filter
 * lists come back through getVaultInfo and page results through getVaultData, both as VaultView
 * callbacks from the presenter. The same three filter rows exist twice, once in the grid header
 * and once in a drop-down popup, and both feed bindFilterClick. That method writes the shared
 * type, area, year and index fields, resets page to 1 and requests again. Pull-to-refresh,
 * load-more, the error retry and the empty-state tap all reissue the request with the current
 * filters and page.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import unnamed.AppConfig;
import unnamed.CustomPopup;
import unnamed.GridUtils;
import unnamed.Logger;
import unnamed.PayApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.ToastUtils;
import unnamed.VaultPresenter;
import unnamed.VaultView;

/**
 * Receives presenter results as a VaultView and fills the drop-down's inflated layout as a
 * CustomPopup.ChildViewListener.
 */
public class VideoRepertoryActivity extends BaseActivity implements CustomPopup.ChildViewListener,
VaultView{
    /**
     * Header copies of the filter rows, assigned in checkPatch; getChildView builds separate local
     * rows for the popup.
     */
    RecyclerView typeRecycler;
    RecyclerView areaRecycler;
    RecyclerView yearRecycler;
    private static boolean dataLoaded = true;
    @BindView(R.id.iv_header_back)
    RelativeLayout ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.iv_header_search)
    RelativeLayout ivHeaderSearch;
    @BindView(R.id.re_vault)
    RecyclerView reVault;
    @BindView(R.id.smart_ref)
    SmartRefreshLayout smartRef;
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
    @BindView(R.id.ll_container)
    RelativeLayout ll_container;
    private String cid = "";
    private String title = "";
    /**
     * Current filter values sent with every request; initData overwrites all three from the intent
     * extras.
     */
    private String type = "全部";
    private String area = "全部";
    private String year = "全部";
    /**
     * One-based page number sent with each request. Refresh and filter taps reset it to 1 and
     * load-more raises it; getVaultData reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Header row adapters at indices 0, 1 and 2 for type, area and year, created once and then
     * reused.
     */
    private VaultInfoAdapter[] typeAreaYearAdapters = new VaultInfoAdapter[4];
    /**
     * Popup row adapters, replaced every time the popup builds its views.
     */
    private VaultInfoAdapter[] popupAdapters = new VaultInfoAdapter[4];
    private List<VaultBean.ListBean> vaultList = new ArrayList<>();
    /**
     * Holds only the most recent popup; scrolling the grid and tapping a filter both dismiss it.
     */
    private CustomPopup downPop;//下拉弹窗
    private PayApi presenter;
    private VaultBeanAdapter vaultAdapter;
    private int pageCount = 0;
    private GridLayoutManager gridLayoutManager;
    private List<String> typeNames = new ArrayList<>();
    private List<String> yearNames = new ArrayList<>();
    private List<String> areaNames = new ArrayList<>();
    /**
     * Positions of the current choices in their name lists, used to mark the selected chip in both
     * the header rows and the popup.
     */
    private int typeIndex = 0;
    private int yearIndex = 0;
    private int areaIndex = 0;
    private TextView emptyView;

    public static void openActivity(Activity context, String cid, String type, String area, String year){
        Intent intent = new Intent(context,VideoRepertoryActivity.class);
        intent.putExtra("cid",cid);
        intent.putExtra("type",type);
        intent.putExtra("area",area);
        intent.putExtra("year",year);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_repertory;
    }

    @Override
    protected void initData() {
        ldlVault.setBindView(reVault);
        // Missing extras come back as null from getStringExtra and replace the defaults.
        cid = getIntent().getStringExtra("cid");
        type = getIntent().getStringExtra("type");
        area = getIntent().getStringExtra("area");
        year = getIntent().getStringExtra("year");
        presenter = new VaultPresenter(this);
        // With a blank cid, no presenter call is made, the loading view is not shown and the title
        // stays empty.
        if(!GridUtils.isBlank(cid)){
            presenter.createOrder(this,cid, area);
            ldlVault.showLoading();
            if(AppConfig.appInfo != null){
                List<String> classid = AppConfig.appInfo.getList().getClassid();
                List<String> classname = AppConfig.appInfo.getList().getClassname();
                // classid and classname are parallel lists: if cid sits at index 2 of classid, the
                // title is classname.get(2).
                if(classid.indexOf(cid) >= 0){
                    title = classname.get(classid.indexOf(cid));
                }
            }
        }
        // With no match, title stays empty and only the suffix is shown.
        tvHeaderTitle.setText(title + "片库");

        gridLayoutManager = new GridLayoutManager(this,3);
        reVault.setLayoutManager(gridLayoutManager);
        vaultAdapter = new VaultBeanAdapter(this, vaultList,cid);
        reVault.setAdapter(vaultAdapter);
        // The filter header sits at adapter position 0, so video items start after the header
        // count.
        vaultAdapter.addHeaderView(checkPatch(),0);
    }

    /**
     * Inflates the header that holds the three horizontal filter rows and stores them in the row
     * fields.
     */
    private View checkPatch() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_video_resperitory, null);
        typeRecycler =  view.findViewById(R.id.re_type);
        areaRecycler =  view.findViewById(R.id.re_area);
        yearRecycler =  view.findViewById(R.id.re_year);
        GridUtils.initLinearRecycler(this,typeRecycler,true);
        GridUtils.initLinearRecycler(this,areaRecycler,true);
        GridUtils.initLinearRecycler(this,yearRecycler,true);
        return view;
    }

    @Override
    protected void initListener() {
        smartRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Waits 2000 ms before requesting page 1; finishRefresh runs as soon as the
                // request is sent, not when data arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        presenter.submitPayment(VideoRepertoryActivity.this, cid, type, area, year, page + "");
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        smartRef.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception from the scroll is printed and ignored, so the page
                            // request below still goes out.
                            reVault.scrollToPosition(vaultAdapter.getItemCount());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The page number is raised before the request, so after page 2 the next
                        // call asks for "3".
                        page++;
                        presenter.submitPayment(VideoRepertoryActivity.this, cid, type, area, year, page + "");
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        if(reVault != null){
            reVault.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // GridLayoutManager extends LinearLayoutManager, so this cast holds for the
                    // grid set in initData.
                    int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // Position 0 is the filter header: while it is fully visible the collapsed
                    // filter bar stays hidden, and once it scrolls away the bar appears.
                    if (first == 0) {
                        rlVault.setVisibility(View.GONE);
                    } else {
                        rlVault.setVisibility(View.VISIBLE);
                    }
                    // Any scroll movement closes an open filter popup.
                    if (downPop != null) {
                        downPop.dismiss();
                    }
                }
            });
        }
        ldlVault.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current filters and page after an error.
                presenter.submitPayment(VideoRepertoryActivity.this, cid, type, area, year, page + "");
            }
        });
    }

    @Override
    public void onError(Object msg) {
        ldlVault.showError(msg.toString());
    }

    @Override
    public void getVaultInfo(VaultInfo vaultInfo) {
        typeNames = vaultInfo.getList().getType();
        yearNames = vaultInfo.getList().getYear();
        areaNames = vaultInfo.getList().getArea();
        // If all three lists are empty, no filter rows are set up and the page request goes out
        // directly.
        if(typeNames.size() != 0 || yearNames.size() != 0 || areaNames.size() != 0){
            for (int i = 0; i < typeNames.size(); i++) {
                // If no name matches, the index keeps its earlier value, which is 0 at first, so
                // the first chip is marked.
                if(type.equals(typeNames.get(i))){
                    typeIndex = i;
                    break;
                }
            }
            for (int i = 0; i < areaNames.size(); i++) {
                if(area.equals(areaNames.get(i))){
                    areaIndex = i;
                    break;
                }
            }
            for (int i = 0; i < yearNames.size(); i++) {
                if(year.equals(yearNames.get(i))){
                    yearIndex = i;
                    break;
                }
            }
            initLiveListDb();
        } else {
            presenter.submitPayment(this, cid, type, area, year, page + "");
        }
    }

    /**
     * Applies the three filter rows and then requests the current page; it runs after the first
     * filter lists arrive and after every filter tap.
     */
    private void initLiveListDb() {
        setupFilterList(0,typeNames,typeRecycler,"type", typeIndex);
        setupFilterList(1,areaNames,areaRecycler,"area", areaIndex);
        setupFilterList(2, yearNames, yearRecycler, "year", yearIndex);
        presenter.submitPayment(this, cid, type, area, year, page + "");
    }
    /**
     * On the first call it creates and attaches the adapter for this row; later calls reuse it,
     * reapply the selection and rebind the click handler.
     */
    private void setupFilterList(int index, List<String> names, RecyclerView recyclerView, String key, int currentIndex) {
        if(typeAreaYearAdapters[index] == null){
            typeAreaYearAdapters[index] = new VaultInfoAdapter(this, names);
            recyclerView.setAdapter(typeAreaYearAdapters[index]);
        } else {
            typeAreaYearAdapters[index].notifyDataSetChanged();
        }
        typeAreaYearAdapters[index].setSelectedPosition(currentIndex);
        bindFilterClick(typeAreaYearAdapters[index], names,key);
    }

    /**
     * Shared by header and popup rows, so a choice from either place updates the same filter
     * state.
     */
    private void bindFilterClick(final VaultInfoAdapter filterAdapter, final List<String> names, final String key) {
        filterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Resets paging, scrolls to the top and empties the grid, so old results do not
                // stay on screen while the new page loads.
                page = 1;
                reVault.scrollToPosition(0);
                if (vaultList.size() > 0){
                    vaultList.clear();
                    vaultAdapter.notifyDataSetChanged();
                }
                filterAdapter.setSelectedPosition(position);
                filterAdapter.notifyDataSetChanged();
                // The key picks which filter value and index this row controls; the name at the
                // tapped position becomes the new value.
                switch (key){
                    case "type":
                        type = names.get(position);
                        typeIndex = position;
                        break;
                    case "area":
                        area = names.get(position);
                        areaIndex = position;
                        break;
                    case "year":
                        year = names.get(position);
                        yearIndex = position;
                        break;
                }
                // The collapsed bar lists the choices in the order type·year·area.
                tvVaultTop.setText(type + "·" + year + "·" + area);
                // Rebuilding the header rows with the new indices makes a popup choice show in the
                // header too, then the filtered page is requested.
                initLiveListDb();
                if (downPop != null) downPop.dismiss();
            }
        });
    }

    @Override
    public void getVaultData(VaultBean vaultBean) {
        // Load-more is switched back on with each delivery because an empty first result turns it
        // off below.
        smartRef.setEnableLoadMore(true);
        Logger.log(vaultAdapter.getItemCount());
        // A previous empty-state view is hidden and removed on every delivery.
        if (emptyView != null){
            emptyView.setVisibility(View.GONE);
            ll_container.removeView(emptyView);
        }
        //加载第一页的时候先清空数据
        if(page == 1){
            if(vaultList.size() > 0){
                vaultList.clear();
                vaultAdapter.notifyDataSetChanged();
            }
        }
        dataLoaded = true;
        // A non-empty page is appended to vaultList; page 1 refreshes the whole grid, and later
        // pages notify only the inserted range.
        if(vaultBean.getList().size() > 0){
            ldlVault.showContent();
            reVault.setVisibility(View.VISIBLE);
            vaultList.addAll(vaultBean.getList());
            if(page == 1){
                vaultAdapter.notifyDataSetChanged();
            } else if(page > 1){
                if (vaultList.size() > 0) {
                    // The range starts after the header and the items already shown. With 1 header
                    // and 30 old items plus 15 new (size 45), it starts at 1 + 45 − 15 = 31 with
                    // count 15.
                    vaultAdapter.notifyItemRangeInserted(vaultAdapter.getHeaderLayoutCount() + vaultList.size() - vaultBean.getList().size(), vaultBean.getList().size());
                    Logger.log(vaultAdapter.getItemCount());
                }
            }
            // The lookup is replaced on every delivery. In the three-column grid, an item with
            // span size 3 takes a whole row and any other value takes one cell.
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
        } else if(vaultList.size() == 0) {
            smartRef.setEnableLoadMore(false);
            ldlVault.showContent();
            // Builds a centred, tappable text in ll_container. Tapping it repeats the request with
            // the current filters and page, then removes the text.
            emptyView = new TextView(this);
            emptyView.setText("暂无数据哦亲~,点击刷新");
            emptyView.setTextColor(Color.GRAY);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            emptyView.setLayoutParams(params1);
            ll_container.addView(emptyView);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.submitPayment(VideoRepertoryActivity.this, cid, type, area, year, page + "");
                    emptyView.setVisibility(View.GONE);
                    ll_container.removeView(emptyView);
                }
            });
            ToastUtils.showShort("未筛选到信息，换个条件试试吧");
        }
    }

    /**
     * One handler serves the back button, the search button and the collapsed filter bar; the
     * binding class routes their clicks here.
     */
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
                // Drops the filter popup below viewVault.
                showDownPop(viewVault);
                break;
        }
    }

    public void showDownPop(View view) {
        // A popup that is already showing is left open instead of being stacked.
        if (downPop != null && downPop.isShowing()) {
            return;
        }
        // A new popup is built on each open. setChildViewListener(this) passes its inflated layout
        // to getChildView.
        downPop = new CustomPopup.Builder(this)
                .setLayoutId(R.layout.vault_top_layout)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setChildViewListener(this)
                .setFocusable(true)
                .build();
        downPop.showAsDropDown(view);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // These locals hide the header row fields; they are the popup's own rows, with the same
        // ids as in the header layout.
        RecyclerView typeRecycler = view.findViewById(R.id.re_type);
        RecyclerView areaRecycler = view.findViewById(R.id.re_area);
        RecyclerView yearRecycler = view.findViewById(R.id.re_year);
        GridUtils.initLinearRecycler(this,typeRecycler,true);
        GridUtils.initLinearRecycler(this,areaRecycler,true);
        GridUtils.initLinearRecycler(this,yearRecycler,true);
        setupPopupList(0,typeNames,typeRecycler, "type", typeIndex);
        setupPopupList(1,areaNames,areaRecycler,"area",areaIndex);
        setupPopupList(2, yearNames, yearRecycler, "year", yearIndex);
    }

    /**
     * Unlike the header rows, every call makes and attaches a fresh adapter, marked with the
     * current selection and bound to the same click handler.
     */
    private void setupPopupList(int index, List<String> names, RecyclerView recyclerView, String key, int currentIndex) {
        popupAdapters[index] = new VaultInfoAdapter(this, names);
        recyclerView.setAdapter(popupAdapters[index]);
        popupAdapters[index].setSelectedPosition(currentIndex);
        bindFilterClick(popupAdapters[index], names, key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The grid adapter may still be null if the activity is destroyed before initData has run.
        if(vaultAdapter != null){
            vaultAdapter.release();
        }
    }

    @Override
    protected void showAd() {
    }
}
