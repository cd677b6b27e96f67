package app.richtext

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat3.ChatUpdate
import views.ViewCallbacks

// What the lazy web content card calls: its data, its height and its WebView's life.

/** The colours of a content card (the palette its mermaid view draws with). */
typealias CardData = InlinePalette

/** The height of a content card's web view, as the mermaid card's preview. */
val CardHeight: Dp = 200.dp

/** Sets [visibleState] once the card's bounds reach the window above [threshold] px (see [VisibilityTracker]). */
fun onCardPositioned(coordinates: LayoutCoordinates, threshold: Float, visibleState: MutableState<Boolean>) {
    VisibilityTracker(threshold, visibleState).invoke(coordinates)
}

/** The card's WebView: transparent, not interactive, showing the page [html]. */
fun createContentView(context: Context, html: String): View = ChatUpdate(html, 4).invoke(context) as View

/** Shows [html] in the card's WebView unless it shows it already. */
fun updateContentView(view: View, html: String) {
    ChatUpdate(html, 5).invoke(view as WebView)
}

/** Stops and destroys the card's WebView when the card leaves the composition. */
fun releaseContentView(view: View) {
    ViewCallbacks(24).invoke(view)
}

/** The expanded card: the mermaid chart of [text] in [cardData]'s colours, with its source and copy. */
@Composable
fun MermaidView(text: String, cardData: CardData) {
    Mermaid(text, cardData, Modifier) { }
}
