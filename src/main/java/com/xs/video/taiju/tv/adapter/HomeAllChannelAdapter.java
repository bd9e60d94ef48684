/*
 * Binds each channel entry's title and image into a grid cell and turns a tap into navigation.
 * Most titles send a broadcast with action "SELECT" carrying a cid_index from 0 to 7. One title
 * switches the action to "SELECT_RADIO_BTN" and sends no index, and two titles start an activity
 * instead. After any tap, including one on a title that matches no case, the owning fragment is
 * asked to close itself.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.VideoScheduleActivity;
import com.xs.video.taiju.tv.activity.VideosActivityRank;
import com.xs.video.taiju.tv.bean.CBean;
import com.xs.video.taiju.tv.fragment.HomeChannelFragment;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.ImageTransformation;
import com.bumptech.glide.request.RequestOptions;

public class HomeAllChannelAdapter extends BaseQuickAdapter<CBean,BaseViewHolder> {

    /**
     * Owning fragment. It is closed after every tap on a cell, so it must not be null by the time
     * a cell is clicked.
     */
    HomeChannelFragment fragment;

    public HomeAllChannelAdapter(int layoutResId, @Nullable List<CBean> data, HomeChannelFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }


    @Override
    public void convert(BaseViewHolder helper, final CBean item) {
        helper.setText(R.id.videos_res_id_item_hint, item.getTitle());
        ImageView iv = helper.getView(R.id.videos_res_id_item_icon);
        // Glide applies ImageTransformation as this request manager's default options. Glide's
        // into(view) clears any earlier load on the same view, so a recycled cell does not show a
        // stale image.
        Glide.with(mContext)
                .applyDefaultRequestOptions(RequestOptions.bitmapTransform(new ImageTransformation()))
                .load(item.getImg())
                .into(iv);

        helper.getView(R.id.ll_channel_manu_container).setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // One intent with action "SELECT" is built for every tap but is sent only in the
                // broadcast branches. The two activity branches build their own explicit intents.
                final Intent intent = new Intent();

                intent.setAction("SELECT");

                // The switch matches the exact title text, so a title not listed here does nothing
                // except close the fragment, and a null title throws NullPointerException. The
                // cid_index values follow the order of the cases; for example, the third broadcast
                // title sends 2.
                switch (item.getTitle()) {

                    case "精选":

                        intent.putExtra("cid_index", 0);

                        mContext.sendBroadcast(intent);

                        break;

                    case "短视频":

                        // The action is replaced here, so this broadcast carries no cid_index
                        // extra.
                        intent.setAction("SELECT_RADIO_BTN");

                        mContext.sendBroadcast(intent);

                        break;

                    case "韩剧":

                        intent.putExtra("cid_index",1);

                        mContext.sendBroadcast(intent);

                        break;

                    case "泰剧":

                        intent.putExtra("cid_index",2);

                        mContext.sendBroadcast(intent);

                        break;

                    case "日剧":

                        intent.putExtra("cid_index",3);

                        mContext.sendBroadcast(intent);

                        break;

                    case "美剧":

                        intent.putExtra("cid_index",4);

                        mContext.sendBroadcast(intent);

                        break;

                    case "英剧":

                        intent.putExtra("cid_index",5);

                        mContext.sendBroadcast(intent);

                        break;

                    case "电影":

                        intent.putExtra("cid_index",6);

                        mContext.sendBroadcast(intent);

                        break;

                    case "综艺":

                        intent.putExtra("cid_index",7);

                        mContext.sendBroadcast(intent);

                        break;

                    case "时间表":

                        final Intent intent_time_table = new Intent(mContext, VideoScheduleActivity.class);

                        mContext.startActivity(intent_time_table);

                        break;

                    case "追剧榜":

                        final Intent intent_rank = new Intent(mContext, VideosActivityRank.class);

                        mContext.startActivity(intent_rank);

                        break;

                }

                // Runs after every branch, including when nothing matched, so the picker closes on
                // any tap.
                fragment.closeSelf();

            }

        });

    }

}
