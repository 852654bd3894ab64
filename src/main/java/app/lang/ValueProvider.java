package app.lang;

/**
 * Provides a value.
 */
public interface ValueProvider {
    Object get();
}
