/*
 * Logs a user in through the driver and walks the profile screen, checking toasts, the shown texts
 * and the saved AppConfig.userInfo after each step. It picks an avatar from the server's list,
 * then tries a rejected nickname and then an accepted one. It then tries a too-short password and
 * then a long enough one, and ends by logging out.
 */
package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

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

    /** Profile: avatar from the server's list, nickname through the word filter, password, logout. */
    @Test
    public void avatarNicknamePasswordAndLogout() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.login("13700137000");
        d.tap("id:ll_login");
        assertTrue(d.top() instanceof UserInfoActivity);
        // The profile masks the logged-in phone, keeping its first three and last four digits:
        // 13700137000 shows as 137****7000.
        assertTrue(d.shows("137****7000"));

        d.tap("id:rl_userinfo_touxiang");
        d.tap("id:cb_header_img");
        d.tap("id:user_header_confirm");
        assertTrue(d.top() instanceof UserInfoActivity);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // Kept to check, after the nickname and password edits, that those changes leave the
        // chosen avatar as it was.
        String upic = AppConfig.userInfo.upic;

        d.tap("id:rl_user_nickname");
        d.type("id:edittext_userinfo_nickname", "赌博网站老板");
        d.tap("id:tv_item_setting_ok");
        assertEquals("昵称不合法", ShadowToast.getTextOfLatestToast());
        d.type("id:edittext_userinfo_nickname", "小明");
        d.tap("id:tv_item_setting_ok");
        assertTrue(d.top() instanceof UserInfoActivity);
        assertTrue(d.shows("小明"));

        d.tap("id:rl_user_edit_pwd");
        // The password dialog uses the nickname field's id, so the same type call fills it: the
        // 5-character 12345 is refused with the toast below, and the 6-character 123456 is
        // accepted.
        d.type("id:edittext_userinfo_nickname", "12345");
        d.tap("id:tv_item_setting_ok");
        assertEquals("密码长度必须大于6", ShadowToast.getTextOfLatestToast());
        d.type("id:edittext_userinfo_nickname", "123456");
        d.tap("id:tv_item_setting_ok");
        assertTrue(d.top() instanceof UserInfoActivity);

        d.back();
        assertTrue(d.shows("小明"));
        assertEquals(upic, AppConfig.userInfo.upic);
        d.tap("id:ll_login");
        d.tap("退出登录");
        d.tap("确定");
        // Logging out sets the saved user to null, and the Mine tab goes back to its logged-out
        // text with no level shown.
        assertNull(AppConfig.userInfo);
        assertTrue(d.shows("登录后享特权"));
        assertFalse(d.shows("LV0"));
    }
}
