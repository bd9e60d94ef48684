package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens QQ's "join group" page for a group key; false when QQ is not installed.
 */
public class IntentUtils {
    public static boolean joinQqGroup(Activity activity, String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtils.showShort("未安装手机QQ或安装的版本不支持");
            return false;
        }
    }

    public static boolean joinQQGroup(Activity activity, String key) {
        return joinQqGroup(activity, key);
    }
}
