package elements

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.richtext.FormulaBlock
import app.richtext.InlinePalette
import app.richtext.MarkdownSettings
import app.richtext.Table
import app.richtext.TableBlock

/**
 * Components configured by one value: kind 3 draws a display formula ([config] the MarkdownSettings:
 * the formula when math is on, else its source); kind 4 draws a table card in [config], the palette.
 */
fun ConfiguredComponent(kind: Int, config: Any): Any = when (kind) {
    3 -> formulaComponent(config as MarkdownSettings)
    else -> tableComponent(config as InlinePalette)
}

private fun formulaComponent(settings: MarkdownSettings): @Composable (String) -> Unit = { latex ->
    if (settings.mathEnabled) {
        FormulaBlock(latex, currentComposer, 0)
    } else {
        Text(latex)
    }
}

private fun tableComponent(palette: InlinePalette): @Composable (Table) -> Unit = { table ->
    TableBlock(table, palette, currentComposer, 0)
}
