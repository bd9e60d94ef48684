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
}
