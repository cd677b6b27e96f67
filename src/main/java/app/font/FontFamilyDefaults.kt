package app.font

import androidx.compose.ui.text.font.FontWeight

// Join: the font weights of the app theme's text styles.
object FontFamilyDefaults {
    /** Titles. */
    @JvmField val HEADLINE: FontWeight = FontWeight.SemiBold

    /** Labels. */
    @JvmField val LABEL: FontWeight = FontWeight.Medium
}
