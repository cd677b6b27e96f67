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

    companion object {
        /**
         * The copy form the first commit's Java callers use (AssistantPromptTransform): its
         * 23-field settings shape began with providerId and model, then the fields [userAvatar]
         * through [hiddenProviders]; a set bit in [mask] keeps that field's current value.
         */
        @JvmStatic
        fun copy(
            settings: AppSettings, providerId: String?, model: String?, userAvatar: String?, systemPrompt: String?,
            temperature: Float, autoSend: Boolean, roleMode: String?, showAvatars: Boolean, themeName: String?,
            showTimestamps: Boolean, markdownEnabled: Boolean, soundEnabled: Boolean, locale: String?, layout: String?,
            region: String?, voice: String?, voiceModel: String?, autoScroll: Boolean, highlightCode: Boolean,
            maxTokens: Int, contextSize: Int, streaming: Boolean, hiddenProviders: Set<String>?, mask: Int,
        ): AppSettings {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return settings.copy(
                selectedProviderId = if (keep(0)) settings.selectedProviderId else providerId!!,
                model = if (keep(1)) settings.model else model!!,
                userAvatar = if (keep(2)) settings.userAvatar else userAvatar!!,
                systemPrompt = if (keep(3)) settings.systemPrompt else systemPrompt!!,
                temperature = if (keep(4)) settings.temperature else temperature,
                autoSend = if (keep(5)) settings.autoSend else autoSend,
                roleMode = if (keep(6)) settings.roleMode else roleMode!!,
                showAvatars = if (keep(7)) settings.showAvatars else showAvatars,
                themeName = if (keep(8)) settings.themeName else themeName!!,
                showTimestamps = if (keep(9)) settings.showTimestamps else showTimestamps,
                markdownEnabled = if (keep(10)) settings.markdownEnabled else markdownEnabled,
                soundEnabled = if (keep(11)) settings.soundEnabled else soundEnabled,
                locale = if (keep(12)) settings.locale else locale!!,
                layout = if (keep(13)) settings.layout else layout!!,
                region = if (keep(14)) settings.region else region!!,
                voice = if (keep(15)) settings.voice else voice!!,
                voiceModel = if (keep(16)) settings.voiceModel else voiceModel!!,
                autoScroll = if (keep(17)) settings.autoScroll else autoScroll,
                highlightCode = if (keep(18)) settings.highlightCode else highlightCode,
                maxTokens = if (keep(19)) settings.maxTokens else maxTokens,
                contextSize = if (keep(20)) settings.contextSize else contextSize,
                streaming = if (keep(21)) settings.streaming else streaming,
                hiddenProviders = if (keep(22)) settings.hiddenProviders else hiddenProviders!!,
            )
        }
    }
}
