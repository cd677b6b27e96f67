/*
 * Turns a list of p_2 nodes into a tree of MarkdownBlock values by mutual recursion: parseBlocks
 * handles nodes whose tagName is in blockTags, and everything else goes to parseInline, which
 * yields ItemGroupBase leaves and StyledNode wrappers. In parseBlocks, runs of non-block nodes are
 * buffered and emitted as one Paragraph by flushBuffer whenever a block tag or the end of the list
 * is reached. Tables go through parseTableRow, which calls back into parseInline for each cell.
 * The only instance state is target, which the table branch casts to the source String, and flag,
 * which parseInline reads when rewriting line breaks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.richtext

import java.util.LinkedHashSet
import java.util.stream.Collector
import java.util.stream.Collectors
import i1.*
import j2.*
import t8.*
import t8.k_2
import t8.p_2
import t8.v_2
import v2.*
import v8.*
import v8.q_2
import v8.s_2

class MarkdownParser2 {
    /**
     * Only the two-argument constructor stores a String here; the table branch of parseBlocks
     * casts target to String, so an instance built from an arbitrary owner cannot parse tables.
     */
    val target: Any
    /**
     * Read only by parseInline: in inline mode, lineBoundaryRegex matches become "\n" when set and
     * " " otherwise.
     */
    var flag = false

    constructor(owner: Any) {
        target = owner
    }

    constructor(source: String, flag: Boolean) {
        target = source
        this.flag = flag
    }

    /**
     * Walks a sequence of sibling nodes producing block-level AST nodes.
     * HTML "inline" content (text, `<a>`, `<b>`, etc. outside any block
     * element) is buffered until a block boundary is encountered, then
     * emitted as a single Paragraph.
     */
    fun parseBlocks(nodes: List<p_2>, inlineMode: Boolean): ArrayList<MarkdownBlock> {
        val result = ArrayList<MarkdownBlock>()
        // Holds consecutive non-block nodes in their original order until a block tag or the end
        // of the list forces a flush; for example text, p, text yields three Paragraphs, the first
        // and last built from this buffer.
        val textBuffer = ArrayList<p_2>()

        for (node in nodes) {
            // Both conditions must hold; any other node, including a k_2 whose tagName is not in
            // blockTags, is buffered as inline content.
            if (node is k_2 && blockTags.contains(node.l.d)) {
                // Flushing before the block is handled keeps earlier inline content ahead of it in
                // result.
                flushBuffer(textBuffer, this, inlineMode, result)
                val tagName = node.l.d

                when (tagName) {
                    "h1", "h2", "h3", "h4", "h5", "h6" -> {
                        // The boolean from node.l("data-md") becomes the children's inlineMode; a
                        // heading whose content is empty after trimming blank edges is dropped.
                        val children = trimBlankEdges(parseInline(node.g(), node.l("data-md")))
                        if (children.isNotEmpty()) {
                            // The level is the digit after the 'h', so "h3" gives 3.
                            val level = tagName[1].digitToInt()
                            result.add(Heading(level, children, parseDivStyle(node)))
                        }
                    }

                    "p" -> {
                        val children = trimBlankEdges(parseInline(node.g(), node.l("data-md")))
                        if (children.isNotEmpty()) {
                            result.add(Paragraph(children, parseDivStyle(node)))
                        }
                    }

                    "pre" -> {
                        // The text comes from the code child when there is one; otherwise it comes
                        // from the pre node itself.
                        val code = node.M("code")
                        // The collected text loses only its trailing newlines, so "x\n\n" becomes
                        // "x" while leading whitespace is kept.
                        val text = (code ?: node).let { source ->
                            y8.j.P(source, p_2::class.java)
                                .map(s8.a_2(4))
                                .collect(
                                    Collector.of(
                                        { s8.g_2("") },
                                        s8.e_2(),
                                        s8.f_2(),
                                        s8.a_2(1),
                                    )
                                ) as String
                        }.trimEnd('\n')

                        // Look for `language-xyz` class
                        var language: String? = null
                        if (code != null) {
                            // The class attribute is split, duplicates and empty tokens are
                            // removed, and the first "language-" token supplies the name, so "hl
                            // language-kotlin" gives "kotlin"; a bare "language-" leaves language
                            // null.
                            LinkedHashSet(listOf(*t8.q.split(code.c("class").trim())))
                                .apply { remove("") }
                                .firstOrNull { it.startsWith("language-", false) }
                                ?.removePrefix("language-")
                                ?.let { lang -> language = lang.ifBlank { null } }
                        }

                        // This is true unless the code child has data-closed exactly "false", and
                        // also true when there is no code child.
                        val closed = code?.c("data-closed") != "false"

                        result.add(CodeBlock(text, language, closed))
                    }

                    "blockquote" -> {
                        // Quote content is parsed with inlineMode false, and an empty quote is
                        // dropped.
                        val children = parseBlocks(node.g(), false)
                        if (children.isNotEmpty()) {
                            result.add(Quote(children))
                        }
                    }

                    "ul", "ol" -> {
                        val ordered = tagName == "ol"
                        // Only li entries among node.D() become items; any other entry is ignored.
                        val liNodes = node.D().filter { it.l.d == "li" }
                        val items = liNodes.map { li ->
                            val taskCb = when {
                                // A checkbox is looked up only when li.I("task-list-item") holds,
                                // so checked stays null for plain items and for task items with no
                                // checkbox.
                                !li.I("task-list-item") -> null
                                else -> li.M("input[type=checkbox]")
                            }
                            ListItem(
                                children = parseBlocks(li.g(), li.l("data-md")),
                                checked = taskCb?.l("checked"),
                            )
                        }
                        // A missing or non-numeric start, such as "x", falls back to 1.
                        val start = node.c("start").toIntOrNull() ?: 1
                        // The list counts as tight only when no li has a p among its D() entries.
                        val tight = liNodes.none { li ->
                            li.D().any { it.l.d == "p" }
                        }
                        result.add(ListBlock(ordered, items, start, tight))
                    }

                    "hr" -> result.add(HorizontalRule)

                    "table" -> {
                        val origSrc = target as String
                        r8.b_2.H("tr")
                        // rowSel.b(node, r) is the test that keeps tr elements; tableSel below
                        // plays the same role for table.
                        val rowSel: q_2 = s_2.k("tr")
                        r8.b_2.J(rowSel)
                        rowSel.c()
                        // Every `tr` below the table, including rows of nested tables
                        val rows = y8.j.P(node, k_2::class.java)
                            .filter { r -> rowSel.b(node, r) }
                            .collect(Collectors.toCollection(s8.c_2(5)))
                        // Keep only direct-ish rows: nearest `table` ancestor is node
                        val ourRows = rows.filter { r ->
                            val tableSel: q_2 = s_2.k("table")
                            r8.b_2.J(tableSel)
                            // This climbs through c to the topmost node, which serves as the root
                            // for the selector test.
                            var p: p_2 = r
                            while (true) {
                                p = p.c ?: break
                            }
                            val root = p as k_2
                            var el: k_2? = r
                            // Walking up from the row until tableSel matches finds the nearest
                            // table ancestor; only rows whose nearest table is this node survive,
                            // so rows of nested tables are excluded.
                            while (el != null && !tableSel.b(root, el)) {
                                el = el.c as k_2?
                            }
                            el === node
                        }
                        if (ourRows.isNotEmpty()) {
                            // The table's own style is parsed once and passed as the base style
                            // for every row.
                            val srcStyle = StyleParser.parseParagraphStyle(node.c("style"), null)
                            // The first surviving row is always treated as the header, whether its
                            // cells are th or td.
                            val headerStyles = parseTableRow(srcStyle, this, ourRows[0])
                            // For example, data-src "3,10" yields [3, 10] and the trimmed
                            // substring from 3 to 10; "3,x" yields a single number, and reversed
                            // or out-of-range bounds also give a null src.
                            val ds = node.c("data-src").split(',').mapNotNull { it.toIntOrNull() }
                            val src = if (ds.size != 2 || ds[0] < 0 || ds[0] > ds[1] || ds[1] > origSrc.length) null else
                                origSrc.substring(
                                    ds[0], ds[1]
                                ).trim()
                            val rowsResult =
                                ourRows.drop(1).map { r -> parseTableRow(srcStyle, this, r) }
                            // Alignments come from the header cells only; a cell with no style, or
                            // with Int.MIN_VALUE in style.b.a, gives null.
                            val alignments = headerStyles.map { cell ->
                                cell.style?.let { style ->
                                    style.b.a.takeIf { it != Int.MIN_VALUE }?.let { u2.i_2(it) }
                                }
                            }
                            result.add(Table(headerStyles, rowsResult, alignments, src))
                        }
                    }

                    "details" -> {
                        // The first summary entry among node.D() supplies the label, and the label
                        // is empty when there is none.
                        val summaryKids = node.D().firstOrNull { it.l.d == "summary" }
                        val summaryEl = summaryKids?.g()
                        val label = summaryEl?.let { trimBlankEdges(parseInline(it, false)) } ?: emptyList()
                        // The summary node is removed from the body by identity; without a summary
                        // every child is kept.
                        val content = node.g().filter { summaryEl == null || it !== summaryKids }
                        result.add(Details(label, parseBlocks(content, false), node.l("open")))
                    }

                    else -> {
                        // Any other block element: its children are kept, wrapped only when it carries a style
                        val kids = parseBlocks(node.g(), node.l("data-md"))
                        // Without a style the children are spliced directly into result. With a
                        // style and no children the if yields Unit rather than null, so the elvis
                        // branch is skipped and nothing is added.
                        parseDivStyle(node)?.let { style ->
                            if (kids.isNotEmpty()) {
                                result.add(Container(kids, style))
                            }
                        } ?: result.addAll(kids)
                    }
                }
            } else {
                textBuffer.add(node)
            }
        }
        // This final flush emits any inline content left after the last block tag.
        flushBuffer(textBuffer, this, inlineMode, result)
        return result
    }

    /* Library: with the constructor taking an owner this class is also appcompat's
       androidx.appcompat.app.ToolbarActionBar$ActionMenuPresenterCallback (MenuPresenter.Callback,
       l.x_2: onCloseMenu below, onOpenSubMenu after parseInline; `flag` is its mClosingActionMenu),
       merged by R8; the served appcompat runs its own.
    override fun b(menu: l.m_2, allMenusAreClosing: Boolean) {
        val activity = target as i.h0_2
        // Reentrancy guard: a nested call made while closing returns at once. The flag is cleared
        // at the end.
        if (flag) return
        flag = true
        activity.k.a.c?.let { menuView ->
            menuView.B?.let { presenter ->
                presenter.c()
                presenter.B?.takeIf { it.b() }?.i?.dismiss()
            }
        }
        activity.l.onPanelClosed(108, menu)
        flag = false
    }
    */

    /**
     * Walks inline-level sibling nodes, emitting text and inline leaves
     * (links, math, code, images).
     */
    fun parseInline(nodes: List<p_2>, inlineMode: Boolean): ArrayList<ItemGroupBase> {
        val inline = ArrayList<ItemGroupBase>()

        for (node in nodes) {
            when (node) {
                is v_2 -> {
                    // Outside inline mode every whitespaceRegex match collapses to one space; in
                    // inline mode only text containing a newline is rewritten, using flag to
                    // choose the replacement; any other text passes through unchanged.
                    var t = node.D()
                    t = if (!inlineMode) {
                        whitespaceRegex.replace(t, " ")
                    } else if (t.contains('\n')) {
                        lineBoundaryRegex.replace(t, if (flag) "\n" else " ")
                    } else {
                        t
                    }
                    appendText(t, inline)
                }

                is k_2 -> {
                    val tagName = node.l.d

                    // A skipped tag contributes nothing, and its children are not visited either.
                    if (tagName in skippedTags) {
                        continue
                    }

                    if (tagName == "br") {
                        // A br becomes a newline in the text stream rather than a node of its own.
                        appendText("\n", inline)
                        continue
                    }

                    // For codeTags the collected text is kept untrimmed as one CodeBlock2, and the
                    // children are not parsed further.
                    if (tagName in codeTags) {
                        val text = y8.j.P(node, p_2::class.java)
                            .map(s8.a_2(4))
                            .collect(
                                Collector.of(
                                    { s8.g_2("") },
                                    s8.e_2(),
                                    s8.f_2(),
                                    s8.a_2(1),
                                )
                            ) as String
                        inline.add(CodeBlock2(text))
                        continue
                    }

                    if (tagName == "img") {
                        val src = node.c("src")
                        // An image with a blank src is dropped. Blank alt or title becomes null,
                        // and a non-numeric width such as "50px" becomes null.
                        if (!src.isBlank()) {
                            inline.add(
                                Image(
                                    url = src,
                                    alt = node.c("alt").ifBlank { null },
                                    title = node.c("title").ifBlank { null },
                                    width = node.c("width").toIntOrNull(),
                                    height = node.c("height").toIntOrNull(),
                                )
                            )
                        }
                        continue
                    }

                    if (tagName == "span" && node.I("math")) {
                        val text = y8.j.P(node, p_2::class.java)
                            .map(s8.a_2(4))
                            .collect(
                                Collector.of(
                                    { s8.g_2("") },
                                    s8.e_2(),
                                    s8.f_2(),
                                    s8.a_2(1),
                                )
                            ) as String
                        // The formula is display math unless the inline attribute is exactly
                        // "true", so a missing attribute also means display.
                        val latex = text.trim()
                        val isDisplay = node.c("inline") != "true"
                        inline.add(MathFormula(latex, isDisplay))
                        continue
                    }

                    // Collect children + apply markup based on tag
                    if (tagName == "a" && !node.c("href").isBlank()) {
                        val containsLinks = parseInline(node.g(), inlineMode)
                        if (containsLinks.isNotEmpty()) {
                            val title = node.c("title").ifBlank { null }
                            inline.add(Link(node.c("href"), containsLinks, title))
                        }
                        continue
                    }

                    val isBlock = tagName in blockTags
                    // A nested block tag is separated by a newline only when something has already
                    // been emitted, so it never adds a leading newline.
                    if (isBlock && inline.isNotEmpty()) {
                        appendText("\n", inline)
                    }
                    // Block tags take their children's inlineMode from data-md, while other tags
                    // inherit the current mode.
                    val children = parseInline(node.g(), if (isBlock) node.l("data-md") else inlineMode)
                    val style: j2.d0_2? = if (tagName == "font") {
                        val color = node.c("color")

                        val size0 = node.c("size")
                        val size1 = size0.trim()
                        val size2 = size1.toIntOrNull()

                        val face = node.c("face")

                        // The style is built only from color, size and face, and it becomes null
                        // when it equals StyleParser.emptySpanStyle, so a bare font tag adds no
                        // wrapper.
                        j2.d0_2(
                            StyleParser.parseColor(color)?.a ?: i1.w_2.g,
                            when {
                                size2 != null -> {
                                    var size = size2
                                    // A relative size is shifted by 3 and every size is clamped to
                                    // 1..7 before indexing: "+2" gives 5 and fontSizes[4], "-1"
                                    // gives 2 and fontSizes[1], and "9" gives fontSizes[6].
                                    if (size1.startsWith('+') || size1.startsWith('-')) size += 3

                                    v2.m_2(u4.h_2.Q(StyleParser.fontSizes[size.coerceIn(1, 7) - 1], 8589934592L))
                                }
                                else -> null
                            }?.a ?: v2.m_2.c,
                            null,
                            null,
                            null,
                            StyleParser.parseFontFamily(face),
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            65500,
                        ).takeIf { it != StyleParser.emptySpanStyle }
                    } else when {
                        // A span with user-del uses baseSpanStyle; any other tag uses its
                        // tagStyleMap entry, which is null when there is none.
                        tagName == "span" && node.I("user-del") -> baseSpanStyle
                        else -> tagStyleMap[tagName]
                    }

                    // Inline `style="..."`
                    val inlineStyle = StyleParser.toSpanStyle(StyleParser.parseDeclarations(node.c("style")))
                    // When both styles exist they are combined through style.c with the inline
                    // style as argument; otherwise whichever one exists is used.
                    val tagStyle = when {
                        style == null -> inlineStyle
                        else -> inlineStyle?.let { style.c(it) } ?: style
                    }

                    // Emit
                    if (children.isNotEmpty()) {
                        // Unstyled children are spliced into the parent, with TextNodes passed
                        // back through appendText and other nodes added as they are; empty
                        // children produce nothing even when a style is set.
                        if (tagStyle == null) {
                            children.forEach { child ->
                                when (child) {
                                    is TextNode -> appendText(child.text, inline)
                                    else -> inline.add(child)
                                }
                            }
                        } else {
                            inline.add(StyledNode(tagStyle, children))
                        }
                    }
                }
            }
        }
        return inline
    }

    /* Library (see onCloseMenu above): ToolbarActionBar$ActionMenuPresenterCallback.onOpenSubMenu.
    override fun k(menu: l.m_2): Boolean {
        (target as i.h0_2).l.onMenuOpened(108, menu)
        return true
    }
    */

    companion object {
        /**
         * Parses the `th`/`td` cells of a `<tr>` into TableCells. The inherited
         * style, the row's own style and each cell's own style are merged in
         * that order.
         */
        fun parseTableRow(
            baseStyle: j2.k0?,
            parser: MarkdownParser2,
            rowEl: k_2,
        ): ArrayList<TableCell> {
            // The seed is the base style combined with the row's style through d, or whichever one
            // exists: a null base with a row style S gives S, and both null gives null.
            val seed = parseDivStyle(rowEl)?.let { if (baseStyle == null) it else baseStyle.d(it) } ?: baseStyle
            return rowEl.D()
                .filter { it.l.d == "th" || it.l.d == "td" }
                .mapTo(ArrayList()) { cell ->
                    val content = trimBlankEdges(parser.parseInline(cell.g(), cell.l("data-md")))
                    val local = parseDivStyle(cell)
                    // Each cell's own style is layered onto the seed in the same way, so a cell
                    // without a style inherits the seed unchanged.
                    val cellStyle = seed?.let { s -> local?.let { s.d(it) } ?: s } ?: local
                    TableCell(content, cellStyle)
                }
        }

        /** Block-context buffer → paragraph (trim + drop if empty) → clear. */
        fun flushBuffer(
            buffer: ArrayList<p_2>,
            parser: MarkdownParser2,
            inlineMode: Boolean,
            out: ArrayList<MarkdownBlock>,
        ) {
            // An empty buffer returns without calling parseInline, so consecutive block tags add
            // no empty paragraphs.
            if (buffer.isEmpty()) return
            trimBlankEdges(parser.parseInline(buffer, inlineMode))
                .takeIf { it.isNotEmpty() }
                ?.let { out.add(Paragraph(it, null)) }
            // The buffer is cleared after every non-empty flush, so parseBlocks can keep filling
            // the same list and no node is emitted twice.
            buffer.clear()
        }
    }
}
