package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MissionJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * A new user opens the mission centre: today's sign-in runs by itself, the server's day-1
     * reward shows in the reward dialog and the calendar, the rules list the ladder, and the
     * invite task opens the invite screen, where the gold the server now keeps counts as money.
     */
    @Test
    public void signInEarnsTheServersGoldAndTheInviteTaskOpensInvite() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.login("13900000001");
        Thread.sleep(5000);   // the user stays a moment on the Mine tab (the app asks the balance at most every 5 s)
        d.tap("id:missCenterLayout");
        assertTrue(d.texts().toString(), d.waitFor("签到奖励", 5000));
        d.screen("sign-in reward");
        assertTrue(d.shows("+5"));
        assertTrue(d.shows("第1天签到成功"));
        assertTrue(d.shows("已签到"));
        d.settle(3500);   // the reward dialog closes by itself
        // a signed day reads apart from the days to come, each day's text on its own cell
        TextView signed = (TextView) d.find("第1天"), next = (TextView) d.find("第2天");
        int signedCell = ((ColorDrawable) ((View) signed.getParent()).getBackground().getCurrent()).getColor();
        int nextCell = ((ColorDrawable) ((View) next.getParent()).getBackground().getCurrent()).getColor();
        assertTrue(signedCell != nextCell && reads(signed.getCurrentTextColor(), signedCell) && reads(next.getCurrentTextColor(), nextCell));
        // the rewards read on their white rows
        assertTrue(reads(((TextView) d.find("+100")).getCurrentTextColor(), Color.WHITE));
        assertTrue(reads(((TextView) d.find("+20")).getCurrentTextColor(), Color.WHITE));

        d.tap("帮助");
        assertTrue(d.shows("连续签到奖励：5、10、15、20、25、30、50"));
        d.tap("关闭");

        d.tap("立即邀请");
        d.screen("invite");
        assertTrue(d.top() instanceof InviteActivity);
        assertTrue(d.shows("￥1"));
    }

    private static boolean reads(int text, int background) {
        return AppDriver.contrast(text, background) >= 3;
    }
}
