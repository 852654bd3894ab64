/*
 * Builds component definitions that each add one LibraryVersionEntry, a library name paired with
 * its version, to a set gathered by the component container. The version is either given directly
 * or, in the Context variant, computed when the container runs the factory, by passing the
 * resolved Context to a caller-supplied extractor.
 */
package app.registry;

import android.content.Context;

import components.ComponentDefinition;
import components.ComponentDependency;
import components.ComponentLookup;

public class LibraryRegistrar {

    public interface VersionExtractor<T> {
        String extract(T input);
    }

    public static ComponentDefinition<?> libraryComponent(String libraryName, String version) {
        return ComponentDefinition.intoSet(LibraryVersionEntry.create(libraryName, version), LibraryVersionEntry.class);
    }

    public static ComponentDefinition<?> contextLibraryComponent(String libraryName, VersionExtractor<android.content.Context> getVersion) {
        return ComponentDefinition
                .intoSetBuilder(LibraryVersionEntry.class)
                .add(ComponentDependency.required(android.content.Context.class))
                .factory(container -> createContextLibrary(libraryName, getVersion, container))
                .build();
    }

    /**
     * Fetches the Context declared as a required dependency in contextLibraryComponent and turns
     * it into the version string through the extractor.
     */
    private static LibraryVersionEntry createContextLibrary(String libraryName, VersionExtractor getVersion, ComponentLookup container) {
        android.content.Context context = container.get(android.content.Context.class);
        String version = getVersion.extract(context);
        return LibraryVersionEntry.create(libraryName, version);
    }


}
