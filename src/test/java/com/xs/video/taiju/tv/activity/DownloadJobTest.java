package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.DownloadingBean;
import com.xs.video.taiju.tv.bean.VideoInfoBean;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ApiUrls;
import unnamed.DownloadingBeanRepository;
import unnamed.JsonHelper;

/** Choosing episodes, the download service, running downloads, the offline library and offline play */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    private static String host;

    @BeforeClass
    public static void server() throws Exception {
        host = AppDriver.startServer();
    }

    private static byte[] get(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, r.code());
            return r.body().bytes();
        }
    }

    /** The title as the video page has it from m_play.php and hands to DownloadActivity ("data"). */
    private static Intent downloadPage(int id) throws Exception {
        VideoInfoBean.DataBean data = JsonHelper.fromJsonList(new String(get(ApiUrls.getVideoInfoUrl(id)), "UTF-8"),
                VideoInfoBean.class).get(0).getData().get(0);
        return new Intent().putExtra("data", (Parcelable) data);
    }

    private static DownloadingBean row(String videoName) {
        for (DownloadingBean b : DownloadingBeanRepository.getAll()) {
            if (b.videoName.equals(videoName)) {
                return b;
            }
        }
        return null;
    }

    /** The colour at the middle of the drawable as it draws. */
    private static int colour(Drawable drawable) {
        Bitmap b = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 24, 24);
        drawable.draw(new Canvas(b));
        return b.getPixel(12, 12);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenEpisodesDownloadAndPlayOfflineFromTheLibrary() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.launch(DownloadActivity.class, downloadPage(101));
        // before any download no episode shows a status mark; a picked one shows its own mark
        View one = (View) d.find("1").getParent();
        assertFalse(one.findViewById(R.id.iv_download_item).isShown() || one.findViewById(R.id.iv_download_item_complete).isShown());
        d.tap("1");
        assertTrue(one.findViewById(R.id.iv_download_item_checked).isShown());
        assertFalse(((View) d.find("2").getParent()).findViewById(R.id.iv_download_item_checked).isShown());
        int picked = colour(((ImageView) one.findViewById(R.id.iv_download_item_checked)).getDrawable());
        int loading = colour(((ImageView) one.findViewById(R.id.iv_download_item)).getDrawable());
        int done = colour(((ImageView) one.findViewById(R.id.iv_download_item_complete)).getDrawable());
        assertTrue(picked != loading && loading != done && done != picked);
        d.tap("2");
        d.tap("确认下载");
        d.settle(8000);
        // the button's 查看缓存 reads on it
        Button button = (Button) d.find("id:btn_download");
        assertTrue(Math.abs(Color.luminance(button.getCurrentTextColor()) - Color.luminance(((ColorDrawable) button.getBackground()).getColor())) > 0.4);

        DownloadingBean first = row("星光恋人-1");
        assertEquals("true", first.isComplete);
        assertEquals("true", row("星光恋人-2").isComplete);
        assertEquals(3, first.totalSize);
        assertEquals(3, first.progress);
        File segments = new File(first.resolveUrl + "taijuwang/video/tempDir/101-1");
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(get(host + "/media/101/1/seg" + i + ".ts"), Files.readAllBytes(new File(segments, "" + i).toPath()));
        }

        // 返回 is drawn on the back button itself, which leaves the page
        assertTrue(((ImageView) d.find("id:fl_download_back")).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        d.tap("id:fl_download_back");
        assertFalse(d.top() instanceof DownloadActivity);
        d.tap("id:rb_user");
        d.tap("id:ll_down_load");
        assertTrue(d.top() instanceof LocalVideoActivity);
        assertTrue(d.shows("2个文件"));
        assertFalse(d.shows("全选")); // the edit buttons show in edit mode only
        d.tap("星光恋人");
        assertTrue(d.shows("星光恋人-1"));
        assertTrue(d.shows("星光恋人-2"));
        // a thumbnail's play icon has a colour of its own, not a picked row's mark
        ImageView play = ((View) d.find("星光恋人-1").getParent().getParent()).findViewById(R.id.iv_local_video_info_play);
        assertNotEquals(colour(d.app().getDrawable(R.drawable.videos_res_ic_download_item_selector_t)), colour(play.getDrawable()));

        d.offline();
        d.tap("星光恋人-1");
        DownLoadPlayerActivity player = (DownLoadPlayerActivity) d.top();
        assertEquals(first.videoUrl, player.downPlayer.mPlayUrl);
        assertTrue(player.downPlayer.isPlaying());
        // the local file server serves the playlist, and each of its segments is the server's segment (online again to compare)
        d.onWifi();
        String[] lines = new String(get(player.downPlayer.mPlayUrl), "UTF-8").split("\n");
        int segment = 0;
        for (String line : lines) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                assertArrayEquals(get(host + "/media/101/1/seg" + segment++ + ".ts"), get("http://127.0.0.1:8080" + line.trim()));
            }
        }
        assertEquals(3, segment);
    }

    /** A film is one mp4 file on its line: OkDownload fetches it whole. */
    @Test
    public void aFilmDownloadsAsOneMp4File() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.launch(DownloadActivity.class, downloadPage(116));
        d.tap("1");
        d.tap("确认下载");
        d.settle(8000);
        DownloadingBean film = row("远山来客-1");
        assertEquals("true", film.isComplete);
        assertEquals("mp4", film.type);
        byte[] served = get(host + "/media/116/1.mp4");
        assertArrayEquals(served, Files.readAllBytes(new File(film.resolveUrl + "taijuwang/video/116-0.mp4").toPath()));
        assertEquals(served.length, film.totalSize);
    }

    /** On mobile data with the setting off, queued tasks pause; resuming waits for Wi-Fi; a deleted task leaves no row. */
    @Test
    public void onMobileDataDownloadsPauseAndResumeOnWifiAndDeletedOnesGo() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.onMobileData();
        d.launch(DownloadActivity.class, downloadPage(104));
        d.onMobileData();
        d.tap("1");
        d.tap("2");
        d.tap("确认下载");
        assertTrue(d.shows("运营商网络下已为你暂停，如仍需缓存可以到[设置]里开启。"));
        d.tap("只在WIFI缓存");
        assertEquals("true", row("曼谷之恋-1").isPause);

        d.tap("查看缓存");
        assertTrue(d.top() instanceof DownloadingVideoActivity);
        assertTrue(d.shows("已暂停"));
        d.tap("曼谷之恋-1");
        assertTrue(d.shows("运营商网络下已为你暂停，如仍需缓存可以到[设置]里开启。"));
        d.tap("只在WIFI缓存");
        assertEquals("true", row("曼谷之恋-1").isPause);

        d.onWifi();
        d.tap("曼谷之恋-1");
        d.settle(8000);
        assertEquals("true", row("曼谷之恋-1").isComplete);
        assertFalse(d.shows("曼谷之恋-1"));

        assertFalse(d.shows("全选")); // the edit buttons show in edit mode only
        d.tap("编辑");
        d.tap("全选");
        d.tap("删除");
        d.tap("确定");
        d.settle(3000);
        assertEquals(null, row("曼谷之恋-2"));
        assertEquals("true", row("曼谷之恋-1").isComplete);
    }
}
