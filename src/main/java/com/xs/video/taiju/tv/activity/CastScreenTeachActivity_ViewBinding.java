/*
 * Fills and clears the five view fields of CastScreenTeachActivity. The constructor looks up each
 * view by id under the given root and casts it to the field's type, and unbind sets the fields
 * back to null.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class CastScreenTeachActivity_ViewBinding implements  Unbinder{
    private CastScreenTeachActivity target;

    @UiThread
    public CastScreenTeachActivity_ViewBinding(CastScreenTeachActivity target,View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing or the view has another type, so the layout must supply all five ids.
        target.mTitleLayoutTextTitle = Utils.findRequiredViewAsType(source, R.id.title_layout_text_title,"field 'mTitleLayoutTextTitle'", TextView.class);
        target.mTitleLayoutBtnBack= Utils.findRequiredViewAsType(source, R.id.title_layout_btn_back, "field 'mTitleLayoutBtnBack'", ImageView.class);
        target.mToolBarLayout= Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolBarLayout'", RelativeLayout.class);
        target.mIvOne = Utils.findRequiredViewAsType(source,R.id.iv_one,"field 'mIvOne'",ImageView.class);
        target.mIvTwo = Utils.findRequiredViewAsType(source,R.id.iv_two,"field 'mIvTwo'",ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CastScreenTeachActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind throw instead of running twice,
        // and nulling the fields stops the activity holding its views.
        this.target = null;

        target.mTitleLayoutTextTitle = null;
        target.mTitleLayoutBtnBack = null;
        target.mToolBarLayout = null;
        target.mIvOne = null;
        target.mIvTwo = null;

    }
}
