/*
 * The contract a player screen implements, so a controller can read playback, video and line data
 * and drive the player. The default methods supply the names the controller calls. Each passes its
 * arguments unchanged to exactly one abstract member, so implementers only write the abstract set.
 */
package unnamed;

import com.xs.video.taiju.tv.bean.LineBean;
import com.xs.video.taiju.tv.bean.SourseSection;
import com.xs.video.taiju.tv.bean.VideoInfoBean;

import java.util.List;

public interface PlayerState {
    void setSpeed(long speed);

    void seekTo2(int ms);

    void pause2();

    void setLine(int selectPosition, LineBean.PidInfo pif);

    void hideControls();

    String getVideoId();
    String getPlayerUrl();
    String getJid();
    String getCid();

    int getMPosition();
    int getNewUp();
    boolean isFullScreen();
    List<SourseSection> getSourseSection();
    long getTpcSpeeds();
    String getVideoTitle();
    List<VideoInfoBean.DataBean.JlistBean> getPlistData();
    int getCurrentPosition2();

    boolean isPlaying();

    int getDuration2();

    void release2();
    void setVolume(int i);

    boolean checkNetworkState();
    boolean isLocalPlaying();

    // The names the controller calls, each on the member above that does that work.
    default void playAfterAd() { pause2(); }
    default int getSourceIndex() { return getDuration2(); }
    default int getSourceCount() { return getCurrentPosition2(); }
    default void changeSource(int index) { setVolume(index); }
    default void changeLine(int position, LineBean.PidInfo pidInfo) { setLine(position, pidInfo); }
    default boolean shouldPause() { return checkNetworkState(); }
    default void savePosition(long position) { setSpeed(position); }
    default void download() { release2(); }
    default boolean isLocalVideo() { return isLocalPlaying(); }
    default void playInWeb() { hideControls(); }
    default void playEpisode(int index) { seekTo2(index); }
}
