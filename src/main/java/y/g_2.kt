package y

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

// Join: LazyListScope and its items(count, key, contentType, itemContent) under their R8 names.
typealias g_2 = LazyListScope

/** items(count, key, contentType, itemContent): [count] rows, each drawn by [itemContent] with its index. */
fun LazyListScope.b(
    count: Int,
    key: ((Int) -> Any)?,
    contentType: (Int) -> Any?,
    itemContent: @Composable LazyItemScope.(Int) -> Unit,
) = items(count, key, contentType, itemContent)

/** item(key, contentType, content) as LazyListScope.item$default: bit 0 of [mask] leaves the key unset, bit 1 the content type. */
fun LazyListScope.a(key: Any?, content: @Composable LazyItemScope.() -> Unit, mask: Int) =
    item(if (mask and 1 != 0) null else key, null, content)
