package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Page names for analytics by activity local class name; an activity without an entry is reported
 * under its class name.
 */
public class DeviceStateManager {
    public static final Map<String, String> pageNames = new HashMap<>();
}
