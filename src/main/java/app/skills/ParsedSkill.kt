/*
 * Holds one parsed skill: required name, description and body, an optional id, enabled flag and
 * compatibility, and a tool list.
 */
package app.skills

data class ParsedSkill(
    val name: String,
    val description: String,
    val body: String,
    val id: String?,
    val enabled: Boolean?,
    val compatibility: String?,
    val allowedTools: List<String>,
) {
    override fun toString(): String =
        "Parsed(name=$name, description=$description, body=$body, id=$id, enabled=$enabled, " +
            "compatibility=$compatibility, allowedTools=$allowedTools)"
}
