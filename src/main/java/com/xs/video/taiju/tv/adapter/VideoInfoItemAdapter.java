/*
 * Binds VideoInfoBean.DataBean entries into two row layouts. Type 0 is a video card with a cover,
 * title, update text and score. Type 1 is a user comment with an avatar, name, time and text.
 * convert casts each item and hands it to bindItem, which switches on the row's view type. Taps on
 * a card's cover go to the InfoListener together with the source string fixed at construction.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.VideoInfoBean;

import java.text.SimpleDateFormat;
import java.util.List;

import unnamed.AvatarTransformation;
import unnamed.CoverTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class VideoInfoItemAdapter extends BaseMultiItemQuickAdapter {
    private Context context;
    private VideoInfoAdapter.InfoListener listener;
    private final String source;

    public VideoInfoItemAdapter(Context context, VideoInfoAdapter.InfoListener listener, @Nullable List<VideoInfoBean.DataBean> data, String source) {
        super(data);
        this.context = context;
        // Keys 0 and 1 are matched against the item type each DataBean reports, which picks the
        // card or the comment layout.
        addItemType(0, R.layout.home_bom_count_item);
        addItemType(1, R.layout.item_comment);
        this.source = source;
        this.listener = listener;

    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (VideoInfoBean.DataBean) item);
    }

    protected void bindItem(BaseViewHolder helper, final VideoInfoBean.DataBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // If starting the Glide load fails, the exception is printed and binding
                // continues, so the text fields are still filled.
                try {
                    CoverTransformation ro = new CoverTransformation();
                    Glide.with(context)
                            .applyDefaultRequestOptions(RequestOptions.bitmapTransform(ro))
                            .load(item.getTitlepic())
                            .into((ImageView) helper.getView(R.id.iv_home_image));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.tv_home_title, item.getTitle());
                helper.setText(R.id.tv_home_upload, item.getUpdatetxt());
                helper.setText(R.id.tv_home_fen,item.getPinfen());
                // The listener is set again on each bind, so a recycled row reports the item it
                // now shows.
                helper.getView(R.id.iv_home_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null){
                            listener.onItemSelected(item.getId(),source);
                        }
                    }
                });
                break;
            case 1:
                ImageView header = ((ImageView) helper.getView(R.id.iv_comment_pic));
                try {
                    if (!TextUtils.isEmpty(item.getUpic())){
                        AvatarTransformation ro = new AvatarTransformation();
                        Glide.with(context)
                                .applyDefaultRequestOptions(RequestOptions.bitmapTransform(ro))
                                .load(item.getUpic())
                                .into(header);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty name is written as an empty string so a recycled row does not keep the
                // previous comment's name; the content field below follows the same rule.
                if (!TextUtils.isEmpty(item.getUname())){
                    helper.setText(R.id.tvCommentName, item.getUname());
                } else {
                    helper.setText(R.id.tvCommentName, "");
                }
                // The time is read as a long and formatted as epoch milliseconds in the device
                // time zone, so 0 shows as 1970-01-01 00:00:00 on a UTC device; a value
                // Long.valueOf cannot parse throws NumberFormatException.
                helper.setText(R.id.tvCommentTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(item.getTime())));
                if (!TextUtils.isEmpty(item.getContent())){
                    helper.setText(R.id.tvCommentDetail, item.getContent());
                } else {
                    helper.setText(R.id.tvCommentDetail, "");
                }
                // Only the last data row hides its divider. Other rows set it visible again,
                // because a view may be recycled from the last position.
                if (helper.getPosition() == mData.size() - 1) {
                    helper.getView(R.id.comment_decor).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.comment_decor).setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

}
