package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * The day-1 sign-in gold (5) is worth 1 yuan at the server's rate: the amounts come from the
     * server's cash config, more than the balance is refused, a mismatched account is refused,
     * and 1 yuan is paid out of the gold, which the server then reports spent.
     */
    @Test
    public void signInGoldWithdrawsOneYuanToAlipay() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.login("13900000004");
        Thread.sleep(5000);   // the user stays a moment (the app asks the balance at most every 5 s)
        d.tap("id:missCenterLayout");
        assertTrue(d.waitFor("第1天签到成功", 5000));
        d.settle(3500);   // the reward dialog closes by itself
        d.back();

        d.tap("id:user_tixian");
        assertTrue(d.shows("5金币=1元"));
        assertEquals("1", ((android.widget.TextView) d.find("id:moneyText")).getText().toString());
        d.tap("11元");
        d.tap("立即提现");
        assertTrue(d.top() instanceof WithDrawActivity);
        android.widget.PopupWindow refusal = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(refusal != null && refusal.isShowing()); // the refusal (零钱不足) stays until the user closes it
        d.tap("我知道了");

        // an amount not picked reads on its tile
        android.widget.TextView one = (android.widget.TextView) d.find("1元");
        assertTrue(AppDriver.contrast(one.getCurrentTextColor(), ((android.graphics.drawable.GradientDrawable) ((android.view.View) one.getParent()).getBackground()).getColor().getDefaultColor()) >= 3);
        d.tap("1元");
        d.tap("立即提现");
        assertTrue(d.top() instanceof WithDrawAcontActivity);
        assertTrue(d.shows("1元"));
        d.type("id:zfbNameEditText", "张三");
        d.type("id:zfbAcontEditText", "zhangsan@example.com");
        d.type("id:confimZfbAcontEditText", "zhangsan@example.org");
        d.tap("立即提现");
        assertEquals("两次账号输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(d.find("id:timeLayout") == null);

        Thread.sleep(5000);
        d.type("id:confimZfbAcontEditText", "zhangsan@example.com");
        d.tap("立即提现");
        assertTrue(d.waitFor("￥1", 3000));
        d.screen("paid");
        assertTrue(d.shows("zhangsan@example.com"));

        d.tap("完成");
        d.tap("id:user_tixian");
        assertEquals("0", ((android.widget.TextView) d.find("id:moneyText")).getText().toString());
    }
}
