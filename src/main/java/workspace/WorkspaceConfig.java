/*
 * Fixes byte and count limits for reads, writes, listings and searches as static constants; the
 * class has no instance state, so equals treats every instance as equal to every other.
 */
package workspace;

// CONFIG Constants
public final class WorkspaceConfig {
    // READ config
    public static final long read_MAX_BYTES = 8388608L;              // 8 MiB
    public static final int read_MAX_TOOL_OUTPUT_CHARS = 32768;      // 32 KiB

    // WRITE config
    public static final long WRITE_MAX_BYTES = 2097152L;             // 2 MiB

    // STAT/WALK config
    public static final int STAT_MAX_ENTRIES = 500;
    public static final int STAT_MAX_SEARCH_RESULTS = 100;

    @Override
    public boolean equals(Object other) { return other instanceof WorkspaceConfig; }
    @Override
    public int hashCode() {
        // Every input here is a constant, so all instances get the same hash, which keeps hashCode
        // consistent with equals.
        int hash = s.g_2.a(STAT_MAX_SEARCH_RESULTS, s.g_2.a(STAT_MAX_ENTRIES, p0.z0_2.c(Long.hashCode(read_MAX_BYTES) * 31, 31, WRITE_MAX_BYTES), 31), 31);
        return Integer.hashCode(read_MAX_TOOL_OUTPUT_CHARS) + hash;
    }
    @Override
    public String toString() { return "WorkspaceConfig(maxReadBytes=" + read_MAX_BYTES + ", maxWriteBytes=" + WRITE_MAX_BYTES + ", maxListEntries=" + STAT_MAX_ENTRIES + ", maxSearchResults=" + STAT_MAX_SEARCH_RESULTS + ", maxToolOutputChars=" + read_MAX_TOOL_OUTPUT_CHARS + ")"; }
}
