package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Same lookup as MapUtils under a second name.
 */
public class MapUtil {
    public static <K, V> List<K> getKeysByValue(Map<K, V> map, V value) {
        return MapUtils.getKeysByValue(map, value);
    }
}
