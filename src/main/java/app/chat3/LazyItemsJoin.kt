package app.chat3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

/** items(count, key, contentType, itemContent) with the item content as the compiled-form composable lambda MessageList builds. */
fun LazyListScope.items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: ComposableLambda) =
    items(count, key, contentType) { index -> itemContent.invoke(this, index, currentComposer, 0) }
