/*
 * Keeps an in-memory list of skills in a state flow and mirrors each skill as a SKILL.md file in
 * its own folder under the app's files directory. upsertSkill, setSkillEnabled and removeSkill
 * change the list under one mutex, so their read-modify-write steps do not interleave, and then
 * write or delete the matching folder. Every folder write and delete goes through
 * resolveSkillDirectory, which maps a skill name to a path. scanSkillDirectories rebuilds skills
 * from the folders, and loadSkills decodes a JSON list from DataStore; neither sets the flow.
 */
package com.jaltaRix.carter.data.skills

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import app.crash.AppLog
import app.json.JsonCodec
import app.skills.parseSkill
import app.skills.skillsDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import java.io.File

/**
 * Repository for managing skills stored in DataStore.
 */
class SkillRepository(
    context: Application,
) {
    internal val context: Context = context
    internal val mutex = Mutex()
    /**
     * The mutating methods read this list and then replace it with a new list instead of editing
     * it in place, so collectors of skills receive a fresh value on each change.
     */
    internal val skillsFlow = MutableStateFlow<List<Skill>>(emptyList())
    val skills: StateFlow<List<Skill>> = skillsFlow.asStateFlow()

    suspend fun loadSkills(): List<Skill> {
        return try {
            val prefs = context.skillsDataStore.data.first()
            val stored = prefs[skillsKey]
            // A missing or blank stored string gives an empty list without decoding.
            if (stored.isNullOrBlank()) {
                emptyList()
            } else {
                JsonCodec.json.decodeFromString(ListSerializer(Skill.serializer()), stored)
            }
        } catch (_: Throwable) {
            // Any failure while reading or decoding, such as malformed JSON, also gives an empty
            // list.
            emptyList()
        }
    }

    suspend fun upsertSkill(skill: Skill) {
        mutex.withLock {
            var s = skill
            val currentList = skillsFlow.value.toMutableList()
            // Matching on id or name means a skill with a new id but an existing name replaces
            // that entry instead of adding a second one with the same name.
            val existingIdx = currentList.indexOfFirst {
                it.skillId == s.skillId || it.skillName == s.skillName
            }

            if (existingIdx >= 0) {
                val existing = currentList[existingIdx]
                // A changed name is treated as a rename: the old folder is deleted, and the write
                // below creates a folder under the new name.
                if (existing.skillName != s.skillName) {
                    resolveSkillDirectory(existing.skillName)?.deleteRecursively()
                }
                // The stored id wins, so an existing skill with id "a" and an incoming skill with
                // id "b" and the same name keeps "a".
                s = s.copy(skillId = existing.skillId)
            }

            if (existingIdx >= 0) {
                currentList[existingIdx] = s
            } else {
                currentList.add(s)
            }

            // The file is written before the new list is published.
            writeSkillFile(s)
            skillsFlow.value = currentList
        }
    }

    suspend fun setSkillEnabled(skillId: String, enabled: Boolean) {
        AppLog.log("Store", "skills.setEnabled id=$skillId enabled=$enabled")
        mutex.withLock {
            val currentList = skillsFlow.value
            val idx = currentList.indexOfFirst { it.skillId == skillId }
            if (idx >= 0) {
                val updated = currentList.toMutableList()
                updated[idx] = updated[idx].copy(enabled = enabled)
                skillsFlow.value = updated
                writeSkillFile(updated[idx])
            }
        }
    }

    suspend fun removeSkill(skillId: String) {
        mutex.withLock {
            val currentList = skillsFlow.value
            // The argument is matched as an id first, then as a skill name.
            val skill = currentList.find { it.skillId == skillId }
                ?: currentList.find { it.skillName == skillId }
            val updated = currentList.filter { it.skillId != skill?.skillId }
            // The skill's folder is deleted along with its entry.
            skill?.let { resolveSkillDirectory(it.skillName)?.deleteRecursively() }
            skillsFlow.value = updated
        }
    }

    fun getSkillsDirectory(): File {
        val dir = File(context.filesDir, "skills")
        // The folder is created on demand, and the result of mkdirs is not checked.
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * Returns the directory for [skillName] directly below the skills root,
     * or null when the name is blank or could point outside of it.
     */
    fun resolveSkillDirectory(skillName: String): File? {
        val root = getSkillsDirectory()
        // Empty names, dot segments and names with either separator are rejected before any path
        // is built.
        if (skillName.isBlank() ||
            skillName == "." ||
            skillName == ".." ||
            skillName.contains('/') ||
            skillName.contains('\\')
        ) return null
        val canonicalRoot = root.canonicalFile
        val canonicalSkillDir = canonicalRoot.resolve(skillName).canonicalFile
        // Canonical paths resolve links, so "notes" maps to root/notes, while a folder that
        // resolves somewhere other than directly under the root gives null.
        return canonicalSkillDir.takeIf { it.parentFile == canonicalRoot }
    }

    /** Scans the skill folders against the skills loaded now. */
    fun scanSkillDirectories(): List<Skill> = scanSkillDirectories(skillsFlow.value)

    fun scanSkillDirectories(existingSkills: List<Skill>): List<Skill> {
        val dir = getSkillsDirectory()
        // listFiles returns null when the folder cannot be listed, which yields an empty result.
        val subdirs = dir.listFiles { f -> f.isDirectory } ?: return emptyList()
        val result = mutableListOf<Skill>()
        for (subdir in subdirs) {
            val existing = existingSkills.find { it.skillName == subdir.name }
            val skillFile = File(subdir, "SKILL.md")
            if (!skillFile.exists()) continue
            val text = runCatching { skillFile.readText() }.getOrNull() ?: continue
            val parsed = parseSkill(text, subdir.name) ?: continue
            // The id falls back from the parsed id, to the loaded skill with the same folder name,
            // to the parsed name. Enabled defaults to true, and the timestamp is the folder's
            // last-modified time.
            result.add(
                Skill(
                    parsed.id ?: existing?.skillId ?: parsed.name,
                    parsed.name,
                    parsed.description,
                    parsed.body,
                    parsed.enabled ?: existing?.enabled ?: true,
                    parsed.compatibility,
                    parsed.allowedTools,
                    subdir.lastModified(),
                ),
            )
        }
        // Sorting on the lowercased name puts "beta" before "Gamma".
        return result.sortedWith(compareBy<Skill> { it.skillName.lowercase() })
    }

    internal fun writeSkillFile(skill: Skill) {
        // Nothing is written when the name is rejected.
        val skillDir = resolveSkillDirectory(skill.skillName)
            ?.also { if (!it.exists()) it.mkdirs() }
            ?: return
        val skillFile = File(skillDir, "SKILL.md")
        // A front-matter block between --- lines comes first, with optional fields only when
        // non-blank, allowed tools joined by spaces, and the body after a blank line.
        val content = buildString {
            append("---\n")
            append("id: ${skill.skillId}\n")
            append("name: ${skill.skillName}\n")
            append("enabled: ${skill.enabled}\n")
            if (skill.skillDescription.isNotBlank()) append("description: ${skill.skillDescription}\n")
            if (skill.skillCompatibility?.isNotBlank() == true) append("compatibility: ${skill.skillCompatibility}\n")
            if (skill.skillAllowedTools.isNotEmpty()) append("allowed-tools: ${skill.skillAllowedTools.joinToString(" ")}\n")
            append("enabled: ${skill.enabled}\n")
            append("---\n\n")
            append(skill.skillBody)
        }
        skillFile.writeText(content)
    }

    companion object {
        /**
         * DataStore key of the JSON skill list that loadSkills reads.
         */
        internal val skillsKey = stringPreferencesKey("skills_json")
    }
}
