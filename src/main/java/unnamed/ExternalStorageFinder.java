/*
 * Lists the device's external storage directories by calling hidden platform APIs through
 * reflection, choosing the lookup by the running SDK level. getStorageDirs is the entry point.
 * Levels 14 to 16 read StorageManager volumes and build files from their path strings, and 17 and
 * 18 take each volume's own File. Levels 19 to 22 ask Environment$UserEnvironment for the app's
 * per-user external directories, and 23 to 32 ask the same class for the user's external
 * directories. A lookup returns null when any reflective step fails, and unlisted levels return
 * null after logging.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ExternalStorageFinder {
    /**
     * Only the StorageManager-based lookups use this, to obtain the storage service.
     */
    private Context context;
    /**
     * Log tag: the fully qualified class name.
     */
    private String tag=getClass().getName();

    public ExternalStorageFinder(Context context) {
        this.context=context;
    }

    /**
     * Returns null for SDK levels outside 14 to 32 and whenever the chosen lookup fails, so
     * callers must check the result before iterating.
     */
    public File[] getStorageDirs(){
        switch (Build.VERSION.SDK_INT){
            case 14:
                return getDirsApi14();
            case 15:
                return getDirsApi15();
            case 16:
                return getVolumePathsApi16();
            case 17:
                return getDirsApi17();
            case 18:
                return getVolumePathsApiCompat18();
            case 19:
                return getDirsApi19();
            case 20:
                return getDirsApi20();
            case 21:
                return getDirsApi21();
            case 22:
                // Level 22 is at least JELLY_BEAN_MR1, so this returns getAppExternalDirs; the
                // break below would reach getDirsApi21, which calls the same method.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
                    return getAppExternalDirs();
                break;
            case 23:
                return getExternalDirsByUser();
            case 24:
                return getExternalDirsByUser();
            case 25:
                return getExternalDirsByUser();
            case 26:
                return getExternalDirsByUser();
            case 27:
                return getExternalDirsByUser();
            case 28:
                return getExternalDirsByUser();
            case 29:
                return getExternalDirsByUser();
            case 30:
                return getExternalDirsByUser();
            case 31:
                return getExternalDirsByUser();
            case 32:
                return getExternalDirsByUser();
            default:{
                Log.e(tag,"不支持这个版本，请查阅源码");
                return null;
            }
        }
        // Reached only through the break in case 22.
        return getDirsApi21();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public File[] getExternalDirsByUser(){
        try {
            Class<?> envCls=Class.forName("android.os.Environment$UserEnvironment");
            Method getExternalDirs=envCls.getDeclaredMethod("getExternalDirs");
            // getConstructor finds only a public constructor, unlike the getDeclaredMethod lookups
            // above.
            Constructor<?> userEnv=envCls.getConstructor(new Class[]{int.class});

            Method myUserId=UserHandle.class.getDeclaredMethod("myUserId");
            int mUserId=(Integer) myUserId.invoke(null);
            Object result=userEnv.newInstance(mUserId);

            Object invokeResult=getExternalDirs.invoke(result);

            // A result that is not a File array throws here and is caught below, giving null.
            return (File[])invokeResult;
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

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public File[] getAppExternalDirs(){
        try {
            Class<?> envCls=Class.forName("android.os.Environment$UserEnvironment");
            Method getExternalDirs=envCls.getDeclaredMethod("getExternalDirsForApp");
            Constructor<?> userEnv=envCls.getConstructor(new Class[]{int.class});

            Method myUserId=UserHandle.class.getDeclaredMethod("myUserId");
            int mUserId=(Integer) myUserId.invoke(null);
            Object result=userEnv.newInstance(mUserId);

            Object invokeResult=getExternalDirs.invoke(result);

            File[] files=(File[])invokeResult;

            for (File file:files){

            }

            return files;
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

    /**
     * One of the per-level aliases; it delegates unchanged.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public File[] getDirsApi21(){
        return getAppExternalDirs();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public File[] getDirsApi20() {
        return getAppExternalDirs();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public File[] getDirsApi19(){
        return getAppExternalDirs();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public File[] getVolumePathsApiCompat18(){
        try {
            Method getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList");
            Method getVolumeState = StorageManager.class.getDeclaredMethod("getVolumeState", String.class);
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Class<?> StorageVolume = Class.forName("android.os.storage.StorageVolume");
            Method isRemovable = StorageVolume.getDeclaredMethod("isRemovable");
            Method getPath = StorageVolume.getDeclaredMethod("getPath");
            Method getPathFile = StorageVolume.getDeclaredMethod("getPathFile");
            // The hidden method returns an Object array of StorageVolume instances, hence the cast
            // and the per-element reflection.
            Object[] invokedResult = (Object[]) getVolumeList.invoke(storageManager);
            List<File> tempFiles = new ArrayList<>();
            for (Object invokedObject : invokedResult) {
                String state = (String) getPath.invoke(invokedObject);
                boolean removable = (boolean) isRemovable.invoke(invokedObject);
                String currentState = (String) getVolumeState.invoke(storageManager, state);
                File tempFolder = (File) getPathFile.invoke(invokedObject);
                tempFiles.add(tempFolder);
            }
            // toArray with a presized array gives a File array directly; an empty volume list
            // yields an empty array, not null.
            File[] tempFile = (File[]) tempFiles.toArray(new File[tempFiles.size()]);
            File[] files = tempFile;
            return files;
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

    @TargetApi(17)
    public File[] getDirsApi17() {
        return getVolumePathsApiCompat18();
    }

    @TargetApi(16)
    public File[] getVolumePathsApi16() {
        try {
            Method getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList");
            Method getVolumeState = StorageManager.class.getDeclaredMethod("getVolumeState", String.class);
            StorageManager storageManager = (StorageManager) context. getSystemService(Context.STORAGE_SERVICE);
            Class<?> StorageVolume = Class.forName("android.os.storage.StorageVolume");
            Method isRemovable = StorageVolume.getDeclaredMethod("isRemovable");
            Method getPath = StorageVolume.getDeclaredMethod("getPath");
            Object[] invokedResult = (Object[]) getVolumeList.invoke(storageManager);
            List<File> tempFiles = new ArrayList<>();
            for (Object invokedObject : invokedResult) {
                String state = (String) getPath.invoke(invokedObject);
                boolean removable = (boolean) isRemovable.invoke(invokedObject);
                String currentState = (String) getVolumeState.invoke(storageManager, state);
                // getPath is invoked a second time here, and its string becomes the File path.
                File file = new File((String) getPath.invoke(invokedObject));
                tempFiles.add(file);
            }
            File[] tempFile = (File[]) tempFiles.toArray(new File[tempFiles.size()]);
            File[] files = tempFile;
            return files;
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

    @TargetApi(15)
    public File[] getDirsApi15() {
        return getVolumePathsApi16();
    }

    @TargetApi(14)
    public File[] getDirsApi14() {
        return getVolumePathsApi16();
    }
}
