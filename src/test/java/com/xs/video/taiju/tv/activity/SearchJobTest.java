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

/** hot words, typing to suggestions and results, the saved history and clearing it. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    private static final String PAGER = "id:viewPager_fragment_home";

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void hotWordsTypingResultsAndHistory() {
        MainActivity.isFirst = true;
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("韩剧");
        d.tapOnPage(PAGER, "更多");
        d.tap("搜索");
        assertTrue(d.top() instanceof SearchActivity);
        // hot words from hotsearch_api.php, one tab a list
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("热搜榜", "电影", "曼谷之恋", "东京食堂")));
        // typing shows suggestions (search_api.php); a suggestion shows the results
        d.type("id:edit_search", "恋");
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("星光恋人", "曼谷之恋")));
        assertFalse(d.shows("东京食堂"));
        d.tapIn("id:re_search_tip", "星光恋人");
        assertTrue(d.shows("韩剧·2018·韩国"));
        d.find("id:ll_movie_data").performClick();
        Intent video = shadowOf(d.app()).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("101", video.getStringExtra("id"));
        // the search key shows the results at once, also those the suggestions just cached
        d.type("id:edit_search", "恋");
        d.search("id:edit_search");
        assertTrue(d.shows("韩剧·2018·韩国"));
        assertFalse(d.shows("加载中…"));
        // an empty box is no search: back to the hot words and the saved history
        d.tap("id:iv_search_clear");
        d.type("id:edit_search", "  ");
        assertFalse(d.shows("韩剧·2018·韩国"));
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("搜索历史", "星光恋人", "热搜榜")));
        d.tap("清空");
        assertFalse(d.shows("搜索历史"));
    }
}
