package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.xs.video.taiju.tv.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the player's web-play button opens the episode's line in the web player, with its help list; a download on the page asks first. */
@RunWith(RobolectricTestRunner.class)
public class WebPlayJobTest {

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
    public void webPlayOpensEpisode() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:iv_home_image");
        if (d.find("id:tv_play_web") == null) {
            d.touch("id:player");
        }
        d.tap("id:tv_play_web");
        d.settle(3000);
        assertTrue(d.top() instanceof WebPlayerActivity);
        assertTrue(d.shows("星光恋人-第"));
        assertTrue(d.shows("如果无法播放，请切换线路。"));
        assertTrue(d.shows("默认线路") && !d.shows("null")); // each line by its name from the app config
        List<String> loaded = new ArrayList<>();
        collect(d.top().getWindow().getDecorView(), loaded);
        assertTrue(String.valueOf(loaded), String.valueOf(loaded).contains(AppDriver.server().getAddress() + "/media/101/"));

        // a file the page starts to download is asked about first (是否下载？) while the page stays;
        // 立即下载 opens it and leaves
        android.app.Activity web = d.top();
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) d.find("id:web_play")).getView();
        String file = AppDriver.server().getAddress() + "/file/app.apk";
        shadowOf(page).getDownloadListener().onDownloadStart(file, "", "", "application/vnd.android.package-archive", -1);
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing() && !web.isFinishing());
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        d.idle(100);
        assertTrue(file.equals(shadowOf(web).peekNextStartedActivity().getDataString()) && web.isFinishing());
    }

    /** What each WebView on screen was last asked to load. */
    private static void collect(View v, List<String> out) {
        if (v instanceof WebView) {
            out.add(shadowOf((WebView) v).getLastLoadedUrl());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
