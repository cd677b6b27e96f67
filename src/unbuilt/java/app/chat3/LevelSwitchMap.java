package app.chat3;

import common.Level;

public abstract class LevelSwitchMap {
    public static final int[] $SwitchMap$common$Level;

    // Maps each Level constant to its switch index
    static {
        // Indices start at 1, so a slot left at 0 matches no case.
        int[] map = new int[Level.values().length];
        try {
            map[Level.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Level.AUTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Level.LOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Level.MEDIUM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Level.HIGH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$common$Level = map;
    }
}
