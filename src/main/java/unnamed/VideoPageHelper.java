package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pages of a home grid for its "change" button. split / shuffle cut a list (shuffle: a shuffled
 * copy) into pages of the given size and keep them here; pageCount is their number and getPage
 * returns one. The pages are static, so split or shuffle runs again before each use.
 */
public class VideoPageHelper {
    public static int pageCount;
    private static List<List<?>> pages = new ArrayList<>();

    public static <T> void split(List<T> data, int pageSize) {
        List<List<?>> result = new ArrayList<>();
        if (data != null && pageSize > 0) {
            for (int i = 0; i < data.size(); i += pageSize) {
                result.add(new ArrayList<>(data.subList(i, Math.min(i + pageSize, data.size()))));
            }
        }
        pages = result;
        pageCount = result.size();
    }

    public static <T> void shuffle(List<T> data, int pageSize) {
        List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        Collections.shuffle(copy);
        split(copy, pageSize);
    }

    /** Page index (empty when there is no such page). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getPage(int index) {
        if (index < 0 || index >= pages.size()) {
            return new ArrayList<>();
        }
        return (List<T>) pages.get(index);
    }
}
