package app.assistants

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import api.userProfileDataStore as profileStore

/** The user-profile DataStore ("user_profile") under the name the profile save imports. */
val Context.userProfileDataStore: DataStore<Preferences> get() = profileStore
