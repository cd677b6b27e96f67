/*
 * Builds text descriptions of image attachments with an auxiliary OCR model, and runs text-only
 * completions against auxiliary model refs. Descriptions are cached in the "ocr_image_cache"
 * preferences under keys scoped to the OCR model ref, first by content digest and then by an 8x8
 * average hash of the decoded image, as "millis|text" entries that expire after 30 days. Failures
 * are counted per ref in "aux_model_cooldown"; a third failure in a row stores a timestamp that
 * blocks new OCR requests for five minutes. AuxOcrHelper gives static entry points to these
 * functions, with the view model passed first.
 */
package app.chat4

import android.app.Application
import android.content.ContentResolver
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import app.crash.AppLog
import app.helpers.ChatHelpers
import attachments.AttachmentLoader
import com.jaltaRix.carter.R
import com.jaltaRix.carter.api.ChatClient
import com.jaltaRix.carter.api.ChatMessage
import com.jaltaRix.carter.api.ChatPart
import com.jaltaRix.carter.data.model.Attachment
import com.jaltaRix.carter.data.model.ProviderConfig
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Returns a map from attachment id to a "[name] text" description. An attachment that cannot be
 * loaded gets no entry unless a later cooldown trip fills in a placeholder.
 */
internal suspend fun ChatViewModel.describeAttachments(
    attachments: ArrayList<Attachment>,
    resolver: ContentResolver,
): Map<String, String> {
    // OCR mode "off": no image is described.
    if (attachments.isEmpty() || _settings.value.ocrMode == "off") return emptyMap()
    val ocrRef = _settings.value.ocrModel
    // A blank OCR model ref produces the "ocr:"-prefixed warning only once, because
    // ocrConfigWarned is set on the view model. Later calls return an empty map without a warning.
    if (ocrRef.isBlank()) {
        if (!ocrConfigWarned) {
            ocrConfigWarned = true
            retryEvents.trySend("ocr:${getApplication<Application>().getString(R.string.aux_model_not_configured_ocr)}")
        }
        return emptyMap()
    }

    val prefs = getApplication<Application>()
        .getSharedPreferences("ocr_image_cache", android.content.Context.MODE_PRIVATE)

    // The first 16 hex chars of the SHA-256 of the model ref scope every cache key to one OCR
    // model. A different ref never reads another model's descriptions.
    val refHash = run {
        val sha = MessageDigest.getInstance("SHA-256")
        val bytes = sha.digest(ocrRef.toByteArray())
        bytes.joinToString("") { "%02x".format(it) }.take(16)
    }
    val cachePrefix = "ocr_${refHash}_"

    val result = mutableMapOf<String, String>()
    val uncached = mutableListOf<Attachment>()

    for (att in attachments) {
        // With no sha256, the key falls back to the URI's hashCode plus the byte size, for example
        // "12345_20480". The same key is rebuilt in the store step below.
        val contentKey = att.sha256.ifBlank { "${att.uri.hashCode()}_${att.sizeBytes}" }
        val shaKey = "${cachePrefix}sha_$contentKey"
        val cached = readCachedValue(prefs, shaKey)
        if (cached != null) {
            AppLog.info("Ocr", "cache hit(sha) ${att.name}")
            result[att.id] = formatDescription(att.name, cached)
        } else {
            uncached.add(att)
        }
    }

    // The cooldown is checked only after the cache pass, so cached descriptions are still returned
    // during a cooldown. Uncached images then get no entry at all.
    if (uncached.isEmpty()) return result

    if (isInCooldown(ocrRef)) {
        return result
    }

    val ocrPrompt =
        "Describe the image content in detail for a text-only AI to understand.\n" +
        "Include all visible text (OCR), layout, key objects, colors and relationships.\n" +
        "Reply with the description only. Use the same language as any text visible in the image."

    for (att in uncached) {
        // A load failure or exception skips this image without counting as an OCR failure.
        val loaded = runCatching {
            AttachmentLoader.load(resolver, Uri.parse(att.uri), att.mimeType.ifBlank { "image/jpeg" })
        }.getOrNull() ?: continue

        val dataUrl = "data:${loaded.mimeType};base64,${loaded.base64}"

        // 8x8 average hash of the image, used as a second cache key
        val aHash = runCatching {
            // The first decode reads only the bounds. If that fails, outWidth and outHeight are
            // -1, the loop below never runs, and sz stays 1.
            val bytes = Base64.decode(loaded.base64, Base64.DEFAULT)
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
            val w = opts.outWidth; val h = opts.outHeight
            var sz = 1
            // This picks the largest power-of-two sample size that keeps both sides at least 16.
            // For 1000x600 it doubles to 32 (1000/64 = 15 stops it), so the bitmap decodes at
            // about 31x18.
            while (w / (sz * 2) >= 16 && h / (sz * 2) >= 16) sz *= 2
            val downOpts = BitmapFactory.Options().apply { inSampleSize = sz }
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, downOpts)
                ?: return@runCatching null
            val scaled = Bitmap.createScaledBitmap(bmp, 8, 8, true)
            var sum = 0L
            val gray = IntArray(64)
            for (i in 0 until 64) {
                val px = scaled.getPixel(i % 8, i / 8)
                // This is integer luma with weights 299/587/114 per 1000, which keeps each gray
                // value in 0..255.
                val g = ((px shr 16 and 0xFF) * 299 +
                        (px shr 8 and 0xFF) * 587 +
                        (px and 0xFF) * 114) / 1000
                gray[i] = g; sum += g.toLong()
            }
            // createScaledBitmap can return the same bitmap when it is already 8x8, so the source
            // is recycled only when it is a separate object.
            if (bmp !== scaled) bmp.recycle()
            scaled.recycle()
            val avg = sum / 64
            var hash = 0L
            for (i in 0 until 64) {
                // Bit i is pixel (i % 8, i / 8), row by row, and is set when that pixel is
                // brighter than the mean. The result formats as 16 uppercase hex digits. Any
                // exception in this block yields null.
                if (gray[i] > avg) hash = hash or (1L shl i)
            }
            String.format("%016X", hash)
        }.getOrNull()

        // Images whose average hashes match exactly share one description, even if their bytes
        // differ.
        if (aHash != null) {
            val ahashKey = "${cachePrefix}ahash_$aHash"
            val cached = readCachedValue(prefs, ahashKey)
            if (cached != null) {
                AppLog.info("Ocr", "cache hit(ahash) ${att.name}")
                result[att.id] = formatDescription(att.name, cached)
                continue
            }
        }

        val ocrText = requestOcrText(ocrRef, ocrPrompt, dataUrl)
        if (!ocrText.isNullOrBlank()) {
            // A success resets both the consecutive-failure counter and the cooldown timestamp for
            // this ref.
            getApplication<Application>()
                .getSharedPreferences("aux_model_cooldown", android.content.Context.MODE_PRIVATE)
                .edit().remove("ocr_fails_${ocrRef}").apply()
            clearCooldown(ocrRef)
            AppLog.info("Ocr", "ocr done ${att.name} (${ocrText.length} chars)")

            // A new description is stored only under the ahash key when one exists. That entry can
            // be found again only after the image is loaded and hashed, never in the first SHA
            // pass.
            val storeKey = if (aHash != null) {
                "${cachePrefix}ahash_$aHash"
            } else {
                "${cachePrefix}sha_${att.sha256.ifBlank { "${att.uri.hashCode()}_${att.sizeBytes}" }}"
            }
            // The value is written as "millis|text", the format that readCachedValue parses and
            // ages.
            prefs.edit().putString(storeKey, "${System.currentTimeMillis()}|$ocrText").apply()
            result[att.id] = formatDescription(att.name, ocrText)
        } else {
            // After 3 failures in a row the model goes on cooldown and the remaining images get placeholders
            val cooldownPrefs = getApplication<Application>().getSharedPreferences("aux_model_cooldown", android.content.Context.MODE_PRIVATE)
            val countKey = "ocr_fails_${ocrRef}"
            // The counter lives in preferences, so it carries across calls and attachments. It is
            // not reset when the cooldown starts, so the first failure after a cooldown reaches
            // three again at once.
            val count = cooldownPrefs.getInt(countKey, 0) + 1
            cooldownPrefs.edit().putInt(countKey, count).apply()
            AppLog.warn("Ocr", "ocr failed for ${att.name} (fail#$count/3)")
            if (count >= 3) {
                recordFailure(ocrRef)
                retryEvents.trySend("ocr:${getApplication<Application>().getString(R.string.aux_ocr_failed)}")
                // Every uncached image still without an entry gets a placeholder, including this
                // one and any earlier images skipped because loading failed.
                for (rest in uncached) {
                    if (!result.containsKey(rest.id)) {
                        result[rest.id] = placeholderDescription(rest.name)
                    }
                }
                return result
            }
            // Below three failures, only this image gets a placeholder, and the loop goes on to
            // the next image.
            result[att.id] = placeholderDescription(att.name)
        }
    }
    return result
}

