/*
 * Holds the app's shared database objects. init stores a Context, and getDatabase opens the
 * writable database through DropUpgradeHelper on first use. getSession creates a DaoSession from
 * it on first use, and release closes both and clears the context. init must come before the first
 * getDatabase, because the helper is built from the stored context.
 */
package unnamed;

import android.content.Context;

/**
 * 单例 管理DB
 */
public class DatabaseManager {
    private static final String TAG = "adv";
    private Context context;
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static volatile DatabaseManager instance = new DatabaseManager();
    public static DatabaseManager getInstance(){
        return instance;
    }
    private static DaoMaster database;
    private static DaoSession session;
    private static DaoMaster.DropUpgradeHelper helper;
    public void init(Context context){
        this.context=context;
    }

    //获取DaoMaster,仅返回一个拥有 SQLiteOpenHelper 数据库的 DaoMaster。
    public DaoMaster getDatabase(){
        // After closeHelper resets database to null, the next call reopens the database.
        if(database==null){
            DaoMaster.DropUpgradeHelper openHelper=new DaoMaster.DropUpgradeHelper(context,"ba_yi_video",null);
            helper=openHelper;
            database=new DaoMaster(openHelper.getWritableDatabase());
        }
        return database;
    }

    //Dao 会话管理 (java类-数据库交互类)
    public DaoSession getSession(){
        if(session==null){
            if(database==null){
                database=getDatabase();
            }
            session=database.newSession();
        }
        return session;
    }

    public void release() {
        closeHelper();
        closeSession();
        context=null;
    }
    /**
     * This drops database so it can be reopened, but leaves session alone; closeSession clears
     * that separately.
     */
    public void closeHelper() {
        if (helper != null) {
            helper.close();
            helper = null;
            database = null;
        }
    }
    public void closeSession() {
        if (session != null) {
            // Empties the session's identity cache before the reference is dropped.
            session.clear();
            session = null;
        }
    }
}
