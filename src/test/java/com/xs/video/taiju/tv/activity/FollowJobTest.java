package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class FollowJobTest {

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

    /** What the server keeps as the user's follows (type 4). */
    static String follows(String uid) throws Exception {
        URL url = new URL(AppDriver.server().getAddress() + "/app/api/taijuwang_user_api.php?uid=" + uid + "&type=4&vid=0");
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * From the ranking a logged-in user follows two shows and unfollows the first: the rows, the
     * server and the saved follows that My follows shows all keep the second one only.
     */
    @Test
    public void followAndUnfollowReachTheServerAndMyFollows() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.login("13700000001");
        String uid = AppConfig.userInfo.uid;
        d.tap("追剧");
        d.tap("追剧榜");
        d.tap("泰剧");
        d.tap("追剧");
        assertEquals("追剧成功", ShadowToast.getTextOfLatestToast());
        assertTrue(d.seen("已添加"));
        assertTrue(follows(uid).contains("暹罗学院"));

        d.tap("追剧");
        d.tap("已添加");
        assertTrue(follows(uid).contains("湄南河畔"));
        assertFalse(follows(uid).contains("暹罗学院"));

        d.back();
        d.tap("id:rb_user");
        d.tap("id:ll_user_zhuiju");
        assertTrue(d.top() instanceof MinePursueVideoActivity);
        assertTrue(d.seen("湄南河畔"));
        assertFalse(d.seen("暹罗学院"));
    }
}
