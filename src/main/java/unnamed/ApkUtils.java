/*
 * Builds a view intent that hands an APK to the system installer through a FileProvider content
 * URI.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The intent that installs an APK file.
 */
public class ApkUtils {
    public static Intent getInstallIntent(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the app's declared FileProvider, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk), "application/vnd.android.package-archive");
        // The read grant lets the installer open the URI, and NEW_TASK allows starting it from any
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
