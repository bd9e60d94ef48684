/*
 * ButterKnife view binder for the login activity. The constructor looks up each of the eight views
 * by id in source and assigns it to the matching package-private field of the activity;
 * findRequiredViewAsType fails when a view is absent or of another type. unbind clears those
 * fields and the stored activity, and a second call throws.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class VideosActivityUserLogin_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks bindings as cleared.
   */
  private VideosActivityUserLogin activity;

  @UiThread
  public VideosActivityUserLogin_ViewBinding(VideosActivityUserLogin activity, View source) {
    this.activity = activity;

    activity.mLoginNewClose = Utils.findRequiredViewAsType(source, R.id.activity_login_new_close, "field 'mLoginNewClose'", ImageView.class);
    activity.mLoginNewHint = Utils.findRequiredViewAsType(source, R.id.activity_login_new_hint, "field 'mLoginNewHint'", TextView.class);
    activity.mLoginNewMobile = Utils.findRequiredViewAsType(source, R.id.activity_login_new_mobile, "field 'mLoginNewMobile'", EditText.class);
    activity.mLoginNewSend = Utils.findRequiredViewAsType(source, R.id.activity_login_new_send, "field 'mLoginNewSend'", TextView.class);
    activity.mLoginNewCode = Utils.findRequiredViewAsType(source, R.id.activity_login_new_code, "field 'mLoginNewCode'", EditText.class);
    activity.mActivityLoginNewClean = Utils.findRequiredViewAsType(source, R.id.activity_login_new_clean, "field 'mActivityLoginNewClean'", ImageView.class);
    activity.mLoginNewCommit = Utils.findRequiredViewAsType(source, R.id.activity_login_new_commit, "field 'mLoginNewCommit'", TextView.class);
    activity.mLoginNewRoot = Utils.findRequiredViewAsType(source, R.id.activity_login_new_root, "field 'mLoginNewRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosActivityUserLogin activity = this.activity;
    // Guards against a second unbind, since the reference is cleared on the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulls every bound view so the activity no longer holds them after unbinding.
    activity.mLoginNewClose = null;
    activity.mLoginNewHint = null;
    activity.mLoginNewMobile = null;
    activity.mLoginNewSend = null;
    activity.mLoginNewCode = null;
    activity.mActivityLoginNewClean = null;
    activity.mLoginNewCommit = null;
    activity.mLoginNewRoot = null;
  }
}
