package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A file cache under the app's cache folder with an optional lifetime per entry. Each key is one
 * file (named by the key's md5); a text entry holds "expiry-millis\n" and the text, an object entry
 * the expiry and the serialized object. An entry past its expiry reads as null and is deleted.
 * Expiry 0 means it never expires.
 */
public class CacheManager {
    private static final Map<String, CacheManager> instances = new HashMap<>();
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized CacheManager get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "CacheManager");
        CacheManager manager = instances.get(dir.getAbsolutePath());
        if (manager == null) {
            manager = new CacheManager(dir);
            instances.put(dir.getAbsolutePath(), manager);
        }
        return manager;
    }

    public static CacheManager getInstance(Context ctx) {
        return get(ctx);
    }

    private File file(String key, String suffix) {
        return new File(dir, CryptoUtils.md5(key) + suffix);
    }

    /** Keeps value for saveTime seconds. */
    public synchronized void put(String key, String value, int saveTime) {
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        file(key, ".obj").delete();
        try (FileOutputStream out = new FileOutputStream(file(key, ".txt"))) {
            out.write((expiry + "\n" + (value == null ? "" : value)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.log("CacheManager", e.getMessage());
        }
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    public void putString(String key, String value) {
        put(key, value, 0);
    }

    public synchronized void put(String key, Serializable value) {
        file(key, ".txt").delete();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key, ".obj")))) {
            out.writeLong(0L);
            out.writeObject(value);
        } catch (Exception e) {
            Logger.log("CacheManager", e.getMessage());
        }
    }

    /** The text kept under key, or null when there is none or it has expired. */
    public synchronized String getAsString(String key) {
        File f = file(key, ".txt");
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] bytes = new byte[(int) f.length()];
            int off = 0;
            int len;
            while (off < bytes.length && (len = in.read(bytes, off, bytes.length - off)) > 0) {
                off += len;
            }
            String content = new String(bytes, 0, off, StandardCharsets.UTF_8);
            int nl = content.indexOf('\n');
            long expiry = Long.parseLong(content.substring(0, nl));
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                f.delete();
                return null;
            }
            return content.substring(nl + 1);
        } catch (Exception e) {
            Logger.log("CacheManager", e.getMessage());
            return null;
        }
    }

    public String getString(String key) {
        return getAsString(key);
    }

    public String get(String key) {
        return getAsString(key);
    }

    /** The object kept under key, or null when there is none or it has expired. */
    public synchronized Object getObject(String key) {
        File f = file(key, ".obj");
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            long expiry = in.readLong();
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                f.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            Logger.log("CacheManager", e.getMessage());
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        boolean txt = file(key, ".txt").delete();
        boolean obj = file(key, ".obj").delete();
        return txt || obj;
    }
}
