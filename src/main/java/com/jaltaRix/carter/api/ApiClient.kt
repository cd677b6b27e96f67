/*
 * Builds the JSON request body for three provider wire formats and fetches a provider's model
 * list. buildBody picks one of three private builders (Claude messages, OpenAI Responses, OpenAI
 * chat completions), then lays the provider's extra body fields over the result. chatBody and
 * claudeBody both run tool schemas through schemaToJson, and claudeBody also uses it to parse
 * tool-call arguments back into objects. Both model fetches share the one Ktor client and pass
 * every response through checkOk, which throws on any non-2xx status.
 */
package com.jaltaRix.carter.api

import api.CacheTtl
import api.ReasoningEffort
import app.chat.ui.ClarifyOptionLambda
import app.json.JsonCodec
import app.llm.ChatMessageContent
import app.llm.JsonValueParser
import app.llm.ThinkingModeConfigurer
import app.llm.ToolSpec
import app.util.HeaderUtils
import com.jaltaRix.carter.data.model.ModelConfig
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.model.ProviderOverride
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import java.util.concurrent.TimeUnit
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/** The HTTP client for the LLM providers' APIs, and the request bodies they take. */
class ApiClient {
    /**
     * Both model fetches use this client; the OkHttp read timeout is 120 seconds per read.
     */
    val client = HttpClient(OkHttp) {
        engine { config { readTimeout(120, TimeUnit.SECONDS) } }
    }

    /**
     * The JSON body of a chat request for the provider's API: Claude messages, OpenAI Responses
     * (when the provider or the override asks for it) or OpenAI chat completions. The provider's
     * extra body fields are added on top, each value read as loose JSON.
     */
    fun buildBody(
        config: ProviderConfig,
        modelId: String,
        messages: List<ChatMessageContent>,
        stream: Boolean,
        temperature: Float,
        tools: List<ToolSpec>,
        override: ProviderOverride?,
        effort: ReasoningEffort,
    ): String {
        // The order of checks matters: a provider of Claude type is caught first, so it never
        // reaches the Responses builder even if usesResponsesApi would say yes.
        val body = when {
            config.type == api.Provider.CLAUDE.name -> claudeBody(config, modelId, messages, stream, temperature, tools, override, effort)
            config.usesResponsesApi(modelId, override?.responseApi) -> responsesBody(modelId, messages, stream, temperature, tools, effort)
            else -> chatBody(modelId, messages, stream, temperature, tools, effort)
        }
        // Each extra field's value is stored as text, and parseLooseJson turns it into a JSON
        // element before the merge.
        val extra = config.extraBody.mapValues { (_, v) -> JsonValueParser.parseLooseJson(v) }
        // Map plus lets the right side win, so an extra field named like a built one replaces it.
        // For example, an extra "temperature" overrides the request's temperature.
        return JsonCodec.json.encodeToString(JsonObject.serializer(), JsonObject(body + extra))
    }

    private fun chatBody(
        modelId: String, messages: List<ChatMessageContent>, stream: Boolean, temperature: Float,
        tools: List<ToolSpec>, effort: ReasoningEffort,
    ): JsonObject {
        val request = OpenAiRequest(
            model = modelId,
            messages = messages.map { m ->
                buildJsonObject {
                    put("role", m.role)
                    // Content goes as the parts array when the message has attachments, and as a
                    // plain string otherwise.
                    if (m.parts != null) put("content", JsonArray(m.parts)) else put("content", m.content)
                    m.toolCalls?.let { put("tool_calls", JsonArray(it)) }
                    m.toolCallId?.let { put("tool_call_id", it) }
                }
            },
            stream = stream,
            temperature = temperature,
            tools = tools.takeIf { it.isNotEmpty() }?.map {
                // A tool whose schema text is not a JSON object is sent with an empty object
                // schema rather than failing the request.
                OpenAiToolWrapper(function = OpenAiFunctionWrapper(it.name, it.description, schemaToJson(it.inputSchema).jsonObject))
            },
        )
        // Null fields are dropped, so an empty tool list (null through takeIf) sends no "tools"
        // key at all.
        val obj = JsonCodec.json.encodeToJsonElement(OpenAiRequest.serializer(), request).jsonObject.filterValues { it !is kotlinx.serialization.json.JsonNull }
        return JsonObject(obj + buildJsonObject {
            // Usage is requested only when streaming; handleTextStream reads it from the chunk
            // that carries usage.
            if (stream) putJsonObject("stream_options") { put("include_usage", true) }
            // reasoning_effort is sent only when reasoning is enabled, the effort is not AUTO and
            // it has an effort string. AUTO leaves the choice to the provider.
            effort.effort?.takeIf { effort.isEnabled && effort != ReasoningEffort.AUTO }?.let { put("reasoning_effort", it) }
        })
    }

