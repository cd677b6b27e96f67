package api;

import kotlin.enums.EnumEntries;

public enum Provider {

    OPENAI,
    CLAUDE;

    /**
     * Built once from values(), so getEntries always returns the same list.
     */
    private static final EnumEntries $ENTRIES = y8.j.t(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
