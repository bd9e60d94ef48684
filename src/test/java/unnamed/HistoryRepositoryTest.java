/*
 * Runs under Robolectric on the app's greenDAO tables. One test writes eight keywords (times 1000
 * to 1007) through HistoryRepository, refreshes one and checks the count and the six-newest list.
 * The other writes three download rows through the DAO on its own database file and reads them
 * back with the pending-download filter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.video.greendao.gen.DownloadingBeanDao;
import com.xs.video.taiju.tv.bean.DownloadingBean;
import com.xs.video.taiju.tv.bean.HistoryBean;
import com.xs.video.taiju.tv.bean.VideoInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The greenDAO tables through the app's own code: the search history kept by HistoryRepository,
 * and a download row as DownloadingBeanRepository queries it.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryRepositoryTest {

    @Test
    public void searchHistoryKeepsOneRowPerKeywordAndShowsTheSixNewest() {
        Context context = RuntimeEnvironment.getApplication();
        HistoryRepository repository = new HistoryRepository(context);
        for (int i = 0; i < 8; i++) {
            HistoryBean bean = new HistoryBean();
            bean.setHistory("keyword" + i);
            bean.setTime(1000L + i);
            assertTrue(repository.addHistory(bean));
        }
        // searching keyword0 again only refreshes its time, as SearchActivity.saveHistory does
        HistoryBean again = repository.getHistoryByKey("keyword0").get(0);
        again.setTime(5000L);
        assertTrue(repository.updateHistory(again));

        // Eight, not nine: updateHistory changed the keyword0 row in place instead of adding one.
        assertEquals(8, repository.getAllHistory().size());
        List<HistoryBean> recent = repository.getRecentHistory();
        assertEquals(6, recent.size());
        // By time the order is keyword0 (5000), then keyword7 (1007) down to keyword3 (1003);
        // keyword1 and keyword2 are the oldest and fall outside the six.
        assertEquals("keyword0", recent.get(0).getHistory());
        assertEquals("keyword7", recent.get(1).getHistory());
        assertEquals("keyword3", recent.get(5).getHistory());

        assertTrue(repository.clearHistory());
        assertEquals(0, repository.getAllHistory().size());
        repository.release();
    }

    @Test
    public void downloadRowKeepsItsLinesAndVideoAndIsFoundByItsFlags() {
        Context context = RuntimeEnvironment.getApplication();
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(context, "download_test.db", null)
                .getWritableDatabase()).createSession();
        DownloadingBeanDao dao = session.getDownloadingBeanDao();

        DownloadingBean running = newBean("12", "1", "true", "false");
        running.pList = Arrays.asList(3, 5, 8);
        running.dataBean = new VideoInfoBean.DataBean();
        running.dataBean.setTitle("Show");
        dao.insertOrReplace(running);
        dao.insertOrReplace(newBean("12", "2", "false", "false"));
        dao.insertOrReplace(newBean("12", "3", "true", "true"));
        // Clearing the session's identity cache makes the query below build fresh objects from the
        // stored rows; without it greenDAO could hand back the inserted instances, and the list
        // and title checks would not test storage.
        session.clear();

        // the query of DownloadingBeanRepository.queryPendingDownloads
        List<DownloadingBean> pending = dao.queryBuilder()
                .where(DownloadingBeanDao.Properties.isDownload.eq("true"))
                .where(DownloadingBeanDao.Properties.isComplete.eq("false"))
                .list();
        // Only jid 1 has isDownload true and isComplete false; jid 2 is not downloading and jid 3
        // is complete.
        assertEquals(1, pending.size());
        DownloadingBean read = pending.get(0);
        assertEquals("12-1", read.getTaskId());
        assertEquals(Arrays.asList(3, 5, 8), read.pList);
        assertEquals("Show", read.dataBean.getTitle());
        assertEquals(1, read.position);
    }

    /**
     * taskId is vid-jid (12 and 1 give 12-1) and position is jid as a number; pList starts as an
     * empty list unless the caller replaces it.
     */
    private static DownloadingBean newBean(String vid, String jid, String isDownload, String isComplete) {
        DownloadingBean bean = new DownloadingBean();
        bean.vid = vid;
        bean.jid = jid;
        bean.position = Integer.parseInt(jid);
        bean.taskId = vid + "-" + jid;
        bean.videoName = "Show-" + jid;
        bean.isDownload = isDownload;
        bean.isComplete = isComplete;
        bean.pList = Arrays.asList();
        return bean;
    }
}