    private fun responsesBody(
        modelId: String, messages: List<ChatMessageContent>, stream: Boolean, temperature: Float,
        tools: List<ToolSpec>, effort: ReasoningEffort,
    ): JsonObject = buildJsonObject {
        put("model", modelId)
        put("input", buildJsonArray {
            for (m in messages) {
                when {
                    // Tool results become function_call_output items tied to the call by call_id;
                    // a missing id is sent as "".
                    m.role == "tool" -> add(buildJsonObject {
                        put("type", "function_call_output"); put("call_id", m.toolCallId ?: ""); put("output", m.content)
                    })
                    else -> {
                        // The role/content item is skipped only when the content is empty and the
                        // message carries tool calls, so a tools-only assistant turn adds just its
                        // function_call items.
                        if (m.content.isNotEmpty() || m.toolCalls.isNullOrEmpty()) add(buildJsonObject {
                            put("role", m.role); put("content", m.content)
                        })
                        // Each tool call becomes its own function_call item after the message. The
                        // arguments stay a raw string, and missing arguments default to "{}".
                        m.toolCalls?.forEach { call ->
                            val function = call["function"]?.jsonObject
                            add(buildJsonObject {
                                put("type", "function_call")
                                put("call_id", call["id"]?.jsonPrimitive?.content ?: "")
                                put("name", function?.get("name")?.jsonPrimitive?.content ?: "")
                                put("arguments", function?.get("arguments")?.jsonPrimitive?.content ?: "{}")
                            })
                        }
                    }
                }
            }
        })
        put("stream", stream)
        // Temperature is always sent here, whereas the Claude body drops it while thinking.
        put("temperature", temperature)
        if (tools.isNotEmpty()) put("tools", buildJsonArray {
            tools.forEach { t ->
                add(buildJsonObject {
                    // The function tool's name, description and parameters: ActionHandler kind 20.
                    put("type", "function"); app.debug.ActionHandler(t, 20, this@ApiClient).invoke(this)
                })
            }
        })
        // summary "auto" asks for the reasoning summary that handleJsonStream reads from its
        // reasoning_summary_text deltas.
        if (effort.isEnabled && effort != ReasoningEffort.AUTO) putJsonObject("reasoning") {
            put("effort", effort.effort); put("summary", "auto")
        }
    }

    private fun claudeBody(
        config: ProviderConfig, modelId: String, messages: List<ChatMessageContent>, stream: Boolean,
        temperature: Float, tools: List<ToolSpec>, override: ProviderOverride?, effort: ReasoningEffort,
    ): JsonObject {
        // System messages are pulled out and joined with a blank line, because Claude takes the
        // system prompt outside the message list.
        val system = messages.filter { it.role == "system" }.joinToString("\n\n") { it.content }
        // Claude wants alternating turns: tool results go back as user content blocks, and
        // neighbouring messages of one role are joined.
        val turns = ArrayList<Pair<String, MutableList<JsonElement>>>()
        for (m in messages.filter { it.role != "system" }) {
            // Every role other than assistant (user and tool) is sent on the user side.
            val role = if (m.role == "assistant") "assistant" else "user"
            val blocks = ArrayList<JsonElement>()
            if (m.role == "tool") {
                // A tool result is a user-side tool_result block keyed by tool_use_id.
                blocks += buildJsonObject { put("type", "tool_result"); put("tool_use_id", m.toolCallId ?: ""); put("content", m.content) }
            } else {
                // A message with attachments goes as its parts: text blocks as they are, an image's
                // data URL as an image block whose source is ClarifyOptionLambda kind 27 over its match.
                if (m.parts != null) m.parts.forEach { part ->
                    val match = part.jsonObject["image_url"]?.jsonObject?.get("url")?.jsonPrimitive?.content?.let { dataUrl.matchEntire(it) }
                    // A part that is not a base64 data URL image is kept unchanged, text parts
                    // included.
                    blocks += if (match == null) part else buildJsonObject {
                        put("type", "image"); putJsonObject("source") { ClarifyOptionLambda(27, match).invoke(this) }
                    }
                }
                else if (m.content.isNotEmpty()) blocks += buildJsonObject { put("type", "text"); put("text", m.content) }
                m.toolCalls?.forEach { call ->
                    val function = call["function"]?.jsonObject
                    blocks += buildJsonObject {
                        put("type", "tool_use")
                        put("id", call["id"]?.jsonPrimitive?.content ?: "")
                        put("name", function?.get("name")?.jsonPrimitive?.content ?: "")
                        // The arguments string is parsed back into a JSON object through
                        // schemaToJson.
                        put("input", schemaToJson(function?.get("arguments")?.jsonPrimitive?.content ?: "{}"))
                    }
                }
            }
            // A message that yields no blocks (empty text, no parts, no tool calls) is skipped, so
            // no empty turn is sent.
            if (blocks.isEmpty()) continue
            // Neighbouring turns of one role merge. For example, an assistant tool_use followed by
            // two tool messages gives one assistant turn and one user turn holding two tool_result
            // blocks.
            if (turns.lastOrNull()?.first == role) turns.last().second += blocks else turns += role to blocks
        }
        // max_tokens leaves 4096 on top of the thinking budget. A budget of 8000 gives 12096; with
        // thinking off or a zero budget it is 4096.
        val request = ClaudeRequest(
            model = modelId,
            messages = turns.map { (role, blocks) -> buildJsonObject { put("role", role); put("content", JsonArray(blocks)) } },
            max_tokens = if (effort.isEnabled && effort.budgetTokens > 0) effort.budgetTokens + 4096 else 4096,
            stream = stream,
            // Claude takes no temperature while thinking.
            temperature = temperature.takeIf { !effort.isEnabled },
            tools = tools.takeIf { it.isNotEmpty() }?.map { ClaudeToolWrapper(it.name, it.description, schemaToJson(it.inputSchema).jsonObject) },
        )
        // Nulls are dropped, and any "system" key is removed, so that the system prompt is added
        // below in the form the cache setting chooses.
        val base = JsonCodec.json.encodeToJsonElement(ClaudeRequest.serializer(), request).jsonObject
            .filterValues { it !is kotlinx.serialization.json.JsonNull } - "system"
        // The per-chat override, when it sets prompt caching, wins over the provider's setting.
        val cache = override?.promptCache ?: config.promptCacheEnabled
        // valueOf throws on a name that is not a CacheTtl constant, and runCatching turns that
        // into FIVE_MINUTES.
        val ttl = runCatching { CacheTtl.valueOf(override?.promptCacheTtl ?: config.promptCacheTtl) }.getOrDefault(CacheTtl.FIVE_MINUTES)
        return JsonObject(base + buildJsonObject {
            if (system.isNotEmpty()) {
                // With caching, the system prompt goes as a single text block marked ephemeral,
                // with a ttl only when the TTL has an API value. Without caching it goes as a
                // plain string.
                if (cache) put("system", buildJsonArray {
                    add(buildJsonObject {
                        put("type", "text"); put("text", system)
                        putJsonObject("cache_control") { put("type", "ephemeral"); ttl.apiValue?.let { put("ttl", it) } }
                    })
                }) else put("system", system)
            }
            // The thinking object is added only when reasoning is enabled, and
            // ThinkingModeConfigurer fills it.
            if (effort.isEnabled) putJsonObject("thinking") { ThinkingModeConfigurer(effort, 0).invoke(this) }
        })
    }

