/*
 * Decodes an avatar file into a shared state holder and rescans a skill repository. load retries a
 * scaled decode off the main thread, logs the outcome and always writes the result, possibly null,
 * to target. refreshSkills holds the repository mutex across load, scan, write and publish so
 * concurrent refreshes do not interleave.
 */
package app.ui.screens

import app.chat.tasks.MutableState
import app.compose.lazy.LazyListHelper
import app.crash.AppLog
import app.crash.LogLevel2
import app.image.BitmapHolder
import app.image.bitmap
import app.skills.SkillsStore
import com.jaltaRix.carter.data.skills.Skill
import com.jaltaRix.carter.data.skills.SkillRepository
import com.jaltaRix.carter.data.skills.SkillsSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File

class AvatarLoader(
    private val path: String?,
    private val pixelSize: Int,
    private val target: MutableState<BitmapHolder?>,
) {
    suspend fun load() {
        if (path.isNullOrBlank()) { target.value = null; return }
        val file = File(path)
        var holder: BitmapHolder? = null
        // Up to three tries, each followed by a pause on failure: 180 ms after a failed decode,
        // 140 ms while the file is missing or empty, so giving up costs 420 to 540 ms.
        for (attempt in 0 until 3) {
            if (file.exists() && file.length() > 0) {
                holder = withContext(Dispatchers.IO) {
                    // Decode exceptions become null, so they lead to another try instead of
                    // escaping load.
                    runCatching { decodeScaledBitmap(pixelSize, path) }.getOrNull()?.let { BitmapHolder(it) }
                }
                if (holder != null) break
                delay(180)
            } else delay(140)
        }
        if (holder == null) {
            if (!file.exists()) AppLog.warn("AvatarView", "avatar file missing: $path")
            else AppLog.error("AvatarView", "avatar decode failed: $path (${file.length()} bytes, target=${pixelSize}px)", null)
        } else {
            AppLog.log(
                LogLevel2.VERBOSE,
                "AvatarView",
                "avatar loaded: $path (${file.length()} bytes, ${holder.bitmap.width}x${holder.bitmap.height})",
                null,
            )
        }
        // Assigned even when null, so a failed load clears an earlier bitmap.
        target.value = holder
    }

    /**
     * SkillRepository's refresh: under its lock, the skill folders are scanned against the stored
     * list, every SKILL.md is rewritten, and the scanned list is published and stored.
     */
    suspend fun refreshSkills(store: SkillRepository): List<Skill> =
        store.mutex.withLock {
            val all = store.loadSkills()
            val scanned = store.scanSkillDirectories(all)
            scanned.forEach { store.writeSkillFile(it) }
            AppLog.debug("Store", "skills.refresh count=${scanned.size} names=${scanned.map { it.skillName }}")
            store.skillsFlow.value = scanned
            // Sent only after skillsFlow is updated, with null as the snapshot's second argument.
            LazyListHelper.sendRequest(SkillsStore.skillsKey.getValue(store.context, SkillsStore.properties[0]), SkillsSnapshot(scanned, null))
            scanned
        }
}
