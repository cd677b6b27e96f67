package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * 文本按钮内容Composable
 *
 * 文本按钮中显示的文字。
 *
 * @param text 按钮文字
 * @param textColor 文字颜色
 */
fun TextButtonContent(
    text: String,
    textColor: Color
): @Composable RowScope.() -> Unit = {
    Text(text = text, color = textColor)
}
