package app.sources

/**
 * A place skills are imported from: [url] is the base a relative skill path is read against
 * (empty for a plain URL import, where the path is the whole address).
 */
data class SkillSource(
    val id: String,
    val name: String,
    val url: String,
)
