/*
 * Holds a lookup table from each Screen constant's ordinal to a stable case number, so code that
 * switches on a Screen stays correct if the constants are reordered. The static block fills the
 * table once at class load. Each of the 23 constants gets a number from 1 to 23; a slot left at 0
 * would mean no matching case.
 */
package app.chat.ui;

/** Maps each {@link Screen} ordinal to the case number used when switching on it. */
public abstract class ScreenOrdinalMap {
    /**
     * Example: Mcp is declared nineteenth in Screen, so its ordinal is 18 and ordinals[18] holds
     * 3.
     */
    public static final int[] $SwitchMap$app$chat$ui$Screen;

    static {
        // Sized from values() at run time, so the array has one slot for each constant present
        // when this class loads.
        int[] ordinals = new int[Screen.values().length];
        // Each assignment sits in its own try. A constant absent at run time raises
        // NoSuchFieldError for that entry only; the error is caught, and the remaining entries
        // still get filled.
        try {
            ordinals[Screen.Chat.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.Settings.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.Mcp.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.McpDetail.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.McpEdit.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.McpBuiltIn.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.MermaidPreview.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.Workspace.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.WorkspaceDetail.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.WorkspaceTerminal.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.About.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.ThemeColors.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.Acknowledgements.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.MorePreferences.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.UpdateSettings.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.Debug.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.DialogTest.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.Assistants.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.AssistantEdit.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.Providers.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.ProviderEdit.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.Skills.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Screen.UserProfile.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$chat$ui$Screen = ordinals;
    }
}
