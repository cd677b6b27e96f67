/*
 * Turns a finished Ktor response from an LLM endpoint into an exception or a call to one of six
 * ApiResponseHandler routines. Failure statuses are logged and thrown before any body is handled.
 * On success the stream setting and the tool and JSON flags choose the handler, and tool mode is
 * checked before JSON mode.
 */
package app.llm

import app.assistants.AppSettings
import app.crash.AppLog
import app.http.HttpClientSession
import app.util.StringUtils
import com.jaltaRix.carter.api.ApiClient
import com.jaltaRix.carter.api.ApiResponseHandler
import com.jaltaRix.carter.api.ClaudeEndpoint404
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

object HttpResponseHandler {
    suspend fun HttpResponse.handleResponse(
        session: HttpClientSession,
        endpointName: String,
        toolMode: Boolean,
        requestOptions: AppSettings,
        apiClient: ApiClient,
        jsonMode: Boolean,
    ) {
        val streamMode = requestOptions.stream

        if (!status.isSuccess()) {
            // Reading the error body is wrapped so that a body that cannot be read still yields a
            // message; null becomes an empty string.
            val rawBody = runCatching { bodyAsText() }.getOrNull()
            val errorText = rawBody.orEmpty()
            AppLog.error(
                "Llm",
                "HTTP ${status.value} from $endpointName, body=${StringUtils.truncate(500, errorText)}",
                null
            )
            val message = "HTTP ${status.value}: ${StringUtils.truncate(500, errorText)}"
            // Only a 404 in tool mode raises ClaudeEndpoint404; a 404 outside tool mode, and every
            // other failure status, becomes a RuntimeException.
            if (toolMode && status == HttpStatusCode.NotFound) {
                throw ClaudeEndpoint404(message)
            }
            throw RuntimeException(message)
        }

        AppLog.info("Llm", "HTTP ${status.value} OK from $endpointName (stream=$streamMode)")

        if (streamMode) {
            // Streaming handlers get the raw byte channel, while the non-streaming handlers below
            // get the response itself.
            val byteStream = bodyAsChannel()
            if (toolMode) ApiResponseHandler.handleToolStream(apiClient, session, byteStream)
            else if (jsonMode) ApiResponseHandler.handleJsonStream(apiClient, session, byteStream)
            else ApiResponseHandler.handleTextStream(apiClient, session, byteStream)
            return
        }

        if (toolMode) ApiResponseHandler.handleToolResponse(apiClient, session, this)
        else if (jsonMode) ApiResponseHandler.handleJsonResponse(apiClient, session, this)
        else ApiResponseHandler.handleTextResponse(apiClient, session, this)
    }
}
