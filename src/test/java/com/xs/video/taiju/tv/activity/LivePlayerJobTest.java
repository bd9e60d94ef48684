package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.VideoView;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.DeviceDecoder;
import com.xs.video.taiju.tv.initview.controller.live.LiveIjkVideoView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

/**
 * the live player tries the channel's lines in order, sniffs a line that is a web page with
 * the server's mch rules, and offers the line list and the aspect ratios. The host decodes every
 * stream but those a test stalls (DeviceDecoder); Robolectric has no web engine: where a device
 * would load a page, the test does that part (loadPage) and hands the result to the app's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerJobTest {

    private static String host;

    @BeforeClass
    public static void server() throws Exception {
        host = AppDriver.startServer();
    }

    private AppDriver openChannel(String channel) {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.settle(3000);
        d.tap("id:rb_live");
        d.tap(channel);
        assertTrue(d.top() instanceof LivePlayerActivity);
        return d;
    }

    /** The app's process ends with each test: MainActivity.isFirst is a static the app resets only on exit. */
    @After
    public void processEnds() {
        MainActivity.isFirst = true;
        DeviceDecoder.STALLED.clear();
    }

    @Test
    public void aLineThatDoesNotStartGivesWayToTheSniffedNextLine() throws Exception {
        DeviceDecoder.STALLED.add(host + "/media/live/2/1/index.m3u8");
        AppDriver d = openChannel("综合二台");
        assertTrue(d.shows("综合二台") && !d.shows("标题"));
        assertTrue(d.shows("正在加载线路1"));
        assertEquals(host + "/media/live/2/1/index.m3u8", videoUrl(d));

        // line 1 never starts: after the timeout the player moves on to line 2, a web page
        d.settle(AppConfig.sourceTimeoutSeconds * 1000L);
        assertTrue(d.shows("正在加载线路2"));
        loadPage(d);
        assertEquals(host + "/media/live/2/2/index.m3u8", videoUrl(d));
        d.settle(500);
        assertFalse(d.shows("正在加载线路2"));
        d.settle(AppConfig.sourceTimeoutSeconds * 1000L + 1000);
        assertEquals(host + "/media/live/2/2/index.m3u8", videoUrl(d));

        // the line list goes back to line 1
        d.tap("线路");
        assertTrue(d.shows("线路1") && d.shows("线路2"));
        assertFalse(((View) d.find("线路1").getParent()).findViewById(com.xs.video.taiju.tv.R.id.iv_tag).isShown()); // no tag
        d.tap("线路1");
        assertFalse(d.shows("线路2"));
        assertEquals(host + "/media/live/2/1/index.m3u8", videoUrl(d));

        // aspect ratio, and back closes the panel before it leaves the player
        d.tap("更多");
        d.tap("4:3");
        assertTrue(((RadioButton) d.find("4:3")).isChecked());
        d.back();
        // find matches whole texts: the controller's clock ("14:30") contains "4:3"
        assertTrue(d.find("4:3") == null);
        assertTrue(d.top() instanceof LivePlayerActivity);
        assertEquals(host + "/media/live/2/1/index.m3u8", videoUrl(d)); // and the line still plays
        d.back();
        assertTrue(d.top() instanceof MainActivity);
    }

    /** When no line starts, the end panel shows; its button starts again from line 1. */
    @Test
    public void whenEveryLineFailsTheRetryButtonStartsAgainFromLineOne() throws Exception {
        DeviceDecoder.STALLED.add(host + "/media/live/1/1/index.m3u8");
        AppDriver d = openChannel("综合一台");
        d.settle(AppConfig.sourceTimeoutSeconds * 1000L);
        assertTrue(d.shows("正在加载线路2"));
        d.settle(AppConfig.sourceTimeoutSeconds * 1000L);
        assertTrue(d.find("id:fl_html") != null);
        d.tap("id:iv_player_report");
        assertTrue(d.find("id:fl_html") == null);
        assertEquals(host + "/media/live/1/1/index.m3u8", videoUrl(d));
    }

    private static VideoView videoView(View v) {
        if (v instanceof VideoView) {
            return (VideoView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                VideoView found = videoView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String videoUrl(AppDriver d) {
        VideoView v = videoView(d.top().getWindow().getDecorView());
        return v == null ? null : shadowOf(v).getVideoURIString();
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /**
     * The web engine loads the page the sniffer opened: it reports the page and then every media
     * request of the page to the sniffer's client, in document order.
     */
    private static void loadPage(AppDriver d) throws Exception {
        LiveIjkVideoView player = (LiveIjkVideoView) d.find("id:live_video");
        WebView web = (WebView) field(field(player, "urlFinder"), "webView");
        String page = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, page);
        Matcher m = Pattern.compile("src=\"([^\"]+)\"").matcher(get(page));
        while (m.find()) {
            shadowOf(web).getWebViewClient().shouldInterceptRequest(web, m.group(1));
        }
        d.settle(1000);
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
