package com.jaltaRix.carter.data.mcp

import kotlin.coroutines.Continuation

/** Drops the server [serverId] with its tools and permissions from [repository] (McpConfigReader.delete). */
class McpDeleteTask(
    private val repository: McpRepository,
    private val serverId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() = repository.delete(repository.context, serverId)
}
