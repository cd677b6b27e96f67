/*
 * Three kinds of workspace operation, with a cached entries object returned by getEntries.
 */
package workspace;

public enum WorkspaceOperation { READ_FILE, WRITE_FILE, EXECUTE_FILE, ;

    private static final kotlin.enums.EnumEntries entries = y8.j.t(values());
    public static kotlin.enums.EnumEntries getEntries() { return entries; }

}
