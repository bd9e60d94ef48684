/*
 * Drives the video page. initData wires the player, its controller and the presenter and registers
 * a receiver for the player's broadcasts, and showAd makes the first details request. On the first
 * answer, getVideoInfoData fills the detail list and comment count, starts an episode through
 * startVideo and asks for related titles, whose group getHotVideoInfo merges into the same list.
 * mVideoInfo is the shared state: while it is null, errors fill the page, sends are ignored and
 * episode broadcasts are skipped. History is saved on pause, back, a related-title switch and
 * SAVE_TIME, and onDestroy unregisters the receivers and resets the player.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.VideoInfoAdapter;
import com.xs.video.taiju.tv.adapter.VideoInfoXuanjiAdapter;
import com.xs.video.taiju.tv.bean.BulletScreenBean;
import com.xs.video.taiju.tv.bean.DanmuResponseBean;
import com.xs.video.taiju.tv.bean.HotVideoInfoBean;
import com.xs.video.taiju.tv.bean.JidBean;
import com.xs.video.taiju.tv.bean.SeeListBean;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;
import com.xs.video.taiju.tv.bean.VideoInfoBean;
import com.xs.video.taiju.tv.bean.VideoUrlBean;
import com.xs.video.taiju.tv.initview.controller.SelectVideoControl;
import com.xs.video.taiju.tv.initview.controller.SelectVideoView;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.GridUtils;
import unnamed.Logger;
import unnamed.LookRecordDao;
import unnamed.SensitiveWordFilter;
import unnamed.ToastUtil;
import unnamed.VideoPresenter;
import unnamed.VideoView;
import unnamed.WatchHistory;

/**
 * The video page: details, episodes, related titles and comments (m_play.php through
 * VideoPresenter) around the SelectVideoView player. The player and its controller announce
 * episode changes and downloads (SEND_VIDEO), position saves (SAVE_TIME) and the see-later toggle
 * (LOOK) by broadcast; this page receives them. Extras: "id" and "cid" (String), optional
 * "myVideoTitle", and from the offline list "jid" (String), "position" and "pid" (int).
 */
public class VideoInfoActivity extends BaseActivity implements VideoView {
    @BindView(R.id.player) SelectVideoView mVideoPlayer;
    @BindView(R.id.recycler_video_info) RecyclerView mRecyclerVideoInfo;
    @BindView(R.id.rl_show_layout) RelativeLayout mRlShowLayout;
    @BindView(R.id.ldl_main) LoadDataLayout mLdlMain;
    @BindView(R.id.video_ad) ImageView video_ad;
    @BindView(R.id.edittext_danmu) EditText mEdittextDanmu;
    @BindView(R.id.tv_send_danmu) TextView mBtnSendDanmu;
    @BindView(R.id.ll_send_danmu) LinearLayout mLlSendDanmu;
    @BindView(R.id.iv_comment_little) ImageView mIvCommentLittle;
    @BindView(R.id.edittext_comment) EditText mEdittextComment;
    @BindView(R.id.ll_comment) LinearLayout mLlComment;
    @BindView(R.id.tv_send_comment) TextView mTvSendComment;
    @BindView(R.id.ll_comment_send) LinearLayout mLlCommentSend;
    @BindView(R.id.tv_comment_count) TextView mTvCommentCount;

    /**
     * True between onStop and the next onStart; SelectVideoView starts no caching meanwhile.
     */
    public boolean isStop;

    /**
     * Built with this page as its VideoView, so its answers return through the callbacks below.
     */
    private VideoPresenter mPresenter;
    /**
     * Replaced in VideoReceiver when the player holds a newer controller, and given mPresenter
     * each time.
     */
    private SelectVideoControl mController;
    private VideoInfoAdapter mInfoAdapter;
    private VideoInfoXuanjiAdapter mXuanjiAdapter;
    /**
     * Shared with mInfoAdapter, so it is cleared and refilled or edited in place, never replaced.
     */
    private List<VideoInfoBean> mInfoList = new ArrayList<>();
    /**
     * Shared with mXuanjiAdapter and rebuilt from the episode list in startVideo.
     */
    private List<JidBean> mJidList = new ArrayList<>();
    /**
     * The video itself, the first item of the first group in the details answer. It is null before
     * that answer and again after a related title is picked.
     */
    private VideoInfoBean.DataBean mVideoInfo;
    private String videoId = "";
    private String cid = "";
    private String videoTitle = "";
    /**
     * Change source from the extras or the watch history; saveHistory prefers the controller's
     * currentPid.
     */
    private int pid;
    private VideoReceiver mReceiver;

