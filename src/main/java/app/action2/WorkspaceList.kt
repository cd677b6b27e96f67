/*
 * Renders a list of workspaces where each row shows the name, a localized shell status and a radio
 * button, inside a column capped at 380 dp tall. Selection is not held here. The caller passes the
 * selected id and receives the tapped entity through onSelect, so a radio button changes only when
 * the caller passes a new selectedId. An empty list shows a single message in place of the rows.
 */
package app.action2

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.material3.RadioButton
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import app.lambda.ChatTypographyScheme
import app.lambda.ChatColorScheme
import app.lambda.current
import app.lambda.text
import app.lambda.body
import app.lambda.title

@Composable
fun WorkspaceList(
    workspaces: List<WorkspaceEntity>,
    selectedId: String?,
    onSelect: (WorkspaceEntity) -> Unit,
) {
    // The max height with vertical scroll keeps a long list within 380 dp and lets it scroll,
    // while a shorter list takes only its own height.
    Column(
        modifier = Modifier.heightIn(max = 380.dp).verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start
    ) {
        // Hint text
        Text(
            text = stringResource(R.string.workspace_dialog_hint),
            style = ChatTypographyScheme.current.body,
            color = ChatColorScheme.current.text
        )

        Spacer(modifier = Modifier.heightIn(min = 8.dp))

        // The hint and spacer show in both cases, and only the part below them depends on whether
        // the list is empty.
        if (workspaces.isEmpty()) {
            Text(
                text = stringResource(R.string.workspace_dialog_empty),
                style = ChatTypographyScheme.current.body,
                color = ChatColorScheme.current.text
            )
        } else {
            // Rows are emitted without keys, so when the list changes, composition matches rows by
            // their position.
            workspaces.forEach { workspace ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A weight of 1 gives the text column all the width the radio button leaves,
                    // which pushes the button to the end of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = workspace.name,
                            style = ChatTypographyScheme.current.title
                        )
                        // The match is exact, so any other value falls to the missing label,
                        // including "ready" in lower case.
                        Text(
                            text = when (workspace.shellStatus) {
                                "READY" -> stringResource(R.string.workspace_status_ready)
                                "INSTALLING" -> stringResource(R.string.workspace_status_installing)
                                "BROKEN" -> stringResource(R.string.workspace_status_broken)
                                else -> stringResource(R.string.workspace_status_missing)
                            },
                            style = ChatTypographyScheme.current.body,
                            color = ChatColorScheme.current.text
                        )
                    }
                    // Tapping calls onSelect even on the row that is already selected.
                    RadioButton(
                        selected = workspace.id == selectedId,
                        onClick = { onSelect(workspace) }
                    )
                }
            }
        }
    }
}
