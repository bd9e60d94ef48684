package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleJobTest {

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

    /**
     * A weekday's page lists the channel's shows airing that day; a channel chosen in the menu
     * holds for every day, also for a day first opened after the choice.
     */
    @Test
    public void weekdayPagesFollowTheChannelChosenInTheMenu() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("追剧");
        d.tap("时间表");
        d.tap("四");
        assertTrue(d.seen("星光恋人"));
        assertTrue(d.seen("全部"));

        d.tap("id:tool_bar_menu");
        d.tapInPopup("日剧");
        assertTrue(d.seen("日剧"));
        assertTrue(d.seen("樱花刑警"));
        assertFalse(d.seen("星光恋人"));
        d.tap("五");
        assertTrue(d.seen("京都来信"));
        assertFalse(d.seen("首尔夜话"));
    }
}
