package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** The app's process ends with each test: its static state starts fresh in the next one. */
    @After
    public void endProcess() {
        MainActivity.isFirst = true;
        unnamed.AppConfig.userInfo = null;
    }

    /** Mine tab logged out; a row that needs login opens the login screen, then its own screen. */
    @Test
    public void loginFromARowOpensThatRowsScreen() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:rb_user");
        assertTrue(d.shows("登录后享特权"));
        d.tap("id:ll_user_his");
        assertTrue(d.top() instanceof VideosActivityUserLogin);
        // no phone: neither button works
        assertFalse(d.find("id:activity_login_new_send").isEnabled());
        d.type("id:activity_login_new_mobile", "13500135000");
        d.tap("id:activity_login_new_send");
        String code = AppDriver.server().smsCode("13500135000");
        d.type("id:activity_login_new_code", code.equals("0000") ? "1111" : "0000");
        d.tap("id:activity_login_new_commit");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof VideosActivityUserLogin);
        d.type("id:activity_login_new_code", code);
        d.tap("id:activity_login_new_commit");
        assertTrue(d.top() instanceof WithDrawHistoryActivity);
        d.back();
        assertTrue(d.shows("用户5000"));
        assertTrue(d.shows("LV0"));
    }

    /** Share the app through the share board. */
    @Test
    public void shareTheAppThroughTheShareBoard() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:rb_user");
        d.tap("id:ll_share");
        assertTrue(d.shows("weixin"));
        assertTrue(d.shows("qq"));
    }
}
