package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import unnamed.PrefsUtils;
import unnamed.SignatureChecker;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** First start: agreement, permission, host list and app info from the server, no splash ad, home. */
    /** The app's process ends with each test: MainActivity.isFirst is a static the app resets only on exit. */
    @After
    public void processEnds() {
        MainActivity.isFirst = true;
    }

    @Test
    public void agreeingGoesOnToTheHomeTabWithTheServersChannelsAndVideos() {
        AppDriver d = new AppDriver();
        d.launch(StartActivity.class, LAUNCHER);
        d.tapLink("《隐私政策》");
        assertTrue(d.top() instanceof ReliefActivity);
        assertTrue(d.top().getIntent().toUri(0).contains("yinsizhengce.html"));
        d.back();
        assertTrue(d.shows("《服务协议》"));
        d.tap("同意并继续");
        d.tap("去开启");
        d.settle(3000);
        assertTrue(d.top() instanceof MainActivity);
        assertTrue(d.shows("泰剧"));
        assertTrue(d.shows("星光恋人"));
        for (String tab : new String[]{"id:rb_live", "id:rb_sort", "id:rb_video", "id:rb_user", "id:rb_home"}) {
            d.tap(tab);
        }
        assertTrue(d.shows("精选"));

        // a second start skips the agreement
        AppDriver again = new AppDriver();
        again.launch(StartActivity.class, LAUNCHER);
        assertFalse(again.shows("同意并继续"));
        assertTrue(again.top() instanceof MainActivity);
    }

    @Test
    public void notAgreeingShowsTheSecondDialogThatStillOffersToAgree() {
        AppDriver d = new AppDriver();
        d.launch(StartActivity.class, LAUNCHER);
        d.tap("不同意");
        assertTrue(d.shows("需要您同意《服务协议》和《隐私政策》后才能继续使用本应用。"));
        assertTrue(d.shows("不同意并退出"));
        d.tap("同意并继续");
        assertTrue(d.shows("去开启"));
    }

    /** Storage denied with "don't ask again": a helper offers the settings, or going on without. */
    @Test
    public void storageDeniedForGoodOffersTheSettings() {
        AppDriver d = new AppDriver();
        d.launch(StartActivity.class, LAUNCHER);
        d.tap("同意并继续");
        d.answerNextPermission("never");
        d.tap("去开启");
        assertTrue(d.shows("去设置"));
        d.tap("不再提示");
        assertFalse(d.shows("去设置"));
        assertTrue(d.top() instanceof MainActivity);
    }

    /** Storage denied once: the app goes on, and the next screen asks the system again at once, with no tips first. */
    @Test
    public void storageDeniedOnceGoesOnAndTheNextScreenAsksAgain() {
        AppDriver d = new AppDriver();
        d.launch(StartActivity.class, LAUNCHER);
        d.tap("同意并继续");
        d.answerNextPermission("deny");
        d.tap("去开启");
        assertTrue(d.top() instanceof MainActivity);
        assertFalse(d.shows("去开启"));
        assertTrue(PrefsUtils.getBoolean(d.app(), "setting", "denyPermission", false));
        assertEquals(PackageManager.PERMISSION_GRANTED, d.app().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /** The package carries no release certificate here: the check fails and the app asks to be killed. */
    @Test
    public void signatureCheckFailsWithoutTheReleaseCertificate() {
        AppDriver d = new AppDriver();
        d.launch(StartActivity.class, LAUNCHER);
        assertFalse(new SignatureChecker(d.app(), "20:7C:8B:F6:17:17:AB:CC:02:3D:63:3E:AB:70:39:F5:10:7D:4D:1A").isSignatureValid());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
