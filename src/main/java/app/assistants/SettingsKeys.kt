/*
 * Declares the typed Preferences keys under which each stored AppSettings field lives in the
 * "settings" DataStore. A key's type must match how its field is read and written. The quoted name
 * is what sits on disk, so renaming one leaves existing values unread under the old name.
 */
package app.assistants

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** The "settings" DataStore keys, one per stored AppSettings field. */
object SettingsKeys {
    val name = stringPreferencesKey("name")
    val description = stringPreferencesKey("description")
    val userAvatar = stringPreferencesKey("user_avatar")
    val systemPrompt = stringPreferencesKey("system_prompt")
    val temperature = floatPreferencesKey("temperature")
    val autoSend = booleanPreferencesKey("auto_send")
    val roleMode = stringPreferencesKey("role_mode")
    val showAvatars = booleanPreferencesKey("show_avatars")
    val themeName = stringPreferencesKey("theme_name")
    val showTimestamps = booleanPreferencesKey("show_timestamps")
    val markdownEnabled = booleanPreferencesKey("markdown_enabled")
    val soundEnabled = booleanPreferencesKey("sound_enabled")
    val locale = stringPreferencesKey("locale")
    val layout = stringPreferencesKey("layout")
    val region = stringPreferencesKey("region")
    val voice = stringPreferencesKey("voice")
    val voiceModel = stringPreferencesKey("voice_model")
    val autoScroll = booleanPreferencesKey("auto_scroll")
    val highlightCode = booleanPreferencesKey("highlight_code")
    /**
     * These are Int keys, matching the Int fields maxTokens and contextSize.
     */
    val maxTokens = intPreferencesKey("max_tokens")
    val contextSize = intPreferencesKey("context_size")
    val streaming = booleanPreferencesKey("streaming")
    /**
     * The field is a Set<String>, but this is a string key, so the set is stored as one string and
     * must be converted on each read and write.
     */
    val hiddenProviders = stringPreferencesKey("hidden_providers")
    val dynamicColor = booleanPreferencesKey("dynamic_color")
    /**
     * Backs AppSettings.selectedAssistantId; both the property and the stored name drop the
     * "selected" prefix.
     */
    val assistantId = stringPreferencesKey("assistant_id")
    /**
     * Backs AppSettings.selectedProviderId, the provider whose selected model is stored under the
     * model key below.
     */
    val providerId = stringPreferencesKey("provider_id")
    val model = stringPreferencesKey("model")
    val fontScale = floatPreferencesKey("font_scale")
    val codeWrap = booleanPreferencesKey("code_wrap")
    val codeFold = booleanPreferencesKey("code_fold")
    val latex = booleanPreferencesKey("latex")
    val debugLogging = booleanPreferencesKey("debug_logging")
    val themeDark = booleanPreferencesKey("theme_dark")
    val sendOnEnter = booleanPreferencesKey("send_on_enter")
    val hapticFeedback = booleanPreferencesKey("haptic_feedback")
    val suggestModel = stringPreferencesKey("suggest_model")
    val compressModel = stringPreferencesKey("compress_model")
    /**
     * The stored name carries an "aux_" prefix that the field name lacks.
     */
    val fallbackEnabled = booleanPreferencesKey("aux_fallback_enabled")
    val ocrModel = stringPreferencesKey("ocr_model")
    val titleModel = stringPreferencesKey("title_model")
    val ocrMode = stringPreferencesKey("ocr_mode")
    /**
     * These are Long keys, so the running token totals are not limited to the Int range.
     */
    val totalPromptTokens = longPreferencesKey("total_prompt_tokens")
    val totalCompletionTokens = longPreferencesKey("total_completion_tokens")
}
