package app.registry;

/**
 * Provides the user agent: the libraries in use as "name/version" entries.
 */
public interface UserAgentProvider {
    String getUserAgent();
}
