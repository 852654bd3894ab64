package app.registry;

import runtime.RuntimeVersion;

public final class VersionUtils {

    public static String getVersion() {
        try {
            return RuntimeVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignore) {
            return null;
        }
    }

}
