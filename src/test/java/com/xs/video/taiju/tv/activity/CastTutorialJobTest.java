/*
 * Drives the app from the Mine tab's cast entry to the cast tutorial, checks that both tutorial
 * images load as bitmaps and fill the page width, then taps back to the home screen.
 */
package com.xs.video.taiju.tv.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastTutorialJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** the Mine tab's cast entry shows the two tutorial images (from this machine) and goes back. */
    @Test
    public void theTutorialShowsItsTwoImagesAndGoesBack() {
        AppDriver d = new AppDriver();
        d.startToHome();
        d.tap("id:rb_user");
        d.tap("id:ll_cast");
        assertTrue(d.top() instanceof CastScreenTeachActivity);
        assertTrue(d.shows("投屏教程") && !d.shows("标题"));
        // Gives the images time to arrive before their drawables are checked.
        d.settle(3000);
        assertTrue(((ImageView) d.top().findViewById(R.id.iv_one)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) d.top().findViewById(R.id.iv_two)).getDrawable() instanceof BitmapDrawable);
        int page = d.top().findViewById(android.R.id.content).getWidth();
        // page > 0 keeps an unlaid-out screen from passing, where widths of 0 would all match.
        assertTrue(page > 0 && d.top().findViewById(R.id.iv_one).getWidth() == page && d.top().findViewById(R.id.iv_two).getWidth() == page);
        // The title bar's back button must return to MainActivity, not just close the screen.
        d.tap("id:title_layout_btn_back");
        assertTrue(d.top() instanceof MainActivity);
    }
}
