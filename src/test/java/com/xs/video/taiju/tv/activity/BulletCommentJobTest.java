package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.video.taiju.tv.AppDriver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

/** Bullet comments and the video page's comments: sent from the page, stored by the server, shown again. */
@RunWith(RobolectricTestRunner.class)
public class BulletCommentJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * Each test is a new app process: the home tab is not shown yet (MainActivity's static flag,
     * which only a new process resets); the next test finds it so too.
     */
    @Before
    @After
    public void newProcess() {
        MainActivity.isFirst = true;
        AppConfig.userInfo = null;
    }

    @Test
    public void sendBulletCommentAndComment() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:iv_home_image");

        // blank text is not sent; typed text from a user who is not logged in opens the login screen
        d.type("id:edittext_danmu", "   ");
        d.tap("id:tv_send_danmu");
        assertTrue(d.top() instanceof VideoInfoActivity);
        d.type("id:edittext_danmu", "第一集好看");
        d.tap("id:tv_send_danmu");
        assertTrue(d.top() instanceof VideosActivityUserLogin);
        d.type("id:activity_login_new_mobile", "13800000021");
        d.tap("id:activity_login_new_send");
        d.type("id:activity_login_new_code", AppDriver.server().smsCode("13800000021"));
        d.tap("id:activity_login_new_commit");
        d.settle(2000);
        assertTrue(d.top() instanceof VideoInfoActivity);

        // the bullet comment goes to the server and comes back into the danmaku view; a listed
        // sensitive word goes as stars
        d.tap("id:tv_send_danmu");
        d.settle(2000);
        assertTrue(bullets(d.top()).contains("第一集好看"));
        assertEquals("", ((EditText) d.find("id:edittext_danmu")).getText().toString());
        d.type("id:edittext_danmu", "有赌博网站");
        d.tap("id:tv_send_danmu");
        d.settle(2000);
        assertTrue(bullets(d.top()).contains("有****"));

        // the bullet comments start shown, as their switch; hiding them hides their view and the input under the player
        assertTrue(d.find("id:sv_danmaku") != null);
        d.touch("id:player");
        d.tap("id:tv_danmu");
        assertNull(d.find("id:ll_send_danmu"));
        assertNull(d.find("id:sv_danmaku"));
        if (d.find("id:tv_danmu") == null) {
            d.touch("id:player");
        }
        d.tap("id:tv_danmu");
        assertTrue(d.find("id:ll_send_danmu") != null && d.find("id:sv_danmaku") != null);

        // a comment is stored and listed with the user's name
        d.tap("写评论...");
        d.type("id:edittext_comment", "主角演得真好");
        d.tap("id:tv_send_comment");
        d.settle(2000);
        assertEquals("1", ((TextView) d.find("id:tv_comment_count")).getText().toString());
        d.scrollToEnd("id:recycler_video_info");
        assertTrue(d.shows("主角演得真好"));
        assertTrue(d.shows("用户0021"));

        // full screen: 发弹幕 opens the input box, 发送 sends from it
        d.touch("id:player");
        d.tap("id:fullscreen");
        View controls = (View) d.find("id:bottom_container").getParent();
        View content = d.top().findViewById(android.R.id.content);
        assertEquals(content.getHeight(), controls.getHeight()); // the player covers the window
        // the screen turns landscape, as the page asks: the controls fit in the wide window
        android.graphics.Rect button = new android.graphics.Rect();
        assertTrue(content.getWidth() > content.getHeight() && d.find("id:fullscreen").getGlobalVisibleRect(button)
                && button.width() == d.find("id:fullscreen").getWidth() && button.right <= content.getWidth());
        // 下载 moves on to the download page: no warm-start splash comes between the two screens
        d.tap("下载");
        assertTrue(d.top() instanceof DownloadActivity);
        d.back();
        d.touch("id:player");
        d.tap("id:tv_screen_danmu");
        d.type("id:edittext_danmu_full", "全屏也能发");
        d.tap("id:tv_send_danmu_full");
        d.settle(2000);
        assertTrue(bullets(d.top()).contains("全屏也能发"));
        // back leaves full screen: the player is in its place on the page again
        d.back();
        assertTrue(d.top() instanceof VideoInfoActivity && controls.getHeight() < content.getHeight() / 2);
        assertTrue(content.getWidth() < content.getHeight()); // upright again
        // the home screen comes back laid out upright, as the screen is now
        d.back();
        View home = d.top().findViewById(android.R.id.content);
        assertTrue(d.top() instanceof MainActivity && home.getWidth() < home.getHeight());
    }

    /** The bullet comments the danmaku views on screen hold (the stand-in draws none). */
    private static List<String> bullets(android.app.Activity a) {
        List<View> views = new ArrayList<>();
        collect(a.getWindow().getDecorView(), views);
        List<String> out = new ArrayList<>();
        try {
            Field f = DanmakuView.class.getDeclaredField("items");
            f.setAccessible(true);
            for (View v : views) {
                for (Object item : (List<?>) f.get(v)) {
                    out.add(String.valueOf(((BaseDanmaku) item).text));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v instanceof DanmakuView) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
