package app.chat4

import com.jaltaRix.carter.data.skills.Skill

/** Skills list transform; kind 0 replaces the list with [skills] (the startup folder scan). */
class SkillListTransform(private val kind: Int, private val skills: List<Skill>) : (List<Skill>) -> List<Skill> {
    override fun invoke(current: List<Skill>): List<Skill> = skills
}
