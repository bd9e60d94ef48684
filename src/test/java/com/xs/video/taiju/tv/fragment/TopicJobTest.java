package com.xs.video.taiju.tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.activity.MainActivity;
import com.xs.video.taiju.tv.activity.TopicInfoActivity;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the 专题 channel shows the topic list; a topic shows its videos, which open the video page. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobTest {

    private static final String PAGER = "id:viewPager_fragment_home";

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void topicListTopicAndItsVideos() {
        MainActivity.isFirst = true;
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("专题");
        assertTrue(d.pageTexts(PAGER).containsAll(java.util.Arrays.asList("专题", "泰剧专场", "悬疑之夜")));
        d.tapOnPage(PAGER, "id:iv_topic_list");
        assertTrue(d.top() instanceof TopicInfoActivity);
        assertEquals("1", d.top().getIntent().getStringExtra("zid"));
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("泰剧专场", "精选泰国剧集。", "东京食堂", "樱花刑警", "京都来信")));
        // a video of the topic opens the video page (the page itself has its own test)
        d.find("id:iv_home_image").performClick();
        Intent video = shadowOf(d.app()).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("107", video.getStringExtra("id"));
    }

    /** With no network the topic's request fails: the page stays on loading rather than the server error. */
    @Test
    public void aTopicOpenedOfflineStaysLoading() {
        MainActivity.isFirst = true;
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("专题");
        d.offline();
        d.tapOnPage(PAGER, "id:iv_topic_list");
        assertTrue(d.top() instanceof TopicInfoActivity);
        assertTrue(d.shows("加载中…"));
        assertFalse(d.shows("服务器异常") || d.shows("泰剧专场"));
    }
}
