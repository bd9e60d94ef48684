package com.xs.video.taiju.tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.LivePlayerActivity;
import com.xs.video.taiju.tv.activity.MainActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the live tab shows the server's categories and channels and keeps the watched ones. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    private AppDriver liveTab() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.settle(3000);
        d.tap("id:rb_live");
        return d;
    }

    private void watch(AppDriver d, String channel) {
        d.tap(channel);
        assertTrue(d.top() instanceof LivePlayerActivity);
        assertEquals(channel, d.top().getIntent().getStringExtra("title"));
        d.back();
    }

    /** The app's process ends with each test: MainActivity.isFirst is a static the app resets only on exit. */
    @After
    public void processEnds() {
        MainActivity.isFirst = true;
    }

    @Test
    public void watchedChannelsAreListedUnderHistoryUntilCleared() {
        AppDriver d = liveTab();
        assertTrue(d.shows("观看记录") && d.shows("综合") && d.shows("影视"));
        assertTrue(d.shows("综合一台") && d.shows("综合二台"));
        d.tap("影视");
        watch(d, "电影频道");

        d.tap("观看记录");
        assertTrue(d.shows("电影频道"));
        // a channel from the history opens with the lines it was saved with
        watch(d, "电影频道");
        assertTrue(d.shows("电影频道"));

        d.tap("观看记录");
        assertEquals(Arrays.asList("观看记录", "清空", "电影频道"), history(d).subList(0, 3));
        // each channel page holds a hidden copy of the clear button: tap the one on screen
        shown(d.top().getWindow().getDecorView(), R.id.iv_live_close).performClick();
        d.settle(1000);
        assertTrue(d.shows("您还没有观看记录"));
        assertNull(shown(d.top().getWindow().getDecorView(), R.id.rel_live));
    }

    /** Watching a channel again updates its one record; the history lists the first-watched last. */
    @Test
    public void watchingAgainKeepsOneRecordPerChannel() {
        AppDriver d = liveTab();
        watch(d, "综合一台");
        watch(d, "综合二台");
        watch(d, "综合一台");
        d.tap("观看记录");
        assertEquals(Arrays.asList("观看记录", "清空", "综合二台", "综合一台"), history(d));
    }

    /** The texts of the history page (the page holding the clear button). */
    private static List<String> history(AppDriver d) {
        List<String> out = new ArrayList<>();
        collect((View) shown(d.top().getWindow().getDecorView(), R.id.rel_live).getParent(), out);
        return out;
    }

    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
