/*
 * Binds fourteen views of VideoInfoActivity by id from source, casting each one to its field's
 * type, and sets the same fields back to null in unbind. No listeners are attached, so unbind only
 * clears fields; it accepts one call and throws on any later one.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.controller.SelectVideoView;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class VideoInfoActivity_ViewBinding implements Unbinder {
    private VideoInfoActivity target;

    @UiThread
    public VideoInfoActivity_ViewBinding(VideoInfoActivity target, View source) {
        this.target = target;

        // The player field is typed SelectVideoView, so the view at R.id.player must be that class
        // or the cast check throws.
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoPlayer'", SelectVideoView.class);
        target.mRecyclerVideoInfo = Utils.findRequiredViewAsType(source, R.id.recycler_video_info, "field 'mRecyclerVideoInfo'", RecyclerView.class);
        target.mRlShowLayout = Utils.findRequiredViewAsType(source, R.id.rl_show_layout, "field 'mRlShowLayout'", RelativeLayout.class);
        target.mLdlMain = Utils.findRequiredViewAsType(source, R.id.ldl_main, "field 'mLdlMain'", LoadDataLayout.class);
        target.video_ad = Utils.findRequiredViewAsType(source, R.id.video_ad, "field 'video_ad'", ImageView.class);
        target.mEdittextDanmu = Utils.findRequiredViewAsType(source, R.id.edittext_danmu, "field 'mEdittextDanmu'", EditText.class);
        // Bound as a TextView, so any TextView subclass at this id passes the cast.
        target.mBtnSendDanmu = Utils.findRequiredViewAsType(source, R.id.tv_send_danmu, "field 'mBtnSendDanmu'", TextView.class);
        target.mLlSendDanmu = Utils.findRequiredViewAsType(source, R.id.ll_send_danmu, "field 'mLlSendDanmu'", LinearLayout.class);
        target.mIvCommentLittle = Utils.findRequiredViewAsType(source, R.id.iv_comment_little, "field 'mIvCommentLittle'", ImageView.class);
        target.mEdittextComment = Utils.findRequiredViewAsType(source, R.id.edittext_comment, "field 'mEdittextComment'", EditText.class);
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
        target.mTvSendComment = Utils.findRequiredViewAsType(source, R.id.tv_send_comment, "field 'mTvSendComment'", TextView.class);
        target.mLlCommentSend = Utils.findRequiredViewAsType(source, R.id.ll_comment_send, "field 'mLlCommentSend'", LinearLayout.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call fails at the check above instead
        // of clearing fields again.
        this.target = null;

        target.mVideoPlayer = null;
        target.mRecyclerVideoInfo = null;
        target.mRlShowLayout = null;
        target.mLdlMain = null;
        target.video_ad = null;
        target.mEdittextDanmu = null;
        target.mBtnSendDanmu = null;
        target.mLlSendDanmu = null;
        target.mIvCommentLittle = null;
        target.mEdittextComment = null;
        target.mLlComment = null;
        target.mTvSendComment = null;
        target.mLlCommentSend = null;
        target.mTvCommentCount = null;
    }
}
