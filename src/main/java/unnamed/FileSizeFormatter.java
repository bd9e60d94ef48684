package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helper: reads and writes text files, deletes files and folders (through FileUtils2),
 * formats byte counts (through FileSizeFormatter2) and copies a file into Pictures.
 */
public class FileSizeFormatter {

    /** Byte count as text, e.g. 1536 gives "1.5 KB". */
    public static String format(long size) {
        return FileSizeFormatter2.getInstance().formatSize(size);
    }

    /** Writes content to path (creating its folder), appending when append is true. */
    public static boolean writeToFile(String content, String path, boolean append) {
        if (content == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            Logger.log("writeToFile", e.getMessage());
            return false;
        }
    }

    public static boolean writeStringToFile(String content, String path, boolean append) {
        return writeToFile(content, path, append);
    }

    public static boolean writeFile(String content, String path, boolean append) {
        return writeToFile(content, path, append);
    }

    /** The whole file as text, or null when it is missing or unreadable. */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < bytes.length && (len = in.read(bytes, off, bytes.length - off)) > 0) {
                off += len;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.log("readFile", e.getMessage());
            return null;
        }
    }

    public static String readText(String path) {
        return readFile(path);
    }

    public static boolean deleteFile(String path) {
        return FileUtils2.deleteFile(path);
    }

    /** Deletes a folder with everything in it (or a single file). */
    public static void deleteFolder(File file) {
        if (file != null && file.isFile()) {
            file.delete();
        } else {
            FileUtils2.deleteRecursively(file);
        }
    }

    public static void deleteDir(String path) {
        deleteFolder(new File(path));
    }

    public static void delete(String path) {
        deleteFolder(new File(path));
    }

    /** Copies the file at path into the public Pictures folder and returns the copy (null on failure). */
    public static File copyToPictures(Context context, String path) {
        File src = new File(path);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File dest = new File(dir, src.getName());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return dest;
        } catch (Exception e) {
            Logger.log("copyToPictures", e.getMessage());
            return null;
        }
    }
}
