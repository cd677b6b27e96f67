package com.jaltaRix.carter.data.model

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import api.userProfileDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * Reads the user profile (display name, avatar) from a preferences DataStore.
 */
class UserProfileStore(context: Application) {
    val context: Context = context
    /**
     * The profile must be written under this same key, or reads return the default.
     */
    private val profileKey: Preferences.Key<String> = stringPreferencesKey("user_profile_json")

    val profile: Flow<UserProfile> get() = profileFlow

    // The profile is kept as JSON under a single key; missing or unreadable data yields the default profile.
    val profileFlow: Flow<UserProfile> = context.userProfileDataStore.data.map { preferences ->
        val json = preferences[profileKey]
        if (json == null) {
            UserProfile()
        } else {
            // Any decode failure is caught here, so bad JSON gives the default profile instead of
            // failing the flow.
            runCatching { Json.decodeFromString(UserProfile.serializer(), json) }.getOrDefault(UserProfile())
        }
    }
}
