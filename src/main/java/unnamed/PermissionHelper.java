package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.xs.video.taiju.tv.activity.BaseActivity;
import com.xs.video.taiju.tv.activity.UserInfoActivity;

/**
 * The storage-permission request of the activities: requestWithCheck asks for read/write external
 * storage (or goes straight on when both are held); the result hands on to the activity's
 * granted / denied / never-ask-again method.
 */
public class PermissionHelper {
    public static final int REQUEST_STORAGE = 0;
    static final String[] STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void requestWithCheck(BaseActivity target) {
        if (DeviceInfoUtils.hasPermission(target, STORAGE[0]) && DeviceInfoUtils.hasPermission(target, STORAGE[1])) {
            target.onPermissionsReady();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE, REQUEST_STORAGE);
        }
    }

    public static void onRequestPermissionsResult(BaseActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        if (allGranted(grantResults)) {
            target.onPermissionsReady();
        } else if (PermissionStateChecker.isNeverAsked(target)) {
            target.multiNeverAsk();
        } else {
            target.onPermissionDenied();
        }
    }

    public static void handlePermissionResult(UserInfoActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        if (allGranted(grantResults)) {
            target.initPermission();
        } else if (PermissionStateChecker.isNeverAsked(target)) {
            target.showPermissionFailureToast();
        } else {
            target.showPermissionDeniedToast();
        }
    }

    private static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
