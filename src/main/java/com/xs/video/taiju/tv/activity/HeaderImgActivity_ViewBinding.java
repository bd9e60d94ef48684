/*
 * Assigns HeaderImgActivity's five @BindView fields from a source view, and clears them again when
 * unbind is called.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class HeaderImgActivity_ViewBinding implements Unbinder {
  private HeaderImgActivity target;

  @UiThread
  public HeaderImgActivity_ViewBinding(HeaderImgActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has a different
    // type; the quoted field name is used in that message.
    target.mUserConvert = Utils.findRequiredViewAsType(source, R.id.user_convert, "field 'mUserConvert'", TextView.class);
    target.mAboutActionbar = Utils.findRequiredViewAsType(source, R.id.aboutActionbar, "field 'mAboutActionbar'", RelativeLayout.class);
    target.mRecyclerHeaderImg = Utils.findRequiredViewAsType(source, R.id.recycler_header_img, "field 'mRecyclerHeaderImg'", RecyclerView.class);
    target.mUserHeaderConfirm = Utils.findRequiredViewAsType(source, R.id.user_header_confirm, "field 'mUserHeaderConfirm'", TextView.class);
    target.mLdlMain = Utils.findRequiredViewAsType(source, R.id.ldl_main, "field 'mLdlMain'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderImgActivity target = this.target;
    // The first unbind nulls target, so any second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserConvert = null;
    target.mAboutActionbar = null;
    target.mRecyclerHeaderImg = null;
    target.mUserHeaderConfirm = null;
    target.mLdlMain = null;
  }
}
