package app.core

import kotlin.coroutines.CoroutineContext

/** The coroutine context a turn's tool calls run in (its Job is their parent). */
class ChatDependencies(val context: CoroutineContext)
