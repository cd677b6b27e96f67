/*
 * Exercises the app.richtext markdown renderer inside MainActivity. show() replaces the activity's
 * content with one MarkdownText under MaterialTheme and LocalMarkdownSettings. The rendering tests
 * then read semantics, text layouts, span styles, WebViews or started intents. Two tests instead
 * go end to end through the chat with a local LlmStandIn server. The parseMarkdown tests check the
 * block tree without drawing anything. text(), layout() and stylesOf() turn a node into its
 * AnnotatedString, its TextLayoutResult and the spans covering a word. webViews() walks the view
 * tree, and nextView() reads Robolectric's record of started activities.
 */
package com.jaltaRix.carter

import androidx.compose.ui.test.performScrollTo
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import app.richtext.CodeBlock
import app.richtext.ContentCardContent
import app.richtext.HighlightPalette
import app.richtext.HorizontalRule
import app.richtext.ListBlock
import app.richtext.LocalMarkdownSettings
import app.richtext.MarkdownSettings
import app.richtext.MarkdownText
import app.richtext.MermaidWebViewClient
import app.richtext.Paragraph
import app.richtext.MathFormula
import androidx.compose.ui.test.isHeading
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyDescendant
import app.richtext.Quote
import app.richtext.Styled
import app.richtext.SyntaxThemes
import app.richtext.Table
import app.richtext.TextNode
import app.richtext.parseMarkdown
import app.richtext.rememberMarkdownComponents
import app.richtext.rememberMarkdownTypography
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.test.performTextInput
import org.junit.Test
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first commit's markdown renderer composed directly, one job a test, then the parser's rules. */
@RunWith(RobolectricTestRunner::class)
class MarkdownTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Android creates the app's providers at start (jlatexmath's loads its fonts); Robolectric on first use. */
    @Before
    fun startProviders() {
        // Acquiring the client makes Robolectric create the provider now, before any formula is
        // drawn; the client is closed at once.
        rule.activity.contentResolver.acquireContentProviderClient("com.jaltaRix.carter.jlatexmathinitprovider")?.close()
    }

    /** Shows [text] as one message's markdown: light code palette, body style, [settings]. */
    /** A reply in the chat is drawn by the renderer (the stand-in echoes the message reversed), its reasoning too; the user's text is shown as typed. */
    @Test
    @OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
    fun replyInTheChatRendersAsMarkdown() {
        // The server is stopped in finally, so a failed wait does not leave it running.
        val server = stubs.LlmStandIn.start()
        try {
            useProvider(rule.activity, server.baseUrl)
            // Reversed, this text is '`code` **bold**', which the wait below expects rendered as
            // 'echo: code bold'.
            rule.messageField().performTextInput("**dlob** `edoc`")
            rule.onNodeWithContentDescription("Send").performClick()
            rule.waitUntilAtLeastOneExists(androidx.compose.ui.test.hasText("echo: code bold", substring = true), 30_000)
            // No node may still hold the raw '**bold**' markers, so the reply went through the
            // renderer.
            assertEquals(0, rule.onAllNodes(androidx.compose.ui.test.hasText("**bold**", substring = true)).fetchSemanticsNodes().size)
            // The user's own message stays as typed; the reply's reasoning shows in its steps card.
            rule.onNode(androidx.compose.ui.test.hasText("**dlob** `edoc`") and androidx.compose.ui.test.SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)).assertExists()
            val vm = rule.activity.chatViewModel()
            // Sets the open conversation's thinkingMode to HIGH in the repository directly. The
            // next reply then brings a reasoning card whose text includes 'reasoning (effort'.
            vm.viewModelScope.launch { vm.assistantRepo.upsertConversation(vm.draftState.value!!, null) { it.copy(thinkingMode = "HIGH") } }
            rule.waitFor { vm.conversationsState.value.any { it.thinkingMode == "HIGH" } }
            rule.messageField().performTextInput("why")
            rule.onNodeWithContentDescription("Send").performClick()
            rule.waitUntilAtLeastOneExists(androidx.compose.ui.test.hasText("reasoning (effort", substring = true), 30_000)
        } finally {
            server.stop()
        }
    }

    /**
     * Replaces the whole activity content on the UI thread and waits for idle, so a later call
     * swaps in a new message.
     */
    private fun show(text: String, settings: MarkdownSettings = MarkdownSettings(), onFullscreen: ((Any?, Any?) -> Any?)? = null) {
        rule.runOnUiThread {
            rule.activity.setContent {
                MaterialTheme {
                    CompositionLocalProvider(LocalMarkdownSettings provides settings) { Message(text, onFullscreen) }
                }
            }
        }
        rule.waitForIdle()
    }

    @Composable
    private fun Message(text: String, onFullscreen: ((Any?, Any?) -> Any?)?) {
        val palette = SyntaxThemes.lightTheme
        val style = MaterialTheme.typography.bodyLarge
        val theme = rememberMarkdownTypography(style, palette, currentComposer, 0)
        val components = rememberMarkdownComponents(palette, onFullscreen, currentComposer, 0)
        MarkdownText(text, Modifier, style, theme, components)
    }

    /**
     * single() fails unless the node holds exactly one text, so callers must target such a node.
     */
    private fun SemanticsNodeInteraction.text(): AnnotatedString =
        fetchSemanticsNode().config[SemanticsProperties.Text].single()

    private fun SemanticsNodeInteraction.layout(): TextLayoutResult {
        val results = mutableListOf<TextLayoutResult>()
        // The action fills the given list; its one result's layoutInput.style gives the drawn font
        // size and colour.
        fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(results)
        return results.single()
    }

    /** The style spans of [text] that cover [part]. */
    private fun AnnotatedString.stylesOf(part: String) = text.indexOf(part).let { start ->
        spanStyles.filter { it.start <= start && it.end >= start + part.length }.map { it.item }
    }

    /**
     * Depth-first walk from the decor view that collects every WebView in tree order.
     */
    private fun webViews(view: View = rule.activity.window.decorView): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * nextStartedActivity removes the oldest recorded start, so each call returns a new intent.
     */
    private fun nextView(): Intent = shadowOf(rule.activity).nextStartedActivity

    @Test
    fun headingsParagraphsEmphasisAndInlineCode() {
        show("# Title\n\nSome *em*, **bold** and `code`.")
        val heading = rule.onNodeWithText("Title").layout().layoutInput.style
        // The markers are consumed, so the paragraph reads 'Some em, bold and code.'
        val paragraph = rule.onNodeWithText("Some em, bold and code.")
        assertTrue(heading.fontSize.value > paragraph.layout().layoutInput.style.fontSize.value)
        val text = paragraph.text()
        // stylesOf uses the first occurrence, and 'em' does not occur earlier in 'Some', so the
        // italic word itself is checked.
        assertTrue(text.stylesOf("em").any { it.fontStyle == FontStyle.Italic })
        assertTrue(text.stylesOf("bold").any { it.fontWeight == FontWeight.Bold })
        assertTrue(text.stylesOf("code").any { it.fontFamily == FontFamily.Monospace })
    }

    @Test
    fun linkTapFiresTheViewIntent() {
        show("[the docs](https://example.com/docs)")
        // The tap starts an ACTION_VIEW intent whose data is the link target.
        rule.onNodeWithText("the docs").performClick()
        val intent = nextView()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/docs", intent.dataString)
    }

    @Test
    fun quotesListsAndThematicBreaks() {
        show("> quoted line\n\n- one\n  - nested\n- two\n\n3. three\n4. four\n\n---\n\nafter")
        val quote = rule.onNodeWithText("quoted line").layout().layoutInput.style
        // The quote is drawn in a colour with alpha below 1.
        assertTrue(quote.color.alpha < 1f)
        assertEquals(2, rule.onAllNodesWithText("\u2022").fetchSemanticsNodes().size)
        rule.onNodeWithText("\u25e6").assertExists()
        // Ordered items keep their source numbers 3 and 4.
        rule.onNodeWithText("3.").assertExists()
        rule.onNodeWithText("4.").assertExists()
        rule.onNodeWithText("nested").assertExists()
        rule.onNodeWithText("after").assertExists()
    }

    @Test
    fun codeBlockHighlightsCopiesAndFolds() {
        // Twelve lines, from 'val line1 = 1' to 'val line12 = 12'. With collapseLongCode the card
        // is folded and offers 'Expand (12)'.
        val code = (1..12).joinToString("\n") { "val line$it = $it" }
        show("```kotlin\n$code\n```", MarkdownSettings(collapseLongCode = true))
        rule.onNodeWithText("kotlin").assertExists()
        val shown = rule.onNodeWithText("val line1 = 1", substring = true)
        assertFalse(shown.text().text.contains("line11"))
        // The highlighter runs off the main thread; the card shows the plain code until it is done.
        val keyword = Color(HighlightPalette.light.keyword.toULong())
        // 'val' opens the text, so its first occurrence is the keyword the highlighter colours.
        rule.waitUntil(15_000) { shown.text().stylesOf("val").any { it.color == keyword } }
        rule.onNodeWithText("Expand (12)").performClick()
        rule.onNodeWithText("Collapse").assertExists()
        rule.waitUntil(15_000) { rule.onNodeWithText("val line1 = 1", substring = true).text().text.contains("val line12 = 12") }
        rule.onNodeWithContentDescription("Copy").performClick()
        val clipboard = rule.activity.getSystemService(ClipboardManager::class.java)
        // The clip holds exactly the code between the fences, without the language line.
        assertEquals(code, clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun codeWrapSettingGivesEachLineItsRow() {
        // With compact = true each code line is its own text node. With compact = false the block
        // is one text with its line break.
        show("```\nfirst line\nsecond line\n```", MarkdownSettings(compact = true))
        rule.onNodeWithText("first line").assertExists()
        rule.onNodeWithText("second line").assertExists()
        show("```\nfirst line\nsecond line\n```", MarkdownSettings(compact = false))
        rule.onNodeWithText("first line\nsecond line").assertExists()
    }

    @Test
    fun tableMeasuresItsColumns() {
        // The header sets two columns with Name left and Score right aligned. The last row gives
        // only one cell.
        show("| Name | Score |\n|:---|---:|\n| alpha | 1 |\n| beta |")
        rule.onNodeWithText("Table").assertExists()
        // The measure policy's first pass stays composed unplaced at the grid's corner; take the placed cell.
        fun bounds(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes()
            .map { it.boundsInRoot }.maxBy { it.left + it.top }
        // Score starts right of Name, so the columns sit side by side.
        assertTrue(bounds("Score").left > bounds("Name").right)
        // Rows stack downward in source order.
        assertTrue(bounds("alpha").top >= bounds("Name").bottom)
        assertTrue(bounds("beta").top >= bounds("alpha").bottom)
        // Cells of one column share a left edge.
        assertEquals(bounds("Name").left, bounds("alpha").left)
    }

    @Test
    fun imageTapOpensItsLinkOrAddress() {
        // The second image is wrapped in a link, so its tap opens the link rather than the image
        // address.
        show("![diagram](https://example.com/d.png)\n\n[![logo](https://example.com/l.png)](https://example.com/home)")
        // Images are found by their alt text.
        rule.onNodeWithText("diagram").performClick()
        assertEquals("https://example.com/d.png", nextView().dataString)
        rule.onNodeWithText("logo").performClick()
        assertEquals("https://example.com/home", nextView().dataString)
    }

    @Test
    fun latexInlineAndDisplay() {
        show("Area \$x^2\$ here\n\n\$\$\\frac{a}{b}\$\$")
        // The display formula is found by its LaTeX source as content description and must have a
        // non-zero size.
        val display = rule.onNodeWithContentDescription("\\frac{a}{b}").fetchSemanticsNode().boundsInRoot
        assertTrue(display.width > 0 && display.height > 0)
        // The inline formula is a placeholder in the text (its source is the alternate text) drawing the formula.
        val layouts = mutableListOf<TextLayoutResult>()
        // The text shows 'x^2' where '$x^2$' was, and its layout has exactly one placeholder, the
        // inline formula.
        rule.onNodeWithText("Area x^2 here").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        val inline = layouts.single().placeholderRects.single()!!
        assertTrue(inline.width > 0 && inline.height > 0)
    }

    /** A heading's text carries heading semantics (for screen readers); a paragraph's does not. */
    @Test
    fun headingCarriesHeadingSemantics() {
        show("# Title\n\nbody")
        // The unmerged tree is searched, and the heading semantics are accepted on the text node
        // or on a node holding it.
        rule.onNode(isHeading() and (hasText("Title") or hasAnyDescendant(hasText("Title"))), useUnmergedTree = true).assertExists()
        // No heading node contains 'body'.
        assertEquals(0, rule.onAllNodes(isHeading() and hasAnyDescendant(hasText("body")), useUnmergedTree = true).fetchSemanticsNodes().size)
    }

    /** SyntaxEditorLambda is MarkdownComposablesKt.MarkdownText's restart lambda: re-run, it draws the first paragraph. */
    @Test
    fun markdownTextRestartsThroughSyntaxEditorLambda() {
        // Only the two-argument function shape is checked at runtime, not its parameter types.
        @Suppress("UNCHECKED_CAST")
        val restart = app.richtext.SyntaxEditorLambda(
            "plain *words*", SyntaxThemes.lightTheme, null, 0L, androidx.compose.ui.text.TextStyle.Default, null, 0,
        ) as (androidx.compose.runtime.Composer, Int) -> Unit
        // Run with the current composer and 0, it draws 'plain *words*' with the emphasis markers
        // consumed.
        rule.runOnUiThread { rule.activity.setContent { MaterialTheme { restart(currentComposer, 0) } } }
        rule.onNode(hasText("plain words"), useUnmergedTree = true).assertExists()
    }

    /** \[ \] display math stays one display formula across its line breaks; \( \) inline math is trimmed. */
    @Test
    fun mathRewriteKeepsDisplayMathTogether() {
        // With true as the second argument, \[ \] and \( \) become formulas. The display one spans
        // a blank line yet stays one paragraph, and 'see x' is the second block.
        val blocks = parseMarkdown("\\[a\n\n= b\\]\n\nsee \\( x \\)", true).blocks
        assertEquals(2, blocks.size)
        // Each of the two line breaks in 'a', blank line, '= b' becomes a space, giving 'a  = b'.
        assertEquals(listOf(MathFormula("a  = b", true)), (blocks[0] as Paragraph).content)
        // ' x ' is trimmed to 'x' and marked inline with false.
        assertEquals(MathFormula("x", false), (blocks[1] as Paragraph).content.last())
    }

    @Test
    fun mermaidBlockHandsItsPageToTheWebView() {
        val shared = mutableListOf<Any?>()
        // The callback records the code and the dark flag it receives.
        show("```mermaid\ngraph TD; A-->B\n```", onFullscreen = { code, dark -> shared.addAll(listOf(code, dark)) })
        val webView = webViews().single()
        // Robolectric's WebView shadow keeps the last loadDataWithBaseURL call's base URL and
        // data.
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        assertEquals("https://app.example/", page.baseUrl)
        // The chart source is HTML-escaped inside the pre element, so '-->' appears as '--&gt;'.
        assertTrue(page.data.contains("<pre class=\"mermaid\">graph TD; A--&gt;B</pre>"))
        assertTrue(page.data.contains("https://local-assets.example/assets/html/mermaid.min.js"))
        assertTrue(shadowOf(webView).webViewClient is MermaidWebViewClient)
        rule.onNodeWithContentDescription("\u5206\u4eab").performClick()
        // The callback gets the unescaped code and false as the dark flag.
        assertEquals(listOf<Any?>("graph TD; A-->B", false), shared)
    }

    /** A mermaid fence still streaming (no closing fence) stays code; once closed it is the chart (data-closed). */
    @Test
    fun unclosedMermaidFenceStaysCode() {
        show("```mermaid\ngraph TD; A-->B")
        // Without a closing fence no WebView is made, and the source stays visible as code.
        assertTrue(webViews().isEmpty())
        rule.onNodeWithText("graph TD; A-->B", substring = true).assertExists()
        show("```mermaid\ngraph TD; A-->B\n```")
        // Once the fence closes, exactly one WebView appears.
        assertEquals(1, webViews().size)
    }

    /** The HTML step marks a table with its source range (data-src) and a fence with its end (data-closed). */
    @Test
    fun parserKeepsTableSourceAndFenceEnd() {
        val blocks = parseMarkdown("intro\n\n| a | b |\n|---|---|\n| 1 | 2 |\n\n```\nx\n```\n\n```\ny", true).blocks
        // The table's source is its three lines, without the blank lines around it.
        assertEquals("| a | b |\n|---|---|\n| 1 | 2 |", (blocks[1] as Table).source)
        // The first fence closes and the second runs to the end, so closed is true, then false.
        assertEquals(listOf(true, false), blocks.filterIsInstance<CodeBlock>().map { it.closed })
    }

    /** A reply's mermaid chart opens full screen on the MermaidPreview route and closes back to the chat. */
    @Test
    @OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
    fun mermaidPreviewRouteShowsTheChartFullScreen() {
        val server = stubs.LlmStandIn.start()
        try {
            useProvider(rule.activity, server.baseUrl)
            // Reversed because the reply echoes it reversed, the reply becomes a closed mermaid
            // fence.
            rule.messageField().performTextInput("\n```mermaid\ngraph LR; X-->Y\n```\n".reversed())
            rule.onNodeWithContentDescription("Send").performClick()
            rule.waitFor { webViews().isNotEmpty() }
            // performScrollTo brings the chart's button on screen before the tap.
            rule.onNodeWithContentDescription("\u5206\u4eab").performScrollTo().performClick()
            rule.waitUntilAtLeastOneExists(androidx.compose.ui.test.hasText("Close"), 30_000)
            // Only one WebView exists now, and its page holds the escaped chart source.
            val page = shadowOf(webViews().single()).lastLoadDataWithBaseURL.data
            assertTrue(page.contains("graph LR; X--&gt;Y"))
            rule.onNodeWithText("Close").performClick()
            // Closing returns to the chat, whose Send button appears again.
            rule.waitUntilAtLeastOneExists(androidx.compose.ui.test.hasContentDescription("Send"), 30_000)
        } finally {
            server.stop()
        }
    }

    @Test
    fun contentCardMakesItsWebViewOnceSeen() {
        // Both states are passed in, so the test can read visible and set expanded from outside.
        val visible = mutableStateOf(false)
        val expanded = mutableStateOf(false)
        val html = "<p>card page</p>"
        rule.runOnUiThread {
            rule.activity.setContent {
                Column {
                    // ContentCardContent returns a composable lambda, which is invoked here to
                    // draw the card.
                    ContentCardContent("graph TD; A-->B", SyntaxThemes.lightTheme, 10_000f, null, false, expanded, visible, html)()
                }
            }
        }
        rule.waitForIdle()
        // The card sets visible once shown, and its WebView then holds exactly the given html.
        assertTrue(visible.value)
        assertEquals(html, shadowOf(webViews().single()).lastLoadDataWithBaseURL.data)
        // Setting expanded from outside recomposes the card, which then shows its 'Mermaid' label.
        expanded.value = true
        rule.waitForIdle()
        rule.onNodeWithText("Mermaid").assertExists()
    }

    @Test
    fun parserNestsBlocksInsideQuotesAndLists() {
        // A quote holds a list whose item has a nested quote. Then an ordered list's item holds a
        // bullet list with a fence indented five spaces.
        val blocks = parseMarkdown("> - a\n>   > b\n\n1. x\n   - y\n\n     ```\n     z\n     ```\n", true).blocks
        // The quote's only child is the list; its one item holds paragraph 'a' and the nested
        // quote 'b'.
        val quoteList = (blocks[0] as Quote).children.single() as ListBlock
        val item = quoteList.items.single().children
        assertEquals(listOf(TextNode("a")), (item[0] as Paragraph).content)
        assertEquals(listOf(TextNode("b")), ((item[1] as Quote).children.single() as Paragraph).content)
        val ordered = blocks[1] as ListBlock
        assertTrue(ordered.ordered)
        val inner = ordered.items.single().children.filterIsInstance<ListBlock>().single()
        // The indented fence belongs to the inner list item, and its code is 'z'.
        assertEquals("z", (inner.items.single().children.last() as CodeBlock).code)
    }

    @Test
    fun parserFillsRaggedTableRows() {
        // Rows of 1 and 4 cells under a 3-cell header both become 3 cells: the short row is padded
        // with empty cells and the long row loses its fourth.
        val table = parseMarkdown("| a | b | c |\n|---|---|---|\n| 1 |\n| 1 | 2 | 3 | 4 |\n", true).blocks.single() as Table
        assertEquals(3, table.header.size)
        assertEquals(listOf(3, 3), table.rows.map { it.size })
        assertTrue(table.rows[0][1].content.isEmpty())
        assertEquals(listOf(TextNode("3")), table.rows[1][2].content)
    }

    @Test
    fun parserRunsAnUnclosedFenceToTheEnd() {
        // The fence never closes, so the blank line, the '#' line, the \(x\) and the '---' all
        // stay code.
        val blocks = parseMarkdown("intro\n\n```python\nprint(1)\n\n# still code \\(x\\)\n---", true).blocks
        assertEquals(2, blocks.size)
        val code = blocks[1] as CodeBlock
        assertEquals("python", code.language)
        assertEquals("print(1)\n\n# still code \\(x\\)\n---", code.code)
        assertFalse(blocks.any { it is HorizontalRule })
    }

    @Test
    fun parserKeepsTagLikeTextAndStylesKnownTags() {
        // 'List<String>' is not a known tag and stays text; '<b>' is one and becomes a bold Styled
        // node.
        val content = (parseMarkdown("Use List<String> or <b>bold</b>.", true).blocks.single() as Paragraph).content
        // The text before '<b>' keeps its angle brackets as typed.
        assertEquals(TextNode("Use List<String> or "), content[0])
        assertEquals(listOf(TextNode("bold")), (content[1] as Styled).children)
        assertEquals(FontWeight.Bold, (content[1] as Styled).style.fontWeight)
    }
}
