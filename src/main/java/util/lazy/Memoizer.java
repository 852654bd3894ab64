/*
 * Wraps a provider so its value is computed once, on the first get, using double-checked locking.
 * The UNSET sentinel lets a null result be cached too, and the provider is dropped once its value
 * is stored.
 */
package util.lazy;

import javax.inject.Provider;

public class Memoizer<T> implements Provider<T> {

	private static final Object UNSET = new Object();

	private volatile Provider<T> supplier;
	private volatile Object value = UNSET;

	public Memoizer(Provider<T> supplier) {
		this.supplier = supplier;
	}

	@Override
	public T get() {
		Object result = value;

		if (result == UNSET) {
			synchronized (this) {
				result = value;
				if (result == UNSET) {
					result = supplier.get();
					value = result;
					supplier = null;
				}
			}
		}

		@SuppressWarnings("unchecked")
		T type_safe = (T) result;
		return type_safe;
	}
}
