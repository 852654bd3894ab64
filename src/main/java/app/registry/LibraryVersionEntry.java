/*
 * Holds one library name and version, built only through create. It defines no equals or hashCode,
 * so two entries with equal values are still distinct objects.
 */
package app.registry;

/**
 * A library's name and version.
 */
public final class LibraryVersionEntry {
    private final String libraryName;
    private final String version;

    private LibraryVersionEntry(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public static LibraryVersionEntry create(String libraryName, String version) {
        return new LibraryVersionEntry(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }
}
