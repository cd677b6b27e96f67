/*
 * Builds once, at class load, an int table indexed by TarEntryType ordinal that gives each
 * constant a case number from 1 to 8; for example FILE, ordinal 0, maps to 4, and DIRECTORY,
 * ordinal 1, maps to 1.
 */
package workspace;

// Switch table for TarEntryType
public abstract class TarEntryTypeMap {
    public static final int[] $SwitchMap$workspace$TarEntryType;

    static {
        int[] map = new int[TarEntryType.values().length];
        // Each store catches NoSuchFieldError, so a constant absent at run time leaves its slot at
        // 0, which matches no case, instead of failing class initialization.
        try {
            map[TarEntryType.DIRECTORY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TarEntryType.SYMLINK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TarEntryType.HARDLINK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[TarEntryType.FILE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[TarEntryType.LONG_NAME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[TarEntryType.LONG_LINK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[TarEntryType.PAX.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[TarEntryType.OTHER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$workspace$TarEntryType = map;
    }
}
