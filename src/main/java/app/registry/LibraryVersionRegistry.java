/*
 * Keeps one process-wide set of library version entries in registration order. Every access locks
 * on the set itself.
 */
package app.registry;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The library versions registered while the app runs, in the order of registration.
 */
public final class LibraryVersionRegistry {
    private static final LibraryVersionRegistry INSTANCE = new LibraryVersionRegistry();

    private final Set<LibraryVersionEntry> versions = new LinkedHashSet<>();

    public static LibraryVersionRegistry getInstance() {
        return INSTANCE;
    }

    public void registerVersion(String libraryName, String version) {
        synchronized (versions) {
            // Entries compare by identity, so registering the same name and version twice stores
            // two entries.
            versions.add(LibraryVersionEntry.create(libraryName, version));
        }
    }

    public Set<LibraryVersionEntry> getRegisteredVersions() {
        synchronized (versions) {
            // Returns a read-only snapshot copied under the lock, so later registrations don't
            // appear in it and iterating it needs no lock.
            return Collections.unmodifiableSet(new LinkedHashSet<>(versions));
        }
    }
}
