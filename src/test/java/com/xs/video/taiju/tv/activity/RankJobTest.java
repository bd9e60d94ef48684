package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.xs.video.taiju.tv.AppDriver;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class RankJobTest {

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

    /** One tab a channel, each with its own ranking; a logged-out user's 追剧 opens the login screen. */
    @Test
    public void eachTabRanksItsChannelAndFollowingAsksToLogIn() {
        AppConfig.userInfo = null;
        new File(Environment.getExternalStorageDirectory(), "taijuwang/database/taijuwang.dat").delete();
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("追剧");
        d.tap("追剧榜");
        assertTrue(d.seen("春日便利店"));
        d.tap("泰剧");
        assertTrue(d.seen("暹罗学院"));
        assertFalse(d.seen("春日便利店"));

        d.tap("追剧");
        assertTrue(d.top() instanceof VideosActivityUserLogin);
    }
}
