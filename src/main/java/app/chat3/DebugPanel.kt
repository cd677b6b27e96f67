/*
 * Renders one of two composable bodies, chosen by the kind value that each secondary constructor
 * fixes. Kind 0 finds the latest assistant message, builds remembered callbacks and hands them to
 * AssistantReplyBar. Any other kind (the second constructor passes 1) emits a column with three
 * collapsible sections for log level, quick jump and UI settings. The ten properties are shared
 * slots whose meaning depends on kind, so the casts in invoke are valid only for the mapping the
 * matching constructor set up. Every remembered callback is read from the slot table in a fixed
 * order, so reordering those reads would hand a stored lambda to the wrong place.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.chat3

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.actions.CallbackWithStateAction
import app.actions.StateUpdateAction
import app.callbacks.ReplyCallback
import app.callbacks.StatesCallback
import app.core.LogLevel
import app.debug.DebugOptionItem
import app.debug.DebugSectionHeader
import app.debug.LogLevelOptionAction
import app.debug.OpenDebugPageAction
import app.assistants.AppSettings
import app.util.replyKey
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Conversation
import app.lambda.d7_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.lambda.*
import m0.*

class DebugPanel private constructor(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val stateD: MutableState<*>,
    val callbackQ: Any?,
    val stateH: MutableState<*>,
    val callbackR: Function<*>,
    val stateL: MutableState<*>,
    val stateM: MutableState<*>,
    val contextP: Any?,
) : Function2<Composer, Int, Unit> {

    // Kind 0 mapping: conversation and selectedKeys go to firstArg and secondArg, variantIndex to
    // stateD, onReplyAction to callbackQ, onAction to callbackR and extraState to contextP, while
    // stateH, stateL and stateM keep their own names.
    constructor(
        conversation: Conversation?,
        selectedKeys: Set<*>,
        variantIndex: MutableState<*>,
        onReplyAction: Function3<*, *, *, *>,
        stateH: MutableState<*>,
        onAction: Function2<*, *, *>,
        stateL: MutableState<*>,
        stateM: MutableState<*>,
        extraState: MutableState<*>,
    ) : this(0, conversation, selectedKeys, variantIndex, onReplyAction, stateH, onAction, stateL, stateM, extraState)

    // Kind 1 mapping reorders its arguments: settings lands in callbackQ, logLevel in stateH,
    // onSettingsChange in callbackR, the quick-jump and UI-settings flags in stateL and stateM,
    // and context in contextP, which is where the else branch of invoke casts them back from.
    constructor(
        onDismiss: () -> Unit,
        onOpenDebugPage: () -> Unit,
        logLevelExpanded: MutableState<*>,
        context: Context,
        logLevel: MutableState<*>,
        quickJumpExpanded: MutableState<*>,
        uiSettingsExpanded: MutableState<*>,
        settings: AppSettings,
        onSettingsChange: Function1<*, *>,
    ) : this(1, onDismiss, onOpenDebugPage, logLevelExpanded, settings, logLevel, onSettingsChange, quickJumpExpanded, uiSettingsExpanded, context)

    // The suppression covers generic casts such as MutableState<Boolean> and () -> Unit, which
    // cannot be checked at runtime; plain casts like Conversation? and Context are still checked
    // and throw ClassCastException if the properties came from the other kind's constructor.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        when (this.kind) {
            0 -> {
                val conversation = firstArg as Conversation?
                val selectedKeys = secondArg as Set<*>
                val onReplyAction = callbackQ as Function3<*, *, *, *>
                val onAction = callbackR as Function2<*, *, *>
                val extraState = contextP as MutableState<*>
                // Skips the whole body when the low two bits of flags equal 2 and the composer
                // allows skipping; the casts above run first, so a mismatched argument type throws
                // even on a skipped pass.
                if ((flags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Takes the id of the last message whose role is exactly "assistant": for messages
                // [user u1, assistant a1, user u2, assistant a2] it yields a2, and a null
                // conversation, null messages or no assistant message all yield an empty string.
                val assistantReply = conversation?.messages
                    ?.lastOrNull { message -> message.role == "assistant" }?.id ?: ""
                // The key combines the current variant index with the reply id, so the bar shows
                // only while that exact pair is in selectedKeys, and an empty id hides it whatever
                // the set holds.
                val sign = replyKey((stateD.value as Number).toInt(), assistantReply)
                val variantIndex = (stateD.value as Number).toInt()
                val show = assistantReply.isNotEmpty() && selectedKeys.contains(sign)

                // Each of the four remembered callbacks takes the next slot read by
                // rememberedValue and is rebuilt only when one of its compared inputs changed or
                // the slot is still empty on first composition.
                val indexChanged = composer.changed(stateD)
                var onVariantChange = composer.rememberedValue()
                if (indexChanged || onVariantChange === Composer.Empty) {
                    onVariantChange = StateUpdateAction(18, stateD)
                    composer.updateRememberedValue(onVariantChange)
                }
                // The non-short-circuit or makes every changed call run and record its input each
                // time; with || a true early result would skip later changed calls and shift the
                // slot positions that the following reads depend on.
                val replyChanged = composer.changed(onReplyAction) or composer.changed(assistantReply) or
                    composer.changed(stateD)
                var onReply = composer.rememberedValue()
                if (replyChanged || onReply === Composer.Empty) {
                    onReply = ReplyCallback(onReplyAction, assistantReply, stateD, 8)
                    composer.updateRememberedValue(onReply)
                }
                val actionChanged = composer.changed(stateH) or composer.changed(onAction)
                var onReplyStateAction = composer.rememberedValue()
                if (actionChanged || onReplyStateAction === Composer.Empty) {
                    onReplyStateAction = CallbackWithStateAction(onAction, 8, stateH)
                    composer.updateRememberedValue(onReplyStateAction)
                }
                // Only stateL, stateH and stateM are compared here; extraState is passed into the
                // callback but a new extraState object alone does not trigger a rebuild.
                val statesChanged = composer.changed(stateL) or composer.changed(stateH) or composer.changed(stateM)
                var onStatesChange = composer.rememberedValue()
                if (statesChanged || onStatesChange === Composer.Empty) {
                    onStatesChange = StatesCallback(stateL, stateH, stateM, extraState)
                    composer.updateRememberedValue(onStatesChange)
                }
                // variantIndex is the number read from stateD during this composition, passed
                // alongside the reply id and the visibility computed above.
                AssistantReplyBar(
                    conversation,
                    assistantReply,
                    variantIndex,
                    show,
                    onVariantChange as Function1<*, *>,
                    onReply as Function1<*, *>,
                    onReplyStateAction as Function1<*, *>,
                    onStatesChange as Function1<*, *>,
                    composer,
                    8
                )
            }
            else -> {
                // In the settings panel path, these casts undo the argument placement done by the
                // kind 1 constructor.
                val onDismiss = firstArg as () -> Unit
                val onOpenDebugPage = secondArg as () -> Unit
                val context = contextP as Context
                val settings = callbackQ as AppSettings
                val onSettingsChange = callbackR as Function1<*, *>
                val logLevelExpanded = stateD as MutableState<Boolean>
                val quickJumpExpanded = stateL as MutableState<Boolean>
                val uiSettingsExpanded = stateM as MutableState<Boolean>
                if ((flags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }

                // Emits the column node that holds the panel entries.
                val measurePolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val modifier = b1.a_2.c(Modifier, composer)
                val nodeFactory = a2.k_2.b
                // The node is created only while the composer is inserting and is reused on later
                // recompositions; the measure policy, composition locals and modifier are then
                // written onto it, and everything up to endNode becomes its content.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                p0.d_2.X(measurePolicy, composer, a2.k_2.f)
                p0.d_2.X(localMap, composer, a2.k_2.e)
                val setCompoundKeyHash = a2.k_2.g
                // The compound key hash is written only on insertion or when the stored value
                // differs, so an unchanged hash is not rewritten on every recomposition.
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    p0.z0_2.o(compoundKeyHash, composer, compoundKeyHash, setCompoundKeyHash)
                }
                p0.d_2.X(modifier, composer, a2.k_2.d)

                val logLevelTitle = i8.g_2.M(R.string.debug_ball_log_level, composer)
                val isLogLevelExpanded = logLevelExpanded.value
                var toggleLogLevel = composer.rememberedValue()
                // Each section toggle is remembered once with no key, so it keeps the MutableState
                // captured at first composition and just flips its Boolean when clicked.
                if (toggleLogLevel === Composer.Empty) {
                    toggleLogLevel = { logLevelExpanded.value = !logLevelExpanded.value }
                    composer.updateRememberedValue(toggleLogLevel)
                }
                DebugSectionHeader(logLevelTitle, isLogLevelExpanded, toggleLogLevel as () -> Unit, composer, 384)
                // Both branches open a replace group with a distinct key, so expanding or
                // collapsing a section changes only that group and keeps the slots of later
                // sections aligned.
                if (logLevelExpanded.value) {
                    composer.startReplaceGroup(-356906041)
                    // One option row is emitted per LogLevel entry in declaration order; the entry
                    // equal to stateH.value is marked selected, and if stateH holds anything else
                    // no row is.
                    for (level in LogLevel.entries) {
                        val label = level.name
                        val selected = level == stateH.value
                        // The click handler is rebuilt when the context instance or the level's
                        // ordinal changes; stateH is captured but not compared.
                        val levelChanged = composer.changedInstance(context) or composer.changed(level.ordinal)
                        var onClick = composer.rememberedValue()
                        if (levelChanged || onClick === Composer.Empty) {
                            onClick = LogLevelOptionAction(context, level, stateH, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        DebugOptionItem(label, selected, onClick as () -> Unit, composer, 0)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-356473591)
                    composer.endReplaceGroup()
                }

                val quickJumpTitle = i8.g_2.M(R.string.debug_ball_quick_jump, composer)
                val isQuickJumpExpanded = quickJumpExpanded.value
                var toggleQuickJump = composer.rememberedValue()
                if (toggleQuickJump === Composer.Empty) {
                    toggleQuickJump = { quickJumpExpanded.value = !quickJumpExpanded.value }
                    composer.updateRememberedValue(toggleQuickJump)
                }
                DebugSectionHeader(quickJumpTitle, isQuickJumpExpanded, toggleQuickJump as () -> Unit, composer, 384)
                if (quickJumpExpanded.value) {
                    composer.startReplaceGroup(-356195955)
                    val openDebugPageLabel = i8.g_2.M(R.string.debug_ball_open_debug_page, composer)
                    // The open-page handler captures both onDismiss and onOpenDebugPage and is
                    // rebuilt if either lambda compares changed; its row is always drawn
                    // unselected.
                    val callbacksChanged = composer.changed(onDismiss) or composer.changed(onOpenDebugPage)
                    var onOpen = composer.rememberedValue()
                    if (callbacksChanged || onOpen === Composer.Empty) {
                        onOpen = OpenDebugPageAction(onDismiss, onOpenDebugPage, 0)
                        composer.updateRememberedValue(onOpen)
                    }
                    DebugOptionItem(openDebugPageLabel, false, onOpen as () -> Unit, composer, 48)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-355861527)
                    composer.endReplaceGroup()
                }

                val uiSettingsTitle = i8.g_2.M(R.string.debug_ball_ui_settings, composer)
                val isUiSettingsExpanded = uiSettingsExpanded.value
                var toggleUiSettings = composer.rememberedValue()
                if (toggleUiSettings === Composer.Empty) {
                    toggleUiSettings = { uiSettingsExpanded.value = !uiSettingsExpanded.value }
                    composer.updateRememberedValue(toggleUiSettings)
                }
                DebugSectionHeader(uiSettingsTitle, isUiSettingsExpanded, toggleUiSettings as () -> Unit, composer, 384)
                // The expanded UI settings section shows a language title with three language
                // rows, then a theme title with three theme rows; each title's style and colour
                // are read through composer.consume.
                if (uiSettingsExpanded.value) {
                    composer.startReplaceGroup(-355541607)
                    val languageTitle = i8.g_2.M(R.string.setting_language, composer)
                    // Both titles share the 12 start and 2 bottom padding, and only the top
                    // differs: 6 for language and 8 for theme.
                    val bottomPadding = 2f
                    val startPadding = 12f
                    val languageTitleModifier =
                        androidx.compose.foundation.layout.b_2.k(Modifier, startPadding, 6f, 0.0f, bottomPadding, 4)
                    val typographyLocal = i7_2.a
                    val languageTitleStyle = (composer.consume(typographyLocal) as h7_2).n
                    val titleColor = (composer.consume(m0.w0_2.a) as m0.u0_2).s
                    d7_2.b(
                        languageTitle, languageTitleModifier, titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        languageTitleStyle, composer, 48, 0, 65528
                    )
                    // The language rows sit in their own replace group nested inside the section
                    // group, while the theme rows that follow have no inner group.
                    composer.startReplaceGroup(1235476293)
                    val languageOptions = listOf(
                        Pair("system", i8.g_2.M(R.string.setting_language_system, composer)),
                        Pair("zh", i8.g_2.M(R.string.setting_language_zh, composer)),
                        Pair("en", i8.g_2.M(R.string.setting_language_en, composer)),
                    )
                    // A row is selected when settings.language equals its code, so with language
                    // "en" only the third row is marked, and an unrecognised code marks none.
                    for ((code, title) in languageOptions) {
                        val selected = settings.language == code
                        val optionChanged = composer.changed(onSettingsChange) or composer.changed(code)
                        var onClick = composer.rememberedValue()
                        if (optionChanged || onClick === Composer.Empty) {
                            // The language and theme handlers differ only in the first argument, 3
                            // here and 4 in the theme loop, and each is paired with the option
                            // code and onSettingsChange.
                            onClick = SettingsOptionAction(3, code, onSettingsChange)
                            composer.updateRememberedValue(onClick)
                        }
                        DebugOptionItem(title, selected, onClick as () -> Unit, composer, 0)
                    }
                    composer.endReplaceGroup()

                    val themeTitle = i8.g_2.M(R.string.setting_theme_mode, composer)
                    val themeTitleModifier =
                        androidx.compose.foundation.layout.b_2.k(Modifier, startPadding, 8f, 0.0f, bottomPadding, 4)
                    val themeTitleStyle = (composer.consume(i7_2.a) as h7_2).n
                    d7_2.b(
                        themeTitle, themeTitleModifier, (composer.consume(m0.w0_2.a) as m0.u0_2).s, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, themeTitleStyle, composer, 48, 0, 65528
                    )
                    val themeOptions = listOf(
                        Pair("system", i8.g_2.M(R.string.setting_theme_system, composer)),
                        Pair("light", i8.g_2.M(R.string.setting_theme_light, composer)),
                        Pair("dark", i8.g_2.M(R.string.setting_theme_dark, composer)),
                    )
                    // The same selection rule is applied against settings.themeMode, so with
                    // "dark" only the last row is marked.
                    for ((code, title) in themeOptions) {
                        val selected = settings.themeMode == code
                        val optionChanged = composer.changed(onSettingsChange) or composer.changed(code)
                        var onClick = composer.rememberedValue()
                        if (optionChanged || onClick === Composer.Empty) {
                            onClick = SettingsOptionAction(4, code, onSettingsChange)
                            composer.updateRememberedValue(onClick)
                        }
                        DebugOptionItem(title, selected, onClick as () -> Unit, composer, 0)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-353681111)
                    composer.endReplaceGroup()
                }
                // Closes the node opened by startReusableNode; this runs on every pass that got
                // past the skip check, because collapsed sections still open and close empty
                // groups rather than returning.
                composer.endNode()
            }
        }
    }
}
