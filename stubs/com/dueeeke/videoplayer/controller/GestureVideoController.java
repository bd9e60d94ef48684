// Stand-in for dkplayer 2.x (com.dueeeke.videoplayer.controller.GestureVideoController): a
// BaseVideoController with touch handling: a tap shows/hides the controls, a double tap pauses or
// resumes, a horizontal swipe seeks (slideToChangePosition).
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class GestureVideoController extends BaseVideoController {
    protected boolean gestureEnabled = true;
    protected boolean mNeedSeek;
    private int seekPosition;
    private GestureDetector gestureDetector;

    public GestureVideoController(Context context) {
        this(context, null);
    }

    public GestureVideoController(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureVideoController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mNeedSeek = false;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mShowing) {
                    hide();
                } else {
                    show();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isLocked) {
                    doPauseResume();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A mostly vertical swipe is ignored in this stub. dkplayer's gesture controller
                // uses vertical swipes on the left and right halves of the screen to change
                // brightness and volume.
                if (!gestureEnabled || e1 == null || Math.abs(distanceX) < Math.abs(distanceY)) {
                    return false;
                }
                slideToChangePosition(e2.getX() - e1.getX());
                return true;
            }
        });
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && mNeedSeek && mediaPlayer != null) {
            mediaPlayer.seekTo(seekPosition);
            mNeedSeek = false;
        }
        return handled || super.onTouchEvent(event);
    }

    /** A swipe across the full width moves two minutes; the seek is made when the finger lifts. */
    protected void slideToChangePosition(float deltaX) {
        if (mediaPlayer == null) {
            return;
        }
        int width = getMeasuredWidth();
        long duration = mediaPlayer.getDuration();
        if (width <= 0 || duration <= 0) {
            return;
        }
        long position = mediaPlayer.getCurrentPosition() + (long) (deltaX / width * 120000);
        seekPosition = (int) Math.max(0, Math.min(duration, position));
        mNeedSeek = true;
    }
}
