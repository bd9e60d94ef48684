/*
 * Fills and clears the eight view fields of DeviceActivity. The constructor looks up each id under
 * the source view and casts it to the field's type. It throws an exception naming the field if a
 * view is missing or has another type. unbind nulls every field and can succeed only once.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class DeviceActivity_ViewBinding implements Unbinder {
    private DeviceActivity target;

    @UiThread
    public DeviceActivity_ViewBinding(DeviceActivity target,View source) {
        this.target = target;
        target.ivHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back,"field 'ivHeaderBack'", RelativeLayout.class);
        target.tvHeaderTitle= Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.ivHeaderSearch= Utils.findRequiredViewAsType(source, R.id.iv_header_search, "field 'ivHeaderSearch'",RelativeLayout.class);
        target.rec_device= Utils.findRequiredViewAsType(source, R.id.rec_device, "field 'rec_device'",RecyclerView.class);
        target.ivOne = Utils.findRequiredViewAsType(source,R.id.iv_one,"field 'ivOne'",ImageView.class);
        target.ivTwo = Utils.findRequiredViewAsType(source,R.id.iv_two,"field 'ivTwo'",ImageView.class);
        // The layout must provide ivScreen because DeviceActivity starts its search animation on
        // it and clears that animation in onDestroy.
        target.ivScreen = Utils.findRequiredViewAsType(source,R.id.iv_screen,"field 'ivScreen'",ImageView.class);
        target.ll_screen = Utils.findRequiredViewAsType(source,R.id.ll_screen,"field 'll_screen'",LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeat unbind throw the IllegalStateException above, so
        // the field resets below run once.
        this.target = null;

        target.ivHeaderBack = null;
        target.tvHeaderTitle = null;
        target.ivHeaderSearch = null;
        target.rec_device = null;
        target.ivOne = null;
        target.ivTwo = null;
        target.ivScreen = null;
        target.ll_screen = null;
    }
}
