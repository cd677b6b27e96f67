/*
 * Builds one Assistant from the editor's Compose state and passes it to onSave each time the
 * object is invoked. It first normalizes the avatar path through AvatarSaver and writes any change
 * back into avatarPath, so the UI shows the stored value. It then drops selected skill ids that
 * are not among skills. Finally it copies either the existing assistant or a new one with a fresh
 * id, keeping the background path and CSS only for their own background mode.
 */
package app.assistant.editor

import android.content.Context
import app.crash.AppLog
import app.stream.AvatarSaver
import app.ids.IdGenerator
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.skills.Skill
import androidx.compose.runtime.MutableState
import java.io.File

class AssistantSaveAction(
    val context: Context,
    val skills: List<Skill>,
    val assistant: Assistant?,
    val onSave: (Assistant) -> Unit,
    val avatarPath: MutableState<String?>,
    val backgroundMode: MutableState<String>,
    val backgroundPath: MutableState<String?>,
    val customCss: MutableState<String>,
    val selectedSkillIds: MutableState<Set<String>>,
    val nameInput: MutableState<String>,
    val descriptionInput: MutableState<String>,
    val model: MutableState<String?>,
    val temperatureEnabled: MutableState<Boolean>,
    val temperature: MutableState<Float>,
    val topP: MutableState<Float>,
    val systemPrompt: MutableState<String>,
    val toolIds: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        val normalizedAvatar: String? = AvatarSaver.normalize(context, avatarPath.value)
         // 规范化后的 path 与 UI state 中的不同时，记录日志并同步回 UI state
        if (normalizedAvatar != avatarPath.value) {
            AppLog.log(tag = "AssistantEditor", msg = "avatar path normalized: ${avatarPath.value} -> $normalizedAvatar")
            avatarPath.value = normalizedAvatar
        }

        // A null avatar path counts as missing; this flag is only used in the log line below.
        val avatarExists: Boolean = normalizedAvatar?.let { File(it).exists() } ?: false
        val bgMode = backgroundMode.value
        val bgPath: String? = backgroundPath.value

       AppLog.log(tag = "AssistantEditor", msg = "save avatarPath=$normalizedAvatar exists=$avatarExists bgMode=$bgMode bgPath=$bgPath cssLen=${customCss.value.length}")

        // Filtering against current skills removes stale selections, e.g. selected {a, x} with
        // skills a and b saves only [a].
        val validSkillIds: Set<String> = skills.map { it.skillId }.toSet()
        val cleanSkills = selectedSkillIds.value
            .filter { it in validSkillIds }
            .toSet()

            // The name given to a new Assistant is replaced by the copy below, so only the new id
            // matters here.
            val base: Assistant = assistant ?: Assistant(id = IdGenerator.newId(), name = nameInput.value.trim())
            // A blank description becomes "🤖", a null model becomes an empty string, and
            // temperature is saved as null when it is disabled.
            onSave(
                base.copy(
                    name = nameInput.value.trim(),
                    description = descriptionInput.value.trim().ifBlank { "🤖" },
                    avatarPath = normalizedAvatar,
                    model = model.value.orEmpty(),
                    temperature = if (temperatureEnabled.value) temperature.value else null,
                    backgroundMode = bgMode,
                    backgroundPath = if (bgMode == "image") bgPath else null,
                    customCss = if (bgMode == "css") customCss.value else "",
                    topP = topP.value,
                    skillIds = cleanSkills.toList(),
                    systemPrompt = systemPrompt.value,
                    toolIds = toolIds.value.toList()
                )
            )
        return
    }
}
