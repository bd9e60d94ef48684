/*
 * File-system helpers for gathering and deleting files. collectFiles walks a directory tree
 * depth-first, adds every plain file to the caller's list and returns that same list. deleteFile
 * and removeDirectory first rename their target with the current time in milliseconds appended,
 * then delete the renamed copy. deleteRecursively empties directories from the bottom up before
 * removing them.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils2 {

    /**
     * Built once, at class load, from the external storage root.
     */
    public static final String gifDir = Environment.getExternalStorageDirectory()+"/taijuwang/gif/";

    public static List<File> collectFiles(String path, List<File> fileList) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] list1 = file.listFiles();
            for (File fi : list1) {
                if (fi.isDirectory()) {
                    collectFiles(fi.getAbsolutePath(), fileList);
                } else {
                    fileList.add(fi);
                }
            }
        }
        return fileList;
    }


    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            if (file.isFile()) {
                // If the rename fails, toFile does not exist and delete returns false; a missing
                // path or a directory returns true without deleting anything.
                File toFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
                file.renameTo(toFile);
                return toFile.delete();
            }
        }
        return true;
    }

    public static void removeDirectory(String dir2) {
        File dir = new File(dir2);
        File dirTo = new File(dir.getAbsolutePath() + System.currentTimeMillis() + "/");
        dir.renameTo(dirTo);
        deleteRecursively(dirTo);
    }

    public static void deleteRecursively(File root) {
        if(root == null || !root.exists()) {
            return;
        }
        if(root.isDirectory() && root.exists()) {
            File[] files = root.listFiles();
            // listFiles gives null when the directory cannot be read; treating that as empty still
            // lets root.delete be tried.
            if (files == null) {
                files = new File[0];
            }
            for(File f : files) {
                if(f.isFile()) {
                    f.delete();
                }
                else if(f.isDirectory()) {
                    deleteRecursively(f);
                }
            }
            root.delete();
        }
    }

    public static List<File> collectFilesExcludingKey(String path, ArrayList<File> files) {
        File file = new File(path);
        try {
            if (file.isDirectory()) {
                File[] list1 = file.listFiles();
                for (File fi : list1) {
                    if (fi.isDirectory()) {
                        // Subdirectories go through collectFiles, so the "key" name filter applies
                        // only to files lying directly inside path.
                        collectFiles(fi.getAbsolutePath(), files);
                    } else {
                        if (!fi.getName().contains("key")) {   //排除key文件
                            files.add(fi);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return files;
    }

}
