package app.lambda

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color

// Join: the theme's colour scheme and typography under the names compiled-form callers use, with
// their locals and the roles they read (text and body: ChatColorScheme.kt, ChatTypographyScheme.kt).
typealias ChatColors = ColorScheme
typealias ChatTypography = Typography

val ChatColorScheme.local get() = ChatColorScheme.LOCAL
val ChatTypographyScheme.local get() = m0.i7_2.a

/** Muted text (onSurfaceVariant). */
val ColorScheme.muted: Color get() = onSurfaceVariant

/** A button's label style (labelLarge). */
val Typography.button get() = labelLarge
/** A card title (titleMedium). */
val Typography.headline get() = titleMedium
/** A small label (labelMedium). */
val Typography.label get() = labelMedium
