package app.lambda

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.material3.ButtonColors
import androidx.compose.ui.unit.dp
import p0.runComposable

// Join: material3's buttons and divider under their R8 names. The trailing Int is the default mask:
// a set bit takes the parameter's default.
object z2_2 {
    /** Card(modifier, shape, colors, border, content); the shape is the default when null. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun c(
        modifier: Modifier?, shape: Shape?, colors: CardColors, border: BorderStroke?, content: Any,
        composer: Composer, changed: Int,
    ) = composer.runComposable(0) {
        Card(
            modifier ?: Modifier, shape ?: CardDefaults.shape, colors, border = border,
            // Without the arity check: a ComposableLambda is every FunctionN at once.
            content = content.asFunction<@Composable ColumnScope.() -> Unit>(),
        )
    }

    /**
     * Card(onClick, modifier, shape, colors, border, content), always enabled (its callers' cards
     * are tapped to select); [flag] is a value the compiled call passes there. The shape is the
     * default when null.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun d(
        onClick: () -> Unit, modifier: Modifier?, flag: Boolean, shape: Shape?, colors: CardColors, border: BorderStroke?,
        content: Any, composer: Composer, changed: Int,
    ) = composer.runComposable(0) {
        Card(
            onClick, modifier ?: Modifier, true, shape ?: CardDefaults.shape, colors, border = border,
            content = content.asFunction<@Composable ColumnScope.() -> Unit>(),
        )
    }

    /** CardDefaults.cardColors(containerColor) with the colour packed. */
    @JvmStatic
    fun j(containerColor: Long, composer: Composer): CardColors =
        composer.runComposable(0) { CardDefaults.cardColors(containerColor = Color(containerColor.toULong())) }

    /** HorizontalDivider(modifier, thickness in dp, color as a packed value); bits 0 modifier, 1 thickness, 2 color. */
    @JvmStatic
    fun e(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, mask: Int) =
        composer.runComposable(0) {
            HorizontalDivider(
                modifier = if (mask and 1 == 0) modifier ?: Modifier else Modifier,
                thickness = if (mask and 2 == 0) thickness.dp else DividerDefaults.Thickness,
                color = if (mask and 4 == 0) Color(color.toULong()) else DividerDefaults.color,
            )
        }

    /** IconButton(onClick, modifier, enabled, colors, content); bits 1 modifier, 2 enabled, 3 colors. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun f(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?, content: Any,
        composer: Composer, changed: Int, mask: Int,
    ) = composer.runComposable(0) {
        IconButton(
            onClick = onClick as () -> Unit,
            modifier = if (mask and 2 == 0) modifier ?: Modifier else Modifier,
            enabled = if (mask and 4 == 0) enabled else true,
            colors = if (mask and 8 == 0 && colors != null) colors else IconButtonDefaults.iconButtonColors(),
            content = content.asFunction<@Composable () -> Unit>(),
        )
    }

    /** TextButton(onClick) with [content] as its label, as readable callers name it. */
    @Composable
    fun i(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) = TextButton(onClick = onClick, content = content)

    /** TextButton(onClick, modifier, enabled, shape, colors, ..., content); bits 1 modifier, 2 enabled, 3 shape, 4 colors. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun i(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, unused5: Any?,
        content: Any, composer: Composer, changed: Int, mask: Int,
    ) = composer.runComposable(0) {
        TextButton(
            onClick = onClick as () -> Unit,
            modifier = if (mask and 2 == 0) modifier ?: Modifier else Modifier,
            enabled = if (mask and 4 == 0) enabled else true,
            shape = if (mask and 8 == 0 && shape != null) shape else ButtonDefaults.textShape,
            colors = if (mask and 16 == 0 && colors != null) colors else ButtonDefaults.textButtonColors(),
            content = content.asFunction<@Composable RowScope.() -> Unit>(),
        )
    }
}

/**
 * The content lambda as a function type without Kotlin's arity check: a ComposableLambda is every
 * FunctionN at once, and the check would take it for the first (Function2).
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.asFunction(): T = this as T
