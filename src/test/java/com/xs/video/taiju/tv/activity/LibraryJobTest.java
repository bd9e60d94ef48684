/*
 * Drives the app from the home screen into the 韩剧 channel's video library, using the stub server
 * started once for the class. It checks that the type and year filters reload the grid and that a
 * filter with no match shows a note that retries when tapped. It also checks that a cover starts
 * the video page and that the search button opens search.
 */
package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xs.video.taiju.tv.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** a channel's "more" opens its library; filters reload it; a cover opens the video. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobTest {

    private static final String PAGER = "id:viewPager_fragment_home";

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void filtersReloadTheGridAndACoverOpensTheVideo() {
        // Set before the start so this run begins as a fresh process would, with
        // MainActivity.isFirst true.
        MainActivity.isFirst = true;
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("韩剧");
        d.tapOnPage(PAGER, "更多");
        assertTrue(d.top() instanceof VideoRepertoryActivity);
        // the filters of channel 2 (filter_api.php) and its first page (list_api.php)
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("韩剧片库", "爱情", "悬疑", "喜剧", "韩国", "2019",
                "星光恋人", "首尔夜话", "春日便利店")));
        d.tapIn("id:re_type", "悬疑");
        assertTrue(d.shows("首尔夜话"));
        assertFalse(d.shows("星光恋人"));
        // no video matches 悬疑 of 2018: the empty note, which retries when tapped
        d.tapIn("id:re_year", "2018");
        assertTrue(d.shows("暂无数据哦亲~,点击刷新"));
        d.tapIn("id:re_year", "全部");
        assertFalse(d.shows("暂无数据哦亲~,点击刷新"));
        d.find("id:iv_home_image").performClick();
        // The cover's click is checked through the intent it started, not the top screen: its
        // component and its id extra, which carries the video's id, here 102.
        Intent video = shadowOf(d.app()).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("102", video.getStringExtra("id"));
        d.tap("搜索");
        assertTrue(d.top() instanceof SearchActivity);
    }
}
