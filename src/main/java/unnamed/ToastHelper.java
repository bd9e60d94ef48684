package unnamed;

/**
 * Toast helper under a third name; shows through ToastUtils.
 */
public class ToastHelper {
    public static void showShort(CharSequence msg) {
        ToastUtils.showShort(msg);
    }

    public static void showLong(CharSequence msg) {
        ToastUtils.showLong(msg);
    }
}
