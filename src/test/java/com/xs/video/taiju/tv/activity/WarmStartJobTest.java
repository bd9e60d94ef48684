package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5 and J9: coming back to the app shows the splash screen; the ad stand-in serves no ad and the app goes on. */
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
        d.settle(8000);
        assertTrue(d.top() instanceof MainActivity);
        assertTrue(d.shows("直播"));
    }
}
