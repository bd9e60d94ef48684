/*
 * Binds schedule video rows with a title, a cover, a follower count and a follow toggle, and opens
 * the video page when the cover is tapped. The toggle's look comes from positionById, which
 * setPursueData fills from the followed list; when a video is followed, the spacer and icon beside
 * the label are hidden. A tap calls PursuePresenter to add or cancel. A cancel updates the map,
 * the list and the "mine_pursue_data" cache right away, while an add waits for addPursueVideo to
 * do so.
 */
package com.xs.video.taiju.tv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.message.common.UmengMessageDeviceConfig;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.activity.VideosActivityUserLogin;
import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;

import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.GridUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import unnamed.Logger;
import unnamed.PursuePresenter;
import unnamed.PursueView;
import unnamed.ToastUtils;
import unnamed.CacheManager;

public class VideosScheduleFragmentAdapter extends BaseQuickAdapter<PursueSchaduleBean.ListBean, BaseViewHolder>implements PursueView {

    /**
     * Followed video ids; binding reads only key presence, never the stored index.
     */
    private HashMap<String, Integer> positionById = new HashMap<>();
    /**
     * Registers this adapter as the presenter's view so that addPursueVideo and the other
     * callbacks reach it.
     */
    private PursuePresenter pursueHelper = new PursuePresenter(this) ;
    /**
     * Stays null until setPursueData; while null, follow changes update no local list or cache.
     */
    private PursueVideoBean pursueData ;

    public VideosScheduleFragmentAdapter(int layoutResId, @Nullable List<PursueSchaduleBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, final PursueSchaduleBean.ListBean bean) {
        bindScheduleItem(holder, bean);
    }

