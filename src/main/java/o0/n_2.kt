@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o0

import androidx.compose.material3.tokens.ListTokens
import androidx.compose.ui.graphics.Color

// Join: material3's ListTokens under their R8 name. R8 unboxed the colour-key enum, so a colour key
// travels as its ordinal + 1 (read back by m0.w0_2.e); the opacities are plain floats.
object n_2 {
    /** ListItemLabelTextColor. */
    @JvmField val o: Int = ListTokens.ListItemLabelTextColor.ordinal + 1

    /** ListItemLeadingIconColor. */
    @JvmField val p: Int = ListTokens.ListItemLeadingIconColor.ordinal + 1

    /** ListItemOverlineColor. */
    @JvmField val q: Int = ListTokens.ListItemOverlineColor.ordinal + 1

    /** ListItemSupportingTextColor. */
    @JvmField val r: Int = ListTokens.ListItemSupportingTextColor.ordinal + 1

    /** ListItemTrailingIconColor. */
    @JvmField val s: Int = ListTokens.ListItemTrailingIconColor.ordinal + 1

    /** ListItemDisabledLabelTextColor and its opacity. */
    @JvmField val l: Int = ListTokens.ListItemDisabledLabelTextColor.ordinal + 1
    @JvmField val b: Float = ListTokens.ListItemDisabledLabelTextOpacity

    /** ListItemDisabledLeadingIconColor and its opacity. */
    @JvmField val m: Int = ListTokens.ListItemDisabledLeadingIconColor.ordinal + 1
    @JvmField val c: Float = ListTokens.ListItemDisabledLeadingIconOpacity

    /** ListItemDisabledTrailingIconColor and its opacity. */
    @JvmField val n: Int = ListTokens.ListItemDisabledTrailingIconColor.ordinal + 1
    @JvmField val d: Float = ListTokens.ListItemDisabledTrailingIconOpacity
}

/**
 * Color.Transparent, packed, read as i1.w_2.f: the container colour the assistant sheet's list items
 * set. It stands here, not in i1, because a Color.Companion.f beside app.layout2's WindowInsetsHolder.f
 * makes files that import both packages ambiguous.
 */
val Color.Companion.f: Long get() = Color.Transparent.value.toLong()
