/*
 * Groups token counts, duration and throughput into one serializable value.
 */
package com.jaltaRix.carter.data.model

import kotlinx.serialization.Serializable

/**
 * Zero defaults let decoding skip absent fields.
 */
@Serializable
data class TokenUsage(
    val promptTokens: Int = 0,
    val completionTokens: Int = 0,
    val totalTokens: Int = 0,
    val durationMs: Long = 0,
    val tokensPerSecond: Float = 0f,
)
