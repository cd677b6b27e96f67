/*
 * Serializable sponsor list wrapper; a missing sponsors field yields an empty list.
 */
package com.jaltaRix.carter.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SponsorsFile(
    val sponsors: List<Sponsor> = emptyList()
)
