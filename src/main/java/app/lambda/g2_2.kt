package app.lambda

import androidx.compose.material3.ListItemColors
import androidx.compose.ui.graphics.Color

/**
 * Join: ListItemColors(containerColor, headlineColor, leadingIconColor, overlineColor, supportingTextColor,
 * trailingIconColor, disabledHeadlineColor, disabledLeadingIconColor, disabledTrailingIconColor), colours packed.
 */
fun g2_2(
    containerColor: Long, headlineColor: Long, leadingIconColor: Long, overlineColor: Long, supportingTextColor: Long,
    trailingIconColor: Long, disabledHeadlineColor: Long, disabledLeadingIconColor: Long, disabledTrailingIconColor: Long,
): ListItemColors = ListItemColors(
    Color(containerColor.toULong()), Color(headlineColor.toULong()), Color(leadingIconColor.toULong()),
    Color(overlineColor.toULong()), Color(supportingTextColor.toULong()), Color(trailingIconColor.toULong()),
    Color(disabledHeadlineColor.toULong()), Color(disabledLeadingIconColor.toULong()), Color(disabledTrailingIconColor.toULong()),
)
