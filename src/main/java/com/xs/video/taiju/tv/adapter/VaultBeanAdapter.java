/*
 * Binds a mixed grid of video cells (type 0) and native ad slots (type 1) from VaultBean.ListBean
 * items; BaseMultiItemQuickAdapter takes each item's type from the item. Video cells load their
 * covers with Glide, bypassing the memory cache, and open VideoInfoActivity with the item's id and
 * the adapter-wide cid. Ad slots request a new ad through AdDispatcher only when a position is
 * bound into a different container than before. The view created for an ad is cached per position
 * in adViews and added back on later binds. release() drops the context and detaches every cached
 * ad view from its parent.
 */
package com.xs.video.taiju.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.bean.VaultBean;

import java.util.HashMap;
import java.util.List;

import unnamed.AdDispatcher;
import unnamed.AppConfig;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import com.bumptech.glide.request.RequestOptions;

public class VaultBeanAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Default cid; the constructor argument replaces it.
     */
    private String videoCid = "1";
    private final RequestOptions requestOptions;
    private Context activity;
    /**
     * Holds one ad view per adapter position, reused for as long as that position's container
     * stays the same.
     */
    private HashMap<Integer, ViewGroup> adViews = new HashMap<>();
    /**
     * Holds the last container hash seen for each position, 0 to 999; every slot starts at zero.
     */
    private int[] adHashes;
    public VaultBeanAdapter(Context activity,List<VaultBean.ListBean> data,String cid) {
        super(data);
        addItemType(0, R.layout.vault_count_item);
        addItemType(1, R.layout.include_ad_layout);
        this.activity = activity;
        videoCid = cid;
        // Keeps decoded covers out of Glide's in-memory cache; disk caching is left unchanged.
        requestOptions = new RequestOptions().skipMemoryCache(true);
        adHashes = new int[1000];
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (VaultBean.ListBean) item);
    }

    protected void bindItem(final BaseViewHolder helper, final VaultBean.ListBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // 视频封面
                ImageView videoCover = (ImageView) helper.getView(R.id.iv_home_image);
                // An empty or null cover URL leaves the ImageView showing whatever the reused row
                // last held.
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    try {
                        Glide.with(activity).asBitmap().load
                                (item.getTitlepic()).apply(requestOptions).into
                                        (videoCover);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 电影名称
                helper.setText(R.id.tv_home_title, item.getTitle())
                        // 分数
                        .setText(R.id.tv_home_fen, item.getPinfen())
                        // 上传时间
                        .setText(R.id.tv_home_upload, item.getVer());
                videoCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cid comes from the adapter, not the item, so every cell opens with
                        // the same cid.
                        VideoInfoActivity.openVideoActivity((Activity) activity, item.getId(), videoCid);
                    }
                });
                // getDrawingCache returns a bitmap only when the view's drawing cache is enabled;
                // when one exists, it is recycled and the row is rebound.
                Bitmap bitmap = videoCover.getDrawingCache();
                if (null != bitmap) {
                    bitmap.recycle();
                    notifyItemChanged(helper.getAdapterPosition());
                }
                break;
            case 1:
                ((LinearLayout) helper.getView(R.id.ll_ad_view)).setVisibility(View.VISIBLE);
                LinearLayout ad_container = (LinearLayout) helper.getView(R.id.ad_container);
                RelativeLayout ad_native = (RelativeLayout) helper.getView(R.id.ad_native);
                LinearLayout basebeam_banner_ad_layout = (LinearLayout) helper.getView(R.id.home_ad);
                ImageView iv_ad_close = (ImageView) helper.getView(R.id.iv_ad_close);
                FrameLayout fra_ad = (FrameLayout) helper.getView(R.id.fra_ad);
                // The container is emptied on every bind so a reused ad row never keeps another
                // position's ad.
                basebeam_banner_ad_layout.removeAllViews();
                try {
                    Logger.log("vaultadapter", helper.getAdapterPosition() + "&" + adHashes[helper.getAdapterPosition()] + "&" + basebeam_banner_ad_layout.hashCode());
                    // Only request a new ad when this position is bound to a different layout
                    if (adHashes[helper.getAdapterPosition()] != basebeam_banner_ad_layout.hashCode() ) {
                        adHashes[helper.getAdapterPosition()] = basebeam_banner_ad_layout.hashCode();
                        try {
                            LinearLayout ad = new LinearLayout(mContext);
                            ad.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // Stored before dispatch, so a later bind of this position can add the
                            // same view back.
                            adViews.put(helper.getAdapterPosition(), ad);
                            // Uses the first entry of AppConfig.adSources.
                            AdDispatcher.dispatchNative(AppConfig.adSources.get(0), 0, (Activity) activity, "5168", ad_container, 0, ad, ad_native, iv_ad_close, false, 0, "5061462", fra_ad,  "6195132", "", 0,0);
                            basebeam_banner_ad_layout.addView(ad);
                            AdDispatcher.bindCloseButton(iv_ad_close, fra_ad);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A matching hash means the same container, which removeAllViews just
                        // emptied, so the cached view can be added back into it.
                        basebeam_banner_ad_layout.addView(adViews.get(helper.getAdapterPosition()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Nulls the context and removes each cached ad view from its parent; the map keeps its
     * entries.
     */
    public void release(){
        if (activity!=null){
            activity = null;
        }
        if (adViews!=null&&adViews.size()>0){
            for (Integer key: adViews.keySet()){
                if (adViews.get(key).getParent()!=null){
                    ((ViewGroup) adViews.get(key).getParent()).removeView(adViews.get(key));
                }
            }
        }
    }
}
