package app.chat4

import android.app.Application
import android.content.SharedPreferences
import android.util.Log
import app.helpers.ChatHelpers
import com.jaltaRix.carter.R
import com.jaltaRix.carter.api.ChatClient
import com.jaltaRix.carter.api.ChatMessage
import com.jaltaRix.carter.data.model.ProviderConfig
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// ── OCR cache helpers ────────────────────────────────────────────────────

internal fun formatDescription(name: String, desc: String): String {
    // Only the 4000 characters shown per image are capped.
    val truncated = if (desc.length > 4000) desc.take(4000) + "...[truncated]" else desc
    return "[$name] $truncated"
}

internal fun ChatViewModel.placeholderDescription(name: String): String {
    return "[$name] ${getApplication<Application>().getString(R.string.ocr_desc_placeholder)}"
}

internal fun ChatViewModel.clearCooldown(ref: String) {
    getApplication<Application>()
        .getSharedPreferences("aux_model_cooldown", android.content.Context.MODE_PRIVATE)
        .edit().remove("fail_$ref").apply()
}

internal fun ChatViewModel.isInCooldown(modelRef: String): Boolean {
    val prefs = getApplication<Application>()
        .getSharedPreferences("aux_model_cooldown", android.content.Context.MODE_PRIVATE)
    // Any stored timestamp counts as cooldown, whatever its age.
    return prefs.getLong("fail_$modelRef", 0L) > 0L
}

internal fun ChatViewModel.recordFailure(ref: String) {
    getApplication<Application>()
        .getSharedPreferences("aux_model_cooldown", android.content.Context.MODE_PRIVATE)
        .edit().putLong("fail_$ref", System.currentTimeMillis()).apply()
}

internal fun readCachedValue(prefs: SharedPreferences, key: String): String? {
    val raw = prefs.getString(key, null) ?: return null
    val idx = raw.indexOf('|')
    if (idx > 0) {
        // Splits at the first '|'. A non-numeric prefix, or no '|' after the first character,
        // returns the raw string as the value.
        val savedAt = raw.substring(0, idx).toLongOrNull() ?: run { return raw }
        // Entries older than 30 days (2,592,000,000 ms) are deleted on read and count as a miss.
        if (System.currentTimeMillis() - savedAt > 30L * 24 * 60 * 60 * 1000) {
            prefs.edit().remove(key).apply()
            return null
        }
        return raw.substring(idx + 1)
    }
    return raw
}

// ── high-level aux completion (resolves "providerId::modelId" refs) ──────

internal fun ChatViewModel.resolveProvider(ref: String): Pair<ProviderConfig, String>? {
    if (ref.isBlank()) return null
    val providers = modelsState.value
    return if (ref.contains("::")) {
        val pid = ref.substringBefore("::")
        // Splits at the first "::". A ref like "p::" leaves a blank model and resolves to null.
        val mod = ref.substringAfter("::", ref)
        val cfg = providers.firstOrNull { it.id == pid } ?: return null
        if (mod.isBlank()) return null
        cfg to mod
    } else {
        // A bare model id is paired with the provider currently selected in settings.
        val cfg = providers.firstOrNull { it.id == _settings.value.providerId } ?: return null
        cfg to ref
    }
}

/**
 * Run a chat completion against an auxiliary model reference. The ref is
 * "<providerId>::<modelId>"; a bare modelId is tried against the current chat provider.
 * If that gives no result and fallback is enabled, the conversation's own provider
 * is tried instead. A missing key, an empty result or an error all return null.
 */
internal suspend fun ChatViewModel.runAuxCompletion(modelRef: String, systemPrompt: String, conversationId: String): String? {
    val resolved = resolveProvider(modelRef)
    if (resolved != null) {
        val (cfg, model) = resolved
        val result = requestAuxText(cfg, model, systemPrompt, conversationId)
        if (result != null) return result
        if (!_settings.value.fallbackEnabled) {
            Log.w("AuxCompletion", "aux model failed and fallback is off")
        }
    }

    if (_settings.value.fallbackEnabled) {
        val conv = conversationsState.value.firstOrNull { it.id == conversationId }
        val assistant = assistantsState.value.firstOrNull { it.id == conv?.assistantId } ?: findSelectedAssistant()
        val fallback = ChatHelpers.resolveConversationProvider(conv, assistant, _settings.value, modelsState.value) ?: return null
        // Skips the fallback when it would repeat the same provider and model that just failed.
        if (resolved != null && fallback.first.id == resolved.first.id && fallback.second == resolved.second) return null
        return requestAuxText(fallback.first, fallback.second, systemPrompt, conversationId)
    }
    return null
}

internal suspend fun ChatViewModel.requestAuxText(
    config: ProviderConfig,
    model: String,
    systemPrompt: String,
    conversationId: String,
): String? {
    if (config.apiKey.isBlank() && !config.baseUrl.contains("localhost") && !config.baseUrl.contains("10.0.2.2")) return null
    val settings = _settings.value
    val conv = conversationsState.value.firstOrNull { it.id == conversationId }
    val assistant = assistantsState.value.firstOrNull { it.id == conv?.assistantId } ?: findSelectedAssistant()
    val effectiveTemp = assistant?.temperature ?: settings.temperature
    val builder = StringBuilder()
    try {
        ChatClient.stream(
            client = apiClient,
            config = config,
            settings = settings.copy(temperature = effectiveTemp, reasoningEnabled = false),
            model = model,
            messages = listOf(ChatMessage(role = "user", content = systemPrompt)),
        ).collect { builder.append(it) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("AuxCompletion", "aux model ${config.name}/$model failed", e)
        return null
    }
    val text = builder.toString().trim()
    return if (text.isBlank()) null else text
}

/**
 * Produces "messageId#index", for example "m42#3".
 */
internal fun makeAnchorKey(index: Int, anchorMessageId: String) = "$anchorMessageId#$index"

/**
 * The helpers above under the name their callers use, in the form they call them: the view model
 * first, and runAuxCompletion with the caller's continuation (it returns COROUTINE_SUSPENDED when
 * it suspends and resumes that continuation with the text later).
 */
object AuxOcrHelper {
    @JvmStatic
    fun makeAnchorKey(index: Int, anchorMessageId: String): String = app.chat4.makeAnchorKey(index, anchorMessageId)

    @JvmStatic
    fun isInCooldown(viewModel: ChatViewModel, modelRef: String): Boolean = viewModel.isInCooldown(modelRef)

    @JvmStatic
    fun recordFailure(viewModel: ChatViewModel, ref: String) = viewModel.recordFailure(ref)

    @JvmStatic
    fun clearCooldown(viewModel: ChatViewModel, ref: String) = viewModel.clearCooldown(ref)

    @JvmStatic
    fun runAuxCompletion(
        viewModel: ChatViewModel,
        modelRef: String,
        systemPrompt: String,
        conversationId: String,
        completion: Continuation<Any?>,
    ): Any? = suspend { viewModel.runAuxCompletion(modelRef, systemPrompt, conversationId) }
        .startCoroutineUninterceptedOrReturn(completion)
}