    /**
     * Passes no episode extras, so startVideo takes the episode from the watch history or else the
     * first one.
     */
    public static void openVideoActivity(Activity activity, String id, String cid) {
        Intent intent = new Intent(activity, VideoInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("cid", cid);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_info;
    }

    @Override
    protected void initData() {
        // A missing extra leaves videoId null; Integer.parseInt(null) then throws
        // NumberFormatException, which loadVideoInfo turns into the "影片不存在" error.
        videoId = getIntent().getStringExtra("id");
        cid = getIntent().getStringExtra("cid");
        pid = getIntent().getIntExtra("pid", 0);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("myVideoTitle"))) {
            videoTitle = getIntent().getStringExtra("myVideoTitle");
        }
        // The presenter must exist before the controller gets it, and the controller before the
        // player takes it.
        mPresenter = new VideoPresenter(this);
        mController = new SelectVideoControl(this);
        mController.setPresenter(mPresenter);
        mVideoPlayer.setVideoController(mController);

        mRecyclerVideoInfo.setLayoutManager(new LinearLayoutManager(this));
        mInfoAdapter = new VideoInfoAdapter(this, R.layout.item_video_info, mInfoList, cid);
        mRecyclerVideoInfo.setAdapter(mInfoAdapter);
        RecyclerView xuanjiRecycler = findViewById(R.id.recycler_video_xuanji);
        xuanjiRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mXuanjiAdapter = new VideoInfoXuanjiAdapter(this, R.layout.item_xuanji, mJidList);
        xuanjiRecycler.setAdapter(mXuanjiAdapter);

        mLdlMain.setBindView(mRlShowLayout);
        mLdlMain.showLoading();
        // The comment input stays hidden until mLlComment is tapped.
        mLlCommentSend.setVisibility(View.GONE);