// ── OCR cache helpers ────────────────────────────────────────────────────

internal fun formatDescription(name: String, desc: String): String {
    // A 5000-char description keeps its first 4000 chars followed by "...[truncated]".
    val truncated = if (desc.length > 4000) desc.take(4000) + "...[truncated]" else desc
    return "[$name] $truncated"
}

/**
 * The placeholder takes the same "[name] " prefix as a real description, so callers handle both
 * the same way.
 */
internal fun ChatViewModel.placeholderDescription(name: String): String {
    return "[$name] ${getApplication<Application>().getString(R.string.ocr_desc_placeholder)}"
}

/**
 * This removes only the "fail_" timestamp that isInCooldown reads. The "ocr_fails_" counter in the
 * same file is separate.
 */
internal fun ChatViewModel.clearCooldown(ref: String) {
    getApplication<Application>()
        .getSharedPreferences("aux_model_cooldown", android.content.Context.MODE_PRIVATE)
        .edit().remove("fail_$ref").apply()
}

/**
 * A missing key reads as 0, so the difference is huge and the result is false.
 */
internal fun ChatViewModel.isInCooldown(modelRef: String): Boolean {
    val prefs = getApplication<Application>()
        .getSharedPreferences("aux_model_cooldown", android.content.Context.MODE_PRIVATE)
    // A stored timestamp counts as cooldown for 5 minutes after the failure.
    return System.currentTimeMillis() - prefs.getLong("fail_$modelRef", 0L) < 5 * 60 * 1000L
}