    protected void bindScheduleItem(final BaseViewHolder holder, final PursueSchaduleBean.ListBean bean) {
        holder.setText(R.id.item_video_title_view, bean.getName());
        ImageView imageView = (ImageView) holder.getView(R.id.item_video_cover_view);
        Glide.with(mContext).load(bean.getPic()).into(imageView);
        holder.setText(R.id.item_video_description_view, String.format("%s人追", bean.getFollow()));

        final TextView trackHintView = (TextView) holder.getView(R.id.videos_res_id_track_layout_hint);
        holder.setText(R.id.videos_res_id_track_layout_hint, positionById.containsKey(bean.getId()) ? "已添加" : "追剧");
        holder.getView(R.id.videos_res_id_track_layout).setSelected(positionById.containsKey(bean.getId()));
        // The spacer and icon are shown only for unfollowed videos, so these two visibilities must
        // be changed whenever the label changes, as the click handler does.
        holder.getView(R.id.videos_res_id_track_layout_space).setVisibility(positionById.containsKey(bean.getId()) ? View.GONE : View.VISIBLE);
        holder.getView(R.id.videos_res_id_track_layout_icon).setVisibility(positionById.containsKey(bean.getId()) ? View.GONE : View.VISIBLE);

        holder.getView(R.id.videos_res_id_track_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shown label text picks add or cancel, so the label must stay consistent with
                // positionById.
                if (trackHintView.getText().toString().equals("追剧")) {
                    // Without a signed-in uid the row stays unchanged and the login screen opens.
                    if (AppConfig.userInfo != null && AppConfig.userInfo.uid != null) {
                        trackHintView.setText("已添加");
                        holder.getView(R.id.videos_res_id_track_layout_space).setVisibility(View.GONE);
                        holder.getView(R.id.videos_res_id_track_layout_icon).setVisibility(View.GONE);
                        holder.getView(R.id.videos_res_id_track_layout).setSelected(true);
                        // The map, list and cache are not touched here; addPursueVideo updates
                        // them.
                        pursueHelper.addPursue(mContext, AppConfig.userInfo.uid, bean.getId());
                    } else {
                        startLoginActivity() ;
                    }
                } else {
                    // The unfollowed look, spacer and icon come back before the sign-in check,
                    // even if login is then required.
                    holder.getView(R.id.videos_res_id_track_layout).setSelected(false);
                    trackHintView.setText("追剧");
                    holder.getView(R.id.videos_res_id_track_layout_space).setVisibility(View.VISIBLE);
                    holder.getView(R.id.videos_res_id_track_layout_icon).setVisibility(View.VISIBLE);
                    if (AppConfig.userInfo != null && AppConfig.userInfo.uid != null) {
                        pursueHelper.cancelPursue(mContext, AppConfig.userInfo.uid, bean.getId()) ;
                        positionById.remove(bean.getId());
                        if( pursueData != null ) {
                            // A result of -1 means the id is absent from the cached list, and then
                            // nothing is removed or written.
                            if( followedAt(bean.getId()) >= 0) {
                                pursueData.getList().remove(followedAt(bean.getId()));
                                // The full list is written again as Gson JSON under
                                // "mine_pursue_data".
                                String json = new Gson().toJson(pursueData);
                                CacheManager.getInstance(mContext).put( "mine_pursue_data", json) ;
                            }
                        }
                    } else {
                        startLoginActivity() ;
                    }
                }
            }
        });

        holder.getView(R.id.item_video_cover_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入视频播放页面
                VideoInfoActivity.openVideoActivity((Activity) mContext, bean.getId(), bean.getCid());
            }
        });
    }

    /**
     * The index of the video in the followed list, or -1.
     */
    private int followedAt(String videoId) {
        // Scans by id from the front; the caller checks that pursueData is non-null.
        for (int i = 0; i < pursueData.getList().size(); i++) {
            if (pursueData.getList().get(i).getId().equals(videoId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the list by reference and adds or overwrites an entry for each id without clearing
     * older ones. It does not refresh the adapter, so rows already bound keep their look until
     * they rebind. data and its list must be non-null.
     */
    public void setPursueData(PursueVideoBean data) {
        this.pursueData = data;
        for( int i = 0 ; i < data.getList().size(); i ++ ) {
            positionById.put(data.getList().get(i).getId(), i);
        }
        Logger.debug("setPursueData", positionById) ;
    }

    /**
     * These PursueView callbacks are not needed by this adapter and do nothing.
     */
    @Override
    public void getPursueVideoHomeData(PursueVideoHomeBean bean) {

    }

    @Override
    public void getSchaduleData(PursueSchaduleBean data) {

    }

    @Override
    public void getScheduleChannelData(ScheduleChannelBean data) {

    }

    @Override
    public void queryPursueVideo(PursueVideoBean bean) {

    }

    /**
     * Adds the item at index 0 of the list, marks it followed, shows a toast and rewrites the
     * cache; with no pursueData, nothing happens, including the toast.
     */
    @Override
    public void addPursueVideo(PursueVideoBean.ListBean item) {
        if( pursueData != null ) {
            positionById.put(item.getId(), 0);
            ToastUtils.showShort("追剧成功");
            pursueData.getList().add(0, item);
            String json = new Gson().toJson(pursueData);
            CacheManager.getInstance(mContext).put( "mine_pursue_data", json) ;
        }
    }

    @Override
    public void onError(Object tip) {

    }

    private void startLoginActivity() {
        // The login screen opens in every branch; the device-id hash only decides whether a start
        // failure is caught, printed and started again.
        if(!GridUtils.isBlank(GridUtils.md5(UmengMessageDeviceConfig.getDeviceId(mContext.getApplicationContext())))) {
            try {
                Intent intent = new Intent(mContext, VideosActivityUserLogin.class);
                mContext.startActivity(intent);
            } catch (Exception e){
                Intent intent = new Intent(mContext, VideosActivityUserLogin.class);
                mContext.startActivity(intent);
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(mContext, VideosActivityUserLogin.class);
            mContext.startActivity(intent);
        }
    }
}
