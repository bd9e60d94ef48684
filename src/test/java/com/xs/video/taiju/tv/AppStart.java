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
 * launcher would and follows the app, then performs the steps given in -Dsteps, separated by ';'
 * (the README lists them: tap, type, sms, link, keys, popup, item, hold, pull, end, touch, search,
 * back, leave, offline, online, deny, wait, renderer). Prints each screen's texts, toasts and popups and
 * writes its PNG under target/screens/.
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
        // each run starts with an empty target/screens/
        java.io.File[] old = new java.io.File("target/screens").listFiles();
        for (java.io.File f : old == null ? new java.io.File[0] : old) {
            f.delete();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        d.launch(StartActivity.class, launcher);
        d.screen("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            int colon = step.indexOf(':');
            String verb = colon < 0 ? step : step.substring(0, colon);
            String arg = colon < 0 ? "" : step.substring(colon + 1);
            int eq = arg.indexOf('=');
            String target = eq < 0 ? arg : arg.substring(0, eq);
            String value = eq < 0 ? "" : arg.substring(eq + 1);
            switch (verb) {
                case "tap": d.tap(arg); break;
                case "type": d.type(target, value); break;
                case "sms": d.type(target, d.smsCode(value)); break;
                case "link": d.tapLink(arg); break;
                case "keys": d.keys(target, value); break;
                case "popup": d.tapInPopup(arg); break;
                case "item": d.tapItem(target, Integer.parseInt(value) - 1); break;
                case "hold": d.hold(target, (long) (Double.parseDouble(value) * 1000)); break;
                case "pull": d.pullDown(arg); break;
                case "end": d.scrollToEnd(arg); break;
                case "touch": d.touch(arg); break;
                case "search": d.search(arg); break;
                case "back": d.back(); break;
                case "leave": d.leaveAndReturn((long) (Double.parseDouble(arg) * 1000)); break;
                case "offline": d.offline(); break;
                case "online": d.onWifi(); break;
                case "deny": d.answerNextPermission(arg.equals("never") ? "never" : "deny"); break;
                case "wait": d.waitReal((long) (Double.parseDouble(arg) * 1000)); break;
                case "renderer": d.addRenderer(arg); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            d.screen(step);
        }
    }
}
