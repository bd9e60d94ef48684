/*
 * Binds the user screen's views into a UserFragment's fields and routes their clicks to the
 * fragment, using ButterKnife's Utils lookups against the inflated layout. The constructor runs
 * once per inflated view tree. It looks up each id under `source` and stores the result on the
 * target. For clickable views it also keeps its own reference and installs a listener that
 * forwards to `target.onViewClicked(v)`, so the fragment tells the views apart by `v.getId()`.
 * `unbind()` must be called once, after which every target field is null and every listener
 * installed here is removed. A second call throws.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. It is set to null by `unbind()`, and that null is how
   * a repeated `unbind()` is detected.
   */
  private UserFragment target;

  /**
   * Each `view…` field keeps the clickable view so `unbind()` can clear its listener. Three of
   * them (share, join, download app) have no matching field on the target, so these references are
   * the only way to reach those views later.
   */
  private View viewLlSetting;

  private View viewLlLogin;

  private View viewUserTixian;

  private View viewLlUserHis;

  private View viewLlUserYaoqing;

  private View viewLlDownLoad;

  private View viewLlLookRecode;

  private View viewLlCast;

  private View viewLlState;

  private View viewLlCheckUpdate;

  private View viewSignMissonLayout;

  private View viewMissCenterLayout;

  private View viewLlUserZhuiju;

  private View viewLlUserKandan;

  private View viewLlUserDown;

  private View viewLlShare;

  private View viewLlJoinQq;

  private View viewLlDownloadApp;

  /**
   * Must run on the main thread, because it touches views and sets click listeners. If any id is
   * missing from `source`, or a view has an unexpected class, the `Utils` call throws
   * IllegalStateException and the fragment gets no bindings.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view. Each one is first found as a plain View,
    // then cast for the field, and then given a listener.
    View view;
    // `findRequiredViewAsType` combines the lookup and the type check. The quoted text is only
    // used to name the field in the exception message when the view is missing or of the wrong
    // type.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.mRecyclerWatchHistory = Utils.findRequiredViewAsType(source, R.id.recycler_watch_history, "field 'mRecyclerWatchHistory'", RecyclerView.class);
    target.mRlUserVideoCache = Utils.findRequiredViewAsType(source, R.id.rl_user_video_cache, "field 'mRlUserVideoCache'", RecyclerView.class);
    target.mRlSeeList = Utils.findRequiredViewAsType(source, R.id.rl_see_list, "field 'mRlSeeList'", RecyclerView.class);
    target.mTvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'mTvLoginName'", TextView.class);
    // The description names both the field and the method, so a missing `ll_setting` is reported
    // as breaking both.
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'mLlSetting' and method 'onViewClicked'");
    // `castView` checks that the found view really is a LinearLayout before it is stored on the
    // fragment.
    target.mLlSetting = Utils.castView(view, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
    viewLlSetting = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled in the same main-loop pass, so a quick double tap reaches `onViewClicked` only once.
    // The anonymous class captures `target`, which is why `unbind()` must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLoginNickname = Utils.findRequiredViewAsType(source, R.id.tv_login_nickname, "field 'mTvLoginNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'mLlLogin' and method 'onViewClicked'");
    target.mLlLogin = Utils.castView(view, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
    viewLlLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_tixian, "field 'mUserTixian' and method 'onViewClicked'");
    target.mUserTixian = Utils.castView(view, R.id.user_tixian, "field 'mUserTixian'", LinearLayout.class);
    viewUserTixian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_his, "field 'mLlUserHis' and method 'onViewClicked'");
    target.mLlUserHis = Utils.castView(view, R.id.ll_user_his, "field 'mLlUserHis'", LinearLayout.class);
    viewLlUserHis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvYaoqing = Utils.findRequiredViewAsType(source, R.id.iv_yaoqing, "field 'mIvYaoqing'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_yaoqing, "field 'mLlUserYaoqing' and method 'onViewClicked'");
    target.mLlUserYaoqing = Utils.castView(view, R.id.ll_user_yaoqing, "field 'mLlUserYaoqing'", LinearLayout.class);
    viewLlUserYaoqing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_down_load, "field 'mLlDownLoad' and method 'onViewClicked'");
    target.mLlDownLoad = Utils.castView(view, R.id.ll_down_load, "field 'mLlDownLoad'", LinearLayout.class);
    viewLlDownLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_look_recode, "field 'mLlLookRecode' and method 'onViewClicked'");
    target.mLlLookRecode = Utils.castView(view, R.id.ll_look_recode, "field 'mLlLookRecode'", LinearLayout.class);
    viewLlLookRecode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is looked up by `ll_cast` and stored both in the target's `mLlShare` field and in
    // `viewLlCast`. The fragment's click handler therefore sees the id `ll_cast` for taps on it.
    view = Utils.findRequiredView(source, R.id.ll_cast, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_cast, "field 'mLlShare'", LinearLayout.class);
    viewLlCast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_state, "field 'mLlState' and method 'onViewClicked'");
    target.mLlState = Utils.castView(view, R.id.ll_state, "field 'mLlState'", LinearLayout.class);
    viewLlState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update, "field 'mLlCheckUpdate' and method 'onViewClicked'");
    target.mLlCheckUpdate = Utils.castView(view, R.id.ll_check_update, "field 'mLlCheckUpdate'", LinearLayout.class);
    viewLlCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The plain lookups from here to `videoNumText` only fill fields and add no listeners, so
    // `unbind()` just nulls them.
    target.mLvText = Utils.findRequiredViewAsType(source, R.id.lvText, "field 'mLvText'", TextView.class);
    target.mLvLayout = Utils.findRequiredViewAsType(source, R.id.lvLayout, "field 'mLvLayout'", LinearLayout.class);
    target.mSignMissionText = Utils.findRequiredViewAsType(source, R.id.signMissionText, "field 'mSignMissionText'", TextView.class);
    target.mSignGoldImage = Utils.findRequiredViewAsType(source, R.id.signGoldImage, "field 'mSignGoldImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.signMissonLayout, "field 'mSignMissonLayout' and method 'onViewClicked'");
    target.mSignMissonLayout = Utils.castView(view, R.id.signMissonLayout, "field 'mSignMissonLayout'", LinearLayout.class);
    viewSignMissonLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGoldNumText = Utils.findRequiredViewAsType(source, R.id.goldNumText, "field 'mGoldNumText'", TextView.class);
    target.mGoldNumLayout = Utils.findRequiredViewAsType(source, R.id.goldNumLayout, "field 'mGoldNumLayout'", LinearLayout.class);
    target.mMoneyNumText = Utils.findRequiredViewAsType(source, R.id.moneyNumText, "field 'mMoneyNumText'", TextView.class);
    target.mMoneyNumLayout = Utils.findRequiredViewAsType(source, R.id.moneyNumLayout, "field 'mMoneyNumLayout'", LinearLayout.class);
    target.mReadNumText = Utils.findRequiredViewAsType(source, R.id.readNumText, "field 'mReadNumText'", TextView.class);
    target.mVideoNumText = Utils.findRequiredViewAsType(source, R.id.videoNumText, "field 'mVideoNumText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.missCenterLayout, "field 'mMissCenterLayout' and method 'onViewClicked'");
    target.mMissCenterLayout = Utils.castView(view, R.id.missCenterLayout, "field 'mMissCenterLayout'", LinearLayout.class);
    viewMissCenterLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_zhuiju, "field 'mLlUserZhuiju' and method 'onViewClicked'");
    target.mLlUserZhuiju = Utils.castView(view, R.id.ll_user_zhuiju, "field 'mLlUserZhuiju'", LinearLayout.class);
    viewLlUserZhuiju = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_kandan, "field 'mLlUserKandan' and method 'onViewClicked'");
    target.mLlUserKandan = Utils.castView(view, R.id.ll_user_kandan, "field 'mLlUserKandan'", LinearLayout.class);
    viewLlUserKandan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_down, "field 'mLlUserDown' and method 'onViewClicked'");
    target.mLlUserDown = Utils.castView(view, R.id.ll_user_down, "field 'mLlUserDown'", LinearLayout.class);
    viewLlUserDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is attached here, with no target field. The view is reachable afterwards
    // only through `viewLlShare`.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_join_qq, "method 'onViewClicked'");
    viewLlJoinQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download_app, "method 'onViewClicked'");
    viewLlDownloadApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // Guards against a double unbind. The first call has already nulled `this.target`, so a second
    // call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any fields are touched, so even if a later step throws, this binding counts
    // as released.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected after the view is
    // destroyed while the fragment instance itself lives on.
    target.ivHeader = null;
    target.tvVersion = null;
    target.mRecyclerWatchHistory = null;
    target.mRlUserVideoCache = null;
    target.mRlSeeList = null;
    target.mTvLoginName = null;
    target.mLlSetting = null;
    target.mTvLoginNickname = null;
    target.mLlLogin = null;
    target.mUserTixian = null;
    target.mLlUserHis = null;
    target.mIvYaoqing = null;
    target.mLlUserYaoqing = null;
    target.mLlDownLoad = null;
    target.mLlLookRecode = null;
    target.mLlShare = null;
    target.mLlState = null;
    target.mLlCheckUpdate = null;
    target.mLvText = null;
    target.mLvLayout = null;
    target.mSignMissionText = null;
    target.mSignGoldImage = null;
    target.mSignMissonLayout = null;
    target.mGoldNumText = null;
    target.mGoldNumLayout = null;
    target.mMoneyNumText = null;
    target.mMoneyNumLayout = null;
    target.mReadNumText = null;
    target.mVideoNumText = null;
    target.mMissCenterLayout = null;
    target.mLlUserZhuiju = null;
    target.mLlUserKandan = null;
    target.mLlUserDown = null;

    // Each listener holds the fragment through the captured `target`. Removing it breaks the
    // reference from the view tree back to the fragment, and the saved view is then dropped too.
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;
    viewLlLogin.setOnClickListener(null);
    viewLlLogin = null;
    viewUserTixian.setOnClickListener(null);
    viewUserTixian = null;
    viewLlUserHis.setOnClickListener(null);
    viewLlUserHis = null;
    viewLlUserYaoqing.setOnClickListener(null);
    viewLlUserYaoqing = null;
    viewLlDownLoad.setOnClickListener(null);
    viewLlDownLoad = null;
    viewLlLookRecode.setOnClickListener(null);
    viewLlLookRecode = null;
    viewLlCast.setOnClickListener(null);
    viewLlCast = null;
    viewLlState.setOnClickListener(null);
    viewLlState = null;
    viewLlCheckUpdate.setOnClickListener(null);
    viewLlCheckUpdate = null;
    viewSignMissonLayout.setOnClickListener(null);
    viewSignMissonLayout = null;
    viewMissCenterLayout.setOnClickListener(null);
    viewMissCenterLayout = null;
    viewLlUserZhuiju.setOnClickListener(null);
    viewLlUserZhuiju = null;
    viewLlUserKandan.setOnClickListener(null);
    viewLlUserKandan = null;
    viewLlUserDown.setOnClickListener(null);
    viewLlUserDown = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewLlJoinQq.setOnClickListener(null);
    viewLlJoinQq = null;
    viewLlDownloadApp.setOnClickListener(null);
    viewLlDownloadApp = null;
  }
}
