/*
 * getInstance returns one eagerly built instance no matter what arguments it gets; the private
 * constructor ignores its parameters and close does nothing.
 */
package app.lang;

import java.io.Closeable;

public final class SharedCloseable implements Closeable {
    private static final SharedCloseable instance = new SharedCloseable(false, null);

    private SharedCloseable(boolean needsPremiumConfig, DefaultCloseable closeable) {
    }

    public static SharedCloseable getInstance(boolean needsPremiumConfig, @SuppressWarnings("unused") CloseableConfig config) {
        return instance;
    }

    @Override
    public final void close() {

    }
}
