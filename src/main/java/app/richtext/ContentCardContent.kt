/*
 * Builds a card body driven by two shared MutableState flags that the caller owns. On every layout
 * change, the box passes visibleState to onCardPositioned, which is the only place in this code
 * that receives that flag. Until the flag is true, the box stays empty at height CardHeight. A tap
 * reports the expanded parameter, not the current expandedState value.
 */
package app.richtext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Body of a content card: [MermaidView] while [expandedState] is set, otherwise a
 * fixed-height box, clickable when [onTap] is given, that hosts an Android view
 * once [visibleState] is set.
 */
internal fun ContentCardContent(
    text: String,
    cardData: CardData,
    elevation: Float,
    onTap: ((String, Boolean) -> Unit)?,
    expanded: Boolean,
    expandedState: MutableState<Boolean>,
    visibleState: MutableState<Boolean>,
    url: String,
): @Composable ColumnScope.() -> Unit = {
    if (expandedState.value) {
        // In this branch the positioning callback, click handling and Android view are not
        // composed at all.
        MermaidView(text, cardData)
    }
    else {
        // When onTap is null the box is not clickable; otherwise a tap passes text and expanded.
        Box(
            Modifier
                .fillMaxWidth(1.0F)
                .height(CardHeight)
                .onGloballyPositioned { coordinates ->
                    onCardPositioned(coordinates, elevation, visibleState)
                }
                .clickable(enabled = onTap != null) { onTap?.invoke(text, expanded) }
        ) {
            if (visibleState.value) {
                // factory runs once to create the view, and update reapplies url on recomposition.
                // onRelease runs when the view leaves composition, such as when visibleState
                // becomes false or expandedState becomes true.
                AndroidView(
                    factory = { context -> createContentView(context, url) },
                    modifier = Modifier.fillMaxWidth(1.0F),
                    onRelease = { view -> releaseContentView(view) },
                    update = { view -> updateContentView(view, url) },
                )
            }
        }
    }
}
