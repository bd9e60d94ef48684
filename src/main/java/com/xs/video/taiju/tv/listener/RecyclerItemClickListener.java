/*
 * An item-touch listener that records the RecyclerView and the child under each intercepted touch,
 * and passes the event to a GestureDetector with a no-op gesture listener. It returns false, so
 * the RecyclerView keeps handling every touch itself.
 */
package com.xs.video.taiju.tv.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private View childView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is created on the first intercepted event because it needs the
        // RecyclerView's context.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private RecyclerView recyclerView;

}
