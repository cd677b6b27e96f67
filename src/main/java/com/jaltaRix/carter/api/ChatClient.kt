package com.jaltaRix.carter.api

import api.ReasoningEffort
import app.assistants.AppSettings
import app.llm.ChatStreamRequest
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** One-off requests to a provider outside a chat turn (the aux-model jobs). */
object ChatClient {
    /**
     * The reply's text pieces for [messages] from [config]'s [model], through the chat engine's
     * request (streamed or not as [settings] say), with no tools and no per-chat override.
     * Reasoning is asked for only when [AppSettings.reasoningEnabled] is set.
     */
    fun stream(
        client: ApiClient,
        config: ProviderConfig,
        settings: AppSettings,
        model: String,
        messages: List<ChatMessage>,
    ): Flow<String> {
        val effort = if (settings.reasoningEnabled) ReasoningEffort.AUTO else ReasoningEffort.OFF
        return flow(ChatStreamRequest(client, config, model, messages, settings, emptyList(), null, effort)).map { it.text }
    }
}
