/*
 * Plays one video full screen and records how far the user got. openDownLoadPlayerActivity packs
 * the title, URL, ids, position, picture URL and source into intent extras, and initData reads
 * them back. showAd looks up a saved resume time in WatchHistory, sets up the player and
 * controller, starts a FileServer and begins playback. Pause, resume and destroy are passed on to
 * the player, and checkPatch writes the current position to WatchHistory whenever the activity
 * stops or back is pressed.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.dueeeke.videoplayer.player.PlayerConfig;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;
import com.xs.video.taiju.tv.initview.controller.FullScreenIjkVideoView;
import com.xs.video.taiju.tv.initview.controller.FullScreenVideoController;

import java.util.List;

import unnamed.GridUtils;
import unnamed.Logger;
import unnamed.WatchHistory;

public class DownLoadPlayerActivity extends BaseActivity {
    @BindView(R.id.down_player)
    FullScreenIjkVideoView downPlayer;
    private String videoTitle = "";
    private String videoUrl = "";
    private int playPosition;
    /**
     * Resume point taken from the first matching history row. It stays 0 when there is none, so
     * playback starts from the beginning.
     */
    private long seeTime;
    private int changeSource;
    private String jid = "";
    private String picUrl = "";
    private String vid = "";
    private String cid = "";

    public static void openDownLoadPlayerActivity(Activity context, String videoTitle, String videoUrl, String vid, String jid, int playPosition, String picUrl, String cid,int changeSource) {
        Intent intent = new Intent(context, DownLoadPlayerActivity.class);
        intent.putExtra("title", videoTitle);
        intent.putExtra("url", videoUrl);
        intent.putExtra("jid", jid);
        intent.putExtra("position", playPosition);
        intent.putExtra("vid", vid);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("cid", cid);
        // changeSource travels under the key "pid", which initData reads back.
        intent.putExtra("pid", changeSource);
        context.startActivity(intent);

        Logger.log("openDownLoadPlayerActivity", videoTitle + "&" + jid + "&" + playPosition);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null for a missing extra, which replaces the empty-string
        // defaults, while the int extras fall back to 0.
        videoUrl = getIntent().getStringExtra("url");
        videoTitle = getIntent().getStringExtra("title");
        jid = getIntent().getStringExtra("jid");
        playPosition = getIntent().getIntExtra("position", 0);
        picUrl = getIntent().getStringExtra("picUrl");
        vid = getIntent().getStringExtra("vid");
        cid = getIntent().getStringExtra("cid");
        changeSource = getIntent().getIntExtra("pid",0);
    }

    @Override
    protected void initListener() { }

    @Override
    protected void showAd() {

        List<VideoBaseInfo> videoBaseInfos = WatchHistory.findHistory(vid, jid);
        if (videoBaseInfos != null && videoBaseInfos.size() > 0) {
            seeTime = videoBaseInfos.get(0).getSeeTime();
        }
        downPlayer.setPlayerConfig(new PlayerConfig.Builder()
                .build());

        FullScreenVideoController controller = new FullScreenVideoController(this);
        controller.setActivity(this);

        downPlayer.setVideoController(controller);

        // A failure to start the FileServer is only printed, and playback is still attempted.
        try {
            new unnamed.FileServer().start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // seeTime is narrowed to int for the player's start position.
        downPlayer.setTitleUrlAndPosition(videoTitle, videoUrl, (int) seeTime);
        downPlayer.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_down_load_player;
    }

    @Override
    public void onPause() {
        super.onPause();
        downPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        downPlayer.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downPlayer.release();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving on stop covers leaving by home or by switching apps, not just by back.
        checkPatch();
    }

    @Override
    public void onBackPressed() {
        // The position is saved before the player sees the back press. The activity handles back
        // itself only when downPlayer.onBackPressed returns false.
        checkPatch();
        if (!downPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    // Saves the current playback position to the watch history.
    private void checkPatch() {
        // Any exception is printed and swallowed, so a failed history write never interrupts
        // onStop or back handling.
        try {
            if (downPlayer != null) {
                long currentPosition = downPlayer.getCurrentPosition();
                String videoTime = GridUtils.formatDuration((int) currentPosition);
                // Nothing is saved for a blank title or when the player position is 0.
                if (!GridUtils.isBlank(videoTitle) && currentPosition > 0L) {
                    // An existing row for vid is updated. A null jid sends the call to the insert
                    // branch even when such a row exists.
                    if (this.jid != null && WatchHistory.findHistoryByVid(vid) != null && WatchHistory.findHistoryByVid(vid).size() > 0) {

                        //修改历史记录
                        if (WatchHistory.findHistoryByVid(vid) == null) return;
                        // Only the first row returned for vid is updated, and its vid, cid and
                        // picUrl keep their old values.
                        VideoBaseInfo historyInfo = WatchHistory.findHistoryByVid(vid).get(0);
                        if (historyInfo == null) return;
                        historyInfo.setVideoName(videoTitle);
                        historyInfo.setPosition(playPosition);
                        historyInfo.setChangeSource(changeSource);
                        historyInfo.setJid(jid);
                        historyInfo.setSaveTime(System.currentTimeMillis());
                        historyInfo.setSeeTime(currentPosition);
                        historyInfo.setVideoTime(videoTime);
                        WatchHistory.updateHistory(historyInfo);
                    } else {
                        // A new row also records vid, cid and picUrl, which the update branch
                        // leaves unchanged.
                        VideoBaseInfo historyInfo = new VideoBaseInfo();
                        historyInfo.setVideoName(videoTitle);
                        historyInfo.setPosition(playPosition);
                        historyInfo.setVid(vid);
                        historyInfo.setCid(cid);
                        historyInfo.setPicUrl(picUrl);
                        historyInfo.setChangeSource(changeSource);
                        historyInfo.setJid(jid);
                        historyInfo.setSaveTime(System.currentTimeMillis());
                        historyInfo.setSeeTime(currentPosition);
                        historyInfo.setVideoTime(videoTime);
                        WatchHistory.insertHistory(historyInfo);
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
