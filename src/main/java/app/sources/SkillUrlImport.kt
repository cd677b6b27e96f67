package app.sources

import android.content.Context
import app.skills.SkillParser
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.skills.Skill
import com.jaltaRix.carter.data.utils.IdGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/**
 * The skill import from a URL: downloads the SKILL.md at [url] and parses it (the name falls back
 * to the file's folder). A failed download throws with the HTTP status; a skill without a name or
 * description throws with the same messages as the file import (MultiActionCoroutine case 3).
 */
suspend fun importSkillFromUrl(context: Context, url: String): Skill {
    val text = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) {
                throw IllegalStateException("HTTP ${connection.responseCode}")
            }
            connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } finally {
            connection.disconnect()
        }
    }
    val path = url.substringBefore('?').trimEnd('/').removeSuffix("/SKILL.md").removeSuffix(".md")
    val parsed = SkillParser.parse(text, path.substringAfterLast('/'))
        ?: throw IllegalStateException(context.getString(R.string.skill_import_failed_empty))
    if (parsed.name.isBlank() || parsed.description.isBlank()) {
        throw IllegalStateException(context.getString(R.string.skill_import_failed_meta))
    }
    return Skill(id = IdGenerator.newId(), name = parsed.name, description = parsed.description, body = parsed.body)
}
