/*
 * ButterKnife binding for WithDrawHistoryActivity's loading layout. The constructor finds
 * ldl_topic_info under source and assigns it as a LoadDataLayout, failing if it is missing. unbind
 * nulls the field and rejects a second call.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class WithDrawHistoryActivity_ViewBinding implements Unbinder {
  private WithDrawHistoryActivity target;

  @UiThread
  public WithDrawHistoryActivity_ViewBinding(WithDrawHistoryActivity target, View source) {
    this.target = target;

    target.mLdlTopicInfo = Utils.findRequiredViewAsType(source, R.id.ldl_topic_info, "field 'mLdlTopicInfo'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawHistoryActivity target = this.target;
    // Because target is cleared below, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLdlTopicInfo = null;
  }
}
