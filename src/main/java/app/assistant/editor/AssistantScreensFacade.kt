package app.assistant.editor

import androidx.compose.runtime.Composer
import app.chat.ui.ChatScreenHandlers
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import p0.runComposable

/** The assistant routes the navigation shell calls, over the assistant screens. */
object AssistantScreens {
    /**
     * The Assistants route: select and delete go to [onSelect] and [onDelete] with the assistant's id,
     * edit (null for a new one) to [onEdit]; [onSave] is the list's save action.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun assistantList(
        assistants: List<*>?, selectedId: String, onBack: () -> Any?, onSelect: (Any?) -> Any?, onSave: (Any?) -> Any?,
        onDelete: (Any?) -> Any?, onEdit: (Any?) -> Any?, composer: Composer, changed: Int,
    ) = composer.runComposable(0) {
        AssistantList(
            assistants = (assistants ?: emptyList<Assistant>()) as List<Assistant>,
            selectedId = selectedId,
            onBack = { onBack() },
            onSelect = { onSelect(it) },
            onDelete = { onDelete(it) },
            onEdit = { onEdit(it) },
        )
    }

    /** The AssistantEdit route, drawn through ChatScreenHandlers kind 1 (the editor's restart lambda). */
    @JvmStatic
    fun assistantEditor(
        assistant: Assistant?, skills: List<*>?, onBack: () -> Any?, toolChoices: List<*>, workspaces: List<*>,
        onSave: (Any?) -> Any?, onDelete: () -> Any?, onSkills: () -> Any?, onMcp: () -> Any?, onWorkspace: () -> Any?,
        composer: Composer, changed: Int,
    ) = ChatScreenHandlers(
        assistant, skills ?: emptyList<Any?>(), onBack, toolChoices, workspaces, onSave, onDelete, onSkills, onMcp, onWorkspace, 0, 1,
    ).invoke(composer, changed)

    /**
     * The editor for [assistant] (null for a new one): the skills to pick from, the MCP servers
     * ([toolChoices]), the ready [workspaces], save and delete, and the links to the Skills, MCP and
     * Workspace screens.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun AssistantEditor(
        assistant: Assistant?, skills: List<*>, onBack: () -> Any?, toolChoices: List<*>, workspaces: List<*>,
        onSave: (Any?) -> Any?, onDelete: () -> Any?, onSkills: () -> Any?, onMcp: () -> Any?, onWorkspace: () -> Any?,
        composer: Composer, changed: Int,
    ) = composer.runComposable(0) {
        app.assistant.editor.AssistantEditor(
            assistant = assistant,
            skills = skills as List<com.jaltaRix.carter.data.skills.Skill>,
            onBack = { onBack() },
            toolChoices = toolChoices as List<McpServerConfig>,
            workspaces = workspaces as List<WorkspaceEntity>,
            onSave = { onSave(it) },
            onDelete = { onDelete() },
            onSkills = { onSkills() },
            onMcp = { onMcp() },
            onWorkspace = { onWorkspace() },
        )
    }
}
