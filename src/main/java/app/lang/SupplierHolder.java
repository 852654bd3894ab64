/*
 * get returns the current provider, which starts as a DefaultValueProvider built with null; the
 * volatile field makes its latest write visible to all threads.
 */
package app.lang;

public final class SupplierHolder {
    private static final ValueProvider defaultProvider = new DefaultValueProvider(
            null);
    private static volatile ValueProvider provider = defaultProvider;

    public static ValueProvider get() {
        return provider;
    }

}
