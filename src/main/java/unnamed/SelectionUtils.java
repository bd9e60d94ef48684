package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Same lookup as MapUtils under a third name.
 */
public class SelectionUtils {
    public static <K, V> List<K> getKeysWithValue(Map<K, V> map, V value) {
        return MapUtils.getKeysByValue(map, value);
    }
}
