package app.debug

import android.content.Context
import app.assistants.AppSettings
import app.lambda.*
import k7.*
import m0.*
import o1.*
import p0.*
import app.dialogs.DialogScreens
import i1.b
// Not built yet: the imports in comments name classes the build does not hold (README).
/*
import app.callbacks.ViewModelLambda
import app.chat.ChatBlock
import app.chat.ChatEntry
import app.chat.ChatMessageItem
import app.chat.ChatViews
import app.entries.EntryItem
import app.groups.ServerGroupViews
import app.mcp.McpViews
import app.providers.ProviderViews
import app.servers.ServerActions
import app.servers.ServerGroup
import app.settings.SettingsViews
*/
import app.callbacks.ScopeStateLambda
import app.skills.SkillToggleLambda
import app.handlers.ActionLambda
import app.labels.LabelSingletons
import app.sources.SkillSource
import app.sources.SkillSourceViews
import app.store.Conversation
import app.store.SettingsStore
/*
import app.tools.ToolViews
*/
import app.viewmodel.ChatViewModel
import app.viewmodel.SaveToggleTask
import com.jaltaRix.carter.R
/*
import com.jaltaRix.carter.data.avatar.AvatarOption
import com.jaltaRix.carter.data.mcp.McpServer
*/
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.model.ToolInvocation
import com.jaltaRix.carter.data.model.UserProfile
import com.jaltaRix.carter.data.skills.Skill
import app.lambda.d7_2
import app.lambda.h7_2
import app.lambda.i7_2
/*
import app.lambda.o4_2
*/
import app.lambda.w0_2
/*
import app.lambda.z2_2
*/
import app.chat.tasks.z0_2
import app.layout2.c1_2

/**
 * Composable content and callbacks selected by [kind], each working on up to three captured values.
 * Composable variants skip their body when the composer reports that nothing changed.
 */
