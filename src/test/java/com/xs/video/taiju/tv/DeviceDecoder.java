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
 * The device's decoder under Robolectric (registered in robolectric.properties): it reads the
 * stream that a VideoView opens, off the main thread, as MediaPlayer does (an HLS playlist and its
 * first segment, or the first bytes of an mp4 or a file). When that read works the stream reports
 * ready, LENGTH long; otherwise the view's error listener hears of it. A view that was stopped and
 * taken off screen meanwhile hears nothing. Once started, its position moves on with the app's
 * clock, as playing does. Nothing is decoded.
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

    /** Streams being read now; the driver lets the app run until their answers are in. */
    private static final java.util.concurrent.atomic.AtomicInteger READING = new java.util.concurrent.atomic.AtomicInteger();

    public static boolean reading() {
        return READING.get() > 0;
    }

    @Implementation
    @Override
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        if (STALLED.contains(uri.toString())) {
            return;
        }
        READING.incrementAndGet();
        new Thread(() -> {
            boolean read = read(uri.toString());
            new Handler(Looper.getMainLooper()).post(() -> {
                READING.decrementAndGet();
                if (view.getParent() == null || !uri.toString().equals(getVideoURIString())) {
                    return;
                }
                if (read && getOnPreparedListener() != null) {
                    setDuration(LENGTH);
                    getOnPreparedListener().onPrepared(new MediaPlayer());
                } else if (!read && getOnErrorListener() != null) {
                    getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }, "decoder").start();
    }

    /** Reads the stream's start: a playlist's first entry in turn, else its first bytes. */
    private static boolean read(String url) {
        try {
            java.net.URL u = url.startsWith("/") ? new java.io.File(url).toURI().toURL() : new java.net.URL(url);
            java.net.URLConnection c = u.openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            byte[] start;
            try (java.io.InputStream in = c.getInputStream()) {
                start = in.readNBytes(1 << 20);
            }
            System.out.println("[decoder] read " + start.length + " bytes of " + url);
            String text = new String(start, java.nio.charset.StandardCharsets.UTF_8);
            if (!text.startsWith("#EXTM3U")) {
                return start.length > 0;
            }
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    return read(new java.net.URL(u, line.trim()).toString());
                }
            }
            return false;
        } catch (java.io.IOException e) {
            System.out.println("[decoder] cannot read " + url + ": " + e);
            return false;
        }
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
