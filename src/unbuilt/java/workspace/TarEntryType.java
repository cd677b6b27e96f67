package workspace;

/**
 * A new constant needs a TarEntryTypeMap entry, or it maps to 0.
 */
public enum TarEntryType {
        FILE, DIRECTORY, SYMLINK, HARDLINK,
        LONG_NAME, LONG_LINK, PAX, OTHER;

    private static final n6.a_2 entries = y8.j.t(values());
    public static n6.a_2 getEntries() { return entries; }
    }
