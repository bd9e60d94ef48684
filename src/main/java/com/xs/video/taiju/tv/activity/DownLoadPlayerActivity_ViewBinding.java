/*
 * Binds the single player view of DownLoadPlayerActivity by id and clears it again on unbind.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.controller.FullScreenIjkVideoView;

public class DownLoadPlayerActivity_ViewBinding implements Unbinder {
    private DownLoadPlayerActivity target;

    @UiThread
    public DownLoadPlayerActivity_ViewBinding(DownLoadPlayerActivity target, View source) {
        this.target = target;
        // Throws an exception naming 'downPlayer' if R.id.down_player is missing or is not a
        // FullScreenIjkVideoView.
        target.downPlayer = Utils.findRequiredViewAsType(source, R.id.down_player, "field 'downPlayer'", FullScreenIjkVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownLoadPlayerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw.
        this.target = null;

        target.downPlayer = null;
    }
}
