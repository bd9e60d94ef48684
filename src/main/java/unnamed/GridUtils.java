/*
 * Holds stateless text, date and bitmap helpers, plus two pieces of shared static state.
 * gridDivider is one decoration instance reused by every grid set up with a divider. lastClickTime
 * is the one click throttle shared by all callers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.xs.video.taiju.tv.utils.SpaceItemDecoration;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers the screens share: text checks, md5, date/duration text, RecyclerView set-up,
 * bitmap helpers, a long toast and a click throttle.
 */
public class GridUtils {

    /** The spacing that initGridRecycler adds when asked to. */
    public static RecyclerView.ItemDecoration gridDivider;

    /**
     * Matches a leading 1 followed by exactly ten more digits, with no spaces, plus sign or
     * country code.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    private static final long CLICK_INTERVAL_MS = 1000;
    /**
     * There is one timestamp for the whole app, so an accepted click anywhere blocks clicks
     * everywhere for a second.
     */
    private static long lastClickTime;

    public static boolean isBlank(String s) {
        // Whitespace-only text counts as blank, unlike isEmpty below.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNumber(String s) {
        // Only unsigned digits pass, so "", "-1" and "1.5" are not numbers.
        return s != null && NUMBER.matcher(s).matches();
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    /** Upper-case hex md5 of s (CryptoUtils.md5). */
    public static String md5(String s) {
        return s == null ? null : CryptoUtils.md5(s);
    }

    /** The token derived from a push device id: its md5, null without an id. */
    public static String lookupDeviceToken(String deviceId) {
        return isEmpty(deviceId) ? null : md5(deviceId);
    }

    public static String join(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }

    public static String formatDate(String pattern, long timeMillis) {
        // A new formatter is made on each call, so nothing is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatDuration(int timeMs) {
        // Negative input is clamped to 0 and sub-second remainders are dropped, e.g. 3725000 ms
        // gives 3725 s, which is 1 h 2 min 5 s, shown as "01:02:05".
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static void initLinearRecycler(Context context, RecyclerView recyclerView, boolean horizontal) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
    }

    public static void initVerticalRecycler(Context context, RecyclerView recyclerView) {
        initLinearRecycler(context, recyclerView, false);
    }

    public static void initGridRecycler(Context context, RecyclerView recyclerView, int spanCount, boolean withDivider) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        if (withDivider) {
            // The one shared instance is created lazily the first time a divider is requested.
            if (gridDivider == null) {
                gridDivider = new SpaceItemDecoration();
            }
            // Removing before adding keeps repeated set-up of the same RecyclerView from stacking
            // the spacing twice.
            recyclerView.removeItemDecoration(gridDivider);
            recyclerView.addItemDecoration(gridDivider);
        }
    }

    /** Shows toast for about the given number of seconds (a toast alone lasts at most 3.5 s). */
    public static void showToast(final Toast toast, int seconds) {
        // Multiplying by 1000L keeps a large seconds value from overflowing int.
        final long end = SystemClock.uptimeMillis() + seconds * 1000L;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The toast is shown again every 3 s, before a long toast would end, so it stays
                // visible until the deadline and is then cancelled.
                if (SystemClock.uptimeMillis() < end) {
                    toast.show();
                    handler.postDelayed(this, 3000);
                } else {
                    toast.cancel();
                }
            }
        });
    }

    /** False when called again within a second of the last accepted click. */
    public static boolean canClick() {
        // elapsedRealtime is monotonic, so changing the wall clock cannot unblock or block clicks.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }
        // Only accepted clicks move the window; rejected taps do not extend it.
        lastClickTime = now;
        return true;
    }

    /** Downloads an image; null on failure. Call off the main thread. */
    public static Bitmap loadBitmapFromUrl(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 10 s, so a stalled server makes the call return
            // null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null for data that is not an image, which also reaches the
                // caller as null.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Logger.log("loadBitmapFromUrl", e.getMessage());
            return null;
        } finally {
            // Disconnecting in finally releases the connection on success and on failure alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // The scale factors are target over source size, e.g. 200x100 to 100x100 gives 0.5 and
        // 1.0.
        matrix.postScale(newWidth / bitmap.getWidth(), newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A copy of background with foreground drawn at (left, top) with the given alpha (0-255). */
    public static Bitmap overlayBitmap(Bitmap background, Bitmap foreground, int left, int top, int alpha) {
        if (background == null) {
            return null;
        }
        // The copy is mutable ARGB_8888, which Canvas needs, and it leaves background itself
        // unchanged.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        if (foreground != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAlpha(alpha);
            new Canvas(result).drawBitmap(foreground, left, top, paint);
        }
        return result;
    }
}
