package com.xs.video.taiju.tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.MainActivity;
import com.xs.video.taiju.tv.activity.ReliefActivity;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.activity.VideoRepertoryActivity;
import com.xs.video.taiju.tv.activity.VideoScheduleActivity;
import com.xs.video.taiju.tv.activity.VideosActivityRank;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the home tab's channel pages, their rows, "more", the shortcuts and the channel menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    private static final String PAGER = "id:viewPager_fragment_home";

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Before
    public void newProcess() {
        MainActivity.isFirst = true;
    }

    private static int page(AppDriver d) {
        return ((ViewPager) d.find(PAGER)).getCurrentItem();
    }

    @Test
    public void channelPagesRowsMoreAndCovers() {
        AppDriver d = new AppDriver();
        d.startToHome();
        // 精选: banner, the shortcut row, then the rows of 韩剧 and 泰剧 from channels_api.php?cid=0
        assertTrue(d.pageTexts(PAGER).containsAll(java.util.Arrays.asList("时间表", "星光恋人", "首尔夜话")));
        d.dragOnPage(PAGER, "id:rv_child_list", -700);
        assertTrue(d.pageTexts(PAGER).containsAll(java.util.Arrays.asList("韩剧", "泰剧", "曼谷之恋", "更多", "换一换")));
        // "more" on channel 0 switches to that row's channel tab (SELECT, cid_index)
        d.tapOnPage(PAGER, "更多");
        assertEquals(1, page(d));
        assertTrue(d.pageTexts(PAGER).contains("最新韩剧"));
        // "more" on another channel opens its library with the row's filters
        d.tapOnPage(PAGER, "更多");
        assertTrue(d.top() instanceof VideoRepertoryActivity);
        assertEquals("2", d.top().getIntent().getStringExtra("cid"));
        assertTrue(d.shows("韩剧片库"));
        d.back();
        // a cover opens the video page with its id and the row's cid (the page itself has its own test)
        d.page(PAGER).findViewById(R.id.iv_home_image).performClick();
        Intent video = shadowOf(d.app()).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("2", video.getStringExtra("cid"));
    }

    @Test
    public void shortcutsChannelMenuAndPullToRefresh() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tapOnPage(PAGER, "时间表");
        assertTrue(d.top() instanceof VideoScheduleActivity);
        d.back();
        d.tapOnPage(PAGER, "追剧榜");
        assertTrue(d.top() instanceof VideosActivityRank);
        d.back();
        d.tapOnPage(PAGER, "福利");
        assertTrue(d.top() instanceof ReliefActivity);
        assertEquals("福利", d.top().getIntent().getStringExtra("title"));
        d.back();
        d.tapOnPage(PAGER, "综艺");
        assertEquals(7, page(d));

        // the all-channels menu: a channel switches the tab and closes the menu
        d.tap("id:iv_home_channel");
        assertTrue(d.shows("全部频道"));
        d.tapIn("id:menu_recycle", "泰剧");
        assertEquals(2, page(d));
        assertFalse(d.shows("全部频道"));
        d.tap("id:iv_home_channel");
        d.tapIn("id:menu_recycle", "追剧榜");
        assertTrue(d.top() instanceof VideosActivityRank);
        d.back();
        assertFalse(d.shows("全部频道"));
        // 短视频 asks MainActivity (SELECT_RADIO_BTN) for the discover tab
        d.tap("id:iv_home_channel");
        d.tapIn("id:menu_recycle", "短视频");
        assertTrue(((RadioButton) d.find("id:rb_video")).isChecked());

        // pull to refresh loads the page again
        d.tap("id:rb_home");
        HomeChildFragment shown = null;
        for (android.support.v4.app.Fragment f : ((MainActivity) d.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof HomeChildFragment && c.getView() == d.page(PAGER)) {
                        shown = (HomeChildFragment) c;
                    }
                }
            }
        }
        Object before = shown.items;
        d.dragOnPage(PAGER, "id:sw_child", 400);
        assertNotSame(before, shown.items);
        assertTrue(d.pageTexts(PAGER).contains("最新泰剧"));
    }
}
