package utils;

/**
 * Checks on names typed by the user.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A file name may hold letters, digits, spaces, '-' and '_' only. */
    public static boolean isInvalidName(String name) {
        return !name.matches("[\\p{L}\\p{N} _-]+");
    }
}
