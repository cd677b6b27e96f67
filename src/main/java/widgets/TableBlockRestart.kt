package widgets

import androidx.compose.runtime.Composer
import p0.d_2.b0 as updateChangedFlags
import app.richtext.InlinePalette
import app.richtext.MarkdownTable
import app.richtext.TableBlock

/** Recomposes a TableBlock with its arguments. [kind] is the merged restart lambda's index. */
@Suppress("UNUSED_PARAMETER")
fun TableBlockRestart(changed: Int, kind: Int, table: MarkdownTable, palette: InlinePalette): (Composer, Int) -> Unit =
    { composer, _ -> TableBlock(table, palette, composer, updateChangedFlags(changed or 1)) }
