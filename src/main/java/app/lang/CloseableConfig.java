package app.lang;

/**
 * The configuration that SharedCloseable.getInstance takes.
 */
public final class CloseableConfig {
}
