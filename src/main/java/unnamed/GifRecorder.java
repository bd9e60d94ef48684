/*
 * Records a short GIF from a video controller's screenshots. start3 schedules a timer task that
 * requests one screenshot at a time and collects the returned bitmaps. A Handler ticker meanwhile
 * updates an elapsed-time label and calls stop after five seconds. stop cancels both, snapshots
 * the frames and encodes them on a new thread, reporting through GifCallback.onFinished.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.widget.TextView;

import com.xs.video.taiju.tv.initview.controller.StandardVideoController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录制GIF
 */
public class GifRecorder {
    private StandardVideoController controller;
    private GifCallback listener;

    /**
     * This gate is shared by the timer task and the screenshot callback. It is cleared when a
     * capture starts and set again when its result arrives, so at most one screenshot request is
     * outstanding.
     */
    private boolean capturing = true;
    private FrameTask task;
    private Timer timer = new Timer();

    private List<Bitmap> frames=new ArrayList<>();
    private File dir;



    private int loopCount = 0;
    private int frameDelayMs = 1;
    private int quality = 5;
    private int periodMs = 50;
    private float elapsedMs = 0;
    private Handler handler;
    private TextView timeView;
    private Activity activity;
    /**
     * Runs every 100 ms on the Handler, and each run adds 100 to elapsedMs. From 0, the fiftieth
     * run reaches 5000 and calls stop instead of reposting. The label shows tenths of a second, so
     * 2300 prints 2.3 s.
     */
    private Runnable progressTicker=new Runnable() {
        @Override
        public void run() {
            elapsedMs+=100;
            if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeView.setText(String.format("%.1f", elapsedMs / 1000) + " s");
                    }
                });
            if (elapsedMs >= 5000) {
                stop();
            }else {
                handler.postDelayed(progressTicker, 100);
            }
        }
    };


    public GifRecorder(Activity activity,StandardVideoController controller, GifCallback listener) {
        // The defaults are loop count 0, delay 2, quality 5 and a 100 ms capture period.
        this(activity,controller, listener, 0, 2, 5, 100);
    }

    public GifRecorder(Activity activity,StandardVideoController controller, GifCallback listener, int loopCount, int frameDelayMs, int quality, int periodMs) {
        this.controller = controller;
        this.listener = listener;
        this.loopCount = loopCount;
        this.frameDelayMs = frameDelayMs;
        this.quality = quality;
        this.periodMs = periodMs;
        this.activity=activity;
    }
    private boolean recording=true;
    public void start3(TextView timeView) {
        this.recording=true;
        this.timeView=timeView;
        dir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/taijuwang/image/");
        // Clears any earlier task and ticker before scheduling new ones. A fresh FrameTask is
        // needed each time because a cancelled TimerTask cannot be scheduled again.
        cancelTasks();
        synchronized (frames) {
            frames.clear();
        }
        task = new FrameTask();
        // Created on the calling thread, which therefore needs a Looper.
        handler=new Handler();
        handler.postDelayed(progressTicker,100);
        // Fires immediately and then every periodMs; the default 100 ms allows up to ten
        // screenshot requests per second.
        timer.schedule(task,0,periodMs);
    }
    public void stop(){
        cancelTasks();
        this.recording=false;
        listener.onProgress(0, 0);
        capturing = true;
        final List<Bitmap> captured;
        // Copies the list under the lock so encoding works on a stable snapshot.
        synchronized (frames) {
            captured = new ArrayList<>(frames);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.log("mPicList",captured.size());
                // Three or more frames are needed; with fewer, onFinished reports failure with a
                // null file.
                if (captured.size() > 2) {
                    File gif = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/taijuwang/image/" + "taijuwang-"+System.currentTimeMillis()+ ".gif");
                    encodeGif(gif, captured,  loopCount, frameDelayMs, quality, listener);

                } else {
                    listener.onFinished(false, null);
                }
            }
        }).start();
    }

    /**
     * Cancels only the current task, so the Timer itself stays alive for later schedules. Removing
     * all Handler messages also stops the ticker.
     */
    public void cancelTasks() {
        if (task!=null) {
            task.cancel();
            task=null;
        }
        if (handler!=null)
            handler.removeCallbacksAndMessages(null);
    }

    private void captureFrame() {
        controller.takeScreenShot("bayi" + System.currentTimeMillis() + ".temp", new FrameCallback() {
            @Override
            public void onFrame(Bitmap file) {
                // Set before the null check, so a failed screenshot still lets the next tick try
                // again.
                capturing = true;
                if (file != null) {
                    Logger.log(" SUCCESS CREATE FILE ");
                    synchronized (frames) {
                        frames.add(file);
                    }
                }
            }
        });
    }

    class FrameTask extends TimerTask {
        private FrameTask() {
        }

        @Override
        public void run() {
            if (capturing) {
                capturing = false;
                captureFrame();
            }
        }
    }

    /**
     * Encodes the whole GIF into memory first, then writes it to the file in one go. Each bitmap
     * is recycled right after it is added, so the passed list must not be used afterwards. The
     * listener hears the result on this thread: false with the file on a write error, true
     * otherwise.
     */
    public void encodeGif(File file, List<Bitmap> frames, int loopCount, int frameDelayMs, int quality, GifCallback listener) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        // 初始化
        encoder.start(bos);
        encoder.setRepeat(loopCount);
        encoder.setDelay(frameDelayMs);
        Logger.log("gif","gif开始");
        for (int i = 0; i < frames.size(); i++) {
            encoder.addFrame(frames.get(i));
            frames.get(i).recycle();
        }
        encoder.finish();
        FileOutputStream fos = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/image/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            fos = new FileOutputStream(file.getPath());
                bos.writeTo(fos);
                bos.flush();
                fos.flush();
                bos.close();
                fos.close();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(e.getMessage()+file.getPath());
            listener.onFinished(false, file);
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        listener.onFinished(true, file);
    }

    /**
     * Scales to an absolute size of sw by sh, using target over source as the factors; for
     * example, 640x360 to 320x180 uses 0.5 and 0.5.
     */
    public static Bitmap scaleBitmap(Bitmap bmp, double sw, double sh) {
        float nw = bmp.getWidth();
        float nh = bmp.getHeight();
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.postScale(((float) sw / nw), ((float) sh / nh));
        return Bitmap.createBitmap(bmp, 0, 0, (int) nw, (int) nh, m, true);
    }

    public interface GifCallback {
        void onProgress(int now, int max);

        void onFinished(boolean success, File file);
    }

    public boolean isRecording() {
        return recording;
    }


    public interface FrameCallback {
        void onFrame(Bitmap file);
    }
}
