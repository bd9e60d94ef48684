/*
 * Connects the `@BindView` fields of `SettingActivity` to views found in a given root view. The
 * constructor looks up each id and stores the view in its field with the declared type. `unbind`
 * sets all of those fields back to null and drops the held activity. A second `unbind` call
 * throws, so every binding can be released only once.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.xs.video.taiju.tv.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It stays referenced until `unbind` clears it.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent from `source` or the view is not of the
    // given class. The quoted field name is used in that error message. Each line fills one field,
    // so the ids here must match the activity's annotations.
    target.mFlLoginBack = Utils.findRequiredViewAsType(source, R.id.fl_login_back, "field 'mFlLoginBack'", ImageView.class);
    target.mIvSettingArrowMyinfo = Utils.findRequiredViewAsType(source, R.id.iv_setting_arrow_myinfo, "field 'mIvSettingArrowMyinfo'", ImageView.class);
    target.mRlSettingUser = Utils.findRequiredViewAsType(source, R.id.rl_setting_user, "field 'mRlSettingUser'", RelativeLayout.class);
    target.mRlSettingDownload = Utils.findRequiredViewAsType(source, R.id.rl_setting_download, "field 'mRlSettingDownload'", RelativeLayout.class);
    target.mIvSettingArrowCachedir = Utils.findRequiredViewAsType(source, R.id.iv_setting_arrow_cachedir, "field 'mIvSettingArrowCachedir'", ImageView.class);
    target.mIvSettingArrowThread = Utils.findRequiredViewAsType(source, R.id.iv_setting_arrow_thread, "field 'mIvSettingArrowThread'", ImageView.class);
    target.mRlSettingThread = Utils.findRequiredViewAsType(source, R.id.rl_setting_thread, "field 'mRlSettingThread'", RelativeLayout.class);
    target.mIvSettingArrowClearCache = Utils.findRequiredViewAsType(source, R.id.iv_setting_arrow_clear_cache, "field 'mIvSettingArrowClearCache'", ImageView.class);
    target.mRlSettingClear = Utils.findRequiredViewAsType(source, R.id.rl_setting_clear, "field 'mRlSettingClear'", RelativeLayout.class);
    target.mSwicthSettingDownload = Utils.findRequiredViewAsType(source, R.id.swicth_setting_download, "field 'mSwicthSettingDownload'", SwitchButton.class);
    target.mSwicthSettingVideo = Utils.findRequiredViewAsType(source, R.id.swicth_setting_video, "field 'mSwicthSettingVideo'", SwitchButton.class);
    target.mRlSettingSaveDir = Utils.findRequiredViewAsType(source, R.id.rl_setting_save_dir, "field 'mRlSettingSaveDir'", RelativeLayout.class);
    target.mTvSettingSaveDir = Utils.findRequiredViewAsType(source, R.id.tv_setting_save_dir, "field 'mTvSettingSaveDir'", TextView.class);
    target.mTvSettingThreadCount = Utils.findRequiredViewAsType(source, R.id.tv_setting_thread_count, "field 'mTvSettingThreadCount'", TextView.class);
    target.mTvSettingCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache, "field 'mTvSettingCache'", TextView.class);
    target.mIvSettingArrowClearExit = Utils.findRequiredViewAsType(source, R.id.iv_setting_arrow_clear_exit, "field 'mIvSettingArrowClearExit'", ImageView.class);
    target.mTvSettingExit = Utils.findRequiredViewAsType(source, R.id.tv_setting_exit, "field 'mTvSettingExit'", TextView.class);
    target.mRlSettingExit = Utils.findRequiredViewAsType(source, R.id.rl_setting_exit, "field 'mRlSettingExit'", RelativeLayout.class);
    target.mTvPlayThreadCount = Utils.findRequiredViewAsType(source, R.id.tv_play_thread_count, "field 'mTvPlayThreadCount'", TextView.class);
    target.mRlPlayThread = Utils.findRequiredViewAsType(source, R.id.rl_play_thread, "field 'mRlPlayThread'", RelativeLayout.class);
    target.mLlCheckUpdate = Utils.findRequiredViewAsType(source, R.id.ll_check_update, "field 'mLlCheckUpdate'", LinearLayout.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvZhengce = Utils.findRequiredViewAsType(source, R.id.tv_zhengce, "field 'mTvZhengce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The null check stops a second unbind. The first call has already cleared `target`, so a
    // repeat call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer points at
    // the activity even if a later line fails.
    this.target = null;

    // Clearing every view field means the activity no longer holds its views after unbinding, and
    // those views can be garbage-collected.
    target.mFlLoginBack = null;
    target.mIvSettingArrowMyinfo = null;
    target.mRlSettingUser = null;
    target.mRlSettingDownload = null;
    target.mIvSettingArrowCachedir = null;
    target.mIvSettingArrowThread = null;
    target.mRlSettingThread = null;
    target.mIvSettingArrowClearCache = null;
    target.mRlSettingClear = null;
    target.mSwicthSettingDownload = null;
    target.mSwicthSettingVideo = null;
    target.mRlSettingSaveDir = null;
    target.mTvSettingSaveDir = null;
    target.mTvSettingThreadCount = null;
    target.mTvSettingCache = null;
    target.mIvSettingArrowClearExit = null;
    target.mTvSettingExit = null;
    target.mRlSettingExit = null;
    target.mTvPlayThreadCount = null;
    target.mRlPlayThread = null;
    target.mLlCheckUpdate = null;
    target.mTvVersion = null;
    target.mTvZhengce = null;
  }
}
