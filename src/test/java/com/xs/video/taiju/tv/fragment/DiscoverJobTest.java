/*
 * Drives the Discover tab against the test server: it loads the tab's web page, taps that page's
 * download link, then waits until the app shows either the install label or the retry label. The
 * first test checks that the saved file's MD5 appears in the page and that tapping install starts
 * a view intent. The second feeds the app a different digest through the page's toApp.showMd5
 * bridge before downloading; it checks that the file is then removed, nothing is launched and
 * retry is offered.
 */
package com.xs.video.taiju.tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.xs.video.taiju.tv.AppDriver;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Md5Utils;

/** the Discover tab's page from the server, its APK download and the MD5 that gates the install. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * Both tests read this fixed external-storage path: one expects the file to be there, the
     * other expects it gone.
     */
    private static File apk() {
        return new File(Environment.getExternalStorageDirectory(), "taijuwang/file/extend.apk");
    }

    @Test
    public void thePagesDownloadFetchesTheApkAndItsMd5LetsItInstall() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:rb_video");
        assertTrue(d.shows("发现"));
        assertFalse(d.shows("点击安装"));
        String page = d.loadWebPage("id:web_view");
        // The page has to call the toApp.showMd5 bridge, since that call hands the app the digest
        // it checks the download against.
        assertTrue(page.contains("toApp.showMd5"));

        d.tapWebDownload("id:web_view", page);
        // Waits up to 30 s for either end state: the install label means the digest matched and
        // the retry label means it did not.
        d.idleUntil(() -> d.shows("点击安装") || d.shows("点击重试"), 30000);
        d.idle(500);
        assertTrue(apk().exists());
        assertTrue(page.contains(Md5Utils.computeMd5(apk())));
        assertTrue(d.shows("点击安装"));

        d.find("点击安装").performClick();
        Intent install = shadowOf(d.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.xs.video.taiju.tv.fileProvider/external/taijuwang/file/extend.apk", install.getDataString());
    }

    @Test
    public void aDownloadThatDoesNotMatchThePagesMd5IsDeletedAndNotInstalled() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:rb_video");
        String page = d.loadWebPage("id:web_view");
        // Called before the download starts, so the app compares the file against this digest and
        // not the page's own.
        d.runJs("id:web_view", "toApp.showMd5('00000000000000000000000000000000')");

        d.tapWebDownload("id:web_view", page);
        d.idleUntil(() -> d.shows("点击安装") || d.shows("点击重试"), 30000);
        d.idle(500);
        // A mismatch must launch no install screen.
        assertNull(shadowOf(d.app()).getNextStartedActivity());
        assertFalse(apk().exists());
        assertTrue(d.shows("点击重试"));
    }
}
