package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;

import java.io.FileInputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** in full screen the player's screenshot and GIF buttons make an image and hand it to sharing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenShareJobTest {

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
    }

    @Test
    public void screenshotAndGifAreShared() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:iv_home_image");
        tapControl(d, "id:fullscreen");

        // a screenshot is saved to the gallery, another is shared
        tapControl(d, "id:tv_screen_shot");
        assertTrue(AppDriver.contrast(((android.widget.TextView) d.find("保存")).getCurrentTextColor(), android.graphics.Color.BLACK) >= 3);
        d.tap("id:ll_save_screen");
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        tapControl(d, "id:tv_screen_shot");
        d.tap("id:ll_wechat_screen");
        if (d.find("id:tv_screen_gif") == null) {
            d.touch("id:player");
        }
        d.hold("id:tv_screen_gif", 2000);
        for (int i = 0; i < 30 && d.find("id:ll_wechat_gif") == null; i++) {
            d.settle(1000);
        }
        d.tap("id:ll_wechat_gif");

        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareAction");
        assertEquals(2, shares.size());
        assertTrue(shares.get(0).msg.startsWith("share WEIXIN: UMImage{android.graphics.Bitmap"));
        String gif = shares.get(1).msg.replaceAll(".*UMEmoji\\{(.*\\.gif)\\}.*", "$1");
        byte[] head = new byte[6];
        try (FileInputStream in = new FileInputStream(gif)) {
            assertEquals(6, in.read(head));
        }
        assertEquals("GIF89a", new String(head, "US-ASCII"));
    }

    /** Taps a player control, first bringing the controls up with a tap on the picture. */
    private static void tapControl(AppDriver d, String id) {
        if (d.find(id) == null) {
            d.touch("id:player");
        }
        d.tap(id);
    }
}
