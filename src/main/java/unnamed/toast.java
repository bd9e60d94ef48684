package unnamed;

/**
 * Lower-case toast helper; shows through ToastUtils.
 */
public class toast {
    public static void showShort(CharSequence msg) {
        ToastUtils.showShort(msg);
    }
}
