/*
 * Draws markdown pieces as Material 3 composables from the current theme's shapes and colors. Code
 * blocks show their raw code as plain Text inside a Surface, with no highlighting applied. Images
 * show their URL text in a clickable Surface. Formulas are placed in a Box with a dedicated font
 * family. Tables pass all their styling straight on to RichTextRenderer.renderTable.
 */
package app.richtext

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import m0.*

internal object MarkdownRenderers {
    private val defaultStyle = MarkdownStyle()
    val headingScales = floatArrayOf(1.5f, 1.375f, 1.25f, 1.125f, 1.0f, 0.875f)

    @Composable
    fun renderCodeBlock(block: CodeBlock, modifier: Modifier = Modifier) {
        Surface(
            modifier = androidx.compose.foundation.layout.c_2.d(modifier, 1f),
            shape = MaterialTheme.shapes.c,
            color = MaterialTheme.colorScheme.G,
        ) {
            Text(text = block.code)
        }
    }

    @Composable
    fun renderImage(image: Image, s: String?, modifier: Modifier = Modifier) {
        // Read during composition, so the click handler captures the service at this point in the
        // tree.
        val platformService = b2.y1_2.p.current
        Surface(
            onClick = ImageClickAction(platformService, s, image, 0),
            modifier = modifier,
            shape = MaterialTheme.shapes.b,
            color = MaterialTheme.colorScheme.G,
        ) {
            // A null URL shows as empty text.
            Text(text = image.url ?: "")
        }
    }

    @Composable
    fun renderFormula(formula: String, modifier: Modifier = Modifier) {
        Box(
            modifier = androidx.compose.foundation.layout.c_2.d(modifier, 1f),
            contentAlignment = b1.b_2.m,
        ) {
            Text(
                text = formula,
                modifier = x6.a_2.E(Modifier, x6.a_2.J()),
                fontFamily = o2.p_2.d,
            )
        }
    }

    @Composable
    fun renderTable(
        table: Table,
        modifier: Modifier = Modifier,
        border: t.m_2 = c7.y_2.a(1, MaterialTheme.colorScheme.B),
        shape: Shape = MaterialTheme.shapes.b,
        background: i1.w_2? = null,
        cellBorder: t.m_2? = null,
    ) {
        // Background and cellBorder stay null unless the caller supplies them.
        RichTextRenderer.renderTable(table, modifier, border, shape, background, cellBorder)
    }
}
