/*
 * Drives the app's presenters and M3u8Task under Robolectric against the local server that
 * AppDriver starts once before the tests. Each presenter gets a ViewRecorder proxy as its view;
 * after a request, await runs the main looper until the named view method has been called and
 * returns its first argument, failing if onError comes first. The m3u8 test compares the files the
 * task wrote with the segments fetched again over OkHttp.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.VaultBean;
import com.xs.video.taiju.tv.bean.VaultInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The presenters against the replacement server: what it answers reaches the view, an error
 * reaches onError; and the m3u8 task that the download service runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** The library screen: a channel's filter rows, a filtered page, and the page after the last. */
    @Test
    public void vaultPresenterDeliversTheFiltersAndPagesOfAChannel() {
        ViewRecorder view = new ViewRecorder();
        VaultPresenter presenter = new VaultPresenter(view.as(VaultView.class));
        presenter.createOrder(context, "2", "");
        VaultInfo info = (VaultInfo) view.await("getVaultInfo");
        assertEquals(Arrays.asList("全部", "爱情", "悬疑", "喜剧"), info.getList().getType());
        assertEquals(Arrays.asList("全部", "韩国"), info.getList().getArea());

        // Filtering on 悬疑 leaves one title on page 1; with every filter at 全部 page 1 holds three
        // titles, and page 2 lies past the last page and comes back empty.
        presenter.submitPayment(context, "2", "悬疑", "全部", "全部", "1");
        assertEquals(Arrays.asList("首尔夜话"), titles((VaultBean) view.await("getVaultData")));
        presenter.submitPayment(context, "2", "全部", "全部", "全部", "1");
        assertEquals(3, titles((VaultBean) view.await("getVaultData")).size());
        presenter.submitPayment(context, "2", "全部", "全部", "全部", "2");
        assertTrue(titles((VaultBean) view.await("getVaultData")).isEmpty());
    }

    /** Ranking (update 0) is by followers, the timetable (update 1-7) keeps one weekday. */
    @Test
    public void pursuePresenterDeliversTheRankingAndTheTimetable() {
        ViewRecorder view = new ViewRecorder();
        PursuePresenter presenter = new PursuePresenter(view.as(PursueView.class));
        // Update 0 is the ranking, so rows come ordered by follower count: 409, 406, then 403.
        presenter.requestScheduleData(context, "2", "韩剧", "0", true);
        List<String> names = new ArrayList<>();
        for (PursueSchaduleBean.ListBean row : ((PursueSchaduleBean) view.await("getSchaduleData")).getList()) {
            names.add(row.getName() + " " + row.getFollow());
        }
        assertEquals(Arrays.asList("春日便利店 409", "首尔夜话 406", "星光恋人 403"), names);
        // Update 5 keeps one weekday of the timetable; only its first show is checked.
        presenter.fetchSchedule(context, "2", "韩剧", "5", true);
        assertEquals("首尔夜话", ((PursueSchaduleBean) view.await("getSchaduleData")).getList().get(0).getName());
    }

    /** A server refusal passes its message to onError; a server that cannot be reached gives "服务器异常". */
    @Test
    public void failuresReachOnError() {
        ViewRecorder view = new ViewRecorder();
        // The server refuses this call, and its own message 请先登录 reaches onError unchanged.
        new PursuePresenter(view.as(PursueView.class)).addPursue(context, "nobody", "101");
        assertEquals("请先登录", view.await("onError"));

        // ApiUrls.apiHost is static, so this address stays set after the test; no server is
        // expected on port 1, so the request fails in transport and the presenter reports 服务器异常.
        ApiUrls.apiHost = "http://127.0.0.1:1";
        new VaultPresenter(view.as(VaultView.class)).createOrder(context, "2", "");
        assertEquals("服务器异常", view.await("onError"));
    }

    /** M3u8Task fetches the playlist and its segments; the local playlist lists files equal to what was served. */
    @Test
    public void m3u8TaskKeepsTheServedSegmentsAndReportsA404() throws Exception {
        String server = AppDriver.server().getAddress();
        File dir = new File(context.getCacheDir(), "video");
        ViewRecorder callback = new ViewRecorder();
        M3u8Task task = new M3u8Task("101-2", 2, "test");
        task.setM3u8Path(dir + "/101-2.m3u8");
        task.setTempDir(dir + "/tempDir/101-2");
        task.start(server + "/media/101/2/index.m3u8", callback.as(ProgressCallback.class));
        // The playlist is read right after onStart arrives, so the test relies on the task having
        // written it by then.
        callback.await("onStart");

        List<String> files = new ArrayList<>();
        for (String line : Files.readAllLines(new File(dir, "101-2.m3u8").toPath())) {
            // Lines without # are segment file paths; three are expected, one for each of seg0 to
            // seg2.
            if (!line.startsWith("#")) {
                files.add(line);
            }
        }
        assertEquals(3, files.size());
        OkHttpClient http = new OkHttpClient();
        for (int i = 0; i < files.size(); i++) {
            // Entry i is compared byte for byte with seg i fetched again, so the local playlist
            // must list the segments in server order.
            byte[] served = http.newCall(new Request.Builder().url(server + "/media/101/2/seg" + i + ".ts").build())
                    .execute().body().bytes();
            assertTrue(Arrays.equals(served, Files.readAllBytes(new File(files.get(i)).toPath())));
        }

        M3u8Task missing = new M3u8Task("404-1", 1, "test");
        missing.setM3u8Path(dir + "/404-1.m3u8");
        missing.setTempDir(dir + "/tempDir/404-1");
        // The server has no playlist at this path; the error text passed to onError must mention
        // the 404.
        missing.start(server + "/none/index.m3u8", callback.as(ProgressCallback.class));
        assertTrue(String.valueOf(callback.await("onError")).contains("404"));
    }

    private static List<String> titles(VaultBean bean) {
        List<String> titles = new ArrayList<>();
        for (VaultBean.ListBean item : bean.getList()) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
