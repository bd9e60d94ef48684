package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.bean.BayiUser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

/** J22 and the video page's comments: sent from the page, stored by the server, shown again. */
@RunWith(RobolectricTestRunner.class)
public class BulletCommentJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void logout() {
        AppConfig.userInfo = null;
    }

    @Test
    public void loggedInUserSendsBulletCommentAndComment() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        logIn("13800000021");
        d.tap("id:iv_home_image");
        d.prepareMedia(600000);

        d.type("id:edittext_danmu", "第一集好看");
        d.tap("id:tv_send_danmu");
        d.settle(2000);
        assertTrue(bullets(d).contains("第一集好看"));
        assertTrue(d.shows("发个弹幕吧") || ((android.widget.EditText) d.find("id:edittext_danmu")).getText().length() == 0);

        d.tap("写评论...");
        d.type("id:edittext_comment", "主角演得真好");
        d.tap("id:tv_send_comment");
        d.settle(2000);
        assertTrue(d.shows("主角演得真好"));
        assertTrue(d.shows("用户0021"));
    }

    /** Hiding the bullet comments hides their view and the input under the player; showing brings both back. */
    @Test
    public void bulletCommentsHideAndShow() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:iv_home_image");
        d.prepareMedia(600000);
        d.touch("id:player");
        d.tap("id:tv_danmu");
        assertNull(d.find("id:ll_send_danmu"));
        assertNull(d.find("id:sv_danmaku"));
        d.touch("id:player");
        d.tap("id:tv_danmu");
        assertTrue(d.find("id:ll_send_danmu") != null);
        assertTrue(d.find("id:sv_danmaku") != null);
    }

    /** Blank text is not sent; a user who is not logged in is sent to the login screen first. */
    @Test
    public void blankOrLoggedOutIsNotSent() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:iv_home_image");
        d.type("id:edittext_danmu", "   ");
        d.tap("id:tv_send_danmu");
        assertTrue(d.top() instanceof VideoInfoActivity);
        d.type("id:edittext_danmu", "好看");
        d.tap("id:tv_send_danmu");
        assertTrue(d.top() instanceof VideosActivityUserLogin);
        d.back();
        assertTrue(bullets(d).isEmpty());
    }

    /** Words of the sensitive-word list reach the server as stars. */
    @Test
    public void sensitiveWordsAreStarred() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        logIn("13800000022");
        d.tap("id:iv_home_image");
        d.type("id:edittext_danmu", "有赌博网站");
        d.tap("id:tv_send_danmu");
        d.settle(2000);
        assertTrue(bullets(d).contains("有****"));
    }

    /**
     * The login screen is another job's; here the user is set as its code sets it once the server
     * has answered the SMS login (code_api, then login_api with the code).
     */
    private static void logIn(String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String host = AppDriver.server().getAddress();
        http.newCall(new Request.Builder().url(host + "/e/app_api/code_api.php?type=login&phone=" + phone).build()).execute().close();
        String body = "{\"phone\":\"" + phone + "\",\"code\":\"" + AppDriver.server().smsCode(phone) + "\"}";
        String answer = http.newCall(new Request.Builder().url(host + "/e/app_api/login_api.php?type=sms")
                .post(new FormBody.Builder().add("data", body).build()).build()).execute().body().string();
        JsonObject list = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("list");
        BayiUser user = new BayiUser();
        user.phone = phone;
        user.level = Integer.parseInt(list.get("level").getAsString());
        user.name = list.get("name").getAsString();
        user.uid = list.get("uid").getAsString();
        user.upic = list.get("upic").getAsString();
        user.nickName = list.get("nickname").getAsString();
        AppConfig.userInfo = user;
    }

    /** The bullet comments the danmaku view on screen holds (the stand-in draws none). */
    private static List<String> bullets(AppDriver d) {
        List<String> out = new ArrayList<>();
        try {
            View v = d.top().findViewById(com.xs.video.taiju.tv.R.id.sv_danmaku);
            Field f = DanmakuView.class.getDeclaredField("items");
            f.setAccessible(true);
            for (Object item : (List<?>) f.get(v)) {
                out.add(String.valueOf(((BaseDanmaku) item).text));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return out;
    }
}
