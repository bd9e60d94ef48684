package unnamed;

/**
 * Toast helper under a fourth name; shows through ToastUtils.
 */
public class Toaster {
    public static void showShort(CharSequence msg) {
        ToastUtils.showShort(msg);
    }
}
