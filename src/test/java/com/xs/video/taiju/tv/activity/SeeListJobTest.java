package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LookRecordDao;

@RunWith(RobolectricTestRunner.class)
public class SeeListJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    private static void openVideo(AppDriver d, String id) {
        d.top().startActivity(new Intent(d.top(), VideoInfoActivity.class).putExtra("id", id).putExtra("cid", "2"));
        d.settle(3000);
    }

    /** The player's 看单 button announces LOOK; the page receiving it toggles the video. */
    private static void look(AppDriver d) {
        d.top().sendBroadcast(new Intent("LOOK"));
        d.settle(500);
    }

    /**
     * the favourite toggle puts the video on the watch-list, the list shows it, a row opens
     * it, edit mode deletes it.
     */
    @Test
    public void favouriteAddsTheVideoTheListOpensItAndEditDeletesIt() {
        AppDriver d = new AppDriver();
        d.startToHome();
        openVideo(d, "102");
        look(d);
        assertEquals(1, LookRecordDao.query("102").size());
        d.back();
        d.tap("id:rb_user");
        d.tap("id:ll_user_kandan");
        assertTrue(d.top() instanceof SeeListActivity);
        assertTrue(d.shows("首尔夜话"));
        // no ad loaded: no close icon, and the ad slot takes no room
        assertTrue(d.find("id:iv_banner_close") == null && d.find("id:bannerContainer").getHeight() == 0);

        d.tap("首尔夜话");
        assertTrue(d.top() instanceof VideoInfoActivity);
        assertEquals("102", d.top().getIntent().getStringExtra("id"));
        d.back();

        assertFalse(d.shows("全选")); // the edit buttons show in edit mode only
        d.tap("id:tv_downloading_edit");
        d.tap("首尔夜话");
        d.tap("id:tv_download_delete");
        d.tap("确定");
        assertFalse(d.shows("首尔夜话"));
        assertTrue(LookRecordDao.query("102").isEmpty());
    }

    /** A second toggle takes the video off the list again; other videos stay on it. */
    @Test
    public void toggleTwiceRemovesOnlyThatVideo() {
        AppDriver d = new AppDriver();
        d.startToHome();
        openVideo(d, "101");
        look(d);
        d.back();
        openVideo(d, "102");
        look(d);
        look(d);
        assertTrue(LookRecordDao.query("102").isEmpty());
        assertEquals(1, LookRecordDao.query("101").size());
    }
}
