/*
 * Shows each VideoInfoBean as a titled section holding an inner three-column grid of its DataBean
 * entries. Each bind builds a fresh VideoInfoItemAdapter with the context, infoListener and
 * category. An inner cell of type 0 takes one column, and a cell of type 1 spans the full row.
 * recyclerHashes remembers the last inner RecyclerView that was set up. A listener set after a row
 * is bound reaches that row only on its next bind.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.VideoInfoBean;
import com.xs.video.taiju.tv.view.SimpleGridLayoutItemDecorationV;

import java.util.List;

public class VideoInfoAdapter extends BaseQuickAdapter {
    private InfoListener infoListener;
    /**
     * One slot, holding the hash of the last inner RecyclerView that was set up.
     */
    private int[] recyclerHashes = new int[1];
    /**
     * Points to the inner list of the most recently bound row.
     */
    private RecyclerView recyclerView;
    private Context context;
    private final String category;

    public VideoInfoAdapter(Context context, int layoutResId, @Nullable List<VideoInfoBean> data, String category) {
        super(layoutResId, data);
        this.context = context;
        this.mData = data;
        this.category = category;
    }

    public interface InfoListener {
        void onItemSelected(int whichEpisode, String VideoInfo);
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (VideoInfoBean) item);
    }

    protected void bindItem(final BaseViewHolder helper, final VideoInfoBean item) {
        helper.setText(R.id.video_info_title, item.getName());

        recyclerView = (RecyclerView) helper.getView(R.id.item_recycler_info);
        if (recyclerHashes[0] != recyclerView.hashCode()) {
            recyclerHashes[0] = recyclerView.hashCode();
            // The null and count checks also prevent a second layout manager or decoration when a
            // view returns after another view was set up in between.
            if (recyclerView != null && recyclerView.getLayoutManager() == null) {
                // 初始化recyclerView
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            }
            if (recyclerView != null && recyclerView.getItemDecorationCount() <= 0) {
                recyclerView.addItemDecoration(new SimpleGridLayoutItemDecorationV(mContext));
            }
        }
        // mData.indexOf(item) finds the first element equal to item, and that element's data list
        // is the one shown.
        VideoInfoItemAdapter videoInfoItemAdapter = new VideoInfoItemAdapter(context, infoListener, ((VideoInfoBean) mData.get(mData.indexOf(item))).getData(), category);
        recyclerView.setAdapter(videoInfoItemAdapter);
        videoInfoItemAdapter.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Rejects a negative or out-of-range position, a null data list or a null entry.
                if (position >= 0 && ((VideoInfoBean) mData.get(mData.indexOf(item))).getData() != null && position < ((VideoInfoBean) mData.get(mData.indexOf(item))).getData().size() && mData != null && ((VideoInfoBean) mData.get(mData.indexOf(item))).getData().get(position) != null) {
                    switch (((VideoInfoBean.DataBean) ((VideoInfoBean) mData.get(mData.indexOf(item))).getData().get(position)).getItemType()) {
                        case 0:
                            //正常一行3个
                            return 1;
                        case 1:
                            //标题一行
                            return 3;
                    }
                }
                // Rejected positions and item types other than 0 and 1 get a span of 0.
                return 0;
            }
        });
    }
}
