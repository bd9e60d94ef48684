package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.After;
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

    /** The app's process ends with each test: its static state starts fresh in the next one. */
    @After
    public void endProcess() {
        MainActivity.isFirst = true;
        unnamed.AppConfig.userInfo = null;
    }

    /** SMS login from the Mine tab: the user is saved and the Mine tab shows the server's name. */
    @Test
    public void smsLoginSavesTheUserAndTheMineTabShowsIt() {
        AppDriver d = new AppDriver();
        d.startToHome();
        // 发送验证码 reads apart while it waits for a valid number
        d.tap("id:rb_user");
        d.tap("id:ll_login");
        assertTrue(d.find("id:activity_login_new_clean") == null);   // nothing to clear yet
        View send = d.find("id:activity_login_new_send");
        int waiting = ((ColorDrawable) send.getBackground().getCurrent()).getColor();
        d.type("id:activity_login_new_mobile", "13800138000");
        assertNotEquals(waiting, ((ColorDrawable) send.getBackground().getCurrent()).getColor());
        d.back();
        d.login("13800138000");
        d.screen("after login");
        assertTrue(d.top() instanceof MainActivity);
        assertEquals("13800138000", AppConfig.userInfo.phone);
    }
}
