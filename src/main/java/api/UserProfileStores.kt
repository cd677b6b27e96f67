package api

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.storage.StorageUtils

/** DataStore delegate for the user profile, created with the name "user_profile". */
private val KEY_USER_PROFILE = StorageUtils.createDataStoreDelegate("user_profile")

/**
 * It is declared once at top level so that every caller shares the same delegate.
 */
val Context.userProfileDataStore: DataStore<Preferences> by KEY_USER_PROFILE
