/*
 * Serializable record that carries only a model id string.
 */
package com.jaltaRix.carter.api

import kotlinx.serialization.Serializable

@Serializable
data class ModelEntry(val id: String)
