package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.xs.video.taiju.tv.AppDriver;

import org.fourthline.cling.model.meta.Service;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class CastJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * on the video page the cast button opens the device list (the button itself waits for
     * the player to report a duration; the cast URL is then the player's http URL as it is);
     * the TV on the network is listed, picking it plays the URL there, the play button pauses and
     * plays again, close stops the TV and leaves the screen.
     */
    @Test
    public void pickingTheTvPlaysTheVideoThereAndClosingStopsIt() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.top().startActivity(new Intent(d.top(), VideoInfoActivity.class).putExtra("id", "102").putExtra("cid", "2"));
        d.settle(3000);
        Service tv = d.addRenderer("客厅电视");
        AppConfig.castUrl = AppDriver.server().getAddress() + "/media/102/1/index.m3u8";
        AppConfig.castTitle = "首尔夜话";
        DeviceActivity.openDeviceActivity(d.top());
        d.settle(1000);
        assertTrue(d.top() instanceof DeviceActivity);
        assertTrue(d.shows("客厅电视"));

        d.tap("客厅电视");
        d.settle(1000);
        assertTrue(d.top() instanceof CastScreenActivity);
        assertTrue(d.shows("投屏成功！"));
        assertTrue(d.shows("首尔夜话")); // the video's title heads the screen
        assertFalse(d.shows("标题") || d.shows("跳过")); // the screen's own label; no ad, so no skip
        assertEquals("PLAYING", tv.getTransportState());

        // closing and play/pause look apart; play's colour shows whether the TV plays
        int playing = colour(d.find("id:iv_cast_play"));
        assertTrue(playing != colour(d.find("id:iv_cast_close")));
        d.tap("id:iv_cast_play");
        assertEquals("PAUSED_PLAYBACK", tv.getTransportState());
        assertTrue(colour(d.find("id:iv_cast_play")) != playing);
        // the TV holds the video: it resumes, not starts over (no STOPPED on the way)
        List<Object> states = new ArrayList<>();
        tv.addEventListener((name, value) -> states.add(name + "=" + value));
        d.tap("id:iv_cast_play");
        assertEquals(Arrays.asList("TransportState=PLAYING"), states);

        d.tap("id:iv_cast_close");
        assertEquals("STOPPED", tv.getTransportState());
        assertFalse(d.top() instanceof CastScreenActivity);
    }

    /** A renderer without AVTransport is listed, but connecting to it fails and nothing plays. */
    @Test
    public void aRendererThatCannotPlayFailsToConnect() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.addRenderer("卧室电视");
        AppConfig.castUrl = AppDriver.server().getAddress() + "/media/102/1/index.m3u8";
        AppConfig.castDevice = new unnamed.ClingDevice(new org.fourthline.cling.model.meta.RemoteDevice(
                new org.fourthline.cling.model.meta.DeviceIdentity(new org.fourthline.cling.model.types.UDN("uuid:radio")),
                new org.fourthline.cling.model.types.UDADeviceType("MediaRenderer"),
                new org.fourthline.cling.model.meta.DeviceDetails("收音机")));
        CastScreenActivity.openCastScreenActivity(d.top());
        d.settle(1000);
        assertTrue(d.shows("连接（收音机）设备失败！"));
        assertFalse(d.shows("投屏成功！"));
    }

    /** Once the device list is left, a TV joining the network is no more reported on it. */
    @Test
    public void theDeviceListLeftHearsNoMoreDevices() {
        AppDriver d = new AppDriver();
        d.startToHome();
        DeviceActivity.openDeviceActivity(d.top());
        d.settle(1000);
        d.back();
        assertFalse(d.top() instanceof DeviceActivity);
        org.robolectric.shadows.ShadowToast.reset();
        d.addRenderer("书房电视");
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The colour of the word image shown in its current state. */
    private static int colour(android.view.View image) {
        return ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) image).getDrawable().getCurrent()).getBitmap().getPixel(1, 1);
    }
}
