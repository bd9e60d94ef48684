package unnamed;

import java.io.File;

/**
 * Size in bytes of a folder with everything below it (or of a single file).
 */
public class FolderSizeUtils {
    public static long getFolderSize(File file) {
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
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
