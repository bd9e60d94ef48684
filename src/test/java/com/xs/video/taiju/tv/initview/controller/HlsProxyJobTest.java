/*
 * Checks the play-while-caching path end to end against the test server. The downloader is started
 * first, and its onReady callback captures the local playlist URL and the parsed playlist. An
 * HlsCacheTask built from that playlist is then started. The test fetches the local URL and
 * compares it byte for byte with the playlist file on disk. It then fetches each segment through
 * the local server and compares it with the same segment fetched from the test server. The @After
 * hook stops every cache task so none outlives a test.
 */
package com.xs.video.taiju.tv.initview.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Environment;

import com.xs.video.taiju.tv.AppDriver;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.HlsCacheTask;
import unnamed.M3u8Downloader;
import unnamed.M3u8Playlist;

/**
 * The player's play-while-caching path as SelectVideoView runs it for an HLS line:
 * M3u8Downloader caches the playlist and its segments, and HlsCacheTask (PlaylistServer, port
 * 8089) serves the local playlist at the URL onReady gives, and each segment from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class HlsProxyJobTest {

    /**
     * Base address returned by startServer, used to build the remote playlist and segment URLs.
     */
    private static String host;

    @BeforeClass
    public static void server() throws Exception {
        host = AppDriver.startServer();
    }

    @After
    public void stop() {
        HlsCacheTask.stopAll();
    }

    /**
     * Uses the URL as the assertion message so a failing request names itself; try-with-resources
     * closes the response after its body is read.
     */
    private static byte[] get(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, r.code());
            return r.body().bytes();
        }
    }

    @Test
    public void theProxyServesTheCachedPlaylistAndTheServersSegments() throws Exception {
        AppDriver d = new AppDriver();
        Activity activity = d.startToHome();
        // One-element arrays let the anonymous listener hand values back, since it can only
        // capture effectively final locals.
        final String[] localUrl = new String[1];
        final M3u8Playlist[] playlist = new M3u8Playlist[1];
        M3u8Downloader.builder(activity)
                .setBaseDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                .setM3u8Url(host + "/media/102/1/index.m3u8")
                .setStartTime(0)
                .setTaskDirs("102-1", "1-0")
                .setClearHistory(true)
                .setThreadCount(3)
                .build().excute(new M3u8Downloader.DownloadListener2() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                    }

                    @Override
                    public void onReady(String url, M3u8Playlist m3u8) {
                        localUrl[0] = url;
                        playlist[0] = m3u8;
                    }
                });
        // Gives the downloader time to fetch the playlist and call onReady; if onReady never
        // fires, localUrl stays null and the next assertion fails.
        d.settle(5000);
        assertNotNull(localUrl[0]);

        HlsCacheTask task = new HlsCacheTask(activity, playlist[0]);
        task.start();
        String path = localUrl[0].substring("http://127.0.0.1:8089".length());
        byte[] served = get(localUrl[0]);
        assertArrayEquals(Files.readAllBytes(Paths.get(path)), served);
        int segment = 0;
        // Every line that is neither blank nor a "#" tag is a segment path; the n-th such line is
        // compared with seg<n>.ts on the server, so playlist order matters.
        for (String line : new String(served, "UTF-8").split("\n")) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                assertArrayEquals(get(host + "/media/102/1/seg" + segment++ + ".ts"), get("http://127.0.0.1:8089" + line.trim()));
            }
        }
        // The test server's playlist for this line is expected to list exactly three segments.
        assertEquals(3, segment);
    }
}
