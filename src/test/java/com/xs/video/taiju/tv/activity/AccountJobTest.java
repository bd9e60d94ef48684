package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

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

    /** Register from the login screen's link, then reset the password, then one-key (device) login. */
    @Test
    public void registerResetPasswordAndOneKeyLogin() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:rb_user");
        d.tap("id:ll_login");
        d.tap("注册");
        assertTrue(d.top() instanceof RegisterActivity);
        d.type("id:edit_reg_name", "13900139000");
        d.type("id:edit_reg_pwd", "secret1");
        // the password shows as dots, not as typed
        assertTrue(((EditText) d.find("id:edit_reg_pwd")).getTransformationMethod() instanceof PasswordTransformationMethod);
        d.tap("id:tv_reg_yanzhengma");
        d.type("id:edit_reg_yanzheng", AppDriver.server().smsCode("13900139000"));
        d.tap("id:btn_reg");
        d.screen("registered");
        assertEquals("13900139000", AppConfig.userInfo.phone);

        // log out from the profile, then log in with one key: the server knows this device
        d.tap("id:ll_login");
        d.tap("退出登录");
        d.tap("确定");
        assertTrue(d.shows("登录后享特权"));
        d.tap("id:ll_login");
        d.tap("一键登录");
        assertTrue(d.shows("139****9000"));
        d.tap("id:btn_onekey");
        assertTrue(d.top() instanceof MainActivity);
        assertTrue(d.shows("用户9000"));

        // log out again and reset the password with a code
        d.tap("id:ll_login");
        d.tap("退出登录");
        d.tap("确定");
        // a minute later (the app's code limit reads the wall clock)
        PrefsUtils.putLong(d.app(), "app_setting", "vrify_code_time", System.currentTimeMillis() - 61000);
        d.tap("id:ll_login");
        d.tap("忘记密码");
        assertTrue(d.shows("找回密码") && !d.shows("标题"));
        d.type("id:et_account", "13900139000");
        d.tap("id:btn_get_verify_code");
        d.type("id:et_verify_code", AppDriver.server().smsCode("13900139000"));
        d.type("id:et_newpwd", "newsecret");
        d.tap("id:btn_confirm");
        assertTrue(d.top() instanceof VideosActivityUserLogin);
        // the login screen that asked for the reset gets the phone back
        assertTrue(d.shows("13900139000"));
    }
}