        // Registered here and unregistered in onDestroy.
        mReceiver = new VideoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SAVE_TIME");
        filter.addAction("SEND_VIDEO");
        filter.addAction("LOOK");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void initListener() {
        mLdlMain.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLdlMain.showLoading();
                loadVideoInfo();
            }
        });
        // A related title opens in this page: the player is reset and the new details loaded.
        mInfoAdapter.setInfoListener(new VideoInfoAdapter.InfoListener() {
            @Override
            public void onItemSelected(int whichEpisode, String VideoInfo) {
                // Picking the video already shown does nothing.
                if (mVideoInfo != null && mVideoInfo.getId() == whichEpisode) return;
                // The old video's history is saved while the player still holds its episode and
                // position.
                saveHistory();
                mController.resetForNewVideo();
                // Clearing mVideoInfo makes the next answer a first load, so playback and related
                // titles start again.
                mVideoInfo = null;
                videoId = String.valueOf(whichEpisode);
                cid = VideoInfo;
                // The offline-list extras are dropped, so startVideo uses the new video's own
                // history rather than the old jid or position.
                pid = 0;
                getIntent().removeExtra("jid");
                getIntent().removeExtra("position");
                mLdlMain.showLoading();
                loadVideoInfo();
            }
        });
        // The player's seekTo2 announces the episode with SEND_VIDEO, which starts it here.
        mXuanjiAdapter.setSelectJiListener(new VideoInfoXuanjiAdapter.OnJiSelectListener() {
            @Override
            public void onJiSelected(String ji, int pos) {
                // Negative positions are ignored. Playback itself starts when the receiver gets
                // the SEND_VIDEO broadcast.
                if (pos >= 0) mVideoPlayer.seekTo2(pos);
            }
        });
        mBtnSendDanmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBullet(mEdittextDanmu, 3);
            }
        });
        mLlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlComment.setVisibility(View.GONE);
                mLlCommentSend.setVisibility(View.VISIBLE);
                mEdittextComment.requestFocus();
            }
        });
        mTvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBullet(mEdittextComment, 1);
            }
        });
    }

    @Override
    protected void showAd() {
        // The first details request is made here, not in initData.
        loadVideoInfo();
    }

    private void loadVideoInfo() {
        try {
            mPresenter.getVideoInfo(this, Integer.parseInt(videoId));
        } catch (NumberFormatException e) {
            mLdlMain.showError("影片不存在");
        }
    }

    /**
     * bid 3 is a bullet comment, any other bid a comment; the server answers both on gbook put.
     * Blank text is ignored, a user who is not logged in goes to the login screen.
     */
    private void sendBullet(EditText editText, int bid) {
        String text = editText.getText().toString().trim();
        // Trimmed blank text, or a send before the details have arrived, is dropped silently.
        if (TextUtils.isEmpty(text) || mVideoInfo == null) return;
        if (AppConfig.userInfo == null || AppConfig.userInfo.uid == null) {
            startActivity(new Intent(this, VideosActivityUserLogin.class));
            return;
        }
        try {
            BulletScreenBean bean = new BulletScreenBean();
            bean.bid = bid;
            bean.vid = videoId;
            bean.jid = mVideoPlayer.getJid();
            // A non-numeric uid throws here; the catch below shows "发送失败" and keeps the typed
            // text.
            bean.uid = Long.parseLong(AppConfig.userInfo.uid);
            bean.title = videoTitle;
            bean.uname = AppConfig.userInfo.nickName;
            // Sensitive words are replaced by '*' before sending.
            bean.content = SensitiveWordFilter.instance.replaceWords(text, '*');
            bean.dm = new BulletScreenBean.DmBean();
            // Playback position in whole seconds, e.g. 95,400 ms becomes "95". p5 and p7 carry the
            // send time and uid; the other fields are fixed strings.
            bean.dm.p1 = "" + mVideoPlayer.getCurrentPosition() / 1000L;
            bean.dm.p2 = "1";
            bean.dm.p3 = "20";
            bean.dm.p4 = "16777215";
            bean.dm.p5 = "" + System.currentTimeMillis();
            bean.dm.p6 = "0";
            bean.dm.p7 = AppConfig.userInfo.uid;
            bean.dm.p8 = "0";
            mPresenter.sendDanmu(this, bean);
            // The input is cleared only after sendDanmu returned without throwing.
            editText.setText("");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("发送失败");
        }
    }

    @Override
    public void getVideoInfoData(List<VideoInfoBean> mResult) {
        // Answers arriving once the views are no longer bound are dropped.
        if (mLdlMain == null) return;
        // Read before mVideoInfo is overwritten. refreshComment reloads with mVideoInfo set, so
        // playback is not restarted.
        boolean firstLoad = mVideoInfo == null;
        mVideoInfo = mResult.get(0).getData().get(0);
        // Id and cid from the answer replace the ones from the extras.
        videoId = String.valueOf(mVideoInfo.getId());
        cid = mVideoInfo.getCid();
        videoTitle = mVideoInfo.getTitle();
        mInfoList.clear();
        mInfoList.addAll(mResult);
        mInfoAdapter.notifyDataSetChanged();
        // Counts type-1 items over all groups and skips groups without data, e.g. groups with 3
        // and 2 such items show "5".
        int comments = 0;
        for (VideoInfoBean group : mResult) {
            if (group.getData() == null) continue;
            for (VideoInfoBean.DataBean item : group.getData()) {
                if (item.getItemType() == 1) comments++;
            }
        }
        mTvCommentCount.setText(String.valueOf(comments));
        mLdlMain.showContent();
        if (firstLoad) {
            startVideo();
            try {
                // A non-numeric cid is only logged, and no related group is added.
                mPresenter.getHotVideoInfo(this, Integer.parseInt(cid), 0);
            } catch (NumberFormatException e) {
                Logger.log("getHotVideoInfo", cid);
            }
        }
    }

    /**
     * Plays the episode of the offline list's jid/position extras, else the one of the watch
     * history (from its saved position), else the first.
     */
    private void startVideo() {
        List<VideoInfoBean.DataBean.JlistBean> jlist = mVideoInfo.getJlist();
        mJidList.clear();
        // Without episodes the episode row is emptied, a toast is shown and nothing plays.
        if (jlist == null || jlist.size() == 0) {
            mXuanjiAdapter.notifyDataSetChanged();
            ToastUtil.show("暂无播放资源");
            return;
        }
        for (VideoInfoBean.DataBean.JlistBean ep : jlist) {
            JidBean bean = new JidBean();
            bean.setJid(ep.getJid());
            bean.setGrade(ep.getGrade());
            bean.setUp(ep.getUp());
            mJidList.add(bean);
        }
        String jid = getIntent().getStringExtra("jid");
        int index = getIntent().getIntExtra("position", 0);
        long seeTime = 0;
        // Without an offline jid, the first history row of this video supplies the episode, its
        // saved position and the change source.
        if (jid == null) {
            List<VideoBaseInfo> history = WatchHistory.findHistoryByVid(videoId);
            if (history != null && history.size() > 0) {
                jid = history.get(0).getJid();
                seeTime = history.get(0).getSeeTime();
                pid = history.get(0).getChangeSource();
            }
        } else {
            // With an offline jid, only the position comes from that episode's history; pid keeps
            // the extras' value.
            List<VideoBaseInfo> history = WatchHistory.findHistory(videoId, jid);
            if (history != null && history.size() > 0) {
                seeTime = history.get(0).getSeeTime();
            }
        }
        // A matching jid overrides the position extra, e.g. jid "3" at index 2 gives index 2. If
        // several match, the last one wins.
        for (int i = 0; jid != null && i < jlist.size(); i++) {
            if (jid.equals(jlist.get(i).getJid())) index = i;
        }
        // Out-of-range indexes fall back to the first episode, e.g. position 7 with 5 episodes
        // gives 0.
        if (index < 0 || index >= jlist.size()) index = 0;
        playEpisode(index, seeTime);
    }

    /**
     * The player keeps the description as extraTag and the cover as sourceId; its controller
     * shares them.
     */
    private void playEpisode(int index, long position) {
        List<VideoInfoBean.DataBean.JlistBean> jlist = mVideoInfo.getJlist();
        VideoInfoBean.DataBean.JlistBean ep = jlist.get(index);
        mXuanjiAdapter.setSelectedPosition(index);
        mXuanjiAdapter.notifyDataSetChanged();
        // The player starts from position, in ms as saved by saveHistory, and keeps the whole
        // episode list for its own episode changes.
        mVideoPlayer.setUrlInfo(this, jlist, cid, videoId, videoTitle, index, ep.getJid(), position,
                ep.getGrade(), ep.getUp(), mVideoInfo.getMoviesay(), mVideoInfo.getTitlepic());
        mVideoPlayer.replay();
        // Bullet comments are requested again for each episode played.
        mPresenter.getVideoDanmu(this, videoId, videoId, ep.getJid());
    }

    @Override
    public void getHotVideoInfo(HotVideoInfoBean mResult) {
        // An empty answer leaves the list unchanged.
        if (mResult == null || mResult.list == null || mResult.list.data == null || mResult.list.data.size() == 0) return;
        VideoInfoBean group = new VideoInfoBean();
        group.setName(mResult.list.name);
        group.setRow(mResult.list.row);
        group.setData(mResult.list.data);
        // The related group of the details is replaced; without one the group is added.
        for (int i = 0; i < mInfoList.size(); i++) {
            // Groups are matched by name. A null name never matches, so such a group is appended
            // on every answer.
            if (mResult.list.name != null && mResult.list.name.equals(mInfoList.get(i).getName())) {
                mInfoList.set(i, group);
                mInfoAdapter.notifyDataSetChanged();
                return;
            }
        }
        mInfoList.add(group);
        mInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDanmuData(DanmuResponseBean mResult) {
        // An empty answer leaves the controller's current bullet comments in place.
        if (mController != null && mResult != null && mResult.data != null && mResult.data.size() > 0) {
            mController.loadDanmu(mResult);
        }
    }

    /**
     * A comment or bullet comment was stored: the comments and the episode's bullet comments are
     * loaded again.
     */
    @Override
    public void refreshComment() {
        mLlCommentSend.setVisibility(View.GONE);
        mLlComment.setVisibility(View.VISIBLE);
        // mVideoInfo is set, so this reload refreshes the list and comment count without
        // restarting playback.
        loadVideoInfo();
        mPresenter.getVideoDanmu(this, videoId, videoId, mVideoPlayer.getJid());
    }

    @Override
    public void getVideoUrl(VideoUrlBean vail) {
        // An empty url is ignored; otherwise the current title is kept and playback begins at 0.
        if (vail != null && !TextUtils.isEmpty(vail.url)) {
            mVideoPlayer.setTitleUrlAndPosition(mVideoPlayer.getTitle(), vail.url, 0);
            mVideoPlayer.start();
        }
    }

    @Override
    public void onError(Object e) {
        Logger.log("VideoInfoActivity", e);
        if (mLdlMain == null) return;
        // Before the details arrive the whole page shows the error with its retry; afterwards only
        // a toast is shown.
        if (mVideoInfo == null) {
            mLdlMain.showError(String.valueOf(e));
        } else {
            ToastUtil.show(String.valueOf(e));
        }
    }

    /**
     * Called by SelectVideoControl when the bullet comments are switched off / on.
     */
    public void goneDanmuViews() {
        mLlSendDanmu.setVisibility(View.GONE);
    }

    public void visibilityDanmuViews() {
        mLlSendDanmu.setVisibility(View.VISIBLE);
    }

    /**
     * Records the video, the episode and the position: the row of this vid is updated, else a
     * row is added. Nothing is saved before playback has a position.
     */
    private void saveHistory() {
        try {
            if (mVideoInfo == null || mVideoPlayer == null) return;
            long currentPosition = mVideoPlayer.getCurrentPosition();
            // Nothing is saved before playback has a position or an episode id, e.g. when the page
            // is left before the video started.
            if (currentPosition <= 0L || GridUtils.isBlank(mVideoPlayer.getJid())) return;
            List<VideoBaseInfo> history = WatchHistory.findHistoryByVid(videoId);
            // Each video keeps one row: the first found is updated in place, else a new row is
            // inserted.
            boolean update = history != null && history.size() > 0;
            VideoBaseInfo historyInfo = update ? history.get(0) : new VideoBaseInfo();
            historyInfo.setVideoName(mVideoPlayer.getTitle());
            historyInfo.setVid(videoId);
            historyInfo.setCid(cid);
            historyInfo.setPicUrl(mVideoInfo.getTitlepic());
            historyInfo.setJid(mVideoPlayer.getJid());
            historyInfo.setPosition(mVideoPlayer.getMPosition());
            // The controller's current source wins over pid while a controller exists.
            historyInfo.setChangeSource(mController != null ? mController.currentPid : pid);
            historyInfo.setSaveTime(System.currentTimeMillis());
            historyInfo.setSeeTime(currentPosition);
            historyInfo.setVideoTime(GridUtils.formatDuration((int) currentPosition));
            if (update) {
                WatchHistory.updateHistory(historyInfo);
            } else {
                WatchHistory.insertHistory(historyInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The controller's see-later button: the video leaves the see list if it is on it, else it
     * is added.
     */
    private void toggleSeeList() {
        if (mVideoInfo == null) return;
        try {
            List<SeeListBean> list = LookRecordDao.query(videoId);
            // Every row found for this video is deleted; with none found, a row is inserted with a
            // null id.
            if (list.size() > 0) {
                for (SeeListBean bean : list) {
                    WatchHistory.delete(bean);
                }
                ToastUtil.show("已取消稍后观看");
            } else {
                getSeeListDaoInstant().getSeeListBeanDao().insert(new SeeListBean(null, videoId, cid, mVideoInfo.getTitlepic(), videoTitle));
                ToastUtil.show("已加入稍后观看");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SelectVideoView.seekTo2 gives the player a new controller; it is the one found in the
     * player's views.
     */
    private SelectVideoControl findController(View view) {
        // Depth-first search over the player's children; the first controller found is returned,
        // or null if none.
        if (view instanceof SelectVideoControl) return (SelectVideoControl) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SelectVideoControl control = findController(((ViewGroup) view).getChildAt(i));
                if (control != null) return control;
            }
        }
        return null;
    }

    private class VideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("SAVE_TIME".equals(action)) {
                saveHistory();
            } else if ("LOOK".equals(action)) {
                toggleSeeList();
            } else if ("SEND_VIDEO".equals(action) && mVideoInfo != null) {
                int position = intent.getIntExtra("position", 0);
                // downloadPosition opens DownloadActivity with the whole details instead of
                // playing.
                if (position == SelectVideoView.downloadPosition) {
                    Intent downloadIntent = new Intent(VideoInfoActivity.this, DownloadActivity.class);
                    downloadIntent.putExtra("data", mVideoInfo);
                    startActivity(downloadIntent);
                    return;
                }
                // After seekTo2 the player may hold a new controller, which gets the presenter so
                // its requests still answer this page.
                SelectVideoControl control = findController(mVideoPlayer);
                if (control != null && control != mController) {
                    mController = control;
                    mController.setPresenter(mPresenter);
                }
                // Out-of-range positions are ignored. An episode picked here starts from 0, not
                // from its history.
                if (position >= 0 && position < mVideoInfo.getJlist().size()) {
                    playEpisode(position, 0);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStop = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player resumes each time the page returns to the front.
        if (mVideoPlayer != null) mVideoPlayer.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved before pausing, so the recorded position is the one reached.
        saveHistory();
        if (mVideoPlayer != null) mVideoPlayer.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the page stays and nothing is saved.
        if (mVideoPlayer != null && mVideoPlayer.onBackPressed()) return;
        saveHistory();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Nulled after unregistering so the receiver is never unregistered twice.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // Only the current controller is told to unregister its receivers.
        if (mController != null) mController.unregisterReceivers();
        if (mVideoPlayer != null) mVideoPlayer.resetPlayer();
        super.onDestroy();
    }
}
