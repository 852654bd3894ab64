package app.lang;

/**
 * Provides the value it was created with.
 */
public final class DefaultValueProvider implements ValueProvider {
    private final Object value;

    /**
     * get returns this value as given, null included.
     */
    public DefaultValueProvider(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
