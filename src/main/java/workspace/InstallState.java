/*
 * Three install stages in declared order, with an entries object built once from values() and
 * returned by getEntries.
 */
package workspace;

public enum InstallState { DOWNLOADING, EXTRACTING, INSTALLED;

    private static final kotlin.enums.EnumEntries entries = y8.j.t(values());
    public static kotlin.enums.EnumEntries getEntries() { return entries; }
}
