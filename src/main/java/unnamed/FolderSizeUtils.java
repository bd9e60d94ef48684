package unnamed;

import java.io.File;

/**
 * Size of a folder with everything below it (or of a single file) as text, e.g. "1.5 MB".
 */
public class FolderSizeUtils {
    public static String getFolderSize(File file) {
        return FileSizeFormatter.format(sizeOf(file));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
