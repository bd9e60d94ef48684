package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.xs.video.taiju.tv.AppDriver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start-up patch check with a newer patch in the server's data (its taiju.serverData setting): the start downloads
 * it, checks its MD5 and hands it to Tinker, whose patch listener starts the patch service with
 * it; after a warm start the screen returned to asks once to restart.
 */
@RunWith(RobolectricTestRunner.class)
public class HotPatchJobTest {

    @BeforeClass
    public static void server() throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("patch").addProperty("ver", "2");
        Path file = Paths.get("target/patch-data.json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("taiju.serverData", file.toString());
        AppDriver.startServer();
    }

    /** The app's process ends with the test: MainActivity.isFirst is a static the app resets only on exit. */
    @After
    public void processEnds() {
        MainActivity.isFirst = true;
    }

    @Test
    public void aNewerPatchReachesTinkerAndAWarmStartAsksOnceToRestart() {
        AppDriver d = new AppDriver();
        d.startToHome();
        Intent patching = null;
        for (Intent i; (i = shadowOf(d.app()).getNextStartedService()) != null; ) {
            patching = TinkerPatchService.class.getName().equals(i.getComponent().getClassName()) ? i : patching;
        }
        assertNotNull(patching);
        File patch = new File(TinkerPatchService.getPatchPathExtra(patching));
        assertEquals(new File(d.app().getFilesDir(), "patch"), patch.getParentFile());
        assertTrue(patch.exists());
        assertFalse(d.shows("更新提示"));

        // the warm start downloads it again; the screen returned to asks
        d.leaveAndReturn(60_000);
        d.settle(8000);
        assertTrue(d.shows("更新提示"));
        assertTrue(d.shows("同意并重启"));
        d.tap("继续使用");
        assertFalse(d.shows("更新提示"));
        // once: the next screen opened does not ask again
        d.tap("id:rb_user");
        d.tap("id:ll_state");
        assertFalse(d.shows("更新提示"));
    }
}
