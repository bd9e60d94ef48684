package com.xs.video.taiju.tv;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The device's decoder under Robolectric (registered in robolectric.properties): a stream that a
 * VideoView opens reports ready, LENGTH long, shortly after, as MediaPlayer does once it has read
 * it; a view that was stopped and taken off screen meanwhile hears nothing. Once started, its
 * position moves on with the app's clock, as playing does. Nothing is decoded.
 */
@Implements(VideoView.class)
public class DeviceDecoder extends ShadowVideoView {

    /** The length every stream reports. */
    public static final int LENGTH = 600000;

    /** Streams this device cannot decode (a test names them): they never report ready. */
    public static final java.util.Set<String> STALLED = new java.util.HashSet<>();

    @RealObject
    private VideoView view;
    private int position;
    private long playingSince = -1;

    @Implementation
    @Override
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (view.getParent() != null && uri.toString().equals(getVideoURIString()) && getOnPreparedListener() != null
                    && !STALLED.contains(uri.toString())) {
                setDuration(LENGTH);
                getOnPreparedListener().onPrepared(new MediaPlayer());
            }
        }, 300);
    }

    /** While it plays, the position moves on with the app's clock, up to the length. */
    @Implementation
    @Override
    protected int getCurrentPosition() {
        return playingSince < 0 ? position : (int) Math.min(LENGTH, position + SystemClock.uptimeMillis() - playingSince);
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        if (playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    @Implementation
    @Override
    protected void pause() {
        position = getCurrentPosition();
        playingSince = -1;
        super.pause();
    }

    @Implementation
    @Override
    protected void stopPlayback() {
        pause();
        super.stopPlayback();
    }

    @Implementation
    @Override
    protected void seekTo(int msec) {
        super.seekTo(msec);
        position = msec;
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }
}
