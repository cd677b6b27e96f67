package app.skills

/**
 * Reads a SKILL.md: an optional front matter block between "---" lines with "key: value" lines
 * (id, name, description, enabled, compatibility, allowed-tools), then the body. The name falls
 * back to [dirName]. Null when the text is blank.
 */
fun parseSkill(text: String, dirName: String): ParsedSkill? {
    if (text.isBlank()) return null
    val lines = text.lines()
    val fields = HashMap<String, String>()
    var bodyStart = 0
    if (lines.first().trim() == "---") {
        val end = lines.drop(1).indexOfFirst { it.trim() == "---" }
        if (end >= 0) {
            lines.subList(1, end + 1).forEach { line ->
                val colon = line.indexOf(':')
                if (colon > 0) fields[line.substring(0, colon).trim()] = line.substring(colon + 1).trim()
            }
            bodyStart = end + 2
        }
    }
    return ParsedSkill(
        name = fields["name"]?.ifBlank { null } ?: dirName,
        description = fields["description"] ?: "",
        body = lines.drop(bodyStart).joinToString("\n").trim(),
        id = fields["id"]?.ifBlank { null },
        enabled = fields["enabled"]?.toBooleanStrictOrNull(),
        compatibility = fields["compatibility"]?.ifBlank { null },
        allowedTools = fields["allowed-tools"]?.split(' ', ',')?.filter { it.isNotBlank() } ?: emptyList(),
    )
}

/** The SKILL.md parser under the name the import code calls: [parse] is [parseSkill]. */
object SkillParser {
    /** Parses [text] with [fallbackName] as the name when the front matter gives none. */
    fun parse(text: String, fallbackName: String): ParsedSkill? = parseSkill(text, fallbackName)
}
