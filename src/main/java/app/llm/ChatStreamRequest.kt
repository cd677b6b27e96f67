/*
 * Sends one chat request for a provider and model and lets the response feed a flow collector. The
 * class is a suspend function over a FlowCollector, so it can serve as a flow body. invoke builds
 * the body once, chooses the Claude messages, responses or chat endpoint, and posts through
 * HttpResponseHandler, which does the emitting. For a Claude base url not ending in /v1, a
 * ClaudeEndpoint404 from the first post leads to one retry on the /v1/messages url with the same
 * body.
 */
package app.llm

import api.Provider
import api.ReasoningEffort
import app.assistants.AppSettings
import app.crash.AppLog
import com.jaltaRix.carter.api.ApiClient
import com.jaltaRix.carter.api.ClaudeEndpoint404
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.model.ProviderOverride
import io.ktor.client.request.headers
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Body of the chat stream flow: builds the request for the provider and model, posts it and
 * hands the response to [HttpResponseHandler], which emits into the collector.
 */
class ChatStreamRequest(
    private val apiClient: ApiClient,
    private val providerConfig: ProviderConfig,
    private val modelId: String,
    private val messages: List<ChatMessageContent>,
    private val options: AppSettings,
    private val tools: List<ToolSpec>,
    private val providerOverride: ProviderOverride?,
    private val reasoningEffort: ReasoningEffort,
): suspend (FlowCollector<StreamDelta>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<StreamDelta>) {
        val stream = options.stream
        val temperature = options.temperature
        val body = apiClient.buildBody(providerConfig, modelId, messages, stream, temperature, tools, providerOverride, reasoningEffort)
        val type = providerConfig.type
        val isClaude = type == Provider.CLAUDE.name
        // Claude never uses the responses API. This flag goes to the handler, and the url branch
        // below makes the same choice because Claude is matched first.
        val useResponsesApi = !isClaude && providerConfig.usesResponsesApi(modelId, providerOverride?.responseApi)
        val mc = providerConfig.modelConfig(modelId)
        // Per-model override takes precedence over the provider-level base url.
        val baseUrl = (mc?.baseUrl?.takeIf { it.isNotBlank() }) ?: providerConfig.baseUrl
        val trimmed = baseUrl.trimEnd('/')
        val url = when {
            isClaude -> "$trimmed/messages"
            providerConfig.usesResponsesApi(modelId, providerOverride?.responseApi) -> "$trimmed/responses"
            else -> {
                // Per-model path override, falling back to the provider-level path.
                val modelPath = providerConfig.modelConfig(modelId)?.path?.takeIf { it.isNotBlank() } ?: providerConfig.path
                // Either "chat/completions" or "/chat/completions" yields trimmed +
                // "/chat/completions".
                trimmed + if (modelPath.startsWith("/")) modelPath else "/$modelPath"
            }
        }
        // For Claude, when the base url doesn't already end in /v1, a 404 on the first request
        // is retried once with /v1/messages appended.
        val claudeAlt = if (isClaude && !trimmed.endsWith("/v1")) {
            "$trimmed/v1/messages"
        } else null

        // Logs only the body length, not its content.
        AppLog.info(
            "Llm",
            "chatStream provider=${providerConfig.name} type=${providerConfig.type} model=$modelId " +
                "messages=${messages.size} stream=$stream endpoint=$url bodyChars=${body.length}",
        )

        suspend fun postOnce(u: String) {
            AppLog.debug("Llm", "POST $u")
            apiClient.client.preparePost(u) {
                contentType(ContentType.Application.Json)
                headers {
                    applyHeaders(isClaude, providerConfig, modelId, options)
                }
                // The same body string is sent again on the retry.
                setBody(body)
            }.execute(
                HttpResponseHandler(
                    collector = collector,
                    url = u,
                    isClaude = isClaude,
                    options = options,
                    apiClient = apiClient,
                    useResponses = useResponsesApi,
                )
            )
        }

        if (claudeAlt != null) {
            try {
                postOnce(url)
            } catch (e: ClaudeEndpoint404) {
                // Only a ClaudeEndpoint404 is retried, and only once. A second failure, or any
                // other exception, propagates to the flow.
                postOnce(claudeAlt)
            }
        } else {
            postOnce(url)
        }
    }
}
