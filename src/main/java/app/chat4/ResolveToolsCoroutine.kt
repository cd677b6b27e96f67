/*
 * Finds the conversation by id and takes its assistant. When the id is null or no conversation
 * matches, it falls back to the selected assistant from settings. Toggles are read only when a
 * conversationId is given, and they are applied in map order.
 */
package app.chat4

import app.assistants.AppSettings
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation

// Tools of the conversation's assistant, with the per-conversation toggles applied on top.
internal fun resolveTools(
    conversations: List<Conversation>,
    toolToggles: Map<String, Map<String, Boolean>>,
    assistants: List<Assistant>,
    settings: AppSettings,
    conversationId: String?,
): Set<String> {
    val conversation = conversationId?.let { id -> conversations.firstOrNull { it.id == id } }
    val assistantId = conversation?.assistantId ?: settings.selectedAssistantId
    // An unknown assistant id yields an empty set, and any toggles are ignored.
    val assistant = assistants.firstOrNull { it.id == assistantId } ?: return emptySet()
    var tools = assistant.toolIds.toSet()
    val overrides = conversationId?.let { id -> toolToggles[id] } ?: emptyMap()
    // Example: tools {a, b} with toggles {b: false, c: true} give {a, c}.
    for ((key, enabled) in overrides) {
        tools = if (enabled) {
            tools + key
        } else {
            tools - key
        }
    }
    return tools
}
