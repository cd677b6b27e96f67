package app.assistants

/**
 * The app's settings, as SettingsRepository reads them from the "settings" DataStore. The first
 * 23 fields and those from [fontScale] on are the stored ones; [locale] holds the language code
 * ("en", "zh", or "" for the system's), read through [language].
 */
data class AppSettings(
    val name: String,
    val description: String,
    val userAvatar: String,
    val systemPrompt: String,
    val temperature: Float,
    val autoSend: Boolean,
    val roleMode: String,
    val showAvatars: Boolean,
    val themeName: String,
    val showTimestamps: Boolean,
    val markdownEnabled: Boolean,
    val soundEnabled: Boolean,
    val locale: String,
    val layout: String,
    val region: String,
    val voice: String,
    val voiceModel: String,
    val autoScroll: Boolean,
    val highlightCode: Boolean,
    val maxTokens: Int,
    val contextSize: Int,
    val streaming: Boolean,
    val hiddenProviders: Set<String>,
    val dynamicColor: Boolean = false,
    val selectedAssistantId: String = "",
    val selectedProviderId: String = "",
    val model: String = "",
    val selectedVoiceId: String = "",
    val selectedTavilyMcpConnectionId: String = "",
    val quickMessages: String = "",
    val textStyle: String = "",
    val selectedTextToSpeechConnectionId: String = "",
    val selectedSearchConnectionId: String = "",
    val searchServices: String = "",
    val selectedSearchModel: String = "",
    val enabledToolNames: Set<String> = emptySet(),
    val fontScale: Float = 1f,
    val codeWrap: Boolean = false,
    val codeFold: Boolean = false,
    val latex: Boolean = true,
    val debugLogging: Boolean = false,
    val themeDark: Boolean = false,
    val sendOnEnter: Boolean = false,
    val hapticFeedback: Boolean = false,
    /** Aux model for reply suggestions: "providerId::modelId", a bare model id of the selected provider, or "" (off). */
    val suggestModel: String = "",
    /** Aux model that summarises older messages when the context is compressed; same form as [suggestModel]. */
    val compressModel: String = "",
    /** Whether an aux job falls back to the conversation's own provider and model when its aux model gives nothing. */
    val fallbackEnabled: Boolean = false,
    /** Whether a request built from these settings asks for reasoning; the aux requests turn it off. */
    val reasoningEnabled: Boolean = false,
    /** Aux vision model that describes image attachments for the request (OCR); same form as [suggestModel]. */
    val ocrModel: String = "",
    /** Aux model that names a new chat (generateTitle); same form as [suggestModel]. */
    val titleModel: String = "",
    /** When images are described by the OCR model: "auto" (when one is set), "always" or "off" (never). */
    val ocrMode: String = "auto",
    /** The prompt (input) tokens of every reply so far, as the providers report them. */
    val totalPromptTokens: Long = 0,
    /** The completion (output) tokens of every reply so far. */
    val totalCompletionTokens: Long = 0,
) {
    /** The input token total, as the token usage card names it. */
    val inputTokens: Long get() = totalPromptTokens

    /** The output token total, as the token usage card names it. */
    val outputTokens: Long get() = totalCompletionTokens

    /** The suggestion model, as the aux models card names it. */
    val suggestionModel: String get() = suggestModel

    /** Whether aux jobs fall back to the active model, as the aux models card names it. */
    val fallbackToActive: Boolean get() = fallbackEnabled

    /** The theme mode ("system", "light" or "dark"), stored as [themeName]. */
    val themeMode: String get() = themeName

    /** The selected model's id, stored as [model]. */
    val modelId: String get() = model

    /** The markdown text scale: the stored [fontScale]. */
    val markdownTextScale: Float get() = fontScale

    /** The markdown line spacing; no setting stores one, so it is the normal 1. */
    val markdownLineSpacing: Float get() = 1f

    /** The markdown code theme's name; no setting stores one, so it is "" (the default palette). */
    val markdownCodeTheme: String get() = ""

    /** The selected assistant's id. */
    val assistantId: String get() = selectedAssistantId

    /** The selected assistant's id, as the startup load names it. */
    val currentAssistantId: String get() = selectedAssistantId

    /** The selected provider's id; [model] is its selected model. */
    val providerId: String get() = selectedProviderId

    /** Whether replies are streamed (SSE) or asked for as one JSON answer. */
    val stream: Boolean get() = streaming

    /** "en", "zh" or "system"; MainActivity keeps it in SharedPreferences "locale_cache". */
    val language: String get() = locale.ifBlank { "system" }
}
