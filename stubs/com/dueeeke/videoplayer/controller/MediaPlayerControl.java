// Stand-in for dkplayer 2.x (com.dueeeke.videoplayer.controller.MediaPlayerControl): what a video
// controller may ask of the player view. Implemented by BaseIjkVideoView.
package com.dueeeke.videoplayer.controller;

import android.graphics.Bitmap;

public interface MediaPlayerControl {
    void start();

    void pause();

    void resume();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    int getBufferPercentage();

    void startFullScreen();

    void stopFullScreen();

    boolean isFullScreen();

    void setLock(boolean isLocked);

    void setScreenScale(int screenScale);

    void setSpeed(float speed);

    void retry();

    void refresh();

    String getTitle();

    String getVideoSource();

    Bitmap doScreenShot();

    void onOrientationPortrait(android.app.Activity activity);
}
