/*
 * Opens the page viewer from two rows of the Mine tab. The statement row loads the bundled
 * disclaimer asset. The download row loads the 福利 page, whose download link the driver taps so the
 * APK is fetched into external storage and the button offers to install it.
 */
package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;

import com.xs.video.taiju.tv.AppDriver;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the page viewer shows the disclaimer by default, and the 福利 page's APK lands where it checks. */
@RunWith(RobolectricTestRunner.class)
public class ReliefJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void disclaimerByDefaultAndTheWelfarePagesApkIsReadyToInstall() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:rb_user");
        d.tap("id:ll_state");
        assertTrue(d.top() instanceof ReliefActivity);
        assertTrue(d.shows("免责声明"));
        assertEquals("file:///android_asset/disclaimer.html", shadowOf((WebView) d.find("id:web_relief")).getLastLoadedUrl());
        d.back();

        d.tap("id:ll_download_app");
        assertTrue(d.shows("福利"));
        String page = d.loadWebPage("id:web_relief");
        d.tapWebDownload("id:web_relief", page);
        // Waits up to 30 s for either end state, so a failed download (点击重试) ends the wait at once
        // and then fails the file and text checks.
        d.idleUntil(() -> d.shows("点击安装") || d.shows("点击重试"), 30000);
        d.idle(500);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "taijuwang/file/extend.apk").exists());
        assertTrue(d.shows("点击安装"));
    }
}
