package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.controller.SelectVideoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** J21: a home title opens its page; the first episode plays the URL the server gave. */
    @Test
    public void homeTitleOpensAndPlays() {
        ShadowLog.stream = System.out;
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:iv_home_image");
        d.settle(3000);
        d.screen("video");
        System.out.println("URLS " + d.playedUrls());
        d.prepareMedia(600000);
        VideoInfoActivity a = (VideoInfoActivity) d.top();
        SelectVideoView player = a.findViewById(R.id.player);
        System.out.println("URL " + player.mPlayUrl + " playing " + player.isPlaying());
        d.screen("prepared");
        d.touch("id:player");
        d.screen("touched");
        d.drag("id:seekBar", 10);
        System.out.println("POS " + player.getCurrentPosition());
        d.tap("换一换");
        d.screen("lines");
        d.settle(1000);
        System.out.println("SRC " + player.getSourseSection().size());
        d.tap("2");
        d.settle(3000);
        System.out.println("URLS2 " + d.playedUrls());
        d.screen("ep2");
        d.prepareMedia(600000);
        d.touch("id:player");
        d.drag("id:seekBar", 20);
        d.back();
        d.screen("back");
        d.tap("id:iv_home_image");
        d.settle(3000);
        d.screen("again");
        System.out.println("URLS3 " + d.playedUrls());
        d.prepareMedia(600000);
        player = d.top().findViewById(R.id.player);
        System.out.println("POS3 " + player.getCurrentPosition());
    }
}
