/*
 * Extends the video player library's MediaPlayerControl with calls to start, seek to a position,
 * stop and read the position.
 */
package unnamed;

import com.dueeeke.videoplayer.controller.MediaPlayerControl;

public interface VideoPlayerControl extends MediaPlayerControl {
     void start2();
     void seekPosition(int position);
     void stop();
     int getPos();
}
