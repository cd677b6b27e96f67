/*
 * Serializable sponsor entry: name is required, and every other field defaults to null if absent.
 */
package com.jaltaRix.carter.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Sponsor(
    val name: String,
    val amount: String? = null,
    val date: String? = null,
    val message: String? = null,
    val url: String? = null
)