class ComposeLambdaWrapper : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 through 21 each have their own branch. Any other
     * value, including negative ones, falls to the final branch that builds the import button.
     */
    val kind: Int
    /**
     * The three captured slots are read by position for each kind. Each constructor must store its
     * arguments in the slots its kind reads, or the cast in invoke throws ClassCastException.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?

    // Kept in a comment: kind 11's constructor; app.chat.ChatMessageItem is not in the tree (see kind 11).
    /*
    constructor(textStyle: j2.k0, message: ChatMessageItem, text: String) {
        // Fixed at 11 so the slots line up with that branch: style in primary, message in
        // secondary, text in tertiary.
        kind = 11
        primary = textStyle
        secondary = message
        tertiary = text
    }
    */

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * The fourth Int is never read. Only kind is kept, so this form stores the same layout as the
     * four-argument constructor.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, ignored: Int, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * The state goes to secondary even though it is the third argument. Branches built through
     * this form read their state from secondary.
     */
    constructor(primary: Any?, tertiary: Any?, state: p0.t0_2<Any?>, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.tertiary = tertiary
        this.secondary = state
    }

    /**
     * onChange is stored in tertiary and onDismiss in secondary, which is where kind 8 reads them
     * back.
     */
    constructor(primary: Any?, onChange: Function1<*, *>, onDismiss: Function0<*>, ignored: Int, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.tertiary = onChange
        this.secondary = onDismiss
    }

    /**
     * Fixed at 20. skillUrlContent reads the URL state from secondary and the error state from
     * primary, so they are swapped relative to the parameter order.
     */
    constructor(urlState: p0.t0_2<Any?>, errorState: p0.t0_2<Any?>, loadingState: p0.t0_2<Any?>) {
        kind = 20
        this.secondary = urlState
        this.primary = errorState
        this.tertiary = loadingState
    }

    /**
     * Fixed at 5. That branch reads the callback from tertiary, the text from primary and the
     * state from secondary.
     */
    constructor(onClick: Function1<*, *>, text: String, state: p0.t0_2<Any?>) {
        kind = 5
        this.tertiary = onClick
        this.primary = text
        this.secondary = state
    }

    /**
     * Fixed at 4. The second state lands in primary and the first in secondary, matching how that
     * branch unpacks them.
     */
    constructor(onConfirm: Function1<*, *>, firstState: p0.t0_2<Any?>, secondState: p0.t0_2<Any?>) {
        kind = 4
        this.tertiary = onConfirm
        this.secondary = firstState
        this.primary = secondState
    }

    /**
     * Body for kind 20: a hint, a full-width URL field with optional error text, and a loading
     * line while loadingState holds true. p2 only feeds the skip check.
     */
    private fun skillUrlContent(p1: Any?, p2: Any?): Any? {
        val urlState = secondary as p0.t0_2<Any?>
        val errorState = primary as p0.t0_2<Any?>
        val loadingState = tertiary as p0.t0_2<Any?>
        val composer = p1 as p0.l_2
        // The body can only be skipped when the low two bits of p2 equal 2 (for example, 6 and 3
        // gives 2). Any other flag value always runs it.
        if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
            (composer as p0.p_2).P()
        } else {
            val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
            val composerImpl = composer as p0.p_2
            val hash = composerImpl.P
            val locals = composerImpl.m()
            val modifier = b1.n_2.a
            val columnModifier = b1.a_2.c(modifier, composer)
            val constructor = a2.k_2.b
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.i0()
            }
            p0.d_2.X(columnPolicy, composer, a2.k_2.f)
            p0.d_2.X(locals, composer, a2.k_2.e)
            val setHash = a2.k_2.g
            if (composerImpl.O || composerImpl.K() != hash) {
                z0_2.o(hash, composerImpl, hash, setHash)
            }
            p0.d_2.X(columnModifier, composer, a2.k_2.d)
            val hint = i8.g_2.M(R.string.skills_url_hint, composer)
            val typographyLocal = i7_2.a
            val bodyStyle = (composerImpl.k(typographyLocal) as h7_2).l
            val colorsLocal = w0_2.a
            val hintColor = (composerImpl.k(colorsLocal) as m0.u0_2).s
            val spacing = 8f
            d7_2.b(hint, androidx.compose.foundation.layout.b_2.k(modifier, 0.0f, 0.0f, 0.0f, spacing, 7), hintColor, 0L,
                null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 65528)
            val url = urlState.value as String
            // isError and the supporting text both come from the same errorState value. The field
            // is flagged exactly when an error message exists, and a null error shows neither.
            val isError = (errorState.value as String?) != null
            val error = errorState.value as String?
            val supportingText: x0.a_2?
            if (error == null) {
                // Both branches open with their own key and close with p(false). The group
                // structure stays balanced whether or not an error is shown.
                composerImpl.V(-2020018125)
                composerImpl.p(false)
                supportingText = null
            } else {
                composerImpl.V(-2020018124)
                supportingText = x0.f_2.b(1368697105, TextLambda(error, 10), composer)
                composerImpl.p(false)
            }
            val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            // The change handler is created only when the stored value is the empty marker. It
            // captures urlState and errorState once and has no change check, so later runs reuse
            // the first instance.
            var onUrlChange = composerImpl.K()
            if (onUrlChange === p0.k_2.a) {
                onUrlChange = UrlStateLambda(urlState, errorState, 6)
                composerImpl.f0(onUrlChange)
            }
            o4_2.a(url, onUrlChange as Function1<Any?, Unit>, fullWidth, false, null, LabelSingletons.urlLabel, null,
                null, null, supportingText, isError, null, null, null, true, 0, 0, null, null, composer, 1573296,
                12582912, 8245176)
            // The spacer and loading text exist only while loadingState is true. The else branch
            // still opens and closes a group, so both paths stay balanced.
            if (loadingState.value as Boolean) {
                composerImpl.V(-2019770000)
                x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, spacing), composer)
                val loadingText = i8.g_2.M(R.string.skills_url_loading, composer)
                val loadingStyle = (composerImpl.k(typographyLocal) as h7_2).l
                d7_2.b(loadingText, null, (composerImpl.k(colorsLocal) as m0.u0_2).a, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, loadingStyle, composer, 0, 0, 65530)
                composerImpl.p(false)
            } else {
                composerImpl.V(-2019434611)
                composerImpl.p(false)
            }
            // Closes the column opened by Z() above.
            composerImpl.p(true)
        }
        return Unit
    }

    // Kept in a comment: kind 21 is the restart glue of SkillSourceViews.SkillSourceItem, a composable
    // the tree does not hold (no screen lists skill sources).
    /*
    /**
     * Body for kind 21: passes source, modifier and callback straight through. p2 is not read, and
     * a fixed flag value goes in its place.
     */
    private fun skillSourceContent(p1: Any?, p2: Any?): Any? {
        val source = primary as SkillSource
        val modifier = secondary as b1.q_2
        val onAction = tertiary as Function1<Any?, Unit>
        val composer = p1 as p0.l_2
        SkillSourceViews.SkillSourceItem(source, modifier, onAction, composer, p0.d_2.b0(385))
        return Unit
    }
    */

    /**
     * For composable kinds, p1 is the composer and p2 an Int of flags. Kind 1 instead takes an id
     * String and a Boolean. Every path returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifier = b1.n_2.a
        // Values read back from the composer are compared against this by identity to tell whether
        // a lambda or state still has to be created.
        val empty = p0.k_2.a
        when (kind) {
            0 -> {
                val policy = androidx.compose.runtime.structuralEqualityPolicy<Any?>()
                val context = primary as Context
                val dialogState = secondary as p0.t0_2<Any?>
                val onSubmit = tertiary as Function1<Any?, Unit>
                val composer = p1 as p0.l_2
                // Skipping needs both conditions: the low two bits of p2 equal 2 (for example, 2
                // or 6), and B() returns true. Any other flag value runs the whole body.
                if ((3 and (p2 as Int)) == 2) {
                    val skipImpl = composer as p0.p_2
                    if (skipImpl.B()) {
                        skipImpl.P()
                        return Unit
                    }
                }
                val padded = androidx.compose.foundation.layout.b_2.g(modifier, 16f)
                val spacing = 8f
                val columnPolicy = x.s_2.a(x.j.g(spacing), b1.b_2.u, composer, 6)
                val composerImpl = composer as p0.p_2
                val hash = composerImpl.P
                val locals = composerImpl.m()
                val columnModifier = b1.a_2.c(padded, composer)
                val constructor = a2.k_2.b
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.i0()
                }
                val setMeasurePolicy = a2.k_2.f
                p0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                val setLocals = a2.k_2.e
                p0.d_2.X(locals, composer, setLocals)
                val setHash = a2.k_2.g
                if (composerImpl.O || composerImpl.K() != hash) {
                    z0_2.o(hash, composerImpl, hash, setHash)
                }
                val setModifier = a2.k_2.d
                p0.d_2.X(columnModifier, composer, setModifier)
                // The open-URL action captures context, so it is rebuilt whenever context reports
                // a change. Otherwise the stored instance is reused.
                val contextChanged = composerImpl.h(context)
                var contextAction = composerImpl.K()
                if (contextChanged || contextAction === empty) {
                    contextAction = ContextLambda(context, 5)
                    composerImpl.f0(contextAction)
                }
                z2_2.i(contextAction as Function0<Unit>, null, false, null, null, null,
                    DebugComposableSingletons.contextButtonContent, composer, 805306368, 510)
                val colorsLocal = w0_2.a
                val dividerColor = (composerImpl.k(colorsLocal) as m0.u0_2).B
                val thickness = 0.5f
                z2_2.e(null, thickness, dividerColor, composer, 48, 1)
                // Created once and never rebuilt. It captures dialogState, which takes part in no
                // change check.
                var showDialog = composerImpl.K()
                if (showDialog === empty) {
                    showDialog = StateLambda(10, dialogState)
                    composerImpl.f0(showDialog)
                }
                z2_2.i(showDialog as Function0<Unit>, null, false, null, null, null,
                    DebugComposableSingletons.dialogButtonContent, composer, 805306374, 510)
                // The dialog is only rendered while dialogState holds true. Its URL state is
                // created on first display and reused after that.
                if (dialogState.value as Boolean) {
                    composerImpl.V(1294145676)
                    var urlHolder = composerImpl.K()
                    if (urlHolder === empty) {
                        // The URL state is created only when the stored value is the empty marker,
                        // so edits survive later runs instead of being reset to this initial text.
                        urlHolder = p0.d_2.O("https://www.example.com", policy)
                        composerImpl.f0(urlHolder)
                    }
                    val urlState = urlHolder as p0.t0_2<Any?>
                    val title = i8.g_2.M(R.string.debug_test_open_url_dialog_title, composer)
                    val label = i8.g_2.M(R.string.debug_test_open_url_dialog_label, composer)
                    val url = urlState.value as String
                    val dialogContextChanged = composerImpl.h(context)
                    var onConfirm = composerImpl.K()
                    // The confirm handler also captures context, so it is rebuilt on a context
                    // change just like the button action above. onDismiss below captures only
                    // dialogState and is created once.
                    if (dialogContextChanged || onConfirm === empty) {
                        onConfirm = ContextStateLambda(context, 0, dialogState)
                        composerImpl.f0(onConfirm)
                    }
                    val confirm = onConfirm as Function1<Any?, Unit>
                    var onDismiss = composerImpl.K()
                    if (onDismiss === empty) {
                        onDismiss = StateLambda(11, dialogState)
                        composerImpl.f0(onDismiss)
                    }
                    DialogScreens.TextInputDialog(title, label, confirm, onDismiss as Function0<Unit>, url, null, null,
                        null, 0, false, composer, 3072, 992)
                    composerImpl.p(false)
                } else {
                    composerImpl.V(1294862582)
                    composerImpl.p(false)
                }
                z2_2.e(null, thickness, (composerImpl.k(colorsLocal) as m0.u0_2).B, composer, 48, 1)
                // The input state starts as the empty string and is kept across runs, so typed
                // text is not lost.
                var inputHolder = composerImpl.K()
                if (inputHolder === empty) {
                    inputHolder = p0.d_2.O("", policy)
                    composerImpl.f0(inputHolder)
                }
                val inputState = inputHolder as p0.t0_2<Any?>
                val centerVertically = b1.b_2.s
                val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                val rowPolicy = c1_2.b(x.j.a, centerVertically, composer, 48)
                val rowHash = composerImpl.P
                val rowLocals = composerImpl.m()
                val rowModifier = b1.a_2.c(fullWidth, composer)
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.i0()
                }
                p0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                p0.d_2.X(rowLocals, composer, setLocals)
                if (composerImpl.O || composerImpl.K() != rowHash) {
                    z0_2.o(rowHash, composerImpl, rowHash, setHash)
                }
                p0.d_2.X(rowModifier, composer, setModifier)
                val input = inputState.value as String
                val weighted = x.e1_2.a(1.0f)
                var onInputChange = composerImpl.K()
                if (onInputChange === empty) {
                    onInputChange = TextStateLambda(0, inputState)
                    composerImpl.f0(onInputChange)
                }
                o4_2.a(input, onInputChange as Function1<Any?, Unit>, weighted, false, null,
                    DebugComposableSingletons.inputLabel, null, null, null, null, false, null, null, null, true, 0, 0,
                    null, null, composer, 1572912, 12582912, 8257464)
                x.b_2.b(androidx.compose.foundation.layout.c_2.p(modifier, spacing), composer)
                // The submit button is enabled only when A0 returns false for the current input.
                // This is evaluated on every run.
                val hasInput = !e7.n_2.A0(inputState.value as String)
                // The submit handler captures onSubmit and inputState. Only a change to onSubmit
                // rebuilds it.
                val onSubmitChanged = composerImpl.f(onSubmit)
                var submit = composerImpl.K()
                if (onSubmitChanged || submit === empty) {
                    submit = CallbackStateLambda(onSubmit, inputState, 0)
                    composerImpl.f0(submit)
                }
                z2_2.i(submit as Function0<Unit>, null, hasInput, null, null, null,
                    DebugComposableSingletons.submitButtonContent, composer, 805306368, 506)
                // One p(true) per Z() above: the first closes the row, the second closes the outer
                // column.
                composerImpl.p(true)
                composerImpl.p(true)
            }
            // Not composable: p1 is the tool id and p2 the enabled flag. With a draft key, the
            // change goes into toolToggles only. Otherwise a SaveToggleTask is launched for the
            // selected assistant (the AppSettings the third slot holds).
            1 -> {
                val viewModel = primary as ChatViewModel
                val draftState = secondary as p0.t0_2<Any?>
                val conversationState = tertiary as p0.t0_2<Any?>
                val id = p1 as String
                val enabledValue = p2 as Boolean
                val enabled: Boolean = enabledValue
                val draftKey = draftState.value as String?
                if (draftKey != null) {
                    val toggles = viewModel.toolToggles
                    // A missing entry for the draft key falls back to h6.t_2.c before the (id,
                    // enabled) pair is added. The first toggle for a draft therefore still yields
                    // a map.
                    val current = (toggles.value as Map<*, *>)[draftKey] as Map<*, *>?
                    val updated = h6.x_2.Y(current ?: h6.t_2.c, Pair(id, enabledValue))
                    toggles.k(null, h6.x_2.Y(toggles.value as Map<*, *>, Pair(draftKey, updated)))
                } else {
                    // conversationState holds the AppSettings (the chat screen passes its settings
                    // state); the toggle is saved on the selected assistant.
                    val assistantId = (conversationState.value as AppSettings).assistantId
                    h7.c0_2.x(androidx.lifecycle.k0.g(viewModel), null, null,
                        SaveToggleTask(viewModel, assistantId, enabled, id, null, 0), 3)
                }
            }
            // Kept in a comment, content lambdas of composables the tree does not hold and no job writes:
            // kind 2 is a dialog's list (DialogScreens.ItemList with app.callbacks.ViewModelLambda 11, neither
            // in the tree), kind 3 restarts ToolViews.ToolInvocationItem, kinds 4 and 5 are a ToolViews dialog's
            // confirm and submit buttons (their clicks, app.handlers.ActionLambda 11/12, and labels
            // ToolViews.confirmButtonContent/submitButtonContent are not in the tree and no caller tells them).
            /*
            2 -> {
                val viewModel = primary as ChatViewModel
                val onSelect = tertiary as Function1<Any?, Unit>
                val itemsState = secondary as p0.e2_2
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2) {
                    val skipImpl = composer as p0.p_2
                    if (skipImpl.B()) {
                        skipImpl.P()
                        return Unit
                    }
                }
                // items is read from itemsState on every run, so a new list value is picked up
                // even when the handler below is reused.
                val items = itemsState.value as List<*>
                val composerImpl = composer as p0.p_2
                val viewModelChanged = composerImpl.h(viewModel)
                var onItemAction = composerImpl.K()
                // The item handler is tied to viewModel and rebuilt when it changes. onSelect is
                // passed through without being cached.
                if (viewModelChanged || onItemAction === empty) {
                    onItemAction = ViewModelLambda(viewModel, 11)
                    composerImpl.f0(onItemAction)
                }
                DialogScreens.ItemList(items, onItemAction as Function1<Any?, Unit>, onSelect,
                    androidx.compose.foundation.layout.b_2.i(modifier, 16f, 0.0f, 2), composerImpl, 3072)
            }
            3 -> {
                val invocation = primary as ToolInvocation
                val onAnswer = secondary as Function2<Any?, Any?, Unit>
                val onResult = tertiary as Function1<Any?, Unit>
                val composer = p1 as p0.l_2
                // p2 is not read here or in the other pass-through kinds. A fixed flag value is
                // forwarded in its place.
                ToolViews.ToolInvocationItem(invocation, onAnswer, onResult, composer, p0.d_2.b0(1))
            }
            4 -> {
                val onConfirm = tertiary as Function1<Any?, Unit>
                val firstState = secondary as p0.t0_2
                val secondState = primary as p0.t0_2
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2) {
                    val skipImpl = composer as p0.p_2
                    if (skipImpl.B()) {
                        skipImpl.P()
                        return Unit
                    }
                }
                val composerImpl = composer as p0.p_2
                // All three captured values take part in the change check, so replacing any of
                // them builds a new click handler.
                val changed = composerImpl.f(onConfirm) or composerImpl.f(firstState) or composerImpl.f(secondState)
                var onClick = composerImpl.K()
                if (changed || onClick === empty) {
                    onClick = ActionLambda(onConfirm, firstState, secondState, 11)
                    composerImpl.f0(onClick)
                }
                z2_2.i(onClick as Function0<Unit>, null, false, null, null, null, ToolViews.confirmButtonContent,
                    composerImpl, 805306368, 510)
            }
            5 -> {
                val onConfirm = tertiary as Function1<Any?, Unit>
                val text = primary as String
                val state = secondary as p0.t0_2
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2) {
                    val skipImpl = composer as p0.p_2
                    if (skipImpl.B()) {
                        skipImpl.P()
                        return Unit
                    }
                }
                val composerImpl = composer as p0.p_2
                // state is left out of the change check. Only a new onConfirm or text rebuilds the
                // handler, which keeps the state instance captured first.
                val changed = composerImpl.f(onConfirm) or composerImpl.f(text)
                var onClick = composerImpl.K()
                if (changed || onClick === empty) {
                    onClick = ActionLambda(onConfirm, text, state, 12)
                    composerImpl.f0(onClick)
                }
                z2_2.i(onClick as Function0<Unit>, null, false, null, null, null, ToolViews.submitButtonContent,
                    composerImpl, 805306368, 510)
            }
            */
            6 -> {
                val skills = primary as List<*>
                val enabledIds = secondary as Set<Any?>
                val onToggle = tertiary as Function2<Any?, Any?, Unit>
                val composer = p1 as p0.l_2
                val flags = p2 as Int
                val start = b1.b_2.u
                if ((flags and 3) == 2) {
                    val skipImpl = composer as p0.p_2
                    if (skipImpl.B()) {
                        skipImpl.P()
                        return Unit
                    }
                }
                // An empty list shows only the no-skills message. The column and per-skill rows
                // are built only for a non-empty list.
                if (skills.isEmpty()) {
                    val composerImpl = composer as p0.p_2
                    composerImpl.V(-1749117167)
                    d7_2.b(i8.g_2.M(R.string.skill_no_skills_for_assistant, composerImpl), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 131070)
                    composerImpl.p(false)
                } else {
                    val composerImpl = composer as p0.p_2
                    composerImpl.V(-1748969111)
                    val columnPolicy = x.s_2.a(x.j.c, start, composerImpl, 0)
                    val hash = composerImpl.P
                    val locals = composerImpl.m()
                    val columnModifier = b1.a_2.c(modifier, composerImpl)
                    val constructor = a2.k_2.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.i0()
                    }
                    p0.d_2.X(columnPolicy, composerImpl, a2.k_2.f)
                    p0.d_2.X(locals, composerImpl, a2.k_2.e)
                    val setHash = a2.k_2.g
                    if (composerImpl.O || composerImpl.K() != hash) {
                        z0_2.o(hash, composerImpl, hash, setHash)
                    }
                    p0.d_2.X(columnModifier, composerImpl, a2.k_2.d)
                    composerImpl.V(-329170599)
                    // Each element must be a Skill, or the cast fails. Every skill opens a row
                    // group with a nested text column inside it.
                    for (skill in skills as List<Skill>) {
                        val rowBase = androidx.compose.foundation.layout.b_2.i(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 0.0f, 6f, 1)
                        val centerVertically = b1.b_2.s
                        val rowPolicy = c1_2.b(x.j.a, centerVertically, composerImpl, 48)
                        val rowHash = composerImpl.P
                        val rowLocals = composerImpl.m()
                        val rowModifier = b1.a_2.c(rowBase, composerImpl)
                        val rowConstructor = a2.k_2.b
                        composerImpl.Z()
                        if (composerImpl.O) {
                            composerImpl.l(rowConstructor)
                        } else {
                            composerImpl.i0()
                        }
                        val setMeasurePolicy = a2.k_2.f
                        p0.d_2.X(rowPolicy, composerImpl, setMeasurePolicy)
                        val setLocals = a2.k_2.e
                        p0.d_2.X(rowLocals, composerImpl, setLocals)
                        val setRowHash = a2.k_2.g
                        if (composerImpl.O || composerImpl.K() != rowHash) {
                            z0_2.o(rowHash, composerImpl, rowHash, setRowHash)
                        }
                        val setModifier = a2.k_2.d
                        p0.d_2.X(rowModifier, composerImpl, setModifier)
                        val weighted = x.e1_2.a(1.0f)
                        val textColumnPolicy = x.s_2.a(x.j.c, start, composerImpl, 0)
                        val textHash = composerImpl.P
                        val textLocals = composerImpl.m()
                        val textModifier = b1.a_2.c(weighted, composerImpl)
                        composerImpl.Z()
                        if (composerImpl.O) {
                            composerImpl.l(rowConstructor)
                        } else {
                            composerImpl.i0()
                        }
                        p0.d_2.X(textColumnPolicy, composerImpl, setMeasurePolicy)
                        p0.d_2.X(textLocals, composerImpl, setLocals)
                        if (composerImpl.O || composerImpl.K() != textHash) {
                            z0_2.o(textHash, composerImpl, textHash, setRowHash)
                        }
                        p0.d_2.X(textModifier, composerImpl, setModifier)
                        val name = skill.name
                        val typographyLocal = i7_2.a
                        d7_2.b(name, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            (composerImpl.k(typographyLocal) as h7_2).j, composerImpl, 0, 0, 65534)
                        // The description line appears only when A0 returns false for it. Either
                        // branch opens and closes its own group.
                        if (!e7.n_2.A0(skill.description)) {
                            composerImpl.V(-279320326)
                            val description = skill.description
                            val bodyStyle = (composerImpl.k(typographyLocal) as h7_2).l
                            d7_2.b(description, null, (composerImpl.k(w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null,
                                0L, 2, false, 1, 0, bodyStyle, composerImpl, 0, 3120, 55290)
                            composerImpl.p(false)
                        } else {
                            composerImpl.V(-278874205)
                            composerImpl.p(false)
                        }
                        // Closes the text column. The p(true) after the switch closes the row
                        // itself.
                        composerImpl.p(true)
                        // The checked state comes from whether skill.id is in enabledIds. The
                        // toggle handler is rebuilt when onToggle or the skill changes.
                        val checked = enabledIds.contains(skill.id)
                        val changed = composerImpl.f(onToggle) or composerImpl.h(skill)
                        var onCheckedChange = composerImpl.K()
                        if (changed || onCheckedChange === empty) {
                            onCheckedChange = SkillToggleLambda(onToggle, skill, 0)
                            composerImpl.f0(onCheckedChange)
                        }
                        androidx.compose.material3.a_2.a(checked, onCheckedChange as Function1<Any?, Unit>, null, false,
                            null, composerImpl, 0, 124)
                        composerImpl.p(true)
                    }
                    // Closes, in order, the loop group, the column and the non-empty branch group
                    // opened above.
                    composerImpl.p(false)
                    composerImpl.p(true)
                    composerImpl.p(false)
                }
            }
            // Kept in a comment, restart and content lambdas of composables the tree does not hold and no job
            // writes: 7 DialogScreens.IconAction, 8 DialogScreens.AvatarItem, 9 DialogScreens.EntryItemRow,
            // 10 ChatViews.ChatEntryView, 13 McpViews.McpServerItem, 14 ServerGroupViews.ServerGroupCard,
            // 15 ProviderViews.ProviderItem, 16 SettingsViews.ConversationItem; 11 and 12 are the
            // ProvideTextStyle contents of a chat message/block view over app.chat.ChatMessageItem/ChatBlock and
            // their ContentLambda bodies, none of which is in the tree.
            /*
            7 -> {
                val icon = primary as o1.f_2
                val text = secondary as String
                val onClick = tertiary as Function0<Unit>
                val composer = p1 as p0.l_2
                DialogScreens.IconAction(icon, text, onClick, composer, p0.d_2.b0(1))
            }
            8 -> {
                val avatar = primary as AvatarOption
                val onChange = tertiary as Function1<Any?, Unit>
                val onDismiss = secondary as Function0<Unit>
                val composer = p1 as p0.l_2
                DialogScreens.AvatarItem(avatar, onChange, onDismiss, composer, p0.d_2.b0(385))
            }
            9 -> {
                val entry = primary as EntryItem
                val firstAction = secondary as Function0<Unit>
                val secondAction = tertiary as Function0<Unit>
                val composer = p1 as p0.l_2
                DialogScreens.EntryItemRow(entry, firstAction, secondAction, composer, p0.d_2.b0(1))
            }
            10 -> {
                val entry = primary as ChatEntry
                val first = secondary as u2.i_2
                val second = tertiary as o2.k_2
                val composer = p1 as p0.l_2
                ChatViews.ChatEntryView(entry, first, second, composer, p0.d_2.b0(385))
            }
            11 -> {
                val textStyle = primary as j2.k0
                val message = secondary as ChatMessageItem
                val text = tertiary as String
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2) {
                    val skipImpl = composer as p0.p_2
                    if (skipImpl.B()) {
                        skipImpl.P()
                        return Unit
                    }
                }
                d7_2.a(j2.k0.a(textStyle, 0L, 0L, null, null, 0L, textStyle.b.a, 0L, null, 16744447),
                    x0.f_2.b(-931539548, ContentLambda(message, text), composer), composer, 48)
            }
            12 -> {
                val textStyle = primary as j2.k0
                val block = secondary as ChatBlock
                val contentModifier = tertiary as b1.q_2
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2) {
                    val skipImpl = composer as p0.p_2
                    if (skipImpl.B()) {
                        skipImpl.P()
                        return Unit
                    }
                }
                d7_2.a(textStyle, x0.f_2.b(-923837790, ContentLambda(block, 14, contentModifier), composer), composer,
                    48)
            }
            13 -> {
                val server = primary as McpServer
                val onClick = secondary as Function0<Unit>
                val actions = tertiary as ServerActions
                val composer = p1 as p0.l_2
                McpViews.McpServerItem(server, onClick, actions, composer, p0.d_2.b0(1))
            }
            14 -> {
                val group = primary as ServerGroup
                val groupModifier = secondary as b1.q_2
                val content = tertiary as x0.a_2
                val composer = p1 as p0.l_2
                ServerGroupViews.ServerGroupCard(group, groupModifier, content, composer, p0.d_2.b0(385))
            }
            15 -> {
                val config = primary as ProviderConfig
                val onClick = secondary as Function0<Unit>
                val onChange = tertiary as Function1<Any?, Unit>
                val composer = p1 as p0.l_2
                ProviderViews.ProviderItem(config, onClick, onChange, composer, p0.d_2.b0(1))
            }
            16 -> {
                val conversation = primary as Conversation
                val onChange = tertiary as Function1<Any?, Unit>
                val onClick = secondary as Function0<Unit>
                val composer = p1 as p0.l_2
                SettingsViews.ConversationItem(conversation, onChange, onClick, composer, p0.d_2.b0(1))
            }
            */
            17 -> {
                val onClick = primary as Function0<Unit>
                val assistants = secondary as List<*>
                val conversation = tertiary as Conversation
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2) {
                    val skipImpl = composer as p0.p_2
                    if (skipImpl.B()) {
                        skipImpl.P()
                        return Unit
                    }
                }
                val rowBase = androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.a_2.f(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false,
                        null, onClick, 7), 16f, 14f)
                val centerVertically = b1.b_2.s
                val rowPolicy = c1_2.b(x.j.a, centerVertically, composer, 48)
                val composerImpl = composer as p0.p_2
                val hash = composerImpl.P
                val locals = composerImpl.m()
                val rowModifier = b1.a_2.c(rowBase, composer)
                val constructor = a2.k_2.b
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.i0()
                }
                val setMeasurePolicy = a2.k_2.f
                p0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                val setLocals = a2.k_2.e
                p0.d_2.X(locals, composer, setLocals)
                val setHash = a2.k_2.g
                if (composerImpl.O || composerImpl.K() != hash) {
                    z0_2.o(hash, composerImpl, hash, setHash)
                }
                val setModifier = a2.k_2.d
                p0.d_2.X(rowModifier, composer, setModifier)
                // Builds the person icon once and caches it for later calls.
                var personIcon = x6.a_2.m
                if (personIcon == null) {
                    val builder = o1.e_2("Filled.Person", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultFillType = o1.i0.a
                    val fill = i1.t0_2(i1.w_2.b)
                    val path = o1.g_2(0)
                    path.j(12.0f, 12.0f)
                    path.e(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f)
                    path.l(-1.79f, -4.0f, -4.0f, -4.0f)
                    path.l(-4.0f, 1.79f, -4.0f, 4.0f)
                    path.l(1.79f, 4.0f, 4.0f, 4.0f)
                    path.c()
                    path.j(12.0f, 14.0f)
                    path.e(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
                    path.p(2.0f)
                    path.g(16.0f)
                    path.p(-2.0f)
                    path.e(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
                    path.c()
                    o1.e_2.a(builder, path.c, fill)
                    personIcon = builder.b()
                    x6.a_2.m = personIcon
                }
                val colorsLocal = w0_2.a
                m0.e2_2.b(personIcon, null, null, (composerImpl.k(colorsLocal) as m0.u0_2).q, composer, 48, 4)
                x.b_2.b(androidx.compose.foundation.layout.c_2.p(modifier, 12f), composer)
                val weighted = x.e1_2.a(1.0f)
                val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val columnModifier = b1.a_2.c(weighted, composer)
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.i0()
                }
                p0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                p0.d_2.X(columnLocals, composer, setLocals)
                if (composerImpl.O || composerImpl.K() != columnHash) {
                    z0_2.o(columnHash, composerImpl, columnHash, setHash)
                }
                p0.d_2.X(columnModifier, composer, setModifier)
                d7_2.b(i8.g_2.M(R.string.assistants, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, (composerImpl.k(i7_2.a) as h7_2).h, composer, 0, 0, 65534)
                // Linear search for the first assistant whose id equals conversation.assistantId.
                // An empty list or no match leaves found null. Every element is cast to Assistant,
                // so any other element type throws.
                val iterator = assistants.iterator()
                var found: Any?
                do {
                    if (!iterator.hasNext()) {
                        found = null
                        break
                    }
                    found = iterator.next()
                } while ((found as Assistant).id != conversation.assistantId)
                val assistant = found as Assistant?
                var label: String?
                if (assistant != null) {
                    val name = assistant.name
                    val avatarPath = assistant.avatarPath
                    // 0 means a path is present and A0 returns false for it. 1 covers a null path
                    // as well as one A0 accepts.
                    val noAvatarPath = if (avatarPath != null && !e7.n_2.A0(avatarPath)) 0 else 1
                    // Prefix: the emoji when no avatar path is set, else the first letter of the name, "?" as fallback.
                    var prefix = "?"
                    var candidate: String
                    if (noAvatarPath == 0) {
                        candidate = e7.n_2.b1(1, name)
                        if (!e7.n_2.A0(candidate)) {
                            prefix = candidate
                        }
                    } else {
                        candidate = assistant.emoji
                        if (e7.n_2.A0(candidate)) {
                            candidate = e7.n_2.b1(1, name)
                            if (!e7.n_2.A0(candidate)) {
                                prefix = candidate
                            }
                        } else {
                            prefix = candidate
                        }
                    }
                    // Two spaces separate the prefix from the name.
                    label = prefix + "  " + name
                } else {
                    label = null
                }
                // Without a matching assistant, the label falls back to the count plus the
                // assistants string. For example, three assistants give "3 " followed by that
                // string.
                if (label == null) {
                    composerImpl.V(1663656531)
                    label = assistants.size.toString() + " " + i8.g_2.M(R.string.assistants, composer)
                } else {
                    composerImpl.V(1663646425)
                }
                // Closes whichever keyed group the branch above opened. Both keys lead to this
                // same single p(false).
                composerImpl.p(false)
                val subtitleStyle = (composerImpl.k(i7_2.a) as h7_2).k
                val colors = w0_2.a
                d7_2.b(label, null, (composerImpl.k(colors) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, subtitleStyle, composer, 0, 0, 65530)
                // Closes the text column. The trailing p(true) after the icon closes the row.
                composerImpl.p(true)
                m0.e2_2.b(a.a_2.y(), null, null, (composerImpl.k(colors) as m0.u0_2).s, composer, 48, 4)
                composerImpl.p(true)
            }
            // The automatic update check row of UpdateSettings (UpdateSettingsContent runs it).
            18 -> {
                val scope = primary as m7.c_2
                val store = tertiary as SettingsStore
                val autoCheckState = secondary as p0.t0_2<Any?>
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2) {
                    val skipImpl = composer as p0.p_2
                    if (skipImpl.B()) {
                        skipImpl.P()
                        return Unit
                    }
                }
                val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                val composerImpl = composer as p0.p_2
                // Only scope and store are checked. autoCheckState is captured as first seen, so a
                // new state instance would not reach the row handler or the switch handler.
                val changed = composerImpl.h(scope) or composerImpl.h(store)
                var onRowClick = composerImpl.K()
                if (changed || onRowClick === empty) {
                    onRowClick = ActionLambda(scope, autoCheckState, store, 17)
                    composerImpl.f0(onRowClick)
                }
                val clickable = androidx.compose.foundation.a_2.f(fullWidth, false, null, onRowClick as Function0<Unit>,
                    7)
                val spacing = 12f
                val padded = androidx.compose.foundation.layout.b_2.h(clickable, 16f, spacing)
                val centerVertically = b1.b_2.s
                val rowPolicy = c1_2.b(x.j.a, centerVertically, composerImpl, 48)
                val hash = composerImpl.P
                val locals = composerImpl.m()
                val rowModifier = b1.a_2.c(padded, composerImpl)
                val constructor = a2.k_2.b
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.i0()
                }
                val setMeasurePolicy = a2.k_2.f
                p0.d_2.X(rowPolicy, composerImpl, setMeasurePolicy)
                val setLocals = a2.k_2.e
                p0.d_2.X(locals, composerImpl, setLocals)
                val setHash = a2.k_2.g
                if (composerImpl.O || composerImpl.K() != hash) {
                    z0_2.o(hash, composerImpl, hash, setHash)
                }
                val setModifier = a2.k_2.d
                p0.d_2.X(rowModifier, composerImpl, setModifier)
                val updateIcon = c7.y_2.C()
                val colorsLocal = w0_2.a
                m0.e2_2.b(updateIcon, null, null, (composerImpl.k(colorsLocal) as m0.u0_2).q, composerImpl, 48, 4)
                x.b_2.b(androidx.compose.foundation.layout.c_2.p(modifier, spacing), composerImpl)
                val weighted = x.e1_2.a(1.0f)
                val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composerImpl, 0)
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val columnModifier = b1.a_2.c(weighted, composerImpl)
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.i0()
                }
                p0.d_2.X(columnPolicy, composerImpl, setMeasurePolicy)
                p0.d_2.X(columnLocals, composerImpl, setLocals)
                if (composerImpl.O || composerImpl.K() != columnHash) {
                    z0_2.o(columnHash, composerImpl, columnHash, setHash)
                }
                p0.d_2.X(columnModifier, composerImpl, setModifier)
                val title = i8.g_2.M(R.string.update_auto_check_label, composerImpl)
                val typographyLocal = i7_2.a
                d7_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (composerImpl.k(typographyLocal) as h7_2).h, composerImpl, 0, 0, 65534)
                val subtitle = i8.g_2.M(R.string.update_auto_check_sub, composerImpl)
                val subtitleStyle = (composerImpl.k(typographyLocal) as h7_2).k
                d7_2.b(subtitle, null, (composerImpl.k(colorsLocal) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, subtitleStyle, composerImpl, 0, 0, 65530)
                composerImpl.p(true)
                // The switch shows the current autoCheckState value on every run, even when its
                // handler is reused.
                val autoCheck = autoCheckState.value as Boolean
                val switchChanged = composerImpl.h(scope) or composerImpl.h(store)
                var onCheckedChange = composerImpl.K()
                if (switchChanged || onCheckedChange === empty) {
                    onCheckedChange = ScopeStateLambda(scope as Any, autoCheckState as Any, store as Any, 11)
                    composerImpl.f0(onCheckedChange)
                }
                androidx.compose.material3.a_2.a(autoCheck, onCheckedChange as Function1<Any?, Unit>, null, false, null,
                    composerImpl, 0, 124)
                // Closes the row opened above.
                composerImpl.p(true)
            }
            // Kept in a comment: kind 19 is the restart lambda of SettingsViews.ProfileItem(profile, onClick, onChange),
            // a composable the tree does not hold and no job writes (the profile screen draws its own rows).
            /*
            19 -> {
                val profile = primary as UserProfile
                val onClick = secondary as Function0<Unit>
                val onChange = tertiary as Function1<Any?, Unit>
                val composer = p1 as p0.l_2
                SettingsViews.ProfileItem(profile, onClick, onChange, composer, p0.d_2.b0(1))
            }
            */
            // Kinds 20 and 21 return directly from their helper instead of reaching the final
            // return.
            20 -> return skillUrlContent(p1, p2)
            // 21 -> return skillSourceContent(p1, p2) (see skillSourceContent)
            else -> {
                // Reached for every kind not listed above, including values above 21 and negative
                // ones.
                val text = primary as String
                val source = tertiary as SkillSource
                val state = secondary as p0.t0_2<Any?>
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2) {
                    val skipImpl = composer as p0.p_2
                    if (skipImpl.B()) {
                        skipImpl.P()
                        return Unit
                    }
                }
                val composerImpl = composer as p0.p_2
                // state stays out of the change check. Only a new text or source rebuilds the
                // import handler.
                val changed = composerImpl.f(text) or composerImpl.h(source)
                var onClick = composerImpl.K()
                if (changed || onClick === empty) {
                    onClick = ActionLambda(text, source, state, 20)
                    composerImpl.f0(onClick)
                }
                z2_2.i(onClick as Function0<Unit>, null, false, null, null, null,
                    SkillSourceViews.importButtonContent, composerImpl, 805306368, 510)
            }
        }
        return Unit
    }
}
