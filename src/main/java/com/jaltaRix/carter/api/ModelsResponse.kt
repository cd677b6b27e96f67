/*
 * Serializable models listing whose missing data field decodes to an empty list of raw JSON
 * objects.
 */
package com.jaltaRix.carter.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class ModelsResponse(val data: List<JsonObject> = emptyList())
