package util.lazy;

import javax.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects providers before the first get() and resolves them all then; later adds are resolved at
 * once.
 */
class LazySet<T> implements Provider<Set<T>> {
	private volatile Set<T> result = null;
	private volatile Set<Provider<T>> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());

	LazySet(Collection<Provider<T>> lazySet) {
		pending.addAll(lazySet);
	}

	static LazySet<?> fromCollection(Collection<Provider<?>> lazySet) {
		@SuppressWarnings({"unchecked", "rawtypes"})
		Set updatedSet = (Set) lazySet;
		return new LazySet<>(updatedSet);
	}

	private synchronized void collectPending() {
		for (Provider<T> item : pending) {
			result.add(item.get());
		}
		// Nulled after draining, so pending must not be touched once result is set.
		pending = null;
	}

	synchronized void add(Provider<T> item) {
		// Before the first get() providers are queued, afterwards their values are added directly
		if (result == null) {
			pending.add(item);
		} else {
			result.add(item.get());
		}
	}

	@Override
	public Set<T> get() {
		// pending is nulled only once every provider has been added, so until then readers take the
		// lock and wait for the filling to finish.
		if (pending != null) {
			synchronized (this) {
				if (result == null) {
					result = Collections.newSetFromMap(new ConcurrentHashMap<>());
					collectPending();
				}
			}
		}
		return Collections.unmodifiableSet(result);
	}
}
