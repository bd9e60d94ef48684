/*
 * Binds ranked video rows. Each row shows a cover, a rank badge for the top three, watch progress
 * from local history, a follower count and a follow toggle. positionById records which video ids
 * are followed and sets the toggle label at bind time; pursueData is the followed list handed in
 * through setPursueData. A toggle tap asks PursuePresenter to add or cancel: a cancel updates the
 * map, the list and the "mine_pursue_data" cache at once, while an add updates them in
 * addPursueVideo. Until setPursueData runs, every row binds as "追剧".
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
import com.xs.video.taiju.tv.bean.VideoBaseInfo;

import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.GridUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import unnamed.PursuePresenter;
import unnamed.PursueView;
import unnamed.ToastUtils;
import unnamed.CacheManager;
import unnamed.WatchHistory;

public class VideosRankFragmentAdapter extends BaseQuickAdapter<PursueSchaduleBean.ListBean, BaseViewHolder> implements PursueView {

    /**
     * Keys are followed video ids; only containsKey is read here, so the stored index value has no
     * effect on binding.
     */
    private HashMap<String, Integer> positionById = new HashMap<>();
    /**
     * Passes this adapter as the PursueView, so the presenter's callbacks arrive in the overrides
     * below.
     */
    private PursuePresenter pursueHelper = new PursuePresenter(this) ;
    /**
     * Null until setPursueData is called; while null, adds and cancels leave the local list and
     * cache untouched.
     */
    private PursueVideoBean pursueData ;

    public VideosRankFragmentAdapter(int layoutResId, @Nullable List<PursueSchaduleBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder view ,final PursueSchaduleBean.ListBean bean) {
            bindRankItem(view, bean);
    }

    protected void bindRankItem(final BaseViewHolder holder, final PursueSchaduleBean.ListBean bean) {
        ImageView mImageView;
        TextView mRankView;

        mImageView = (ImageView) holder.getView(R.id.videos_res_id_cover_view);
        mRankView = (TextView) holder.getView(R.id.videos_res_id_rank_view);

        Glide.with(mContext).load(bean.getPic()).into(mImageView);

        // Positions 0, 1 and 2 use rankBackgrounds[position] and show position + 1, so position 2
        // gets the third background and the text "3"; later rows hide the badge.
        int position = holder.getAdapterPosition() ;
        if( position < 3 ) {
            mRankView.setBackgroundResource(rankBackgrounds[position]);
            mRankView.setText(String.valueOf(position + 1));
            mRankView.setVisibility(View.VISIBLE);
        } else {
            mRankView.setVisibility(View.GONE);
        }
        final TextView trackHintView = (TextView) holder.getView(R.id.videos_res_id_track_layout_hint);
        holder.setText(R.id.videos_res_id_title_view, bean.getName());
        holder.setText(R.id.videos_res_id_track_layout_hint,positionById.containsKey(bean.getId()) ? "已添加" : "追剧");
        holder.getView(R.id.videos_res_id_track_layout).setSelected(positionById.containsKey(bean.getId()));

        // The first history record for this id supplies the episode (getJid) and time shown; with
        // no record the row reads "尚未观看".
        List<VideoBaseInfo> videoBaseInfoList = WatchHistory.queryByVideoId(bean.getId()) ;
         if (videoBaseInfoList != null && videoBaseInfoList.size() > 0) {
             holder.setText(R.id.videos_res_id_progress_view, String.format("第%s集观看至%s", videoBaseInfoList.get(0).getJid(), videoBaseInfoList.get(0).getVideoTime()));
         } else {
             holder.setText(R.id.videos_res_id_progress_view, String.format("尚未观看"));
         }
         holder.setText(R.id.videos_res_id_tracker_view, String.format("%s人追", bean.getFollow()));

         holder.getView(R.id.videos_res_id_track_layout).setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View v) {
                 // The label text, not positionById, decides whether a tap adds or cancels, so the
                 // label set at bind time must match the map.
                 if (trackHintView.getText().toString().equals("追剧")) {
                     // Adding needs a signed-in user id; without one the login screen opens and
                     // the row stays as it was.
                     if(AppConfig.userInfo != null && AppConfig.userInfo.uid != null) {
                         trackHintView.setText("已添加");
                         holder.getView(R.id.videos_res_id_track_layout).setSelected(true);
                         // Only the view changes here; positionById, pursueData and the cache
                         // change in addPursueVideo.
                         pursueHelper.addPursue(mContext, AppConfig.userInfo.uid, bean.getId()) ;
                     } else {
                         startLoginActivity() ;
                     }
                 } else {
                     // The row returns to the unfollowed look before the sign-in check, so it
                     // changes even when the login screen opens instead.
                     holder.getView(R.id.videos_res_id_track_layout).setSelected(false);
                     trackHintView.setText("追剧");
                     if(AppConfig.userInfo != null && AppConfig.userInfo.uid != null) {
                         pursueHelper.cancelPursue(mContext, AppConfig.userInfo.uid, bean.getId()) ;
                         positionById.remove(bean.getId());
                         if( pursueData != null ) {
                             // A result of -1 means the video is not in the cached list, and then
                             // the list and cache stay as they are.
                             if( followedAt(bean.getId()) >= 0) {
                                 pursueData.getList().remove(followedAt(bean.getId()));
                                 // The whole followed list is serialised with Gson and stored
                                 // under "mine_pursue_data", replacing the earlier cached value.
                                 String json = new Gson().toJson(pursueData);
                                 CacheManager.getInstance(mContext).put( "mine_pursue_data", json) ;
                             }
                         }
                     } else {
                         startLoginActivity() ;
                     }
                 }
             }
         }) ;

        holder.getView(R.id.fl_rank_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity.
                VideoInfoActivity.openVideoActivity((Activity)mContext, bean.getId(), bean.getCid());
            }
        });
    }

    /**
     * One background for each of the top three ranks, indexed by adapter position 0 to 2.
     */
    public int[] rankBackgrounds = {
            R.drawable.videos_res_ic_rank_tag_bg_01,
            R.drawable.videos_res_ic_rank_tag_bg_02,
            R.drawable.videos_res_ic_rank_tag_bg_03
    };

    /**
     * The index of the video in the followed list, or -1.
     */
    private int followedAt(String videoId) {
        // Linear search by id; pursueData must be non-null, which the caller checks first.
        for (int i = 0; i < pursueData.getList().size(); i++) {
            if (pursueData.getList().get(i).getId().equals(videoId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the list by reference and maps each id to its index. Existing keys are overwritten and
     * none are removed. No refresh is triggered, so rows already bound keep their labels until
     * they rebind. data and its list must be non-null.
     */
    public void setPursueData(PursueVideoBean data) {
        this.pursueData = data;
        for( int i = 0 ; i < data.getList().size(); i ++ ) {
            positionById.put(data.getList().get(i).getId(), i);
        }
    }

    /**
     * This adapter ignores the presenter's other PursueView callbacks, which do nothing here.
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
     * Puts the new item at the front of the list, marks its id followed, shows a toast and
     * rewrites the cache; with pursueData null, none of this happens, not even the toast.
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
        // Every branch opens the login screen. The device-id hash check only decides whether a
        // failed start is caught, printed and tried once more.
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
