package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xs.video.taiju.tv.MyApplication;

/**
 * The app's toast helper. Toasts are shown with the application context; a call from a worker
 * thread is posted to the main thread. One toast is kept so a new message replaces the last one.
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast;

    private static void showToast(final CharSequence msg, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg, duration);
                }
            });
            return;
        }
        if (MyApplication.context == null || msg == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MyApplication.context, msg, duration);
        toast.show();
    }

    public static void showShort(CharSequence msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void show(CharSequence msg) {
        showShort(msg);
    }

    public static void showMessage(CharSequence msg) {
        showShort(msg);
    }

    public static void showWarning(CharSequence msg) {
        showLong(msg);
    }

    public static void showFromAnyThread(CharSequence msg) {
        showShort(msg);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
