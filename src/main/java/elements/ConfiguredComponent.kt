package elements

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.richtext.FormulaBlock
import app.richtext.InlinePalette
import app.richtext.MarkdownSettings
import app.richtext.Table
import app.richtext.TableBlock
import p0.runComposable

/**
 * Components configured by one value: kind 3 draws a display formula ([config] the MarkdownSettings:
 * the formula when math is on, else its source); kind 4 draws a table card in [config], the palette.
 */
class ConfiguredComponent(private val kind: Int, private val config: Any) : (Any?, Composer, Int) -> Unit {
    override fun invoke(value: Any?, composer: Composer, changed: Int) {
        when (kind) {
            3 -> if ((config as MarkdownSettings).mathEnabled) {
                FormulaBlock(value as String, composer, changed and 0xe)
            } else {
                composer.runComposable(0) { Text(value as String) }
            }

            else -> TableBlock(value as Table, config as InlinePalette, composer, changed and 0xe)
        }
    }
}
