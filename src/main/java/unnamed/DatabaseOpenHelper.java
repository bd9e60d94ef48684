package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opens one database file for the table of the given DAO. Unlike DaoMaster.DevOpenHelper it keeps
 * that table's rows on a schema upgrade: the old table is renamed, the new one created, and the
 * columns both have in common are copied over.
 */
public class DatabaseOpenHelper extends DaoMaster.OpenHelper {

    private final Class<? extends AbstractDao<?, ?>> daoClass;

    public DatabaseOpenHelper(Context context, String name, Class<? extends AbstractDao<?, ?>> daoClass, CursorFactory factory) {
        super(context, name, factory);
        this.daoClass = daoClass;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = config.tablename;
        String temp = table + "_TEMP";
        db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
        db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
        // the other tables of the schema are created if missing, this DAO's table anew
        DaoMaster.createAllTables(db, true);

        List<String> oldColumns = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + temp + "\" LIMIT 0", null);
        try {
            oldColumns.addAll(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
        List<String> common = new ArrayList<>();
        for (String column : config.allColumns) {
            if (oldColumns.contains(column)) {
                common.add("\"" + column + "\"");
            }
        }
        if (!common.isEmpty()) {
            String columns = TextUtils.join(",", common);
            db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + columns + " FROM \"" + temp + "\"");
        }
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }
}
