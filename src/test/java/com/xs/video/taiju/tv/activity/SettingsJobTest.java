/*
 * Drives the settings screen after logging in and checks where each choice lands: the thread
 * counts show as labels, while the storage folder and mobile-data switch are saved under the
 * "app_setting" preferences and the switch also sends a broadcast. Cache clearing and the update
 * check answer with toasts. Accepting an upgrade ends in the installer, and logout clears the
 * user, its label and the database file on external storage. The tear-down resets the statics the
 * test changes, so the next test starts as a new process would.
 */
package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.xs.video.taiju.tv.AppDriver;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** The app's process ends with each test: its static state starts fresh in the next one. */
    @After
    public void endProcess() {
        MainActivity.isFirst = true;
        // Login set this field, and the next test would otherwise start with this test's user
        // still signed in.
        unnamed.AppConfig.userInfo = null;
    }

    /** Settings: thread counts, storage, mobile-data switch, clear cache, update check, agreement, logout. */
    @Test
    public void settingsAreSavedAndLogoutClearsTheUser() {
        AppDriver d = new AppDriver();
        // the device's phone storage holds 32 GB
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
        d.startToHome();
        d.login("13600136000");
        d.tap("id:ll_setting");
        assertTrue(d.top() instanceof SettingActivity);

        d.tap("id:rl_setting_thread");
        // Each number tap picks from the dialog the row tap just before opened, and the rows then
        // read "4个" and "5个".
        d.tap("4");
        d.tap("id:rl_play_thread");
        d.tap("5");
        assertTrue(d.shows("4个"));
        assertTrue(d.shows("5个"));
        d.tap("id:rl_setting_save_dir");
        d.tap("手机存储");
        // Picking 手机存储 saves the external storage root's absolute path as dirPath.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(),
                PrefsUtils.getString2(d.app(), "app_setting", "dirPath", ""));

        d.touch("id:swicth_setting_download");
        assertTrue(PrefsUtils.getBoolean2(d.app(), "app_setting", "allowNetDownload", false));
        // Only the latest broadcast is checked, since earlier steps may have sent others.
        List<Intent> sent = shadowOf(d.app()).getBroadcastIntents();
        assertEquals("xs.video.bayi.setting_allow_download", sent.get(sent.size() - 1).getAction());

        d.tap("id:rl_setting_clear");
        d.tap("确定");
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());

        d.tap("id:ll_check_update");
        // The installed version still matches the server's, so this first check only toasts.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // the app at 3.3 is offered the server's 3.4
        shadowOf(d.app().getPackageManager()).getInternalMutablePackageInfo(d.app().getPackageName()).versionName = "3.3";
        d.tap("id:ll_check_update");
        assertTrue(d.shows("是否升级到3.4版本？"));
        // 升级 downloads the APK and hands it to the installer through the app's file provider
        d.find("升级").performClick();
        // The APK downloads in the background: this polls for up to 10 seconds until an activity
        // start is queued, and peek leaves that start for the next assertion to take.
        d.idleUntil(() -> shadowOf(d.app()).peekNextStartedActivity() != null, 10000);
        assertEquals("content://com.xs.video.taiju.tv.fileProvider/external/taijuDownApp/app.apk",
                shadowOf(d.app()).getNextStartedActivity().getDataString());

        d.tapLink("隐私政策");
        assertTrue(d.top() instanceof ReliefActivity);
        d.back();

        d.tap("id:rl_setting_exit");
        d.tap("确定");
        assertNull(AppConfig.userInfo);
        assertTrue(d.shows("登录后享特权"));
        // Logout also deletes the database file on external storage.
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "taijuwang/database/taijuwang.dat").exists());
    }
}
