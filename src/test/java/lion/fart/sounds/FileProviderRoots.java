package lion.fart.sounds;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the roots it read across tests, but each test has its own storage folders.
 */
public final class FileProviderRoots {
    private FileProviderRoots() {
    }

    /**
     * Empties FileProvider's static root cache. The next provider call then reads the folders of
     * the running test.
     */
    public static void clear() throws ReflectiveOperationException {
        // Reads a private field by name. If the library renames it, this throws
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
