package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * 下拉菜单内容
 *
 * 为每个菜单项生成一个选项，点击后回调并关闭菜单。
 *
 * @param items 菜单项列表
 * @param onSelect 选择回调
 * @param itemContent 项内容Composable
 * @param selectedState 菜单展开状态
 */
fun <T> DropdownMenuContent(
    items: List<T>,
    onSelect: (T) -> Unit,
    itemContent: @Composable (T) -> Unit,
    selectedState: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    items.forEach { content ->
        DropdownMenuItem(
            text = { itemContent(content) },
            onClick = {
                onSelect(content)
                selectedState.value = false
            }
        )
    }
}
