package app.richtext

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * How markdown blocks are drawn: [compact] wraps long code lines (each line its own row) instead of
 * scrolling them sideways, [collapseLongCode] shows code blocks over ten lines folded to their first ten
 * with an expand button, [mathEnabled] draws formulas (else their source), [extensionsEnabled] adds
 * the extra component.
 */
data class MarkdownSettings(
    val compact: Boolean = false,
    val collapseLongCode: Boolean = false,
    val mathEnabled: Boolean = true,
    val extensionsEnabled: Boolean = false,
)

/** The settings under the name the code block body uses. */
typealias CardDefaults = MarkdownSettings

/** Whether long code blocks fold (the code block body's name for [MarkdownSettings.collapseLongCode]). */
val MarkdownSettings.collapsible: Boolean get() = collapseLongCode

/** The settings of the markdown drawn below; the defaults until a screen provides the user's. */
val LocalMarkdownSettings: ProvidableCompositionLocal<MarkdownSettings> = staticCompositionLocalOf { MarkdownSettings() }
