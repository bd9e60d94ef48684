/*
 * Connects TopicInfoActivity's three @BindView fields to views found by id in a source view, and
 * clears them again on unbind.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class TopicInfoActivity_ViewBinding implements Unbinder {
  private TopicInfoActivity target;

  @UiThread
  public TopicInfoActivity_ViewBinding(TopicInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these views fails here instead of later.
    target.mRecyclerTopicInfo = Utils.findRequiredViewAsType(source, R.id.recycler_topic_info, "field 'mRecyclerTopicInfo'", RecyclerView.class);
    target.mLdlTopicInfo = Utils.findRequiredViewAsType(source, R.id.ldl_topic_info, "field 'mLdlTopicInfo'", LoadDataLayout.class);
    target.mRlTopicInfo = Utils.findRequiredViewAsType(source, R.id.rl_topic_info, "field 'mRlTopicInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicInfoActivity target = this.target;
    // The first call clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerTopicInfo = null;
    target.mLdlTopicInfo = null;
    target.mRlTopicInfo = null;
  }
}
