package com.jaltaRix.carter.data.model

import kotlinx.serialization.Serializable

/** One chat: its messages and the per-conversation choices (provider, model, overrides). */
@Serializable
data class Conversation(
    val id: String,
    val title: String = "",
    val assistantId: String = "",
    val providerId: String = "",
    val modelId: String = "",
    val updatedAt: Long = System.currentTimeMillis(),
    val messages: List<Message> = emptyList(),
    val thinkingMode: String? = null,
    val providerOverride: ProviderOverride = ProviderOverride(),
    val summary: String = "",
    val suggestions: Map<String, List<String>> = emptyMap(),
    val isGenerating: Boolean = false,
    val lastError: String? = null,
    /** This chat's own workspace; null uses its assistant's. */
    val workspaceId: String? = null,
    /** The tool ids (MCP servers or tool names) this chat offers; null offers its assistant's. */
    val enabledIds: Set<String>? = null,
    /** Ids that stand for [enabledIds] until the user toggles one in this chat. */
    val enabledIdsOverride: Set<String>? = null,
)

/** A chat message; role is "user", "assistant" or "system". */
@Serializable
data class Message(
    val id: String,
    val role: String,
    val content: String = "",
    val reasoning: String = "",
    val toolInvocations: List<ToolInvocation> = emptyList(),
    val segments: List<MessageSegment> = emptyList(),
    val tokenUsage: TokenUsage? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val attachments: List<Attachment> = emptyList(),
) {
    /** The tool calls ([toolInvocations]) under the name the written chat code reads. */
    val toolCalls: List<ToolInvocation> get() = toolInvocations
}
