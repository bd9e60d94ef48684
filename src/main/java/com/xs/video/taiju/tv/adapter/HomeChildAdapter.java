/*
 * Builds the home feed from HomeBean.ListBean rows of three kinds: type 1 is a banner, type 2 is a
 * middle grid and type 3 is a bottom grid, and each grid is filled by a HomeChildMidAdapter.
 * Before each bind, ensureSlots grows per-position arrays that record which view instance was
 * already set up at that position. This lets banner, grid and ad setup run once per view instance
 * and position. Ads are loaded through AdDispatcher with an ID list chosen from dataGroups by
 * adapter position. Taps either start activities or send the "SELECT" broadcast with a cid_index,
 * reusing one intent held by the adapter.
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
import com.xs.video.taiju.tv.activity.ReliefActivity;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.activity.VideoRepertoryActivity;
import com.xs.video.taiju.tv.activity.VideoScheduleActivity;
import com.xs.video.taiju.tv.activity.VideosActivityRank;
import com.xs.video.taiju.tv.bean.HomeBean;
import com.xs.video.taiju.tv.fragment.HomeChildFragment;
import com.xs.video.taiju.tv.view.SimpleGridLayoutItemDecorationV;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ImageViewLoader;
import unnamed.VideoPageHelper;
import unnamed.AdDispatcher;
import unnamed.AppConfig;
import com.youth.banner.listener.OnBannerListener;
import unnamed.Logger;

public class HomeChildAdapter extends BaseMultiItemQuickAdapter<HomeBean.ListBean, BaseViewHolder> implements View.OnClickListener {

    private Activity activity;
    private final HomeChildFragment parentFragment;
    private int position;
    /**
     * Public. It is set to the first banner image URL each time the banner is configured.
     */
    public String firstImageUrl;
    private Banner banner;
    // per-position state; the hash arrays remember which view was already set up
    private int[] cycleIndices = new int[20];
    private int[] recyclerHashes = new int[20];
    private int[] adHashes = new int[20];
    /**
     * Shared "SELECT" intent. Each send first overwrites its cid_index extra, so the index sent is
     * always the one just put.
     */
    private Intent broadcastIntent;
    /**
     * When this is 0, a bottom row's "more" tap broadcasts a channel switch; any other value makes
     * it open the repertory activity.
     */
    private int channelIndex;

    private HomeChildMidAdapter midAdapter;
    /**
     * Ad ID lists, one per row. This stays empty when AppConfig.adIdGroups is empty.
     */
    private List<List<String>> dataGroups = new ArrayList<List<String>>();

    public HomeChildAdapter(Activity activity, List<HomeBean.ListBean> data, int channelIndex,
                            HomeChildFragment parentFragment, int position) {
        super(data);
        this.activity = activity;
        this.position = position;

        broadcastIntent = new Intent();
        broadcastIntent.setAction("SELECT");
        this.channelIndex = channelIndex;

        // The group is chosen by the constructor's position, clamped to the last group; for
        // example, position 5 with 3 groups uses group 2. The clamp changes only the parameter,
        // because this.position was already set from the unclamped value.
        if (AppConfig.adIdGroups.size() > 0) {
            if (position >= AppConfig.adIdGroups.size()) {
                position = AppConfig.adIdGroups.size() - 1;
            }
            dataGroups = AppConfig.adIdGroups.get(position);
        }

        // These numbers must match the item type each ListBean reports to
        // BaseMultiItemQuickAdapter.
        addItemType(1, R.layout.home_banner_item);
        addItemType(2, R.layout.home_mid_item);
        addItemType(3, R.layout.home_bom_item);


        this.parentFragment = parentFragment;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeBean.ListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, final HomeBean.ListBean item) {

        final int itemViewType = holder.getItemViewType();
        // Must run before any array access below, because adapter positions can go beyond the
        // initial 20 slots.
        ensureSlots(holder.getAdapterPosition());

        // This is looked up for every row type, but only the type 1 branch uses it.
        banner = (Banner) holder.getView(R.id.home_banner);

        switch (itemViewType) {

            case 1: {

                try {
                    // Setup runs only when this position has not yet recorded this banner view's
                    // hash, so rebinding the same view does not restart the banner.
                    if (recyclerHashes[holder.getAdapterPosition()] != banner.hashCode()) {
                        recyclerHashes[holder.getAdapterPosition()] = banner.hashCode();
                        List<String> image_list = new ArrayList<>();
                        final List<String> title_list = new ArrayList<>();
                        for (int i = 0; i < item.getData().size(); i++) {
                            image_list.add(item.getData().get(i).getTitlepic());
                            title_list.add(item.getData().get(i).getTitle());
                        }
                        banner.setBannerStyle(5);
                        //设置banner标题
                        banner.setBannerTitles(title_list);
                        banner.setImages(image_list);
                        banner.setImageLoader(new ImageViewLoader());
                        // On an empty data list, get(0) throws and the catch below prints it.
                        // recyclerHashes is already updated by then, so the banner is not set up
                        // again for this view.
                        firstImageUrl = image_list.get(0);
                        banner.start();
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int value) {
                                // value is the banner page index and selects the matching entry
                                // from item.getData().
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


            }
            break;

            case 2: {

                // A nonzero cid shows a title bar with the row name. A cid of 0 instead shows the
                // shortcut block ll_home_mid, whose five buttons are handled in onClick.
                if (item.getCid() != 0) {
                    holder.getView(R.id.ll_home_mid).setVisibility(View.GONE);
                    holder.getView(R.id.ll_home_mid_title).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_mid_title, item.getName());
                } else {
                    holder.getView(R.id.ll_home_mid).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_home_mid_title).setVisibility(View.GONE);
                }

                final RecyclerView midRcy = holder.getView(R.id.rcy_mid);
                // The hash check and the null-manager and zero-decoration tests make the 2-column
                // layout and decoration get added once per view, so recycling does not stack
                // decorations.
                if (recyclerHashes[holder.getAdapterPosition()] != midRcy.hashCode()) {
                    recyclerHashes[holder.getAdapterPosition()] = midRcy.hashCode();
                    if (midRcy != null) {
                        if (midRcy.getLayoutManager() == null) {
                            midRcy.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
                        }
                    }
                    if (midRcy != null) {
                        if (midRcy.getItemDecorationCount() <= 0) {
                            midRcy.addItemDecoration(new SimpleGridLayoutItemDecorationV(mContext));
                        }
                    }
                }

                final LinearLayout home_ad = (LinearLayout) holder.getView(R.id.home_ad);
                final ImageView iv_ad_close = (ImageView) holder.getView(R.id.iv_ad_close);
                final FrameLayout fra_ad = (FrameLayout) holder.getView(R.id.fra_ad);


                try {
                    // Ad setup is keyed on the ad container's hash per position, so each container
                    // instance is filled once at that position.
                    if (adHashes[holder.getAdapterPosition()] != home_ad.hashCode()) {
                        adHashes[holder.getAdapterPosition()] = home_ad.hashCode();
                        final LinearLayout ad_container = (LinearLayout) holder.getView(R.id.ad_container);

                        final RelativeLayout ad_native = (RelativeLayout) holder.getView(R.id.ad_native);

                        // Uses the list at position minus one, falling back to the last list past
                        // the end; for example, position 4 with 2 lists uses list 1.
                        final List<String> list = (holder.getAdapterPosition() - 1) >= dataGroups.size() ? dataGroups.get(dataGroups.size() - 1) : dataGroups.get(holder.getAdapterPosition() - 1);

                        try {
                            // The load is deferred 500 ms on a Handler bound to the current
                            // thread's looper. The position passed to loadAd is read when the
                            // runnable runs, not when it is posted.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {

                                    AdDispatcher.loadAd(list, 0, activity,
                                            "YOUR_AD_ID_1", ad_container, 0, home_ad, ad_native, iv_ad_close, false,
                                            holder.getAdapterPosition() - 1, "YOUR_AD_ID_2", fra_ad, "YOUR_AD_ID_3", "",0,0);

                                    AdDispatcher.bindClose(iv_ad_close, fra_ad);

                                }
                            }, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A new grid adapter is built on every bind and overwrites the shared midAdapter
                // field, so the field refers to the most recently bound grid.
                midAdapter = new HomeChildMidAdapter(activity, R.layout.home_mid_count_item, item.getCid());
                midAdapter.openLoadAnimation();
                midRcy.setAdapter(midAdapter);
                midAdapter.setNewData(item.getData());

                // All five shortcut buttons are handled by this adapter's onClick.
                holder.getView(R.id.ll_one).setOnClickListener(this);
                holder.getView(R.id.ll_two).setOnClickListener(this);
                holder.getView(R.id.ll_three).setOnClickListener(this);
                holder.getView(R.id.ll_four).setOnClickListener(this);
                holder.getView(R.id.ll_five).setOnClickListener(this);

            }
            break;

            case 3: {

                // Each bind resets paging for this position, so a rebound row starts again at its
                // first page.
                cycleIndices[holder.getAdapterPosition()] = 0;

                holder.setText(R.id.tv_bom_title, item.getName());

                final RecyclerView bomRcy = holder.getView(R.id.rcy_bom);

                final LinearLayout home_ad = (LinearLayout) holder.getView(R.id.home_ad);
                final ImageView iv_ad_close = (ImageView) holder.getView(R.id.iv_ad_close);
                final FrameLayout fra_ad = (FrameLayout) holder.getView(R.id.fra_ad);

                // Same one-time setup as the middle row, but with 3 columns.
                if (recyclerHashes[holder.getAdapterPosition()] != bomRcy.hashCode()) {
                    recyclerHashes[holder.getAdapterPosition()] = bomRcy.hashCode();
                    if (bomRcy != null) {
                        if (bomRcy.getLayoutManager() == null) {
                            bomRcy.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
                        }
                    }
                    if (bomRcy != null) {
                        if (bomRcy.getItemDecorationCount() <= 0) {
                            bomRcy.addItemDecoration(new SimpleGridLayoutItemDecorationV(mContext));
                        }
                    }
                }

                try {
                    if (adHashes[holder.getAdapterPosition()] != home_ad.hashCode()) {
                        adHashes[holder.getAdapterPosition()] = home_ad.hashCode();
                        final LinearLayout ad_container = (LinearLayout) holder.getView(R.id.ad_container);
                        final RelativeLayout ad_native = (RelativeLayout) holder.getView(R.id.ad_native);
                        final List<String> list = (holder.getAdapterPosition() - 1) >= dataGroups.size() ? dataGroups.get(dataGroups.size() - 1) : dataGroups.get(holder.getAdapterPosition() - 1);

                        try {
                            // Here the ad loads immediately, without the middle row's 500 ms
                            // delay.
                            AdDispatcher.loadAd(list, 0, activity, "YOUR_AD_ID_1",
                                    ad_container, 0, home_ad, ad_native,
                                    iv_ad_close, false, holder.getAdapterPosition() - 1,
                                    "YOUR_AD_ID_2", fra_ad, "YOUR_AD_ID_3", "",0,0);
                            AdDispatcher.bindClose(iv_ad_close, fra_ad);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With more than six items, cid 0 shows them all and hides the change button,
                // while a nonzero cid shows only the first six and shows the button. With six or
                // fewer items all are shown, and the button is visible only for a nonzero cid.
                if (item.getData().size() > 6) {
                    if (item.getCid() == 0) {
                        midAdapter = new HomeChildMidAdapter(activity, R.layout.home_bom_count_item, item.getCid());
                        bomRcy.setAdapter(midAdapter);
                        midAdapter.setNewData(item.getData());
                        holder.getView(R.id.ll_home_bom_change).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.ll_home_bom_change).setVisibility(View.VISIBLE);
                        // subList is a view backed by the item's data list, not a copy.
                        final List<HomeBean.ListBean.DataBean> data1 = item.getData().subList(0, 6);
                        midAdapter = new HomeChildMidAdapter(activity, R.layout.home_bom_count_item, item.getCid());
                        bomRcy.setAdapter(midAdapter);
                        midAdapter.setNewData(data1);
                    }
                } else {
                    if (item.getCid() == 0) {
                        holder.getView(R.id.ll_home_bom_change).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.ll_home_bom_change).setVisibility(View.VISIBLE);
                    }
                    midAdapter = new HomeChildMidAdapter(activity, R.layout.home_bom_count_item, item.getCid());
                    bomRcy.setAdapter(midAdapter);
                    midAdapter.setNewData(item.getData());
                }

                midAdapter.openLoadAnimation();

                // shows the next page of six items, wrapping around after the last page
                holder.getView(R.id.ll_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A detached holder reports NO_POSITION (-1), which would index outside
                        // the array.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        final List<HomeBean.ListBean.DataBean> data2 = item.getData();
                        if (data2 != null) {
                            if (data2.size() > 0) {
                                // split must run before pageCount and getPage are read from
                                // VideoPageHelper. The index then wraps: with pageCount 3, index 2
                                // advances to 3 and resets to 0.
                                VideoPageHelper.split(item.getData(), 6);
                                cycleIndices[holder.getAdapterPosition()]++;
                                if (cycleIndices[holder.getAdapterPosition()] >= VideoPageHelper.pageCount) {
                                    cycleIndices[holder.getAdapterPosition()] = 0;
                                }
                                final List<HomeBean.ListBean.DataBean> data1 = VideoPageHelper.getPage(cycleIndices[holder.getAdapterPosition()]);

                                // Uses the bomRcy captured at bind time and again replaces the
                                // shared midAdapter field.
                                midAdapter = new HomeChildMidAdapter(activity, R.layout.home_bom_count_item, item.getCid());
                                bomRcy.setAdapter(midAdapter);
                                midAdapter.setNewData(data1);
                            }
                        }
                    }
                });

                // In channel 0 the "more" tap switches channel by broadcast. In other channels it
                // opens the repertory list filtered by the row's type, area and year.
                if (channelIndex == 0) {
                    holder.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppConfig.appInfo != null) {
                                final List<String> list = AppConfig.appInfo.getList().getClassid();
                                // The cid is matched as a string against the classid list. If it
                                // is not listed, no broadcast is sent.
                                if (list.indexOf("" + item.getCid()) >= 0) {
                                    broadcastIntent.putExtra("cid_index", list.indexOf("" + item.getCid()));
                                    activity.sendBroadcast(broadcastIntent);
                                }
                            }
                        }
                    });

                    // In channel 0, rows with cid 0 also show the shortcut block and wire its five
                    // buttons.
                    if (item.getCid() == 0) {
                        holder.getView(R.id.ll_home_mid).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_one).setOnClickListener(this);
                        holder.getView(R.id.ll_two).setOnClickListener(this);
                        holder.getView(R.id.ll_three).setOnClickListener(this);
                        holder.getView(R.id.ll_four).setOnClickListener(this);
                        holder.getView(R.id.ll_five).setOnClickListener(this);
                    } else {
                        holder.getView(R.id.ll_home_mid).setVisibility(View.GONE);
                    }

                } else {
                    holder.getView(R.id.ll_home_mid).setVisibility(View.GONE);
                    holder.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.log("sssssss", "" + channelIndex + "&" + item.getCid());
                            // channelIndex is passed to the activity as a string.
                            VideoRepertoryActivity.openActivity(activity, channelIndex + "", item.getType(), item.getArea(), item.getYear());
                        }
                    });
                }

            }

            break;

        }

    }

    /**
     * Grows all three arrays together to at least pos + 1 and at least double the old length; for
     * example, pos 25 with length 20 gives 40, and pos 100 gives 101. Arrays.copyOf keeps old
     * values and zero-fills new slots, so a new position starts with no recorded hash and page 0.
     */
    private void ensureSlots(int pos) {
        if (pos >= cycleIndices.length) {
            int size = Math.max(pos + 1, cycleIndices.length * 2);
            cycleIndices = Arrays.copyOf(cycleIndices, size);
            recyclerHashes = Arrays.copyOf(recyclerHashes, size);
            adHashes = Arrays.copyOf(adHashes, size);
        }
    }

    /**
     * Handles the five shortcut buttons; any other view id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_one:
                final Intent intent_time_table = new Intent(activity, VideoScheduleActivity.class);
                activity.startActivity(intent_time_table);
                break;

            case R.id.ll_two:
                final Intent intent_rank = new Intent(activity, VideosActivityRank.class);
                activity.startActivity(intent_rank);
                break;

            case R.id.ll_three:
                // The URL is the system property taiju.apiHost, or a built-in default host when
                // the property is unset, followed by "/share/".
                final Intent intent = new Intent(mContext, ReliefActivity.class);
                intent.putExtra("title", "福利");
                intent.putExtra("url", System.getProperty("taiju.apiHost", "http://welfare.example") + "/share/");
                mContext.startActivity(intent);
                break;

            case R.id.ll_four:
                // The last two shortcuts reuse the shared intent with the fixed indexes 6 and 7.
                broadcastIntent.putExtra("cid_index", 6);
                activity.sendBroadcast(broadcastIntent);
                break;

            case R.id.ll_five:
                broadcastIntent.putExtra("cid_index", 7);
                activity.sendBroadcast(broadcastIntent);
                break;
        }
    }

}
