package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.MyApplication;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5 and J9 (and J4, which the splash screen also runs): coming back to the app shows the splash screen; the ad stand-in serves no ad and the app goes on. */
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
    }

    /** J4: the patch check at start, and the restart prompt once a patch waits. */
    @Test
    public void noNewerPatchDownloadsNothingAndAWaitingPatchAsksOnceToRestart() {
        AppDriver d = new AppDriver();
        d.startToHome();
        assertFalse(new File(d.app().getFilesDir(), "patch").exists());
        assertFalse(d.shows("更新提示"));

        // what a downloaded, installed patch leaves (StartAdShowActivity.getTinkerVersion)
        MyApplication.hasPatch = true;
        d.tap("id:rb_user");
        d.tap("id:ll_state");
        assertTrue(d.shows("更新提示"));
        assertTrue(d.shows("同意并重启"));
        d.tap("继续使用");
        assertFalse(d.shows("更新提示"));
        d.back();
        assertFalse(d.shows("更新提示"));
    }
}
