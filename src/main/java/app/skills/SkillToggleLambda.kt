package app.skills

import com.jaltaRix.carter.data.skills.Skill

/**
 * A skill's switch: hands the skill's id and the new checked state to [onToggle]. [kind] 0 is the
 * only one built.
 */
class SkillToggleLambda(
    private val onToggle: (Any?, Any?) -> Unit,
    private val skill: Skill,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Any?) -> Unit {
    override fun invoke(checked: Any?) = onToggle(skill.id, checked)
}
