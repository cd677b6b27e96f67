package app.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.ui.platform.LocalContext
import com.jaltaRix.carter.data.model.Sponsor
import p0.runComposable
import app.richtext.ActionLambda

/** The settings rows SettingsContent calls in compiled form (composer and changed flags last). */
object SettingsScreensKt {
    /**
     * A title over a description, with a switch at the end. Tapping the row or the switch calls
     * [onChange] with the opposite of [checked].
     */
    @JvmStatic
    fun switchPreference(
        title: String, description: String, checked: Boolean, onChange: (Boolean) -> Unit, composer: Composer, changed: Int,
    ) = composer.runComposable(changed) {
        Row(
            Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch, onValueChange = onChange).padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.bodyLarge)
                Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            Spacer(Modifier.width(12.dp))
            Switch(checked, null)
        }
    }

    /**
     * One chip per option (key to label); the chip whose key equals [selected] is shown selected,
     * and tapping a chip calls [onSelect] with its key.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    fun choicePreference(
        options: List<Pair<String, String>>, selected: String, onSelect: (String) -> Unit, composer: Composer, changed: Int,
    ) = composer.runComposable(changed) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            options.forEach { (key, label) ->
                FilterChip(key == selected, { onSelect(key) }, { Text(label) })
            }
        }
    }

    /**
     * One sponsor: the name, the message, the amount and the date when given. When [enabled] and
     * the sponsor has a link, tapping the row opens it. Its restart group recomposes through the
     * first commit's restart lambda, app.richtext.ActionLambda kind 3.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun SponsorItem(sponsor: Sponsor, enabled: Boolean, composer: Composer, changed: Int) {
        val impl = composer.startRestartGroup(-1712318046)
        SponsorRow(sponsor, enabled, impl, changed)
        impl.endRestartGroup()?.updateScope(ActionLambda(sponsor, enabled, changed, 3) as (Composer, Int) -> Unit)
    }

    private fun SponsorRow(sponsor: Sponsor, enabled: Boolean, composer: Composer, changed: Int) = composer.runComposable(changed) {
        val context = LocalContext.current
        val url = sponsor.url?.takeIf { enabled && it.isNotBlank() }
        ListItem(
            headlineContent = { Text(sponsor.name) },
            overlineContent = sponsor.date?.let { { Text(it) } },
            supportingContent = sponsor.message?.let { { Text(it) } },
            trailingContent = sponsor.amount?.let { { Text(it) } },
            modifier = if (url != null) {
                Modifier.clickable { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } }
            } else {
                Modifier
            },
        )
    }
}
