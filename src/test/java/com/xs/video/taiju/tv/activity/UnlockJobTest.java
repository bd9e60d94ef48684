/*
 * Opens the 私密 tab twice. On the first visit no PIN exists, so one must be set: a mismatched
 * confirmation toasts and keeps waiting, and a matching one saves the PIN and opens the library of
 * category 43. The test checks its paging and that the home pager is back on its first tab. On the
 * later visit a wrong PIN is refused with the lock screen kept on top, and the right one opens the
 * library.
 */
package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** the tab of category 43 asks for a PIN (set twice at first), then opens that library. */
@RunWith(RobolectricTestRunner.class)
public class UnlockJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void settingThenEnteringThePinOpensTheLockedLibrary() {
        MainActivity.isFirst = true;
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("私密");
        assertTrue(d.top() instanceof UnlockActivity);
        assertTrue(d.shows("设置密码"));
        // The first six digits are the candidate PIN, and the screen switches to asking for
        // confirmation.
        d.keys("id:passwordView", "123456");
        assertTrue(d.shows("确认密码"));
        d.keys("id:passwordView", "654321");
        assertEquals("密码输入不一致，请重试", ShadowToast.getTextOfLatestToast());
        // After the mismatch the screen is still confirming against 123456, so this single entry
        // saves it.
        d.keys("id:passwordView", "123456");
        assertEquals("密码保存成功", ShadowToast.getTextOfLatestToast());
        // the library of category 43: twelve a page, the next page on load-more
        assertTrue(d.top() instanceof VideoRepertoryActivity);
        assertEquals("43", d.top().getIntent().getStringExtra("cid"));
        assertTrue(d.shows("午夜剧场"));
        RecyclerView grid = (RecyclerView) d.find("id:re_vault");
        // The first page adds twelve videos to the one other item: 13 entries.
        assertEquals(1 + 12, grid.getAdapter().getItemCount());
        d.drag("id:smart_ref", -3000);
        // The long upward drag reaches the list's end and this short one triggers load-more, whose
        // page adds one video: 12 + 1 gives 14 entries.
        d.drag("id:smart_ref", -400);
        assertEquals(1 + 13, grid.getAdapter().getItemCount());
        d.drag("id:smart_ref", -3000);
        assertTrue(d.shows("深夜档12"));
        d.back();
        // the locked tab never stays selected
        assertEquals(0, ((ViewPager) d.find("id:viewPager_fragment_home")).getCurrentItem());

        // later: enter the saved PIN
        d.tap("私密");
        assertTrue(d.shows("输入密码"));
        d.keys("id:passwordView", "111111");
        assertEquals("密码输入错误，请重试!", ShadowToast.getTextOfLatestToast());
        // A wrong PIN leaves the lock screen on top, so the next entry is still taken there.
        assertTrue(d.top() instanceof UnlockActivity);
        d.keys("id:passwordView", "123456");
        assertTrue(d.top() instanceof VideoRepertoryActivity);
    }
}
