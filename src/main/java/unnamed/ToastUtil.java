package unnamed;

/**
 * Toast helper under a second name; shows through ToastUtils.
 */
public class ToastUtil {
    public static void show(CharSequence msg) {
        ToastUtils.showShort(msg);
    }

    public static void showShort(CharSequence msg) {
        ToastUtils.showShort(msg);
    }

    public static void cancel() {
        ToastUtils.cancel();
    }
}
