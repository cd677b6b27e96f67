package app.assistant.editor

import androidx.compose.runtime.Composer
import com.jaltaRix.carter.data.model.Assistant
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

    /** The AssistantEdit route: the editor for [assistant] (null for a new one) with the skills to pick from. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun assistantEditor(
        assistant: Assistant?, skills: List<*>?, onBack: () -> Any?, toolChoices: List<*>, workspaces: List<*>,
        onSave: (Any?) -> Any?, onDelete: () -> Any?, onSkills: () -> Any?, onMcp: () -> Any?, onWorkspace: () -> Any?,
        composer: Composer, changed: Int,
    ) = composer.runComposable(0) {
        AssistantEditor(
            assistant = assistant,
            skills = (skills ?: emptyList<Any?>()) as List<com.jaltaRix.carter.data.skills.Skill>,
            onBack = { onBack() },
            onSave = { onSave(it) },
        )
    }
}
