package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MyFollowsJobTest {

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
     * My follows lists what the user followed in the schedule; a follow made elsewhere (another device) shows after
     * a pull; a show opens its video page.
     */
    @Test
    public void myFollowsListsTheUsersShowsReloadsAndOpensOne() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.login("13700000002");
        d.tap("追剧");
        d.tap("时间表");
        d.tap("id:tool_bar_menu");
        d.tapInPopup("日剧");
        d.tap("四");
        d.tap("追剧");
        d.back();
        d.tap("id:rb_user");
        d.tap("id:ll_user_zhuiju");
        assertTrue(d.seen("樱花刑警"));
        assertFalse(d.seen("曼谷之恋"));

        URL elsewhere = new URL(AppDriver.server().getAddress() + "/app/api/taijuwang_user_api.php?uid="
                + AppConfig.userInfo.uid + "&type=1&vid=104");
        try (InputStream in = elsewhere.openStream()) {
            in.readAllBytes();
        }
        d.pullDown("id:sw_child");
        assertTrue(d.seen("曼谷之恋"));
        assertTrue(d.seen("樱花刑警"));

        d.tap("曼谷之恋");
        assertTrue(d.top() instanceof VideoInfoActivity);
        assertEquals("104", d.top().getIntent().getStringExtra("id"));
    }
}
