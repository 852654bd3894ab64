/*
 * A Closeable whose close does nothing and declares no IOException.
 */
package app.lang;

import java.io.Closeable;

class BaseCloseable implements Closeable {
    @Override
    public void close() {
    }
}
