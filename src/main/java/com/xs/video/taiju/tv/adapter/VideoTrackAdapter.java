/*
 * Binds the sections of a home video list by view type: a clickable picture banner, two grid
 * sections (two columns or three) with a native ad slot, a change button that pages through
 * shuffled items, and a more button, plus a row of two links to the schedule and rank screens. The
 * three per-position int arrays are shared state across binds and click listeners: the hash arrays
 * skip repeat setup when the same view is rebound at the same position, and changeIndexes
 * remembers which shuffled page each grid shows. The homeAdapter field is replaced on every grid
 * bind and every change click, so it always points at the inner adapter created most recently. The
 * PursueView callbacks are empty, so the adapter takes no data through that interface.
 */
package com.xs.video.taiju.tv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.MinePursueVideoActivity;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.activity.VideoRepertoryActivity;
import com.xs.video.taiju.tv.activity.VideoScheduleActivity;
import com.xs.video.taiju.tv.activity.VideosActivityRank;
import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;
import com.xs.video.taiju.tv.fragment.VideosTrackFragment;
import com.xs.video.taiju.tv.view.SimpleGridLayoutItemDecorationV;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdDispatcher;
import unnamed.AppConfig;
import unnamed.ImageViewLoader;
import com.youth.banner.listener.OnBannerListener;
import unnamed.Logger;
import unnamed.PursueView;
import unnamed.VideoPageHelper;

/**
 * Multi-type home list. Type 1 is the banner, types 2 and 3 share the home_bom_item layout with
 * different grids, and type 4 is the schedule/rank table. The three int arrays are indexed by
 * adapter position and grow when a higher position is bound.
 */
public class VideoTrackAdapter extends BaseMultiItemQuickAdapter implements View.OnClickListener, PursueView {
    /**
     * Current page of the change button for each adapter position; it wraps to 0 at
     * VideoPageHelper.pageCount, and type 3 binds reset it to 0.
     */
    private int[] changeIndexes = new int[20];
    /**
     * Hash of the banner or inner RecyclerView last set up at each position; a matching hash means
     * that view instance already has its layout manager, decoration or banner content.
     */
    private int[] rcyHashes = new int[20];
    /**
     * Hash of the ad container last given an ad request at each position, so rebinding the same
     * view does not request another ad.
     */
    private int[] adHashes = new int[20];
    /**
     * Ad id lists, one per grid section; it stays empty when AppConfig has no groups, and then the
     * ad lookups in bindItem throw and are caught.
     */
    private List<List<String>> adGroups = new ArrayList<>();
    private Activity activity;
    /**
     * A single Intent reused by every more button on a cid 0 section; each click overwrites its
     * cid_index extra before sending.
     */
    private Intent broadcastIntent;
    private Banner banner;
    /**
     * URL of the first banner picture, set whenever the banner is set up.
     */
    public String firstPicUrl;
    private final VideosTrackFragment fragment;
    /**
     * Inner adapter of the grid bound or refreshed most recently; the change listeners overwrite
     * it too.
     */
    private PursueVideoHomeAdapter homeAdapter;

