/*
 * Keeps a single process-wide list of discovered cast targets. Every method locks on that one
 * instance, so discovery callbacks and UI readers can use it from different threads.
 */
package unnamed;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The casting targets found so far, one entry per Cling device.
 */
public class DeviceRegistry {
    private static final DeviceRegistry INSTANCE = new DeviceRegistry();
    private final List<ClingDevice> devices = new ArrayList<>();

    public static DeviceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void add(ClingDevice device) {
        // Duplicates are detected by the wrapped Device's equals, so rediscovering the same device
        // adds nothing.
        if (find(device.getDevice()) == null) {
            devices.add(device);
        }
    }

    public synchronized ClingDevice find(Device device) {
        for (ClingDevice d : devices) {
            if (d.getDevice().equals(device)) {
                return d;
            }
        }
        return null;
    }

    public synchronized void remove(ClingDevice device) {
        // Removal uses ClingDevice identity, so pass the instance that find or getDevices
        // returned.
        devices.remove(device);
    }

    public synchronized List<ClingDevice> getDevices() {
        // Callers get a snapshot copy, so they can iterate it without holding the lock while
        // devices are added or removed.
        return new ArrayList<>(devices);
    }

    public synchronized void clear() {
        devices.clear();
    }
}
