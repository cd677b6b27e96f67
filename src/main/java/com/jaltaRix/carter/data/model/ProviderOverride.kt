/*
 * Serializable optional settings; each field defaults to null when it is absent from the input.
 */
package com.jaltaRix.carter.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ProviderOverride(
    val responseApi: Boolean? = null,
    val promptCache: Boolean? = null,
    val promptCacheTtl: String? = null
)