    /** "data:<media type>;base64,<data>": the two groups ClarifyOptionLambda kind 27 reads. */
    private val dataUrl = Regex("data:([^;]+);base64,(.*)")

    /** A tool's JSON Schema text as JSON; text that is not a JSON object gives an empty object schema. */
    fun schemaToJson(schema: String): JsonElement =
        runCatching { JsonCodec.json.parseToJsonElement(schema) }.getOrNull()?.takeIf { it is JsonObject }
            ?: buildJsonObject { put("type", "object"); putJsonObject("properties") {} }

    /** GET {base}/models (OpenAI shape): the listed model ids. */
    suspend fun fetchModels(provider: ProviderConfig): List<ModelConfig> {
        // Trailing slashes are trimmed, so a base ending in "/" does not produce a double slash
        // before "models".
        val response = client.get(provider.baseUrl.trimEnd('/') + "/models") {
            // The bearer header is sent only when a key is set; the provider's own headers are
            // added after it.
            if (provider.apiKey.isNotBlank()) header("Authorization", "Bearer ${provider.apiKey}")
            provider.headers.forEach { (k, v) -> header(k, v) }
        }
        // A non-2xx answer throws here, before any decoding.
        val text = checkOk(response)
        // Entries without a primitive "id" are dropped, and each model gets only its id.
        return JsonCodec.json.decodeFromString(ModelsResponse.serializer(), text).data
            .mapNotNull { it["id"]?.jsonPrimitive?.content }
            .map { ModelConfig(id = it) }
    }

    /** GET {base}/models (Claude shape), retried once on {base}/v1/models after a 404. */
    suspend fun fetchClaudeModels(provider: ProviderConfig): List<ModelConfig> {
        val base = provider.baseUrl.trimEnd('/')
        suspend fun fetch(url: String): HttpResponse = client.get(url) {
            HeaderUtils.buildHeaders(provider, null).forEach { (k, v) -> header(k, v) }
        }
        // The first try uses the base as given.
        var response = fetch("$base/models")
        // A 404 is retried with /v1 inserted, unless the base already ends in /v1. For example, a
        // base ending in /api retries at /api/v1/models.
        if (response.status == HttpStatusCode.NotFound && !base.endsWith("/v1")) response = fetch("$base/v1/models")
        val text = checkOk(response)
        // A model without a display name is named by its id.
        return JsonCodec.json.decodeFromString(ClaudeModelsResponse.serializer(), text).data
            .map { ModelConfig(id = it.id, name = it.displayName ?: it.id) }
    }

    private suspend fun checkOk(response: HttpResponse): String {
        // The body is read before the status check, so the thrown message carries at most its
        // first 500 characters.
        val text = response.bodyAsText()
        if (!response.status.isSuccess()) throw RuntimeException("HTTP ${response.status.value}: ${text.take(500)}")
        return text
    }
}
