package app.ui.screens

// import androidx.compose.material3.ButtonDefaults (StatusActionContent, in a comment)
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
// import app.status.AlertStatus (StatusActionContent, in a comment)
// import app.status.HiddenStatus (StatusActionContent, in a comment)
// import app.status.ReadyStatus (StatusActionContent, in a comment)
// import app.status.StatusHolder (StatusActionContent, in a comment)

/**
 * 文本按钮Composable
 *
 * 显示一个文本按钮，按钮文字使用给定颜色。
 *
 * @param onClick 点击回调
 * @param kind 按钮文字
 * @param tint 文字颜色
 */
fun StatusContent(
    onClick: () -> Unit,
    kind: String,
    tint: Color
): @Composable () -> Unit = {
    TextButton(onClick = onClick, content = TextButtonContent(kind, tint))
}

// Not built yet: StatusActionContent needs the status classes app.status.StatusHolder, ReadyStatus, AlertStatus
// and HiddenStatus and the labels StatusButtonLabels.ready/alert, whose texts no file tells; nothing calls it.
/*
/**
 * 状态按钮Composable
 *
 * 根据当前状态显示按钮：
 * - 就绪：普通文本按钮
 * - 提醒：以 tint 作为内容颜色的文本按钮
 * - 隐藏：不显示
 *
 * @param holder 状态持有者
 * @param onClick 点击回调
 * @param tint 提醒状态下的内容颜色
 */
fun StatusActionContent(
    holder: StatusHolder,
    onClick: () -> Unit,
    tint: Color
): @Composable () -> Unit = {
    when (holder.status) {
        is ReadyStatus -> TextButton(onClick = onClick, content = StatusButtonLabels.ready)
        is AlertStatus -> TextButton(
            onClick = onClick,
            colors = ButtonDefaults.textButtonColors(contentColor = tint),
            content = StatusButtonLabels.alert
        )
        // Hidden composes nothing, so no button is laid out and onClick cannot be reached.
        // HiddenStatus is matched by equality, unlike the type checks on the other two branches.
        HiddenStatus -> Unit
    }
}
*/
