package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsUtils;

/** J50: the PIN of the hidden category is set (typed twice), kept, and then asked for. */
@RunWith(RobolectricTestRunner.class)
public class UnlockJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void aNewPinIsConfirmedKeptAndThenAskedFor() {
        AppDriver d = new AppDriver();
        PrefsUtils.putBoolean(d.app(), "user_setting", "isAccept", true);
        d.launch(UnlockActivity.class, new Intent());
        d.tap("去开启");
        assertTrue(d.shows("设置密码"));
        keys(d, "12349");
        keys(d, "\b");
        keys(d, "5");
        assertTrue(d.shows("设置密码"));
        keys(d, "6");
        assertTrue(d.shows("确认密码"));
        keys(d, "123450");
        assertEquals("密码输入不一致，请重试", ShadowToast.getTextOfLatestToast());
        keys(d, "123456");
        assertEquals("密码保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof VideoRepertoryActivity);

        AppDriver again = new AppDriver();
        again.launch(UnlockActivity.class, new Intent());
        assertTrue(again.shows("输入密码"));
        keys(again, "654321");
        assertEquals("密码输入错误，请重试!", ShadowToast.getTextOfLatestToast());
        assertTrue(again.top() instanceof UnlockActivity);
        keys(again, "123456");
        assertTrue(again.top() instanceof VideoRepertoryActivity);
    }

    /** Presses the number keyboard's keys on the PIN field; '\b' is delete. */
    private static void keys(AppDriver d, String typed) {
        View field = d.find("id:passwordView");
        for (char c : typed.toCharArray()) {
            int code = c == '\b' ? KeyEvent.KEYCODE_DEL : KeyEvent.KEYCODE_0 + (c - '0');
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        d.settle(300);
    }
}