    public VideoTrackAdapter(Activity activity, List<PursueVideoHomeBean.ListBean> data, VideosTrackFragment fragment, int index) {
        super(data);
        this.activity = activity;
        broadcastIntent = new Intent();
        broadcastIntent.setAction("SELECT");
        // Picks the ad group set for this list by index; an index past the end of
        // AppConfig.adIdGroups throws here.
        if (AppConfig.adIdGroups.size() > 0) {
            adGroups = AppConfig.adIdGroups.get(index);
        }
        addItemType(1, R.layout.home_banner_item);
        addItemType(2, R.layout.home_bom_item);
        // Types 2 and 3 share one layout; bindItem gives type 2 a two-column grid and type 3 a
        // three-column one.
        addItemType(3, R.layout.home_bom_item);
        addItemType(4, R.layout.videos_res_item_track_fragment_02);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (PursueVideoHomeBean.ListBean) item);
    }

    /**
     * Reads the view type from the holder and grows the per-position arrays before any of them is
     * indexed by the adapter position.
     */
    protected void bindItem(BaseViewHolder holder, PursueVideoHomeBean.ListBean item) {

        int itemType = holder.getItemViewType();
        ensureCapacity(holder.getAdapterPosition());
        // Looked up for every type; only the type 1 case uses it.
        banner = holder.getView(R.id.home_banner);

        switch (itemType) {
            case 1:
                try {
                    // Setup runs only when this position last saw a different banner instance, so
                    // rebinding the same view keeps its running banner and listeners.
                    if (rcyHashes[holder.getAdapterPosition()] != banner.hashCode()) {
                        rcyHashes[holder.getAdapterPosition()] = banner.hashCode();
                        List<String> title = new ArrayList<>();
                        List pics = new ArrayList();
                        for (int i = 0; i < item.getData().size(); i++) {
                            pics.add(item.getData().get(i).getTitlepic());
                            title.add(item.getData().get(i).getTitle());
                        }

                        banner.setBannerStyle(5);
                        banner.setBannerTitles(title);
                        banner.setImages(pics);
                        banner.setImageLoader(new ImageViewLoader());
                        // With an empty data list this get throws after titles and images are
                        // already set; the catch below logs it, and start and the listeners are
                        // skipped.
                        firstPicUrl = (String) pics.get(0);

                        banner.start();
                        banner.setOnBannerListener(new OnBannerListener() {

                            @Override
                            public void OnBannerClick(int value) {
                                // The click index is the page index, which matches item.getData()
                                // because pics and titles were filled in that order.
                                VideoInfoActivity.openVideoActivity(activity, item.getData().get(value).getId(), item.getData().get(value).getCid());
                            }
                        });

                        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                holder.setText(R.id.tv_bom_title, item.getName());

                RecyclerView recyclerView = holder.getView(R.id.rcy_bom);
                // Layout manager and decoration are added only for a RecyclerView instance not yet
                // seen at this position, and each only if absent, so a recycled view never gets a
                // second decoration.
                if (rcyHashes[holder.getAdapterPosition()] != recyclerView.hashCode()) {
                    rcyHashes[holder.getAdapterPosition()] = recyclerView.hashCode();
                    if (recyclerView != null && recyclerView.getLayoutManager() == null) {
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
                    }

                    if (recyclerView != null && recyclerView.getItemDecorationCount() <= 0) {
                        recyclerView.addItemDecoration(new SimpleGridLayoutItemDecorationV(mContext));
                    }
                }

                LinearLayout adLayout2 = holder.getView(R.id.home_ad);
                ImageView closeButton2 = holder.getView(R.id.iv_ad_close);
                FrameLayout adFragment2 = holder.getView(R.id.fra_ad);
                try {
                    if (adHashes[holder.getAdapterPosition()] != adLayout2.hashCode()) {
                        adHashes[holder.getAdapterPosition()] = adLayout2.hashCode();
                        LinearLayout adContainer = holder.getView(R.id.ad_container);
                        RelativeLayout adNative = holder.getView(R.id.ad_native);
                        // Ad group for a section is its position minus one, clamped to the last
                        // group: with 3 groups, position 2 uses group 1 and position 5 uses group
                        // 2; with no groups get(-1) throws and the outer catch skips the ad.
                        List<String> adList = holder.getAdapterPosition() - 1 >= adGroups.size() ? adGroups.get(adGroups.size() - 1) : adGroups.get(holder.getAdapterPosition() - 1);
                        try {
                            // load the ad after a short delay
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AdDispatcher.dispatchNative(
                                            adList, 0,
                                            activity,
                                            "AD_ID_PLACEHOLDER_1", adContainer, 0, adLayout2, adNative, closeButton2, false, holder.getAdapterPosition() - 1,
                                            "AD_ID_PLACEHOLDER_2", adFragment2, "AD_ID_PLACEHOLDER_3", "", 0, 0
                                    );
                                    AdDispatcher.bindCloseButton(closeButton2, adFragment2);
                                }
                            }, 500L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shows at most the first six items; for example a section of 10 items shows items
                // 0 to 5, and one of 4 shows all 4.
                if (item.getData().size() > 6) {
                    List<PursueVideoHomeBean.ListBean.DataBean> list = item.getData().subList(0, 6);
                    // A new inner adapter is created on every bind, replacing any adapter the
                    // RecyclerView had.
                    homeAdapter = new PursueVideoHomeAdapter(activity, R.layout.home_mid_count_item, item.getCid());
                    recyclerView.setAdapter(homeAdapter);
                    homeAdapter.setNewData(list);
                } else {
                    homeAdapter = new PursueVideoHomeAdapter(activity, R.layout.home_mid_count_item, item.getCid());
                    recyclerView.setAdapter(homeAdapter);
                    homeAdapter.setNewData(item.getData());
                }

                homeAdapter.openLoadAnimation();
                holder.getView(R.id.ll_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A holder that has left the list has NO_POSITION, which would index the
                        // arrays at -1, so the click is ignored.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // getPage takes only an index, so the page comes from VideoPageHelper
                        // itself after shuffle has been given this item's data in pages of six.
                        VideoPageHelper.shuffle(item.getData(), 6);
                        changeIndexes[holder.getAdapterPosition()]++;
                        // Advances and wraps the page: with pageCount 3, index 2 becomes 3 and
                        // resets to 0, so the next click shows page 0 again.
                        if (changeIndexes[holder.getAdapterPosition()] >= VideoPageHelper.pageCount) {
                            changeIndexes[holder.getAdapterPosition()] = 0;
                        }
                        List<PursueVideoHomeBean.ListBean.DataBean> dataListNow = VideoPageHelper.getPage(changeIndexes[holder.getAdapterPosition()]);
                        homeAdapter = new PursueVideoHomeAdapter(activity, R.layout.home_mid_count_item, item.getCid());
                        recyclerView.setAdapter(homeAdapter);
                        homeAdapter.setNewData(dataListNow);
                    }
                });

                // Sections with cid 0 answer more with the SELECT broadcast carrying cid_index 0;
                // every other cid opens the repertory screen filtered by the item's cid, type,
                // area and year.
                if (item.getCid() == 0) {
                    holder.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            broadcastIntent.putExtra("cid_index", item.getCid());
                            activity.sendBroadcast(broadcastIntent);
                        }
                    });
                } else {
                    holder.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoRepertoryActivity.openActivity(activity, item.getCid() + "", item.getType(), item.getArea(), item.getYear());
                        }
                    });
                }
                break;
            case 3:
                // Every type 3 bind restarts paging at page 0, so a rebind forgets earlier change
                // clicks at this position.
                this.changeIndexes[holder.getAdapterPosition()] = 0;
                holder.setText(R.id.tv_bom_title, item.getName());
                holder.getView(R.id.layout_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, MinePursueVideoActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                RecyclerView recyclerViewBom = holder.getView(R.id.rcy_bom);

                if (rcyHashes[holder.getAdapterPosition()] != recyclerViewBom.hashCode()) {
                    rcyHashes[holder.getAdapterPosition()] = recyclerViewBom.hashCode();
                    if (recyclerViewBom != null && recyclerViewBom.getLayoutManager() == null) {
                        // Three columns here, against two for type 2; otherwise the guarded setup
                        // is the same.
                        recyclerViewBom.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
                    }

                    if (recyclerViewBom != null && recyclerViewBom.getItemDecorationCount() <= 0) {
                        recyclerViewBom.addItemDecoration(new SimpleGridLayoutItemDecorationV(mContext));
                    }
                }

                LinearLayout adLayout3 = holder.getView(R.id.home_ad);
                ImageView closeButton3 = holder.getView(R.id.iv_ad_close);
                FrameLayout adFragment3 = holder.getView(R.id.fra_ad);
                try {
                    // Logs the position, the stored ad hash and the current container hash, which
                    // shows whether the ad request below is sent.
                    Logger.debug("homechild", holder.getAdapterPosition() + "&" + adHashes[holder.getAdapterPosition()] + "&" + adLayout3.hashCode());
                    // Unlike type 2, the ad request is sent at once, without the 500 ms delay.
                    if (adHashes[holder.getAdapterPosition()] != adLayout3.hashCode()) {
                        adHashes[holder.getAdapterPosition()] = adLayout3.hashCode();
                        LinearLayout adContainer = holder.getView(R.id.ad_container);
                        RelativeLayout adNative = holder.getView(R.id.ad_native);
                        List<String> adList = holder.getAdapterPosition() - 1 >= adGroups.size() ? adGroups.get(adGroups.size() - 1) : adGroups.get(holder.getAdapterPosition() - 1);
                        // Captured at bind time, so the position passed to the dispatcher is fixed
                        // here.
                        final int positionAd = holder.getAdapterPosition() - 1;
                        try {
                            AdDispatcher.dispatchNative(
                                    adList, 0,
                                    activity,
                                    "AD_ID_PLACEHOLDER_1", adContainer, 0, adLayout3, adNative, closeButton3, false, positionAd,
                                    "AD_ID_PLACEHOLDER_2", adFragment3, "AD_ID_PLACEHOLDER_3", "", 0, 0
                            );
                            AdDispatcher.bindCloseButton(closeButton3, adFragment3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With more than six items, cid 0 shows the full list; other cids show the first
                // six, or the first three for the section whose name equals the literal checked
                // below.
                if (item.getData().size() > 6) {
                    if (item.getCid() == 0) {
                        homeAdapter = new PursueVideoHomeAdapter(activity, R.layout.home_bom_count_item, item.getCid());
                        homeAdapter.setNewData(item.getData());
                        recyclerViewBom.setAdapter(homeAdapter);
                        holder.getView(R.id.ll_home_bom_change).setVisibility(View.GONE);
                    } else {
                        homeAdapter = new PursueVideoHomeAdapter(activity, R.layout.home_bom_count_item, item.getCid());
                        if (item.getName() != null && item.getName().equals("我的追剧")) {
                            List<PursueVideoHomeBean.ListBean.DataBean> list2 = item.getData().subList(0, 3);
                            homeAdapter.setNewData(list2);
                        } else {
                            List<PursueVideoHomeBean.ListBean.DataBean> list2 = item.getData().subList(0, 6);
                            homeAdapter.setNewData(list2);
                        }

                        holder.getView(R.id.ll_home_bom_change).setVisibility(View.VISIBLE);
                        item.getData().subList(0, 6);
                        recyclerViewBom.setAdapter(homeAdapter);
                    }
                } else {
                    if (item.getCid() == 0) {
                        holder.getView(R.id.ll_home_bom_change).setVisibility(View.GONE);
                        homeAdapter = new PursueVideoHomeAdapter(activity, R.layout.home_bom_count_item, item.getCid());
                        homeAdapter.setNewData(item.getData());
                    } else {
                        homeAdapter = new PursueVideoHomeAdapter(activity, R.layout.home_bom_count_item, item.getCid());
                        // For that named section with six or fewer items, at most three are shown:
                        // 5 items give 3, 2 items give both.
                        if (item.getName() != null && item.getName().equals("我的追剧")) {
                            List<PursueVideoHomeBean.ListBean.DataBean> listA = item.getData();
                            if (item.getData().size() >= 3) {
                                listA = item.getData().subList(0, 3);
                            }
                            homeAdapter.setNewData(listA);
                        } else {
                            homeAdapter.setNewData(item.getData());
                        }
                        holder.getView(R.id.ll_home_bom_change).setVisibility(View.VISIBLE);
                    }
                    recyclerViewBom.setAdapter(homeAdapter);
                }
                // Runs after the branches above, so it decides the final visibility of the change
                // row: the named section shows more and hides change, and every other section
                // shows change and hides more, whatever was set for cid 0 above.
                if (item.getName() != null && item.getName().equals("我的追剧")) {
                    holder.getView(R.id.ll_home_bom_change).setVisibility(View.GONE);
                    holder.getView(R.id.layout_more).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.ll_home_bom_change).setVisibility(View.VISIBLE);
                    holder.getView(R.id.layout_more).setVisibility(View.GONE);
                }

                homeAdapter.openLoadAnimation();
                holder.getView(R.id.ll_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        List<PursueVideoHomeBean.ListBean.DataBean> dataBeansTmp = item.getData();
                        // A null or empty data list leaves the grid and page index untouched;
                        // otherwise the shuffle, wrap and page reload match the type 2 change
                        // button.
                        if (dataBeansTmp != null && dataBeansTmp.size() > 0) {
                            VideoPageHelper.shuffle(dataBeansTmp, 6);
                            changeIndexes[holder.getAdapterPosition()]++;
                            if (changeIndexes[holder.getAdapterPosition()] >= VideoPageHelper.pageCount) {
                                changeIndexes[holder.getAdapterPosition()] = 0;
                            }
                            List<PursueVideoHomeBean.ListBean.DataBean> dataListNow = VideoPageHelper.getPage(changeIndexes[holder.getAdapterPosition()]);
                            homeAdapter = new PursueVideoHomeAdapter(activity, R.layout.home_bom_count_item, item.getCid());
                            recyclerViewBom.setAdapter(homeAdapter);
                            homeAdapter.setNewData(dataListNow);
                        }
                    }
                });

                if (item.getCid() == 0) {
                    holder.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            broadcastIntent.putExtra("cid_index", item.getCid());
                            activity.sendBroadcast(broadcastIntent);
                        }
                    });
                } else {
                    holder.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoRepertoryActivity.openActivity(activity, item.getCid() + "", item.getType(), item.getArea(), item.getYear());
                        }
                    });
                }
                break;
            case 4:
                // Both rows route to this adapter's onClick, which tells them apart by view id.
                LinearLayout linearLayoutTime = holder.getView(R.id.layout_time_table);
                LinearLayout linearLayoutRank = holder.getView(R.id.layout_rank_table);
                linearLayoutTime.setOnClickListener(this);
                linearLayoutRank.setOnClickListener(this);
                // The table container is shown on every type 4 bind.
                holder.getView(R.id.ll_item_track_fragment_table).setVisibility(View.VISIBLE);
                break;
        }

    }

    private void ensureCapacity(int position) {
        if (position >= changeIndexes.length) {
            // Grows to at least the needed index and at least double the size: length 20 and
            // position 25 give 40, position 45 gives 46; all three arrays keep one length and
            // their old values.
            int size = Math.max(position + 1, changeIndexes.length * 2);
            changeIndexes = Arrays.copyOf(changeIndexes, size);
            rcyHashes = Arrays.copyOf(rcyHashes, size);
            adHashes = Arrays.copyOf(adHashes, size);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the schedule and rank rows of type 4 items register this listener; other ids fall
        // through with no action.
        switch (v.getId()) {
            case R.id.layout_time_table:
                Intent intent1 = new Intent(mContext, VideoScheduleActivity.class);
                mContext.startActivity(intent1);
                break;
            case R.id.layout_rank_table:
                Intent intent2 = new Intent(mContext, VideosActivityRank.class);
                mContext.startActivity(intent2);
                break;

        }
    }

    /**
     * The PursueView callbacks below are no-ops, so nothing reaches the adapter through them.
     */
    @Override
    public void getPursueVideoHomeData(PursueVideoHomeBean pursueVideoHomeBean) {

    }

    @Override
    public void getScheduleChannelData(ScheduleChannelBean scheduleChannelBean) {

    }

    @Override
    public void getSchaduleData(PursueSchaduleBean pursueSchaduleBean) {

    }

    @Override
    public void onError(Object errorMessage) {

    }

    @Override
    public void queryPursueVideo(PursueVideoBean data) {

    }


    @Override
    public void addPursueVideo(PursueVideoBean.ListBean data) {

    }


}
