/*
 * Provides a user-agent string built from every LibraryVersionEntry in the container's set plus
 * any versions held by LibraryVersionRegistry. The container's entries are formatted once in the
 * constructor and cached. The registry's versions are read and formatted again on every
 * getUserAgent call, so later registrations appear without rebuilding this object.
 */
package app.registry;

import components.ComponentDefinition;
import components.ComponentDependency;
import components.ComponentLookup;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionInfo implements UserAgentProvider {
    private final LibraryVersionRegistry userAgentInfo;
    private final String libraryList;

    LibraryVersionInfo(Set<LibraryVersionEntry> libraries, LibraryVersionRegistry userAgentInfo) {
        this.libraryList = formatLibraries(libraries);
        this.userAgentInfo = userAgentInfo;
    }

    public static ComponentDefinition<UserAgentProvider> component() {
        return ComponentDefinition
                .builder(UserAgentProvider.class)
                .add(ComponentDependency.setOf(LibraryVersionEntry.class))
                .factory(container -> createInstance(container))
                .build();


    }

    private static UserAgentProvider createInstance(ComponentLookup container) {
        Set<LibraryVersionEntry> infos = container.getAll(LibraryVersionEntry.class);
        return new LibraryVersionInfo(infos, LibraryVersionRegistry.getInstance());
    }

    /**
     * Joins the entries as name/version pairs separated by single spaces, in the set's iteration
     * order. For example, entries (a, 1.0) and (b, 2.1) give "a/1.0 b/2.1", and an empty set gives
     * an empty string.
     */
    private static String formatLibraries(Set<LibraryVersionEntry> libraries) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersionEntry> iterator = libraries.iterator();
        while (iterator.hasNext()) {
            LibraryVersionEntry info = iterator.next();
            builder.append(info.getLibraryName()).append('/').append(info.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }


    @Override
    public String getUserAgent() {
        // With no registered versions the cached list is returned unchanged, so no separating
        // space is added.
        if (this.userAgentInfo.getRegisteredVersions().isEmpty()) {
            return this.libraryList;
        }
        return this.libraryList + ' ' + formatLibraries(this.userAgentInfo.getRegisteredVersions());
    }
}
