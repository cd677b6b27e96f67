package app.http

import app.llm.StreamDelta
import kotlinx.coroutines.flow.FlowCollector

/** Where a response's parsed deltas go: the chat stream flow's collector. */
class HttpClientSession(private val collector: FlowCollector<StreamDelta>) {
    suspend fun emit(delta: StreamDelta) = collector.emit(delta)
}
