/*
 * Stores database files in a fixed folder on external storage instead of the app's private
 * database directory. getDatabasePath builds the path and pre-creates the file. Both
 * openOrCreateDatabase overrides open whatever path it returns, so databases opened through this
 * context land there unless file creation fails.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.xs.video.taiju.tv.MyApplication;

import java.io.File;
import java.io.IOException;

public class DatabaseContext extends ContextWrapper {
    private String dbFolderName = "jinrizhuiju";
    private Context appContext;

    /**
     * Wraps whatever MyApplication.context holds when this object is constructed.
     */
    public DatabaseContext() {
        super(MyApplication.context);
        appContext = MyApplication.context;
    }

    @Override
    public File getDatabasePath(String name) {
        // This local shadows the field of the same name; the field's subfolder is read below
        // through this.
        String dbFolderName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/";
        if (TextUtils.isEmpty(dbFolderName)) {
            Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
            return null;
        }
        File parent = new File(dbFolderName);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // Builds root/dbFolderName/name, so for a name of a.db the result ends in
        // database/jinrizhuiju/a.db.
        StringBuffer sb = new StringBuffer();
        sb.append(parent.getPath());
        sb.append(File.separator);
        sb.append(this.dbFolderName);
        String dbDir = sb.toString();
        sb.append(File.separator);
        sb.append(name);
        String dbPath = sb.toString();
        File dirFile = new File(dbDir);
        if (!dirFile.exists())
            dirFile.mkdirs();

        // An empty file is created up front; if that fails, the app's default database path is
        // returned instead.
        boolean isFileCreateSuccess = false;
        File dbFile = new File(dbPath);
        if (!dbFile.exists()) {
            try {
                isFileCreateSuccess = dbFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            isFileCreateSuccess = true;
        }
        if (isFileCreateSuccess)
            return dbFile;
        else
            return super.getDatabasePath(name);
    }

    /**
     * Neither overload forwards mode, and the second does not forward the error handler; both open
     * the file from getDatabasePath directly.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
}
