package y

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

// Join: LazyListScope and its items(count, key, contentType, itemContent) under their R8 names; the
// content comes as the composable lambda the compiled-form files build (x0.a_2).
typealias g_2 = LazyListScope

/** items(count, key, contentType, itemContent): [count] rows, each drawn by [itemContent] with its index. */
fun LazyListScope.b(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: ComposableLambda) =
    items(count, key, contentType) { index -> itemContent.invoke(this, index, currentComposer, 0) }

/** item(key, contentType, content) as LazyListScope.item$default: bit 0 of [mask] leaves the key unset, bit 1 the content type. */
fun LazyListScope.a(key: Any?, content: ComposableLambda, mask: Int) =
    item(if (mask and 1 != 0) null else key, null) { content.invoke(this, currentComposer, 0) }
