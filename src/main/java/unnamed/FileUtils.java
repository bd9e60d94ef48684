/*
 * File helpers: a fixed folder path under external storage, a recursive walk that collects the
 * regular files under a folder, and deletion of a single file.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.List;

public class FileUtils {

    /**
     * Built once at class load from the external storage root and ends with a slash.
     */
    public static final String GIF_DIR = Environment.getExternalStorageDirectory() + "/sampleapp/gif/";

    /**
     * 递归查询文件
     *
     * @param basePath  根目录
     * @param videoList 查询到的文件列表
     * @return 最终查询到的文件列表
     */
    public static List<File> listFilesRecursive(String basePath, List<File> videoList) {
        File baseDirFile = new File(basePath);
        try {
            if (baseDirFile.isDirectory()) {
                File[] files = baseDirFile.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            // Recursion appends into the same caller-supplied list, so files from
                            // every depth end up in videoList.
                            listFilesRecursive(file.getAbsolutePath(), videoList);
                        } else {
                            videoList.add(file);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed rather than thrown; the list is returned holding whatever was
            // gathered before the failure.
            e.printStackTrace();
        }
        return videoList;
    }

    /**
     * 删除单个文件
     *
     * @param filePath: 要删除的文件的文件名
     * @return true:删除成功; false:删除失败;
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        // A missing path, or one that names a folder, counts as success and returns true without
        // deleting anything.
        return true;
    }

}
