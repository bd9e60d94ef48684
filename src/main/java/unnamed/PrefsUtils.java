/*
 * Thin static wrappers over SharedPreferences. Each call opens the named file in private mode
 * through prefs() and reads or writes a single key. Writes go through an editor committed with
 * apply(), so they return before the value reaches disk. put() picks the typed setter from the
 * value's runtime type, and clearPrefs and clear both empty a whole file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper: every call names the preferences file and the key. The "2" getters are
 * the same reads under a second name. put(...) stores by the value's type; whole numbers are kept as
 * long so getLong/getLong2 read them back.
 */
public class PrefsUtils {

    /**
     * The preferences object is looked up again on every call; no instance is cached here, so the
     * file name passed in is the only link between calls.
     */
    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return prefs(context, fileName).getString(key, defValue);
    }

    public static String getString2(Context context, String fileName, String key, String defValue) {
        return getString(context, fileName, key, defValue);
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return prefs(context, fileName).getBoolean(key, defValue);
    }

    public static boolean getBoolean2(Context context, String fileName, String key, boolean defValue) {
        return getBoolean(context, fileName, key, defValue);
    }

    public static long getLong(Context context, String fileName, String key, long defValue) {
        return prefs(context, fileName).getLong(key, defValue);
    }

    public static long getLong2(Context context, String fileName, String key, long defValue) {
        return getLong(context, fileName, key, defValue);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        prefs(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String fileName, String key, long value) {
        prefs(context, fileName).edit().putLong(key, value).apply();
    }

    /**
     * Example: put(ctx, f, "n", 5) stores 5L under "n", so the value must be read back with
     * getLong.
     */
    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Long) {
            // An Integer is widened to long here, so both int and long inputs end up in the same
            // stored type.
            editor.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as its toString() text. A null value
            // passes a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void clearPrefs(Context context, String fileName) {
        prefs(context, fileName).edit().clear().apply();
    }

    public static void clear(Context context, String fileName) {
        clearPrefs(context, fileName);
    }
}
