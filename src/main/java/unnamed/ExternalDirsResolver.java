/*
 * Returns the device's external storage directories as a File array, choosing a lookup by the
 * running API level. getExternalStorageDirs switches on Build.VERSION.SDK_INT. Levels 14 to 16
 * build each StorageManager volume's File from its getPath string, and levels 17 and 18 take each
 * volume's getPathFile. Levels 19 to 22 call the hidden
 * Environment.UserEnvironment.getExternalDirsForApp, and levels 23 to 27 call
 * UserEnvironment.getExternalDirs, all through reflection. Every lookup catches its exceptions,
 * prints the stack trace and returns null, and a level outside the switch also returns null, so
 * callers must handle null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ExternalDirsResolver {
    /**
     * Used only by the two StorageManager lookups to fetch the storage service; a null Context
     * makes getSystemService throw inside their try, so they return null.
     */
    private Context context;
    private String className = this.getClass().getName();

    /**
     *コンテキストを使用しているから一応とっときます
     *
     */
    public ExternalDirsResolver(Context context) {
        this.context = context;
    }

    /**
     *実行中のAPIレベルに合わせて外部ストレージのディレクトリを取得
     *
     */
    public File[] getExternalStorageDirs() {
        // Only exact matches are handled: level 13 or lower, and level 28 or higher, fall through
        // to default and get null. For example, level 26 (O) returns the result of
        // UserEnvironment.getExternalDirs.
        switch (Build.VERSION.SDK_INT){
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
                return getExternalDirsApi14();
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
                return getExternalDirsApi15();
            case Build.VERSION_CODES.JELLY_BEAN:
                return getStorageVolumePathsApi16();
            case Build.VERSION_CODES.JELLY_BEAN_MR1:
                return getExternalDirsApi17();
            case Build.VERSION_CODES.JELLY_BEAN_MR2:
                return getStorageVolumePathsApi18();
            case Build.VERSION_CODES.KITKAT:
                return getExternalDirsApi19();
            case Build.VERSION_CODES.KITKAT_WATCH:
                return getExternalDirsApi20();
            case Build.VERSION_CODES.LOLLIPOP:
                return getExternalDirsApi21();
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return getExternalDirsForApp();
                }
                return getExternalDirsApi21();
            case Build.VERSION_CODES.M:
                return getExternalDirsFromUserEnvironment();
            case Build.VERSION_CODES.N:
                return getExternalDirsFromUserEnvironment();
            case Build.VERSION_CODES.N_MR1:
                return getExternalDirsFromUserEnvironment();
            case Build.VERSION_CODES.O:
                return getExternalDirsFromUserEnvironment();
            case Build.VERSION_CODES.O_MR1:
                return getExternalDirsFromUserEnvironment();
            default:
                break;
        }
        return null;
    }

    /**
     *UserEnvironmentのgetExternalDirsを使用して配列を取得
     *
     */
    @TargetApi(Build.VERSION_CODES.M)
    public File[] getExternalDirsFromUserEnvironment() {
        Class UserEnvironment = null;

        try {
            // Environment.UserEnvironment is a hidden platform class, so it is loaded by name; if
            // the class or its method is absent, the matching catch prints the trace and the
            // method returns null.
            UserEnvironment= Class.forName("android.os.Environment$UserEnvironment");
            Method getExternalDirs = UserEnvironment.getDeclaredMethod("getExternalDirs");

            // Builds a UserEnvironment for the calling user: the static UserHandle.myUserId is
            // invoked reflectively with a null receiver, and its int id is passed to the int
            // constructor.
            Object userEnv = UserEnvironment.getConstructor(int.class).newInstance(
                    (Integer) UserHandle.class.getDeclaredMethod("myUserId").invoke(null));

            // The platform's array is returned as is, with no filtering or ordering applied here.
            return (File[])getExternalDirs.invoke(userEnv);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (InstantiationException e) {
            e.printStackTrace();

        } catch (InvocationTargetException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after one of the catches above has printed an exception.
        return null;
    }

    /**
     *UserEnvironmentのgetExternalDirsForAppを使用して配列を取得
     *
     */
    public File[] getExternalDirsForApp() {
        Class UserEnvironment = null;
        try {
            UserEnvironment= Class.forName("android.os.Environment$UserEnvironment");
            // Same reflective steps as getExternalDirsFromUserEnvironment, but the method called
            // on the UserEnvironment instance is getExternalDirsForApp.
            Method getExternalDirsForApp = UserEnvironment.getDeclaredMethod("getExternalDirsForApp");
            Object userEnv;
            userEnv = UserEnvironment.getConstructor(int.class).newInstance(
                    (Integer) (Build.VERSION.SDK_INT >= 17 ?
                            UserHandle.class.getDeclaredMethod("myUserId") : null).invoke(null));
            File[] rawExternalDirs = null;
            // If the hidden method returns null, iterating it below throws NullPointerException,
            // and the generic catch turns that into a null result.
            rawExternalDirs = (File[]) getExternalDirsForApp.invoke(userEnv);
            for (File f : rawExternalDirs) {
            }
            return rawExternalDirs;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public File[] getExternalDirsApi21() {
        return getExternalDirsForApp();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public File[] getExternalDirsApi20() {
        return getExternalDirsForApp();
    }

    /**
     * Levels 19, 20 and 21 share one path, so all three delegate unchanged to
     * getExternalDirsForApp.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public File[] getExternalDirsApi19() {
        return getExternalDirsForApp();
    }

    /**
     *StorageManagerのgetVolumeListから各ボリュームのgetPathFileを取得
     *
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public File[] getStorageVolumePathsApi18() {
        Method getVolumeList = null;
        Method getVolumeState = null;
        StorageManager sm = null;
        Method isRemovable = null;
        Method getPathFile = null;
        Object[] storageVolumeList = null;
        Method getPath = null;
        try {
            // getVolumeList and getVolumeState are found with getDeclaredMethod, and StorageVolume
            // is loaded by name. If any of these members is missing on the running platform, the
            // lookup ends in a catch and returns null.
            getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList");
            getVolumeState = StorageManager.class.getDeclaredMethod("getVolumeState", String.class);
            sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

            Class StorageVolume = Class.forName("android.os.storage.StorageVolume");
            isRemovable = StorageVolume.getDeclaredMethod("isRemovable");
            getPath = StorageVolume.getDeclaredMethod("getPath");
            getPathFile = StorageVolume.getDeclaredMethod("getPathFile");

            // Invoked on the service instance; it yields the StorageVolume objects as Object[],
            // and the result keeps this array's order.
            storageVolumeList = (Object[]) getVolumeList.invoke(sm);
            List<File> resultList = new ArrayList<>();

            // Each volume adds exactly one File, whatever its removable flag or mount state, so a
            // removable or unmounted volume is still listed. For example, two volumes give a
            // two-element array.
            for (Object storageVolume: storageVolumeList) {
                String path = (String) getPath.invoke(storageVolume);
                boolean removable = (Boolean) isRemovable.invoke(storageVolume);
                String state = (String) getVolumeState.invoke(sm, path);
                File file = (File) getPathFile.invoke(storageVolume);
                resultList.add(file);
            }

            // An empty volume list gives an empty array, not null.
            return resultList.toArray(new File[resultList.size()]);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Level 17 reuses the level 18 lookup, which takes each volume's getPathFile.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public File[] getExternalDirsApi17() {
        return getStorageVolumePathsApi18();
    }

    /**
     *StorageManagerのgetVolumeListから各ボリュームのgetPathを取得
     *
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public File[] getStorageVolumePathsApi16() {
        Method getVolumeList = null;
        Method getVolumeState = null;
        StorageManager sm = null;
        Method isRemovable = null;
        Method getPath = null;
        Object[] storageVolumeList = null;
        try {
            getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList");
            getVolumeState = StorageManager.class.getDeclaredMethod("getVolumeState", String.class);
            sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

            Class StorageVolume = Class.forName("android.os.storage.StorageVolume");
            isRemovable = StorageVolume.getDeclaredMethod("isRemovable");
            getPath = StorageVolume.getDeclaredMethod("getPath");
            storageVolumeList = (Object[]) getVolumeList.invoke(sm);

            List<File> resultList = new ArrayList<>();
            for (Object storageVolume: storageVolumeList) {
                String path = (String) getPath.invoke(storageVolume);
                boolean removable = (Boolean) isRemovable.invoke(storageVolume);
                String state = (String) getVolumeState.invoke(sm, path);
                // Unlike the level 18 lookup, this one builds each File from the getPath string
                // rather than calling getPathFile, so it needs only getPath to exist on
                // StorageVolume.
                resultList.add(new File((String) getPath.invoke(storageVolume)));
            }

            return resultList.toArray(new File[resultList.size()]);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Levels 14 and 15 share the level 16 getPath lookup.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public File[] getExternalDirsApi15() {
        return getStorageVolumePathsApi16();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public File[] getExternalDirsApi14() {
        return getStorageVolumePathsApi16();
    }
}
