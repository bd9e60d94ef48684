package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coming back to the app shows the splash screen; the ad stand-in serves no ad and the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class WarmStartJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void comingBackShowsTheSplashWhichWithoutAnAdGoesBackToWhereTheUserWas() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:rb_live");
        d.leaveAndReturn(60_000);
        assertTrue(d.top() instanceof StartAdShowActivity);
        assertFalse(d.shows("跳过")); // no ad, so no skip button
        d.settle(8000);
        assertTrue(d.top() instanceof MainActivity);
        assertTrue(d.shows("直播"));
        // and again each time the user comes back
        d.leaveAndReturn(60_000);
        assertTrue(d.top() instanceof StartAdShowActivity);
    }

    /** the patch check at start; with no newer patch in the server's data (HotPatchJobTest has one) nothing is fetched. */
    @Test
    public void noNewerPatchDownloadsNothing() {
        AppDriver d = new AppDriver();
        d.startToHome();
        assertFalse(new File(d.app().getFilesDir(), "patch").exists());
        assertFalse(d.shows("更新提示"));
    }
}
