/*
 * Lists the app's navigable screens; the route strings passed to Navigator.navigate in this
 * package match these constant names.
 */
package app.chat.ui;

import kotlin.enums.EnumEntries;
import util.ChatHelpers;

public enum Screen {
    Chat,
    Settings,
    Providers,
    ProviderEdit,
    Assistants,
    AssistantEdit,
    Skills,
    UserProfile,
    About,
    Debug,
    DialogTest,
    ThemeColors,
    MorePreferences,
    UpdateSettings,
    Acknowledgements,
    Workspace,
    WorkspaceDetail,
    WorkspaceTerminal,
    Mcp,
    McpDetail,
    McpEdit,
    McpBuiltIn,
    MermaidPreview;

    /**
     * Built once at class load from values() and shared by every getEntries call.
     */
    private static final EnumEntries ENTRIES = ChatHelpers.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
