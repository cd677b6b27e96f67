/*
 * Enumerates two providers, OPENAI and CLAUDE, exposed in declaration order through getEntries.
 */
package api;

import kotlin.enums.EnumEntries;

public enum Provider {

    OPENAI,
    CLAUDE;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
