package app.llm

/** Mutable accumulator for a tool call while it is being streamed. */
data class PendingCall(var callId: String = "", var name: String = "", val arguments: StringBuilder = StringBuilder())
