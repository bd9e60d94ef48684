package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.bean.VideoInfoBean;

import unnamed.ApiUrls;
import unnamed.JsonHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** The title's data from the server's m_play.php, as the video page hands it to DownloadActivity. */
    static VideoInfoBean.DataBean videoData(int id) throws Exception {
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(ApiUrls.getVideoInfoUrl(id)).build()).execute();
        return JsonHelper.fromJsonList(r.body().string(), VideoInfoBean.class).get(0).getData().get(0);
    }

    @Test
    public void chooseEpisodes() throws Exception {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.screen("home");
        d.launch(DownloadActivity.class, new Intent().putExtra("data", (android.os.Parcelable) videoData(101)));
        d.screen("down");
        d.tap("1");
        d.tap("2");
        d.screen("picked");
        d.tap("确认下载");
        d.screen("confirmed");
        d.settle(8000);
        for (com.xs.video.taiju.tv.bean.DownloadingBean b : unnamed.DownloadingBeanRepository.getAll()) System.out.println("BEAN " + b.videoName + " res=" + b.isResolve + " dl=" + b.isDownload + " w=" + b.isWaiting + " p=" + b.isPause + " e=" + b.isErro + " c=" + b.isComplete + " " + b.type + " " + b.videoUrl + " " + b.taskId + " " + b.progress + "/" + b.totalSize + " " + b.resolveUrl);
        java.nio.file.Files.walk(android.os.Environment.getExternalStorageDirectory().toPath()).forEach(f -> System.out.println("FILE " + f + " " + f.toFile().length()));
        d.tap("查看缓存");
        d.screen("downloading");
        d.back();
        d.back();
        d.screen("main");
        d.tap("id:rb_user");
        d.screen("user");
        d.tap("id:ll_down_load");
        d.screen("local");
        d.tap("星光恋人");
        d.screen("localinfo");
        d.offline();
        d.tap("星光恋人-1");
        d.screen("play");
        d.settle(3000);
        d.screen("play2");
    }
}
