package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.xs.video.taiju.tv.activity.UnlockActivity;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Rules the jobs rest on: the answer cache's lifetimes and the watch history the player resumes from. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** A cached answer (CacheManager counts its seconds on the wall clock) is read until they run out; one put without seconds stays. */
    @Test
    public void aCachedAnswerIsReadUntilItsSecondsRunOut() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        CacheManager cache = CacheManager.get(context);
        cache.put("cid2", "{\"code\":200}", 3);
        cache.put("kept", "always");

        Thread.sleep(1000);
        assertEquals("{\"code\":200}", cache.getAsString("cid2"));
        Thread.sleep(2300);
        assertNull(cache.getAsString("cid2"));
        assertEquals("always", cache.getAsString("kept"));
    }

    /**
     * VideoInfoActivity resumes a video at the newest record of it, and the episode's own record
     * gives its position; saveHistory updates the row it found instead of adding one.
     */
    @Test
    public void watchHistoryGivesTheNewestRecordOfAVideoFirst() {
        Robolectric.buildActivity(UnlockActivity.class).setup().get().setUpDataBase();
        watched("9101", "1", 1000, 60_000);
        watched("9101", "2", 3000, 5_000);
        watched("9102", "1", 2000, 1_000);

        List<VideoBaseInfo> video = WatchHistory.findHistoryByVid("9101");
        assertEquals(2, video.size());
        assertEquals("2", video.get(0).getJid());
        assertEquals(60_000, WatchHistory.findHistory("9101", "1").get(0).getSeeTime());
        assertEquals("[9101-2, 9102-1, 9101-1]", mine(WatchHistory.loadAll()).toString());

        VideoBaseInfo newest = video.get(0);
        newest.setSeeTime(7_000);
        newest.setSaveTime(500);
        WatchHistory.updateHistory(newest);
        assertEquals("[9102-1, 9101-1, 9101-2]", mine(WatchHistory.loadAll()).toString());
        assertEquals(7_000, WatchHistory.findHistory("9101", "2").get(0).getSeeTime());
    }

    private static void watched(String vid, String jid, long saveTime, long seeTime) {
        VideoBaseInfo info = new VideoBaseInfo();
        info.setVid(vid);
        info.setJid(jid);
        info.setSaveTime(saveTime);
        info.setSeeTime(seeTime);
        WatchHistory.insertHistory(info);
    }

    private static List<String> mine(List<VideoBaseInfo> rows) {
        List<String> out = new ArrayList<>();
        for (VideoBaseInfo row : rows) {
            if (row.getVid().startsWith("91")) {
                out.add(row.getVid() + "-" + row.getJid());
            }
        }
        return out;
    }
}