/**
 * This stores the current time as the start of the five-minute window checked by isInCooldown.
 */
internal fun ChatViewModel.recordFailure(ref: String) {
    getApplication<Application>()
        .getSharedPreferences("aux_model_cooldown", android.content.Context.MODE_PRIVATE)
        .edit().putLong("fail_$ref", System.currentTimeMillis()).apply()
}

/**
 * A value without a '|' after position 0, or one whose prefix is not a number, such as "a|b", is
 * returned whole with no expiry check.
 */
internal fun readCachedValue(prefs: SharedPreferences, key: String): String? {
    val raw = prefs.getString(key, null) ?: return null
    val idx = raw.indexOf('|')
    if (idx > 0) {
        val savedAt = raw.substring(0, idx).toLongOrNull() ?: run { return raw }
        // 30 days is 2,592,000,000 ms. An older entry is deleted here and reported as a miss.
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
    // "p1::m" resolves to provider p1 with model "m". "p1::" or an unknown provider id gives null.
    // A bare "m" uses the provider selected in settings.
    if (ref.isBlank()) return null
    val providers = modelsState.value
    return if (ref.contains("::")) {
        val pid = ref.substringBefore("::")
        val mod = ref.substringAfter("::", ref)
        val cfg = providers.firstOrNull { it.id == pid } ?: return null
        if (mod.isBlank()) return null
        cfg to mod
    } else {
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

    // Fallback also runs when the ref could not be resolved at all.
    if (_settings.value.fallbackEnabled) {
        val conv = conversationsState.value.firstOrNull { it.id == conversationId }
        // The conversation's assistant is used when it is found, and otherwise the selected
        // assistant.
        val assistant = assistantsState.value.firstOrNull { it.id == conv?.assistantId } ?: findSelectedAssistant()
        val fallback = ChatHelpers.resolveConversationProvider(conv, assistant, _settings.value, modelsState.value) ?: return null
        // This skips a second request to the same provider and model that just failed.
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
    // The assistant's temperature overrides the global one, and reasoning is always turned off for
    // these requests.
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
    // Output that is empty or only whitespace counts as no result.
    val text = builder.toString().trim()
    return if (text.isBlank()) null else text
}

/**
 * Unlike requestAuxText, this call uses the selected assistant's temperature without looking at
 * any conversation. It sends the prompt both as content and as a text part next to the image data
 * URL.
 */
internal suspend fun ChatViewModel.requestOcrText(
    modelRef: String,
    systemPrompt: String,
    imageDataUrl: String,
): String? {
    val resolved = resolveProvider(modelRef) ?: return null
    val (config, model) = resolved
    if (config.apiKey.isBlank() && !config.baseUrl.contains("localhost") && !config.baseUrl.contains("10.0.2.2")) return null
    val settings = _settings.value
    val assistant = findSelectedAssistant()
    val effectiveTemp = assistant?.temperature ?: settings.temperature
    val builder = StringBuilder()
    try {
        ChatClient.stream(
            client = apiClient,
            config = config,
            settings = settings.copy(temperature = effectiveTemp, reasoningEnabled = false),
            model = model,
            messages = listOf(
                ChatMessage(
                    role = "user",
                    content = systemPrompt,
                    parts = listOf(ChatPart.Text(systemPrompt), ChatPart.ImageUrl(ChatPart.ImageUrl.ImageUrlData(imageDataUrl)))
                ),
            ),
        ).collect { builder.append(it) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("AuxCompletion", "ocr model ${config.name}/$model failed", e)
        return null
    }
    val text = builder.toString().trim()
    return if (text.isBlank()) null else text
}

/**
 * For example, index 2 with anchor "m1" gives "m1#2".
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

    /**
     * The suspend lambda starts on the caller's thread without dispatcher interception. It returns
     * the text directly when it finishes without suspending.
     */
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
