/*
 * Turns one two-argument call into one of eighteen fixed behaviors picked by the constructor's
 * index, so one class can serve as many different lambdas. Indexes 0 to 16 each run the same skip
 * check on the Composer and then emit one text, markdown or icon element. They read strings
 * through StringResources and colors through the composition-local color scheme. Index 17 renders
 * a formula into drawables with JLatexMathSplitter, keeps them in FormulaRenderer.cache across
 * calls, and wraps each one in a sized ItemGroupBase placeholder. Callers must match argument
 * types to the index, because each branch casts p1 and p2 with as and throws on a mismatch.
 */
@file:OptIn(InternalComposeApi::class)

package app.chat3

import android.graphics.Rect
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.takeOrElse
import com.jaltaRix.carter.R
import app.collections.CollectionUtils
import app.composelambdas.DrawableContentLambda
import app.debug.SwitchingComposeLambda
import app.icons.AppIcons
import app.navigation.ChatHelpers
import resources.StringResources
import app.richtext.FormulaRenderer
import app.richtext.TextStyleHolder as ItemGroupBase
import app.richtext.MarkdownBody as MarkdownText
import app.richtext.StyleDensityKey
// import io.ktor.client.plugins.HttpRequestRetryConfig (library kinds, in a comment below)
// import io.ktor.client.plugins.HttpRetryModifyRequestContext
// import io.ktor.client.plugins.websocket.BuildersKt
// import io.ktor.client.request.HttpRequestBuilder
// import io.ktor.http.URLBuilder
// import io.ktor.http.cio.ConnectionOptions
// import io.ktor.http.cio.HttpParserKt
// import io.ktor.http.cio.internals.AsciiCharTree
import app.lambda.AppText
import app.lambda.AppIcon
import app.lambda.ChatColorsLocals as ChatColors
import app.lambda.accent
import app.lambda.content
import app.lambda.ChatColorScheme
import kotlin.coroutines.CoroutineContext
import ru.noties.jlatexmath.JLatexMathSplitter

/**
 * Single callable whose behavior is chosen by caseIndex. Indexes 0 to 16 are composable bodies
 * taking a Composer and an Int (3 to 5 are the context compression dialog's title and field
 * labels), 17 turns an inline formula into text placeholders (MarkdownComponents.mathRenderer).
 * Any other index returns Unit.
 */
