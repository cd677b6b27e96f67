/*
 * Eight kinds of tar archive entry; TarEntryTypeMap turns their ordinals into switch case numbers,
 * with an entries object cached at class load.
 */
package workspace;

public enum TarEntryType {
        FILE, DIRECTORY, SYMLINK, HARDLINK,
        LONG_NAME, LONG_LINK, PAX, OTHER;

    private static final kotlin.enums.EnumEntries entries = y8.j.t(values());
    public static kotlin.enums.EnumEntries getEntries() { return entries; }
    }
