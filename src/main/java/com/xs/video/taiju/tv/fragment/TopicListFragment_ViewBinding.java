/*
 * Connects the fragment's annotated fields to views in the inflated layout. The constructor looks
 * up each id in the source view and assigns it with the field's declared type. unbind drops the
 * fragment reference and sets each of those fields back to null.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class TopicListFragment_ViewBinding implements Unbinder {
  /**
   * Set on construction and cleared by unbind; null means the bindings were already cleared.
   */
  private TopicListFragment target;

  @UiThread
  public TopicListFragment_ViewBinding(TopicListFragment target, View source) {
    this.target = target;

    // Each lookup carries the field's name in its description, so a missing id or a view of the
    // wrong type is reported against that field while binding.
    target.mIvHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'mIvHeaderBack'", RelativeLayout.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mIvSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mIvSearchClear'", ImageView.class);
    target.mFraSearchMain = Utils.findRequiredViewAsType(source, R.id.fra_search_main, "field 'mFraSearchMain'", FrameLayout.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mIvHeaderSearch = Utils.findRequiredViewAsType(source, R.id.iv_header_search, "field 'mIvHeaderSearch'", RelativeLayout.class);
    target.mRlTopicList = Utils.findRequiredViewAsType(source, R.id.rl_topic_list, "field 'mRlTopicList'", RecyclerView.class);
    target.mLlLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'mLlLive'", LinearLayout.class);
    target.mLdlLive = Utils.findRequiredViewAsType(source, R.id.ldl_live, "field 'mLdlLive'", LoadDataLayout.class);
    target.mTopicRefresh = Utils.findRequiredViewAsType(source, R.id.topic_refresh, "field 'mTopicRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on a fragment
    // whose fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these assignments run, the fragment's view fields are null, which its network callbacks
    // check before updating the screen.
    target.mIvHeaderBack = null;
    target.mEditSearch = null;
    target.mIvSearchClear = null;
    target.mFraSearchMain = null;
    target.mTvHeaderTitle = null;
    target.mIvHeaderSearch = null;
    target.mRlTopicList = null;
    target.mLlLive = null;
    target.mLdlLive = null;
    target.mTopicRefresh = null;
  }
}
