/*
 * Builds a view intent for a local file, with a MIME type guessed from the file extension and a
 * FileProvider content URI.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * The intent that opens a file with an app for its type (by extension; "*&#47;*" when unknown).
 */
public class FileOpener {
    public static Intent createOpenIntent(Context context, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The text after the last dot is lower-cased, e.g. "Clip.MP4" gives "mp4"; a name with no
        // dot gives "", which usually finds no type.
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if ("apk".equals(ext)) {
            type = "application/vnd.android.package-archive";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileProvider". getUriForFile throws
        // IllegalArgumentException when no matching provider covers the file's folder.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file), type == null ? "*/*" : type);
        // NEW_TASK lets a non-activity context start this, and the read grant lets the receiving
        // app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
