@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import p0.runComposable

// Join: foundation layout's arrangements, measure policies and scopes under their R8 names.
typealias u_2 = ColumnScope
typealias d1_2 = RowScope
typealias m_2 = BoxScope

object j {
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    @JvmField val e: Arrangement.HorizontalOrVertical = Arrangement.Center

    /** spacedBy(space.dp). */
    @JvmStatic
    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

object s_2 {
    @JvmStatic
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        composer.runComposable(changed) { columnMeasurePolicy(arrangement, alignment) }
}

object c1_2 {
    @JvmStatic
    fun b(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        composer.runComposable(changed) { rowMeasurePolicy(arrangement, alignment) }
}

object b_2 {
    /** BoxWithConstraints(modifier, contentAlignment) { content }. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(modifier: Modifier, contentAlignment: Alignment?, content: Any, composer: Composer, changed: Int) =
        composer.runComposable(0) {
            BoxWithConstraints(modifier, contentAlignment ?: Alignment.TopStart, content = content.asFunction<@androidx.compose.runtime.Composable BoxWithConstraintsScope.() -> Unit>())
        }

    @JvmStatic
    fun b(modifier: Modifier, composer: Composer) = composer.runComposable(0) { Spacer(modifier) }

    /** insets.asPaddingValues(). */
    @JvmStatic
    fun d(insets: WindowInsets, composer: Composer): PaddingValues = composer.runComposable(0) { insets.asPaddingValues() }
}

/** A composable lambda as a function type, without Kotlin's arity check (a ComposableLambda reports arity 2). */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.asFunction(): T = this as T
