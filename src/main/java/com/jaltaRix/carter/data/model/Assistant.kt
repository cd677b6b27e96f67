package com.jaltaRix.carter.data.model

import kotlinx.serialization.Serializable

/** An assistant: a named system prompt with its model, tools and skills. */
@Serializable
data class Assistant(
    val id: String,
    val name: String,
    val description: String = "🤖",
    val avatarPath: String? = null,
    val model: String = "",
    val temperature: Float? = null,
    val backgroundMode: String = "none",
    val backgroundPath: String? = null,
    val customCss: String = "",
    val topP: Float? = null,
    val skillIds: List<String> = emptyList(),
    val systemPrompt: String = "",
    val toolIds: List<String> = emptyList(),
    /** The workspace the assistant's chats use (the editor picks it); null for none. */
    val workspaceId: String? = null,
) {
    /**
     * The form compiled callers use (KeyInputAction kind 1): a set bit of [mask] (bit 2 the
     * description, bit 3 the avatar path) or a null description takes the default; the other
     * fields take theirs.
     */
    constructor(id: String, name: String, description: String?, avatarPath: String?, mask: Int) : this(
        id = id,
        name = name,
        description = if (description == null || mask and 4 != 0) "🤖" else description,
        avatarPath = if (mask and 8 != 0) null else avatarPath,
    )

    /** The emoji shown for the assistant; it is stored as [description] (default "🤖"). */
    val emoji: String get() = description

    /** The avatar the chat background log names: the emoji, as [emoji]. */
    val avatar: String get() = description
}
