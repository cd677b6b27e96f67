package com.jaltaRix.carter.data.update

import android.content.Context
import app.update.UpdateAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import updater.UpdateError
import updater.UpdateResult
import java.net.HttpURLConnection
import java.net.URL

/**
 * The setting that points the update address at another server: the system property `update.server`
 * (e.g. `http://127.0.0.1:8080`) replaces the scheme, host and port of the address the app names.
 */
const val UPDATE_SERVER_PROPERTY = "update.server"

/** The address of the update description the app reads (automatic and manual check). */
const val UPDATE_CONFIG_URL = "https://updates.example/config/MiniiChat-Next.json"

private val updateJson = Json { ignoreUnknownKeys = true; isLenient = true }

/**
 * Reads the update description at [url] (GET, JSON of [UpdateInfo]). A non-2xx answer, a network
 * error or JSON that does not decode gives an [UpdateError] with the reason.
 */
suspend fun requestUpdate(context: Context, url: String): UpdateResult = withContext(Dispatchers.IO) {
    val server = System.getProperty(UPDATE_SERVER_PROPERTY)
    val target = if (server.isNullOrBlank()) url else server.trimEnd('/') + URL(url).file
    runCatching {
        val conn = URL(target).openConnection() as HttpURLConnection
        conn.connectTimeout = 5000
        conn.readTimeout = 5000
        try {
            val code = conn.responseCode
            if (code !in 200..299) {
                UpdateError("HTTP $code", null)
            } else {
                val text = conn.inputStream.bufferedReader().use { it.readText() }
                UpdateAvailable(updateJson.decodeFromString(UpdateInfo.serializer(), text))
            }
        } finally {
            conn.disconnect()
        }
    }.getOrElse { UpdateError(it.message ?: it.javaClass.simpleName, it) }
}
