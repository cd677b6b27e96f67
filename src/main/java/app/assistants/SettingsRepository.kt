/*
 * Maps a Preferences DataStore to AppSettings and back, one key per field, with a fixed default
 * for every key that is absent. settingsFlow rebuilds the whole AppSettings on each store change,
 * and getSettingsState takes one snapshot of it. Writes go through updateSettings, which holds a
 * Mutex around a DataStore edit. update runs inside it: it builds AppSettings from the preferences
 * being edited, applies the caller's transform and writes every field back.
 */
package app.assistants

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SettingsRepository(private val context: Context) {
	/**
	 * Held for the whole edit, so update blocks started from this instance run one after another.
	 */
	private val mutex = Mutex()

	val settings: Flow<AppSettings> get() = settingsFlow

	/**
	 * Each emission maps the full preferences, so a change to any key emits a new AppSettings.
	 */
	val settingsFlow: Flow<AppSettings> = context.settingsDataStore.data.map { prefs ->
		prefs.toAppSettings()
	}
	
	/**
	 * Example for hiddenProviders: "a,,b " splits into "a", "" and "b ", and the blank filter
	 * leaves {"a", "b "} with the space kept.
	 */
	private fun Preferences.toAppSettings(): AppSettings = AppSettings(
		name = this[SettingsKeys.name] ?: "",
		description = this[SettingsKeys.description] ?: "",
		userAvatar = this[SettingsKeys.userAvatar] ?: "default",
		systemPrompt = this[SettingsKeys.systemPrompt] ?: "You are a helpful assistant.",
		temperature = this[SettingsKeys.temperature] ?: 0.7f,
		autoSend = this[SettingsKeys.autoSend] ?: true,
		roleMode = this[SettingsKeys.roleMode] ?: "system",
		showAvatars = this[SettingsKeys.showAvatars] ?: true,
		themeName = this[SettingsKeys.themeName] ?: "system",
		showTimestamps = this[SettingsKeys.showTimestamps] ?: true,
		markdownEnabled = this[SettingsKeys.markdownEnabled] ?: true,
		soundEnabled = this[SettingsKeys.soundEnabled] ?: true,
		locale = this[SettingsKeys.locale] ?: "",
		layout = this[SettingsKeys.layout] ?: "auto",
		region = this[SettingsKeys.region] ?: "",
		voice = this[SettingsKeys.voice] ?: "",
		voiceModel = this[SettingsKeys.voiceModel] ?: "",
		autoScroll = this[SettingsKeys.autoScroll] ?: false,
		highlightCode = this[SettingsKeys.highlightCode] ?: false,
		maxTokens = this[SettingsKeys.maxTokens] ?: 0,
		contextSize = this[SettingsKeys.contextSize] ?: 0,
		streaming = this[SettingsKeys.streaming] ?: true,
		hiddenProviders = (this[SettingsKeys.hiddenProviders] ?: "").split(',').filter { it.isNotBlank() }.toSet(),
		dynamicColor = this[SettingsKeys.dynamicColor] ?: false,
		selectedAssistantId = this[SettingsKeys.assistantId] ?: "",
		selectedProviderId = this[SettingsKeys.providerId] ?: "",
		model = this[SettingsKeys.model] ?: "",
		fontScale = this[SettingsKeys.fontScale] ?: 1f,
		codeWrap = this[SettingsKeys.codeWrap] ?: false,
		codeFold = this[SettingsKeys.codeFold] ?: false,
		latex = this[SettingsKeys.latex] ?: true,
		debugLogging = this[SettingsKeys.debugLogging] ?: false,
		themeDark = this[SettingsKeys.themeDark] ?: false,
		sendOnEnter = this[SettingsKeys.sendOnEnter] ?: false,
		hapticFeedback = this[SettingsKeys.hapticFeedback] ?: false,
		suggestModel = this[SettingsKeys.suggestModel] ?: "",
		compressModel = this[SettingsKeys.compressModel] ?: "",
		fallbackEnabled = this[SettingsKeys.fallbackEnabled] ?: false,
		ocrModel = this[SettingsKeys.ocrModel] ?: "",
		titleModel = this[SettingsKeys.titleModel] ?: "",
		ocrMode = this[SettingsKeys.ocrMode] ?: "auto",
		totalPromptTokens = this[SettingsKeys.totalPromptTokens] ?: 0,
		totalCompletionTokens = this[SettingsKeys.totalCompletionTokens] ?: 0,
	)
	
	/**
	 * Suspends until the store delivers its current value, then returns the streaming flag and the
	 * hidden provider ids.
	 */
	suspend fun getSettingsState(): Pair<Boolean, Set<String>> {
		val settings = settingsFlow.first()
		return Pair(settings.streaming, settings.hiddenProviders)
	}
	
	/**
	 * Returns the preferences as committed; if block throws, DataStore discards the edit and the
	 * exception reaches the caller.
	 */
	suspend fun updateSettings(block: suspend (MutablePreferences) -> Unit): Preferences {
		return mutex.withLock {
			context.settingsDataStore.edit { prefs ->
				block(prefs)
			}
		}
	}

	/** Stores transform(current settings), every field under its SettingsKeys key. */
	suspend fun update(transform: (AppSettings) -> AppSettings) {
		// The transform sees the preferences being edited rather than a flow value that may be
		// stale, so read-modify-write changes such as token totals are not lost between updates.
		updateSettings { prefs: MutablePreferences ->
			val s = transform(prefs.toAppSettings())
			// Every key is written, so after the first update the defaults are stored explicitly,
			// and a later change to a default in toAppSettings no longer applies to them.
			prefs[SettingsKeys.name] = s.name
			prefs[SettingsKeys.description] = s.description
			prefs[SettingsKeys.userAvatar] = s.userAvatar
			prefs[SettingsKeys.systemPrompt] = s.systemPrompt
			prefs[SettingsKeys.temperature] = s.temperature
			prefs[SettingsKeys.autoSend] = s.autoSend
			prefs[SettingsKeys.roleMode] = s.roleMode
			prefs[SettingsKeys.showAvatars] = s.showAvatars
			prefs[SettingsKeys.themeName] = s.themeName
			prefs[SettingsKeys.showTimestamps] = s.showTimestamps
			prefs[SettingsKeys.markdownEnabled] = s.markdownEnabled
			prefs[SettingsKeys.soundEnabled] = s.soundEnabled
			prefs[SettingsKeys.locale] = s.locale
			prefs[SettingsKeys.layout] = s.layout
			prefs[SettingsKeys.region] = s.region
			prefs[SettingsKeys.voice] = s.voice
			prefs[SettingsKeys.voiceModel] = s.voiceModel
			prefs[SettingsKeys.autoScroll] = s.autoScroll
			prefs[SettingsKeys.highlightCode] = s.highlightCode
			prefs[SettingsKeys.maxTokens] = s.maxTokens
			prefs[SettingsKeys.contextSize] = s.contextSize
			prefs[SettingsKeys.streaming] = s.streaming
			// Joined with commas to match the split on read: {"a", "b"} is stored as "a,b", and an
			// empty set is stored as an empty string, which reads back as an empty set.
			prefs[SettingsKeys.hiddenProviders] = s.hiddenProviders.joinToString(",")
			prefs[SettingsKeys.dynamicColor] = s.dynamicColor
			prefs[SettingsKeys.assistantId] = s.selectedAssistantId
			prefs[SettingsKeys.providerId] = s.selectedProviderId
			prefs[SettingsKeys.model] = s.model
			prefs[SettingsKeys.fontScale] = s.fontScale
			prefs[SettingsKeys.codeWrap] = s.codeWrap
			prefs[SettingsKeys.codeFold] = s.codeFold
			prefs[SettingsKeys.latex] = s.latex
			prefs[SettingsKeys.debugLogging] = s.debugLogging
			prefs[SettingsKeys.themeDark] = s.themeDark
			prefs[SettingsKeys.sendOnEnter] = s.sendOnEnter
			prefs[SettingsKeys.hapticFeedback] = s.hapticFeedback
			prefs[SettingsKeys.suggestModel] = s.suggestModel
			prefs[SettingsKeys.compressModel] = s.compressModel
			prefs[SettingsKeys.fallbackEnabled] = s.fallbackEnabled
			prefs[SettingsKeys.ocrModel] = s.ocrModel
			prefs[SettingsKeys.titleModel] = s.titleModel
			prefs[SettingsKeys.ocrMode] = s.ocrMode
			// Totals are replaced by the transform's values, so a caller adds to the value it was
			// handed rather than to a copy read earlier.
			prefs[SettingsKeys.totalPromptTokens] = s.totalPromptTokens
			prefs[SettingsKeys.totalCompletionTokens] = s.totalCompletionTokens
		}
	}

	/** Stores update(current settings) for a plain settings transform (AppSettings -> AppSettings). */
	suspend fun updateSettings(update: (AppSettings) -> Any?) = update { update(it) as AppSettings }
}
