package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Selection maps: the keys whose value equals the given value, in the map's order.
 */
public class MapUtils {

    public static <K, V> List<K> getKeysByValue(Map<K, V> map, V value) {
        List<K> keys = new ArrayList<>();
        if (map == null) {
            return keys;
        }
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (value == null ? entry.getValue() == null : value.equals(entry.getValue())) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    public static <K, V> List<K> keysWithValue(Map<K, V> map, V value) {
        return getKeysByValue(map, value);
    }
}
