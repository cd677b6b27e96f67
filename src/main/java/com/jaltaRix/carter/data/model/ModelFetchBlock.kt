package com.jaltaRix.carter.data.model

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.json.Json
import kotlin.coroutines.Continuation

/**
 * The profile save's DataStore edit: the stored profile (the default when none or unreadable) goes
 * through [transform] and the result is written as JSON under "user_profile_json", the key
 * [UserProfileStore] reads.
 */
class ModelFetchBlock(
    private val store: UserProfileStore,
    private val transform: (Any?) -> Any?,
    completion: Continuation<*>?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val key = stringPreferencesKey("user_profile_json")
        val current = preferences[key]?.let { runCatching { Json.decodeFromString(UserProfile.serializer(), it) }.getOrNull() } ?: UserProfile()
        preferences[key] = Json.encodeToString(UserProfile.serializer(), transform(current) as UserProfile)
    }
}
