package app.llm

import app.assistants.AppSettings
import app.http.HttpClientSession
import app.llm.HttpResponseHandler.handleResponse
import com.jaltaRix.carter.api.ApiClient
import com.jaltaRix.carter.api.ChatMessage
import com.jaltaRix.carter.data.model.ProviderConfig
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HeadersBuilder
import kotlinx.coroutines.flow.FlowCollector

/** A chat message as it goes on the wire. */
typealias ChatMessageContent = ChatMessage

/** Adds the provider's request headers: Claude's (isClaude) or the Bearer ones, and Accept. */
fun HeadersBuilder.applyHeaders(isClaude: Boolean, config: ProviderConfig, modelId: String, settings: AppSettings) {
    RequestHeaderOrFileWriter(isClaude, config, modelId, settings).invoke(this)
}

/** The response handler for one request: routes the response into [collector]. */
fun HttpResponseHandler(
    collector: FlowCollector<StreamDelta>,
    url: String,
    isClaude: Boolean,
    options: AppSettings,
    apiClient: ApiClient,
    useResponses: Boolean,
): suspend (HttpResponse) -> Unit = { response ->
    response.handleResponse(HttpClientSession(collector), url, isClaude, options, apiClient, useResponses)
}
