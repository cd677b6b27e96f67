/*
 * Lists two cache lifetimes, each holding the string given to the API: ONE_HOUR maps to "1h" and
 * FIVE_MINUTES to null, so getApiValue can return null.
 */
package api;

import kotlin.enums.EnumEntries;

public enum CacheTtl {
    FIVE_MINUTES(null),
    ONE_HOUR("1h");

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String apiValue;

    CacheTtl(String apiValue) {
        this.apiValue = apiValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getApiValue() {
        return this.apiValue;
    }
}
