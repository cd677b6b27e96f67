package app.assistant

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** The labels of the assistant editor's add buttons (skills and MCP servers lists). */
object AssistantLambdas {
    @JvmField
    val addSkillButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.skill_assistant_add)) }

    @JvmField
    val addServerButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.mcp_assistant_add)) }
}
