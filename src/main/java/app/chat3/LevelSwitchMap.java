/*
 * Builds a table indexed by ReasoningEffort ordinal that gives OFF through HIGH the switch labels
 * 1 to 5; ordinals not listed stay 0.
 */
package app.chat3;

import api.ReasoningEffort;

public abstract class LevelSwitchMap {
    public static final int[] $SwitchMap$common$Level;

    // Maps each Level constant to its switch index
    static {
        int[] map = new int[ReasoningEffort.values().length];
        // Each entry sits in its own try, so a constant absent at run time skips just that entry
        // instead of failing class setup.
        try {
            map[ReasoningEffort.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReasoningEffort.AUTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReasoningEffort.LOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReasoningEffort.MEDIUM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReasoningEffort.HIGH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$common$Level = map;
    }
}
