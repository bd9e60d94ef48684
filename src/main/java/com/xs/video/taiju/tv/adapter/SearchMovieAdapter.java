/*
 * Draws search results. Each row shows the title, a "cname·year·area" line, the player and a
 * poster, and a tap on the row opens VideoInfoActivity with the item's id and cid. Rows at
 * positions 0, 4, 8 and so on also hold a banner from AdDispatcher, using the first entry of
 * AppConfig.adList. bannerHashes remembers, per position, which container hash last received a
 * banner, so rebinding the same view does not dispatch again.
 */
package com.xs.video.taiju.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.bean.SearchBean;

import java.util.List;

import unnamed.AdDispatcher;
import unnamed.AppConfig;
import com.bumptech.glide.Glide;

public class SearchMovieAdapter extends BaseQuickAdapter<SearchBean.ListBean.MovieBean.DataBean, BaseViewHolder> {
    private Context context;

    public SearchMovieAdapter(Context context, @Nullable List<SearchBean.ListBean.MovieBean.DataBean> data) {
        super(R.layout.search_data_item, data);
        this.context = context;
        // Sized to the list given at construction and indexed by adapter position.
        bannerHashes = new int[data.size()];
    }

    protected void bindMovie(BaseViewHolder holder, final SearchBean.ListBean.MovieBean.DataBean item) {
        RelativeLayout bannerContainer = null;
        holder.setText(R.id.tv_search_title, item.getTitle())
                .setText(R.id.tv_search_info, (item.getCname() + "·" + item.getYear() + "·"+ item.getArea()))
                .setText(R.id.tv_search_person, item.getPlayer());
        Glide.with(context).load(item.getTitlepic()).into((ImageView) holder.getView(R.id.iv_search));
        holder.getView(R.id.ll_movie_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is cast to Activity, so it must be one.
                VideoInfoActivity.openVideoActivity((Activity) context, item.getId(), item.getCid());
            }
        });
        final RelativeLayout bannerAd = holder.getView(R.id.banner_ad);
        final ImageView imgCloseBanner = holder.getView(R.id.iv_banner_close);
        // Every fourth row shows a banner; the container hash keeps it from loading twice into the same view
        if (holder.getAdapterPosition() % 4 == 0) {
            bannerAd.setVisibility(View.VISIBLE);
            try {
                bannerContainer = holder.getView(R.id.bannerContainer);
                // A recycled container arriving at a banner position has a different hash, so a
                // banner is dispatched into it again.
                if (bannerHashes[holder.getAdapterPosition()] != bannerContainer.hashCode()) {
                    bannerHashes[holder.getAdapterPosition()] = bannerContainer.hashCode();
                    // With no ads configured, the banner area stays visible but nothing is
                    // dispatched into it.
                    if (AppConfig.adList != null && AppConfig.adList.size() > 0) {
                        try {
                            // Uses the first ad group and the first entry of that group, with
                            // index 0.
                            AdDispatcher.dispatchBanner(AppConfig.adList.get(0), AppConfig.adList.get(0).get(0), 0, (Activity) context, bannerContainer);
                            AdDispatcher.bindBannerCloseButton(imgCloseBanner, bannerAd);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Rows off the banner positions hide the area, so a view recycled from a banner row
            // does not carry one.
            bannerAd.setVisibility(View.GONE);
        }
    }


    private int[] bannerHashes;
    @Override
    public void convert(BaseViewHolder helper, SearchBean.ListBean.MovieBean.DataBean item) {
        bindMovie(helper, item);
    }
}
