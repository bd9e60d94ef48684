/*
 * A small popup that shows a white-tinted spinner, sized to wrap its layout, centred over the
 * hosting activity's window. The overrides give the base popup class its layout id, size and view
 * setup. The progress bar field is filled by the generated binding before initViews tints it, and
 * both an outside touch and the back key simply dismiss the popup.
 */
package com.xs.video.taiju.tv.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.xs.video.taiju.tv.R;

import unnamed.ButterKnifePopupWindow;

public class VideosLoadingPopupWindow extends ButterKnifePopupWindow {

    @BindView(R.id.custom_id_pop_progress)
    protected ProgressBar mProgressBar;

    public VideosLoadingPopupWindow(Context context) {
        super(context);
        setAnimationStyle(R.style.Coder_Mario_Anim_Alpha);
    }

    @Override
    public int contentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int contentWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initViews() {
        Drawable drawable = mProgressBar.getIndeterminateDrawable();
        // SRC_IN keeps the spinner's shape and alpha but replaces its colour with white.
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.videos_res_dialog_loading;
    }

    @Override
    public void show(Bundle args) {
        // The base class's show runs first, then the popup is placed at the centre of the
        // activity's decor view.
        super.show(args);
        // Casting the context means this popup must be created with an Activity; any other Context
        // throws a ClassCastException here.
        final Window window = ((Activity) getContext()).getWindow();
        showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onOutsideTouched() {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

}
