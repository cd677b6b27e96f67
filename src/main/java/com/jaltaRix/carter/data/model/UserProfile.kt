package com.jaltaRix.carter.data.model

import com.jaltaRix.carter.data.avatar.Avatar
import com.jaltaRix.carter.data.avatar.AvatarInfo
import kotlinx.serialization.Serializable
import app.stream.AvatarSerializer

/**
 * The user's display name and avatar.
 */
@Serializable
data class UserProfile(
    val displayName: String = "You",
    @Serializable(AvatarSerializer::class)
    val avatar: AvatarInfo = Avatar.Emoji("🙂"),
)