class ComposeContentLambda(
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The result is Unit for indexes 0 to 16 and for any unlisted index, and a List of
     * ItemGroupBase for 17, so a caller of index 17 must cast the Any? result itself.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit

        // The when is used as a statement and each handled branch returns from inside it, so
        // control only leaves it for unlisted indexes.
        when (caseIndex) {
            0 -> {
                // p1 must be the Composer of the calling composition; any other type throws
                // ClassCastException here, before anything is emitted.
                val composer = p1 as Composer
                // Skip when nothing changed and the composer allows it
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    // The check keeps the low two bits of the changed flags, so changed = 6 gives
                    // 6 and 3 = 2; with skipping also true, skipToGroupEnd keeps what this group
                    // emitted last time and the body below is not run.
                    composer.skipToGroupEnd()
                    return unit
                }
                // Shows the rename string with every other argument zero, false or null; cases 3,
                // 4, 5, 6, 9, 11, 12, 13 and 14 repeat this exact argument pattern, including the
                // trailing 131070, with only the string resource changed.
                AppText(
                        StringResources.string(R.string.rename, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 131070
                )

                return unit
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                // The menu vector is built only while StringResources.menuIcon is null; the also
                // step stores the built result there, so later calls reuse the cached vector
                // instead of rebuilding the path.
                AppIcon(

                        StringResources.menuIcon
                                ?: ImageVector.Builder(
                                name = "Filled.Menu",
                                defaultWidth = 24.0f.dp,
                                defaultHeight = 24.0f.dp,
                                viewportWidth = 24f,
                                viewportHeight = 24f,
                                autoMirror = false
                                        )
                                        .apply {
                                            // One black-filled path in a 24 by 24 viewport made of
                                            // three closed bars, each 18 units wide and 2 tall,
                                            // all starting at x = 3.
                                            path(fill = SolidColor(Color.Black)) {
                                                // Bottom bar from y 16 to 18: from (3, 18) right to
                                                // (21, 18), up to (21, 16), left to (3, 16) and down
                                                // back to the start.
                                                moveTo(3.0f, 18.0f)
                                                horizontalLineToRelative(18.0f)
                                                verticalLineToRelative(-2.0f)
                                                lineTo(3.0f, 16.0f)
                                                verticalLineToRelative(2.0f)
                                                close()
                                                // Middle bar, traced the same way, from y 11 to 13.
                                                moveTo(3.0f, 13.0f)
                                                horizontalLineToRelative(18.0f)
                                                verticalLineToRelative(-2.0f)
                                                lineTo(3.0f, 11.0f)
                                                verticalLineToRelative(2.0f)
                                                close()
                                                // Top bar from y 6 to 8, traced in the other order:
                                                // down to (3, 8), right to (21, 8), up to (21, 6)
                                                // and back to (3, 6).
                                                moveTo(3.0f, 6.0f)
                                                verticalLineToRelative(2.0f)
                                                horizontalLineToRelative(18.0f)
                                                lineTo(21.0f, 6.0f)
                                                lineTo(3.0f, 6.0f)
                                                close()
                                            }
                                        }
                                        .build()
                                        .also { StringResources.menuIcon = it },
                        "menu",
                        null,
                        (composer.consume(ChatColors.localColorScheme) as ColorScheme).content,
                        composer,
                        48,
                        4
                )

                return unit
            }
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                // consume reads the current value of ChatColors.localColorScheme at this point of
                // the composition; the cast to ColorScheme throws if that local holds another
                // type.
                AppIcon(
                        AppIcons.newChatIcon(),
                        "new chat",
                        null,
                        (composer.consume(ChatColors.localColorScheme) as ColorScheme).content,
                        composer,
                        48,
                        4
                )

                return unit
            }
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                AppText(
                        StringResources.string(R.string.context_compress, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                )

                return unit
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                AppText(
                        StringResources.string(R.string.compress_keep_recent, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                )

                return unit
            }
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                AppText(
                        StringResources.string(R.string.compress_additional_prompt, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                )

                return unit
            }
            6 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                AppText(
                        StringResources.string(R.string.response_api, composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                )

                return unit
            }
            7 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                // Same skip check as the text cases, but the warning string goes to MarkdownText
                // instead of AppText, with null and zero arguments and a trailing 30.
                MarkdownText(
                        StringResources.string(R.string.response_api_warning, composer).replace("\n", "\n"),
                        null,
                        0L,
                        null,
                        null,
                        composer,
                        0,
                        30
                )

                return unit
            }
            8 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                // Unlike the other icon cases, the icon, description and tint are gathered first,
                // and the tint is the scheme's accent rather than its content color.
                val icon = CollectionUtils.closeIcon()
                val description = StringResources.string(R.string.cancel, composer)
                val tint = (composer.consume(ChatColors.localColorScheme) as ColorScheme).accent
                // The modifier here is built from Modifier and 16f, and the trailing flags are 384
                // and 0 instead of the 48 and 4 used in cases 1 and 2.
                AppIcon(
                        icon,
                        description,
                        androidx.compose.foundation.layout.c_2.l(Modifier, 16f),
                        tint,
                        composer,
                        384,
                        0
                )

                return unit
            }
            9 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                AppText(
                        StringResources.string(R.string.mcp_title, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 131070
                )

                return unit
            }
            10 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                // Cases 10 and 16 make the same call, and case 15 differs only in the back icon
                // and back string; all three pass 0L as the color and 0 and 12 as the trailing
                // arguments.
                AppIcon(
                        CollectionUtils.closeIcon(),
                        StringResources.string(R.string.cancel, composer),
                        null,
                        0L,
                        composer,
                        0,
                        12
                )

                return unit
            }
            11 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                AppText(
                        StringResources.string(R.string.assistant_skills, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                )

                return unit
            }
            12 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                AppText(
                        StringResources.string(R.string.workspace_title, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                )

                return unit
            }
            13 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                AppText(
                        StringResources.string(R.string.avatar_picker_title, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                )

                return unit
            }
            14 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                AppText(
                        StringResources.string(R.string.debug_ball_title, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                )

                return unit
            }
            15 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                AppIcon(
                        ChatHelpers.backIcon(),
                        StringResources.string(R.string.back, composer),
                        null,
                        0L,
                        composer,
                        0,
                        12
                )

                return unit
            }
            16 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }
                AppIcon(
                        CollectionUtils.closeIcon(),
                        StringResources.string(R.string.cancel, composer),
                        null,
                        0L,
                        composer,
                        0,
                        12
                )

                return unit
            }
            // Expects p1 to be the StyleDensityKey receiver and p2 the formula source; the result
            // is a list that is empty when neither splitting nor measuring yields anything.
            17 -> {
                val receiver = p1 as StyleDensityKey
                val formula = p2 as String
                val density = receiver.density
                // A font size that is not specified falls back to 16.sp before conversion, so at
                // density 2 and font scale 1 fontSizePx is 32.
                val fontSizePx = with(density) {
                    receiver.style.fontSize.takeOrElse { 16.sp }.toPx()
                }
                // The packed ARGB color is used both for rendering and as part of the cache key,
                // so the same formula in another color gets its own entry.
                val colorInt = receiver.color.toArgb()
                // The splitter gets twice the font size as its text size; with fontSizePx = 32,
                // textSize is 64.
                val textSize = 2.0f * fontSizePx

                // Cache key built from the formula, both sizes and the color
                val cacheKey = ((formula.hashCode().toLong() * 31 + textSize.toBits()) * 31 +
                        fontSizePx.toBits()) * 31 + colorInt
                // The key above mixes the hash, both sizes as raw Float bits and the color in Long
                // arithmetic that wraps on overflow without error; the cache is shared by every
                // caller through FormulaRenderer.
                val cache = FormulaRenderer.cache
                // A hit is never empty, because only non-empty lists are stored, so it goes
                // straight to the mapping at the end.
                var formulaDrawables = cache.get(cacheKey)
                if (formulaDrawables == null) {
                    // Any Throwable from the splitter is printed and turned into an empty list
                    // instead of propagating to the caller.
                    formulaDrawables = Result.runCatching {
                        JLatexMathSplitter.split(formula, textSize, fontSizePx, colorInt)
                    }.onFailure { it.printStackTrace() }.getOrDefault(emptyList())
                    // Empty results are not stored, so a formula that fails or splits into nothing
                    // is split again on every call.
                    if (formulaDrawables.isNotEmpty()) {
                        cache.put(cacheKey, formulaDrawables)
                    }
                }

                // An empty list here means splitting failed or gave nothing, so the code tries a
                // single placeholder for the whole formula.
                if (formulaDrawables.isEmpty()) {
                    // Fall back to a single inline item sized from the measured bounds
                    val bounds = Result.runCatching {
                        // Parses the trimmed formula and measures it at fontSizePx; any exception
                        // gives a zero Rect, which the size check below rejects.
                        FormulaRenderer.measureBounds(FormulaRenderer.parseFormula(formula.trim()), fontSizePx)
                    }.getOrDefault(Rect(0, 0, 0, 0))
                    // Both sides must be positive, so a zero-width or zero-height measurement
                    // returns an empty list instead of an invisible placeholder.
                    if (bounds.width() > 0 && bounds.height() > 0) {
                        // The pixel bounds become sp with the same density, so a 64 by 32 px box
                        // at density 2 and font scale 1 is 32 by 16 sp; the content is
                        // SwitchingComposeLambda with index 13, holding the formula and the
                        // receiver.
                        return listOf<ItemGroupBase>(
                            ItemGroupBase(
                                    j2.v_2(
                                            with(density) { bounds.width().toSp() },
                                            with(density) { bounds.height().toSp() }
                                    ),
                                    x0.a_2(
                                            true,
                                            1512888785,
                                            SwitchingComposeLambda(
                                                    formula,
                                                    13,
                                                    receiver
                                            )
                                    )
                            )
                        )
                    }
                    return emptyList<ItemGroupBase>()
                }

                // Makes one placeholder per drawable, in the splitter's order, each sized from
                // that drawable's own bounds in sp and drawn by DrawableContentLambda with index
                // 10.
                return formulaDrawables
                        .map { drawable ->
                            ItemGroupBase(
                                    j2.v_2(
                                            with(density) { drawable.bounds.width().toSp() },
                                            with(density) { drawable.bounds.height().toSp() }
                                    ),
                                    x0.a_2(
                                            true,
                                            -1644816720,
                                            DrawableContentLambda(10, drawable)
                                    )
                            )
                        }
            }
            /*
            Kinds 18 to 28 and the fall-through after them are library code, not the app's: the
            kotlinx.coroutines context fold (18 to 20), ktor's HttpRequestRetry (21), its websocket URL
            builders (22, 23) and its http.cio ConnectionOptions / HttpParser / AsciiCharTree lookups
            (24 to 28, else). The ktor and kotlinx.coroutines libraries hold them.
            18 -> {
                // Returns its Boolean argument unchanged; p2 is not used.
                val b = p1 as Boolean
                return b
            }
            // Branches 19 and 20 are identical. plus replaces any element already in the context
            // under the same key.
            19 -> return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            20 -> return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            21 -> return HttpRequestRetryConfig.g(
                p1 as HttpRetryModifyRequestContext,
                p2 as HttpRequestBuilder
            )
            22 -> return BuildersKt.b(p1 as URLBuilder, p2 as URLBuilder)
            23 -> return BuildersKt.q(p1 as URLBuilder, p2 as URLBuilder)
            // Only the Pair class is checked at runtime; its String type arguments are not.
            24 -> return ConnectionOptions.a(p1 as Pair<String, String>, p2 as Int)
            25 -> return ConnectionOptions.Companion.b(p1 as Char, p2 as Int)
            26 -> return ConnectionOptions.Companion.a(p1 as Char, p2 as Int)
            27 -> return HttpParserKt.a(p1 as Char, p2 as Int)
            28 -> return HttpParserKt.b(p1 as Char, p2 as Int)
            */
        }

        // Reached for every index not handled above, including negatives and anything above 28.
        // return AsciiCharTree.Companion.b(p1 as CharSequence, p2 as Int)
        return unit
    }
}
