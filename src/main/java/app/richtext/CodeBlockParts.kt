package app.richtext

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.viewinterop.AndroidView
import app.chat3.ChatUpdate
import p0.runComposable

/** The palette of a markdown body drawn without one: the light code palette. */
val DefaultInlinePalette: InlinePalette get() = SyntaxThemes.lightTheme

/**
 * The body of a code card ([OrderedList] under the name the code card uses): the numbered lines,
 * wrapped or scrolling by [settings], and the expand toggle of a long block.
 */
class CodeBlockBody(
    private val settings: MarkdownSettings,
    private val lines: List<*>,
    private val expanded: MutableState<*>,
    private val actionColor: Long,
    private val lineTexts: List<*>,
    private val numberWidth: Int,
    private val palette: InlinePalette,
    private val style: TextStyle,
    private val lineCount: Int,
    private val text: MutableState<*>,
) : (ColumnScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.runComposable(0) {
        OrderedList(
            settings, lines, expanded as MutableState<Boolean>, Color(actionColor.toULong()),
            lineTexts as List<AnnotatedString>, numberWidth, palette, style, lineCount, text as MutableState<AnnotatedString>,
        ).Content(scope)
    }
}

/** A mermaid block's card: the chart, its source and copy; share calls [onFullscreen] with the code and the dark flag. */
fun MermaidDiagram(code: String, palette: InlinePalette, modifier: Modifier?, onFullscreen: (Any?, Any?) -> Any?, composer: Composer, changed: Int) =
    composer.runComposable(0) {
        Mermaid(code, palette, modifier ?: Modifier) { dark -> onFullscreen(code, dark) }
    }

/** A card with [label] and [actions] in its header and [content] below ([BlockCard] for readable callers). */
@Composable
fun LabeledSkillCard(
    label: String,
    palette: InlinePalette,
    modifier: Modifier,
    actions: @Composable RowScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The lambdas a composable receives are ComposableLambdas already; one is wrapped only when it is not.
    BlockCard(
        label, palette, modifier, actions as? ComposableLambda ?: rememberComposableLambda(-1027543103, true, actions),
        content as? ComposableLambda ?: rememberComposableLambda(-1027543102, true, content), currentComposer, 0, 0,
    )
}

/** A WebView showing [html]: the page loads again only when [html] changes. */
@Composable
fun InlineWebView(html: String, modifier: Modifier) {
    @Suppress("UNCHECKED_CAST")
    AndroidView(
        factory = ChatUpdate(html, 4) as (Context) -> WebView,
        modifier = modifier,
        update = ChatUpdate(html, 5) as (WebView) -> Unit,
    )
}

/**
 * Builds the full-screen WebView: kind 0 shows the mermaid chart of [content] in the dark or light
 * code palette, fitted to the screen height; the page zooms and pans.
 */
@Suppress("UNUSED_PARAMETER")
class WebViewFactory(private val darkMode: Boolean, private val kind: Int, private val content: String?) : (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        val palette = if (darkMode) SyntaxThemes.darkTheme else SyntaxThemes.lightTheme
        val html = buildMermaidHtml(content.orEmpty(), palette, darkMode, context.resources.configuration.screenHeightDp)
        return WebView(context).apply {
            setBackgroundColor(palette.codeBg.toArgb())
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            webViewClient = MermaidWebViewClient(context)
            loadDataWithBaseURL("https://app.example/", html, "text/html", "utf-8", null)
        }
    }
}

/** The full-screen mermaid preview route. */
object CodeViewer {
    /** The chart of [code] on the whole screen, dark or light, with a close button that calls [back]. */
    @JvmStatic
    fun codeViewerScreen(code: String, dark: Boolean, back: () -> Any?, composer: Composer, changed: Int) =
        FullscreenWebView(code, dark, back, composer, changed)
}
