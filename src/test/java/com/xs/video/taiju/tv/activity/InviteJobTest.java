package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * Logged out, the invite screen offers the login screen; logged in, the friends tab lists the
     * friend who signed up from the user's invite link, and sharing and the QR popup load the
     * user's QR code (the share stand-in then reports that no share service is here).
     */
    @Test
    public void loginThenFriendsListAndSharing() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:rb_user");
        d.tap("id:ll_user_yaoqing");
        d.tap("id:unLoginLayout");
        assertTrue(d.top() instanceof VideosActivityUserLogin);
        d.type("id:activity_login_new_mobile", "13900000002");
        d.tap("id:activity_login_new_send");
        d.type("id:activity_login_new_code", AppDriver.server().smsCode("13900000002"));
        d.tap("id:activity_login_new_commit");
        d.settle(2000);
        assertTrue(d.top() instanceof InviteActivity);
        assertTrue(d.find("id:unLoginLayout") == null);

        friendSignsUpFrom(AppConfig.userInfo.uid, "13900000003");
        d.back();
        d.tap("id:ll_user_yaoqing");
        d.tap("id:friendListLayout");
        d.screen("friends");
        assertTrue(d.shows("￥0"));
        assertTrue(d.shows("13900000003"));
        assertTrue(d.shows("用户0003"));

        d.tap("id:wxFriend");
        assertTrue(d.texts().toString(), waitForToast(d, "WEIXIN 分享失败啦"));
        d.tap("id:qrcodeBtn");
        assertTrue(shadowOf(d.app()).getLatestPopupWindow().isShowing());
    }

    private static boolean waitForToast(AppDriver d, String text) {
        for (int i = 0; i < 50 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            d.settle(100);
        }
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** A friend signs up on their own phone from the invite link (its uid), with the code sent to them. */
    private static void friendSignsUpFrom(String uid, String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String host = AppDriver.server().getAddress();
        http.newCall(new Request.Builder().url(host + "/e/app_api/code_api.php?type=reg&phone=" + phone).build()).execute().close();
        String user = "{\"phone\":\"" + phone + "\",\"password\":\"123456\",\"code\":\"" + AppDriver.server().smsCode(phone)
                + "\",\"inviter\":\"" + uid + "\"}";
        http.newCall(new Request.Builder().url(host + "/e/app_api/register_api.php")
                .post(new FormBody.Builder().add("userinfo", user).build()).build()).execute().close();
    }
}
