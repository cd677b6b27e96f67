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

    /** An imported skill under the names the import code passes: enabled, no extra metadata. */
    constructor(id: String, name: String, description: String, body: String) :
        this(skillId = id, skillName = name, skillDescription = description, skillBody = body)
}
