package components;

import java.util.Set;

/**
 * Gives a component's factory the components it depends on.
 */
public interface ComponentLookup {
    <T> T get(Class<T> type);

    <T> Set<T> getAll(Class<T> type);
}
