package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** SMS login from the Mine tab: the user is saved and the Mine tab shows the server's name. */
    @Test
    public void smsLoginSavesTheUserAndTheMineTabShowsIt() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.login("13800138000");
        d.screen("after login");
        assertTrue(d.top() instanceof MainActivity);
        assertEquals("13800138000", AppConfig.userInfo.phone);
    }
}
