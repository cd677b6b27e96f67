package app.skills

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.skills.Skill
import p0.runComposable

/** The skills list's rows as SettingsLambda2 kind 17 calls them (composer and changed flags last). */
object SkillViews {
    /**
     * One skill: its name and description; a tap on the row calls [onEdit], the switch hands the new
     * state to [onToggle], the delete button calls [onDelete].
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun SkillRow(skill: Skill, onToggle: Function1<*, *>, onEdit: Function0<*>, onDelete: Function0<*>, composer: Composer, changed: Int) =
        composer.runComposable(changed) {
            ListItem(
                headlineContent = { Text(skill.skillName) },
                supportingContent = if (skill.skillDescription.isBlank()) null else ({ Text(skill.skillDescription) }),
                trailingContent = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Switch(skill.enabled, onToggle as (Boolean) -> Unit)
                        IconButton({ onDelete() }) { Icon(Icons.Filled.Delete, stringResource(R.string.delete)) }
                    }
                },
                modifier = Modifier.clickable { onEdit() },
            )
        }
}
