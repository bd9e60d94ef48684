/*
 * Fills an InviteActivity's view fields from its layout and later clears them. The constructor
 * looks up each view by resource id under the given root view and stores it on the target.
 * unbind() then nulls the same fields and drops its own reference to the target. Construction has
 * to come first, and unbind() works only once.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.view.BoxView;
import com.xs.video.taiju.tv.view.DragFloatActionLayout;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets it to null, and the null later marks the
   * bindings as cleared.
   */
  private InviteActivity target;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    target.mUserConvert = Utils.findRequiredViewAsType(source, R.id.user_convert, "field 'mUserConvert'", TextView.class);
    target.mAboutActionbar = Utils.findRequiredViewAsType(source, R.id.aboutActionbar, "field 'mAboutActionbar'", RelativeLayout.class);
    target.mWxFriend = Utils.findRequiredViewAsType(source, R.id.wxFriend, "field 'mWxFriend'", LinearLayout.class);
    target.mQqFriend = Utils.findRequiredViewAsType(source, R.id.qqFriend, "field 'mQqFriend'", LinearLayout.class);
    target.mSina = Utils.findRequiredViewAsType(source, R.id.sina, "field 'mSina'", LinearLayout.class);
    target.mQrcodeBtn = Utils.findRequiredViewAsType(source, R.id.qrcodeBtn, "field 'mQrcodeBtn'", LinearLayout.class);
    target.mBottomMenu = Utils.findRequiredViewAsType(source, R.id.bottomMenu, "field 'mBottomMenu'", LinearLayout.class);
    target.mUnLoginLayout = Utils.findRequiredViewAsType(source, R.id.unLoginLayout, "field 'mUnLoginLayout'", LinearLayout.class);
    target.mHomepageNoticeVf = Utils.findRequiredViewAsType(source, R.id.homepage_notice_vf, "field 'mHomepageNoticeVf'", ViewFlipper.class);
    // Lookup with no type argument, so mSpaceView takes a plain View. The same holds for
    // mInvateLine and mFriendListLine.
    target.mSpaceView = Utils.findRequiredView(source, R.id.spaceView, "field 'mSpaceView'");
    target.mShareGoldBtn = Utils.findRequiredViewAsType(source, R.id.shareGoldBtn, "field 'mShareGoldBtn'", TextView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    target.mInvateTitle = Utils.findRequiredViewAsType(source, R.id.invateTitle, "field 'mInvateTitle'", TextView.class);
    target.mInvateLine = Utils.findRequiredView(source, R.id.invateLine, "field 'mInvateLine'");
    target.mInvateLayout = Utils.findRequiredViewAsType(source, R.id.invateLayout, "field 'mInvateLayout'", RelativeLayout.class);
    target.mFriendListTitle = Utils.findRequiredViewAsType(source, R.id.friendListTitle, "field 'mFriendListTitle'", TextView.class);
    target.mFriendListLine = Utils.findRequiredView(source, R.id.friendListLine, "field 'mFriendListLine'");
    target.mFriendListLayout = Utils.findRequiredViewAsType(source, R.id.friendListLayout, "field 'mFriendListLayout'", RelativeLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mBoxView = Utils.findRequiredViewAsType(source, R.id.boxView, "field 'mBoxView'", BoxView.class);
    target.mBoxLayout = Utils.findRequiredViewAsType(source, R.id.boxLayout, "field 'mBoxLayout'", DragFloatActionLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared. The body below can then still
    // null the activity's fields through it.
    InviteActivity target = this.target;
    // A second call finds null here and throws, so unbinding twice is an error rather than a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its view references. Any code that reads
    // these fields after unbind sees null. @CallSuper requires a subclass that overrides unbind to
    // call this version.
    target.mUserConvert = null;
    target.mAboutActionbar = null;
    target.mWxFriend = null;
    target.mQqFriend = null;
    target.mSina = null;
    target.mQrcodeBtn = null;
    target.mBottomMenu = null;
    target.mUnLoginLayout = null;
    target.mHomepageNoticeVf = null;
    target.mSpaceView = null;
    target.mShareGoldBtn = null;
    target.mTopLayout = null;
    target.mCollapsing = null;
    target.mInvateTitle = null;
    target.mInvateLine = null;
    target.mInvateLayout = null;
    target.mFriendListTitle = null;
    target.mFriendListLine = null;
    target.mFriendListLayout = null;
    target.mAppBarLayout = null;
    target.mViewPager = null;
    target.mBoxView = null;
    target.mBoxLayout = null;
  }
}
