package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class WithdrawHistoryJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** A new user's history is empty; after a 1 yuan request both tabs (all, pending) list it as pending. */
    @Test
    public void historyListsTheUsersRequestInBothTabs() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.login("13900000005");
        d.tap("id:ll_user_his");
        assertTrue(d.top() instanceof WithDrawHistoryActivity);
        assertTrue(d.shows("暂无提现记录"));
        d.back();

        signInAndRequestOneYuan(AppConfig.userInfo.uid);
        d.tap("id:ll_user_his");
        d.screen("history");
        assertEquals(3, count(d, "待支付"));   // the pending tab's title and the row in each tab
        assertEquals(2, count(d, "1元"));
        assertTrue(d.find("暂无提现记录") == null);
        // the status reads on its badge: 待支付 here, 提现成功 on its own badge
        android.widget.TextView status = (android.widget.TextView) d.find("id:statusText");
        int pending = ((android.graphics.drawable.GradientDrawable) status.getBackground()).getColor().getDefaultColor();
        assertTrue(AppDriver.contrast(status.getCurrentTextColor(), pending) >= 3);
        android.content.res.Resources res = d.top().getResources();
        int paid = ((android.graphics.drawable.GradientDrawable) res.getDrawable(R.drawable.with_draw_his_status_succ)).getColor().getDefaultColor();
        assertTrue(paid != pending && AppDriver.contrast(res.getColor(R.color.home_tab_selected), paid) >= 3);
        d.tap("id:payLayout");
        assertEquals(1, ((android.support.v4.view.ViewPager) d.find("id:viewPager")).getCurrentItem());
    }

    private static int count(AppDriver d, String text) {
        int n = 0;
        for (String s : d.texts()) {
            n += s.equals(text) ? 1 : 0;
        }
        return n;
    }

    /** The requests the mission centre and the withdraw screen send for this user (their screens have their own tests). */
    private static void signInAndRequestOneYuan(String uid) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String host = AppDriver.server().getAddress();
        http.newCall(new Request.Builder().url(host + "/e/app_api/task_api.php?type=up&tid=1&uid=" + uid).build()).execute().close();
        http.newCall(new Request.Builder().url(host + "/e/app_api/cash_api.php").post(new FormBody.Builder()
                .add("uid", uid).add("jinbi", "5").add("money", "0").add("cash_money", "1").add("re_account", "lisi@example.com")
                .add("account_type", "1").add("cash_name", "李四").add("type", "cash").build()).build()).execute().close();
    }
}
