/*
 * Returns the Kotlin runtime version as a string, or null when the Kotlin standard library is
 * absent at runtime.
 */
package app.registry;

import kotlin.KotlinVersion;

public final class VersionUtils {

    public static String getVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignore) {
            return null;
        }
    }

}
