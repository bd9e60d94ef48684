package com.xs.video.taiju.tv;

import android.content.Intent;

import com.xs.video.taiju.tv.activity.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the replacement server, launches StartActivity as the
 * launcher would and follows the app, then performs the steps given in -Dsteps, separated by ';':
 * "tap:id:rb_live", "tap:同意", "type:id:edit_phone=13800000000", "back", "wait:5" (seconds),
 * "renderer:客厅电视" (a TV joins the network for casting).
 * Prints each screen's texts and writes its PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void server() throws Exception {
        System.out.println("[start] server at " + AppDriver.startServer());
    }

    @Test
    public void start() {
        AppDriver d = new AppDriver();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        d.launch(StartActivity.class, launcher);
        d.screen("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            if (step.startsWith("tap:")) {
                d.tap(step.substring(4));
            } else if (step.startsWith("type:")) {
                int eq = step.indexOf('=');
                d.type(step.substring(5, eq), step.substring(eq + 1));
            } else if (step.equals("back")) {
                d.back();
            } else if (step.startsWith("renderer:")) {
                d.addRenderer(step.substring(9));
            } else if (step.startsWith("wait:")) {
                d.settle(Long.parseLong(step.substring(5)) * 1000);
            }
            d.screen(step);
        }
    }
}
