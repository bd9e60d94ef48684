package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;
import com.xs.video.taiju.tv.initview.controller.SelectVideoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import unnamed.WatchHistory;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchHistoryJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** A row as the video page saves it when the user leaves a playing episode. */
    private static void watched(String name, String vid, String jid, int position, long savedAt) {
        WatchHistory.insertHistory(new VideoBaseInfo(null, name, null, null, null, 60000, 0, savedAt,
                jid, null, "2", vid, 0, position, "01:00"));
    }

    /**
     * the history lists the newest first, one row a title; edit mode deletes the selected row;
     * a row reopens the video at its episode.
     */
    @Test
    public void historyListsNewestFirstDeletesTheSelectedAndReopensTheEpisode() {
        AppDriver d = new AppDriver();
        d.startToHome();
        watched("星光恋人", "101", "1", 0, 1000);
        watched("星光恋人", "101", "2", 1, 2000);
        watched("首尔夜话", "102", "3", 2, 3000);
        watched("湄南河畔", "103", "1", 0, 500);
        watched("湄南河畔", "103", "2", 1, 600);
        d.tap("id:rb_user");
        d.tap("id:ll_look_recode");
        assertTrue(d.top() instanceof WatchHistoryActivity);
        // no ad loaded: no close icon, and the ad slot takes no room
        assertTrue(d.find("id:iv_banner_close") == null && d.find("id:bannerContainer").getHeight() == 0);
        int seoul = d.texts().indexOf("首尔夜话");
        int star = d.texts().indexOf("星光恋人");
        assertTrue(seoul >= 0 && star > seoul);
        assertEquals(1, Collections.frequency(d.texts(), "星光恋人"));

        assertFalse(d.shows("全选")); // the edit buttons show in edit mode only
        d.tap("id:tv_downloading_edit");
        int unpicked = colour(d.find("id:cb_downloading_check"));
        d.tap("首尔夜话");
        assertNotEquals(unpicked, colour(d.find("id:cb_downloading_check"))); // the pick shows
        d.tap("湄南河畔");
        d.tap("id:tv_download_delete");
        d.tap("确定");
        assertFalse(d.shows("首尔夜话") || d.shows("湄南河畔"));
        assertTrue(WatchHistory.findHistoryByVid("102").isEmpty());
        assertTrue(WatchHistory.findHistoryByVid("103").isEmpty()); // every episode watched of a title goes

        // the row reopens the video at the episode last watched
        d.tap("星光恋人");
        assertTrue(d.top() instanceof VideoInfoActivity);
        d.settle(3000);
        assertEquals("2", ((SelectVideoView) d.top().findViewById(R.id.player)).getJid());
    }

    /** The colour at the middle of the view as it draws. */
    private static int colour(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }
}
