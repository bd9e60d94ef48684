package com.xs.video.taiju.tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.xs.video.taiju.tv.AppDriver;

import java.io.File;
import com.xs.video.taiju.tv.activity.MainActivity;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.activity.VideoScheduleActivity;
import com.xs.video.taiju.tv.activity.VideosActivityRank;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class TrackingJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** Each test is a fresh start of the app's process, which begins with MainActivity.isFirst set. */
    @Before
    @After
    public void freshProcess() {
        MainActivity.isFirst = true;
    }

    /** The tab shows channel 45's sections with their shows, a pull reloads them, a cover opens the video. */
    @Test
    public void trackingTabShowsTheSectionsReloadsAndOpensAVideo() {
        AppConfig.userInfo = null;
        new File(Environment.getExternalStorageDirectory(), "taijuwang/database/taijuwang.dat").delete();
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("追剧");
        assertTrue(d.seen("热播韩剧"));
        assertTrue(d.seen("首尔夜话"));
        d.pullDown("id:sw_child");
        assertTrue(d.seen("热播韩剧"));
        assertTrue(d.seen("首尔夜话"));

        d.tap("id:iv_home_image");
        assertTrue(d.top() instanceof VideoInfoActivity);
        assertEquals("101", d.top().getIntent().getStringExtra("id"));
        d.back();
        // the home page's strip (福利/电影/综艺...) does not show under a section here: its taps do nothing
        assertFalse(d.texts().contains("综艺"));
        d.tap("时间表");
        assertTrue(d.top() instanceof VideoScheduleActivity);
        d.back();
        d.tap("追剧榜");
        assertTrue(d.top() instanceof VideosActivityRank);
    }
}
