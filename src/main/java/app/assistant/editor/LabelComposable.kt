/*
 * Picks its output by kind: kind 0 turns a nullable WorkspaceEntity into its name or text, and any
 * other kind emits Text(text) inside a RowScope.
 */
package app.assistant.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaltaRix.carter.data.workspace.WorkspaceEntity

class LabelComposable(
    val kind: Int,
    val text: String,
) {
    @Composable
    operator fun invoke(value: Any?): Any? {
        return when(kind) {
            // 工作区名称，没有工作区或名称为空时用 text
            0 -> {
                val entity: WorkspaceEntity? = value as WorkspaceEntity?
                entity?.name ?: text
            }

            // TextButton 的文字内容
            else -> {
                // This cast throws if the caller passes anything other than a RowScope.
                value as RowScope

                Text(text)
            }
        }
    }


}
