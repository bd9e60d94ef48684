package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;
import com.xs.video.taiju.tv.initview.controller.SelectVideoView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import unnamed.WatchHistory;

/**
 * a home title opens its video page, which plays the episode's line from the
 * server, switches episode and line, records the watch history and resumes there.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayJobTest {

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

    /** Native graphics: the line list's cells measure their texts as a device does. */
    /** With the server out of reach for an episode's lines, the player stops buffering and shows its error panel. */
    @Test
    public void unreachableLinesEndBuffering() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:iv_home_image");
        AppDriver.server().stop();
        try {
            d.tap("3");
            d.settle(3000);
            assertTrue(d.find("id:fl_html") != null);
        } finally {
            d.onWifi();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeTitlePlaysSwitchesAndResumes() {
        String media = AppDriver.server().getAddress() + "/media/101/";
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:iv_home_image");
        assertTrue(d.top() instanceof VideoInfoActivity);
        assertTrue(d.texts().containsAll(Arrays.asList("星光恋人", "1", "2", "3", "4")));
        assertFalse(d.shows("切换")); // the player shows no label of its own over its controls
        // an HLS line plays through the play-while-caching proxy
        assertProxied(d, "101_1.m3u8");
        SelectVideoView player = d.top().findViewById(R.id.player);
        assertTrue(player.isPlaying());
        // the row under the player marks the episode playing, each number reading on its cell
        List<Integer> cells = episodeCells(d);
        assertTrue(far(cells.get(0), cells.get(1)) && cells.get(1).equals(cells.get(2)));

        // another line of the same episode: the line list of yun_api, second entry of 稳定
        tapControl(d, "id:tv_change");
        assertTrue(d.shows("稳定"));
        assertTrue(d.shows("默认线路")); // each line by its name from the app config
        // the two stable lines read differently, and only the one playing is marked
        assertTrue(far(((TextView) d.find("默认线路")).getCurrentTextColor(), ((TextView) d.find("备用线路")).getCurrentTextColor()));
        // a section's header spans the grid's row; each line's name reads on one line in its cell
        View header = (View) d.find("稳定").getParent();
        assertEquals(((View) header.getParent()).getWidth(), header.getWidth());
        assertEquals(1, ((TextView) d.find("默认线路")).getLineCount());
        // the current line's colour stands apart from the others' (not two reds alike)
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        ViewGroup lines = (ViewGroup) d.find("id:rec_dialog_ji");
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView line = lines.getChildAt(i).findViewById(R.id.tv_change_sel);
            if (line != null) {
                colours.add(line.getCurrentTextColor());
            }
        }
        Integer[] two = colours.toArray(new Integer[0]);
        assertTrue(two.length == 2 && far(two[0], two[1]));
        // the list lies over the player's bars: the top bar hides none of its headers
        ViewGroup controls = (ViewGroup) d.find("id:select_ji").getParent();
        assertTrue(controls.indexOfChild(d.find("id:select_ji")) > controls.indexOfChild(d.find("id:top_container")));
        d.tapItem("id:rec_dialog_ji", 2);
        d.settle(2000);
        assertEquals(Arrays.asList(media + "1.mp4"), d.playedUrls());
        // 线路一 (pid 1): the prefix of its name|prefix before the line's url, an HLS playlist
        tapControl(d, "id:tv_change");
        d.tapItem("id:rec_dialog_ji", 4);
        d.settle(2000);
        assertProxied(d, "101_1.m3u8");
        List<ShadowLog.LogItem> resolved = ShadowLog.getLogsForTag("解析成功");
        assertEquals(media + "1/index.m3u8", resolved.get(resolved.size() - 1).msg);
        // the player's time moves with the app's clock, as much as passes on it
        long at = player.getCurrentPosition();
        d.waitReal(3000);
        assertEquals(3000, player.getCurrentPosition() - at, 300);
        // the play button shows the state of play: paused by a tap, it reads apart from playing
        ImageView play = d.top().findViewById(R.id.iv_play);
        int playing = ((BitmapDrawable) play.getDrawable().getCurrent()).getBitmap().getPixel(1, 1);
        tapControl(d, "id:iv_play");
        assertFalse(player.isPlaying());
        assertTrue(far(playing, ((BitmapDrawable) play.getDrawable().getCurrent()).getBitmap().getPixel(1, 1)));
        // a finger on the pause frame's 关闭 (not under the top bar) closes it; then play resumes
        d.touch("id:iv_play_ad_close");
        tapControl(d, "id:iv_play");
        assertTrue(player.isPlaying());

        // episode 2, watched from 2:00, then back home
        d.tap("2");
        d.settle(2000);
        assertProxied(d, "101_2.m3u8");
        cells = episodeCells(d);
        assertTrue(far(cells.get(1), cells.get(0)) && cells.get(0).equals(cells.get(2)));
        tapControl(d, "id:seekBar");
        d.seek("id:seekBar", 20);
        d.back();
        List<VideoBaseInfo> history = WatchHistory.findHistoryByVid("101");
        assertEquals("2", history.get(0).getJid());
        assertTrue(history.get(0).getSeeTime() >= 120000L && history.get(0).getSeeTime() < 130000L);

        // opened again: episode 2 resumes where it was left
        d.tap("id:iv_home_image");
        assertProxied(d, "101_2.m3u8");
        player = d.top().findViewById(R.id.player);
        assertTrue(player.getCurrentPosition() >= 120000L);
    }

    /** The background colours of the episode cells under the player; each number must read on its own. */
    private static List<Integer> episodeCells(AppDriver d) {
        ViewGroup row = (ViewGroup) d.find("id:recycler_video_xuanji");
        List<Integer> out = new java.util.ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            int background = ((ColorDrawable) row.getChildAt(i).getBackground().getCurrent()).getColor();
            assertTrue(far(background, ((TextView) row.getChildAt(i).findViewById(R.id.item_tv_xuanji)).getCurrentTextColor()));
            out.add(background);
        }
        return out;
    }

    /** Two colours clearly apart (not two reds or two greys alike). */
    private static boolean far(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) > 100;
    }

    private static void assertProxied(AppDriver d, String playlist) {
        List<String> played = d.playedUrls();
        assertTrue(String.valueOf(played), played.size() == 1 && played.get(0).startsWith("http://127.0.0.1:8089/")
                && played.get(0).endsWith("/" + playlist));
    }

    /** Taps a player control, first bringing the controls up with a tap on the picture. */
    private static void tapControl(AppDriver d, String id) {
        if (d.find(id) == null) {
            d.touch("id:player");
        }
        if (!id.equals("id:seekBar")) {
            d.tap(id);
        }
    }
}
