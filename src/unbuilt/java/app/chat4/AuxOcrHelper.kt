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

internal suspend fun ChatViewModel.describeAttachments(
    attachments: ArrayList<Attachment>,
    resolver: ContentResolver,
): Map<String, String> {
    if (attachments.isEmpty()) return emptyMap()
    val ocrRef = _settings.value.ocrModel
    if (ocrRef.isBlank()) {
        // The missing-model warning is sent only once while ocrConfigWarned stays set.
        if (!ocrConfigWarned) {
            ocrConfigWarned = true
            retryEvents.trySend("ocr:${getApplication<Application>().getString(R.string.aux_model_not_configured_ocr)}")
        }
        return emptyMap()
    }

    val prefs = getApplication<Application>()
        .getSharedPreferences("ocr_image_cache", android.content.Context.MODE_PRIVATE)

    val refHash = run {
        val sha = MessageDigest.getInstance("SHA-256")
        val bytes = sha.digest(ocrRef.toByteArray())
        // The first 16 hex digits (64 bits) of the model ref's SHA-256. Changing the OCR model
        // changes every key prefix, so descriptions from another model are never reused.
        bytes.joinToString("") { "%02x".format(it) }.take(16)
    }
    val cachePrefix = "ocr_${refHash}_"

    val result = mutableMapOf<String, String>()
    val uncached = mutableListOf<Attachment>()

    for (att in attachments) {
        // Without a content hash, the URI hash plus the size stands in. This must match the
        // fallback built when storing.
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

    if (uncached.isEmpty()) return result

    // During cooldown, uncached attachments get no entry at all, not even a placeholder.
    if (isInCooldown(ocrRef)) {
        return result
    }

    val ocrPrompt =
        "Describe the image content in detail for a text-only AI to understand.\n" +
        "Include all visible text (OCR), layout, key objects, colors and relationships.\n" +
        "Reply with the description only. Use the same language as any text visible in the image."

    for (att in uncached) {
        val loaded = runCatching {
            // An attachment that fails to load is skipped and gets no entry.
            AttachmentLoader.load(resolver, Uri.parse(att.uri), att.mimeType.ifBlank { "image/jpeg" })
        }.getOrNull() ?: continue

        val dataUrl = "data:${loaded.mimeType};base64,${loaded.base64}"

        // 8x8 average hash of the image, used as a second cache key
        val aHash = runCatching {
            val bytes = Base64.decode(loaded.base64, Base64.DEFAULT)
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
            val w = opts.outWidth; val h = opts.outHeight
            var sz = 1
            // Halves the decode size while both sides stay at least 16 px, so the 8x8 scale below
            // still has real pixels to average. For example, 4000x3000 stops at inSampleSize 128,
            // which decodes to about 31x23.
            while (w / (sz * 2) >= 16 && h / (sz * 2) >= 16) sz *= 2
            val downOpts = BitmapFactory.Options().apply { inSampleSize = sz }
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, downOpts)
                ?: return@runCatching null
            val scaled = Bitmap.createScaledBitmap(bmp, 8, 8, true)
            var sum = 0L
            val gray = IntArray(64)
            for (i in 0 until 64) {
                val px = scaled.getPixel(i % 8, i / 8)
                // Weighted luma in 0..255. Green counts most and blue least.
                val g = ((px shr 16 and 0xFF) * 299 +
                        (px shr 8 and 0xFF) * 587 +
                        (px and 0xFF) * 114) / 1000
                gray[i] = g; sum += g.toLong()
            }
            // createScaledBitmap can return the source itself when it is already 8x8, so recycling
            // both would free the same bitmap twice.
            if (bmp !== scaled) bmp.recycle()
            scaled.recycle()
            val avg = sum / 64
            var hash = 0L
            for (i in 0 until 64) {
                // Bit i is pixel (i % 8, i / 8) in row-major order. A pixel exactly equal to the
                // mean gives a 0 bit.
                if (gray[i] > avg) hash = hash or (1L shl i)
            }
            // Always 16 uppercase hex digits for the 64 bits, even when bit 63 makes the Long
            // negative.
            String.format("%016X", hash)
        }.getOrNull()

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
            getApplication<Application>()
                .getSharedPreferences("aux_model_cooldown", android.content.Context.MODE_PRIVATE)
                .edit().remove("ocr_fails_${ocrRef}").apply()
            clearCooldown(ocrRef)
            AppLog.info("Ocr", "ocr done ${att.name} (${ocrText.length} chars)")

            // A new result is stored under the average-hash key when there is one, otherwise under
            // the content key. An average-hash entry is only found after the image has been loaded
            // again.
            val storeKey = if (aHash != null) {
                "${cachePrefix}ahash_$aHash"
            } else {
                "${cachePrefix}sha_${att.sha256.ifBlank { "${att.uri.hashCode()}_${att.sizeBytes}" }}"
            }
            // Stored as "millis|text" for readCachedValue. The text is kept untruncated and may
            // itself contain '|'.
            prefs.edit().putString(storeKey, "${System.currentTimeMillis()}|$ocrText").apply()
            result[att.id] = formatDescription(att.name, ocrText)
        } else {
            // After 3 failures in a row the model goes on cooldown and the remaining images get placeholders
            val cooldownPrefs = getApplication<Application>().getSharedPreferences("aux_model_cooldown", android.content.Context.MODE_PRIVATE)
            val countKey = "ocr_fails_${ocrRef}"
            // The count persists across calls and is only reset after a successful OCR, so it
            // counts consecutive failures.
            val count = cooldownPrefs.getInt(countKey, 0) + 1
            cooldownPrefs.edit().putInt(countKey, count).apply()
            AppLog.warn("Ocr", "ocr failed for ${att.name} (fail#$count/3)")
            if (count >= 3) {
                recordFailure(ocrRef)
                retryEvents.trySend("ocr:${getApplication<Application>().getString(R.string.aux_ocr_failed)}")
                // Also covers the current attachment. Entries already filled from cache or OCR are
                // kept.
                for (rest in uncached) {
                    if (!result.containsKey(rest.id)) {
                        result[rest.id] = placeholderDescription(rest.name)
                    }
                }
                return result
            }
            result[att.id] = placeholderDescription(att.name)
        }
    }
    return result
}

internal suspend fun ChatViewModel.requestOcrText(
    modelRef: String,
    systemPrompt: String,
    imageDataUrl: String,
): String? {
    val resolved = resolveProvider(modelRef) ?: return null
    val (config, model) = resolved
    if (config.apiKey.isBlank() && !config.baseUrl.contains("localhost") && !config.baseUrl.contains("10.0.2.2")) return null
    val settings = _settings.value
    // OCR takes its temperature from the selected assistant, not from the conversation's
    // assistant.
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
