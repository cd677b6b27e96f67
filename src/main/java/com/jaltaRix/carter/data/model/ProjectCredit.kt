package com.jaltaRix.carter.data.model

import kotlinx.serialization.Serializable

/**
 * An open-source project the app credits (assets/data/projects.json); only name is required.
 */
@Serializable
data class ProjectCredit(
    val name: String,
    val license: String? = null,
    val url: String? = null
)
