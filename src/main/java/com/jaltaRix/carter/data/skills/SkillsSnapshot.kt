package com.jaltaRix.carter.data.skills

import androidx.datastore.preferences.core.MutablePreferences
import app.json.JsonCodec
import kotlinx.serialization.builtins.ListSerializer

/**
 * The DataStore edit that persists [skills]: the list as JSON under "skills_json", the key
 * SkillRepository.loadSkills reads back. The second argument is the compiled caller's continuation
 * slot (always null).
 */
class SkillsSnapshot(private val skills: List<Skill>, completion: Any?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[SkillRepository.skillsKey] = JsonCodec.json.encodeToString(ListSerializer(Skill.serializer()), skills)
    }
}
