/*
 * Builds two transformers: one rewrites assistants' skill references to canonical skill ids, and
 * the other appends provider models that are not yet listed.
 */
package app.chat4

import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.ModelConfig
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.skills.Skill

/**
 * Each entry is matched by skill id or skill name, and an entry with no match is kept unchanged.
 */
fun SkillResolver(skills: List<Skill>) = { assistants: List<Assistant> ->
    assistants.map { assistant ->
        val updatedSkills = assistant.skillIds.map { toggledId ->
            skills.firstOrNull { skill ->
                skill.skillId == toggledId || skill.skillName == toggledId
            }?.skillId ?: toggledId
        }
        // For example, ["s1", "Search"] with skill s1 named Search becomes ["s1"].
        assistant.copy(skillIds = updatedSkills.distinct())
    }
}

/** Adds a model config for every id that the provider doesn't list yet. */
fun ModelAppender(modelIds: List<String>) = { config: ProviderConfig ->
    val existing = config.modelIds().toSet()
    val newModels = modelIds.filter { !existing.contains(it) }.map { ModelConfig(it, it) }
    config.copy(models = config.models + newModels)
}
