package unnamed;

/**
 * Text check: blank is null, empty or only whitespace.
 */
public class StringUtils {
    public static boolean isBlank(String s) {
        return GridUtils.isBlank(s);
    }
}
