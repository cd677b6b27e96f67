package com.jaltaRix.carter.data.skills

import kotlinx.serialization.Serializable

/** A skill: a SKILL.md folder under filesDir/skills, with its front matter fields. */
@Serializable
data class Skill(
    val skillId: String,
    val skillName: String,
    val skillDescription: String = "",
    val skillBody: String = "",
    val enabled: Boolean = true,
    val skillCompatibility: String? = null,
    val skillAllowedTools: List<String> = emptyList(),
    val lastModified: Long = 0L,
) {
    /** [skillId] under the name compiled-form callers read. */
    val id: String get() = skillId

    /** [skillName] under the name compiled-form callers read. */
    val name: String get() = skillName

    /** [skillDescription] under the name compiled-form callers read. */
    val description: String get() = skillDescription
}
