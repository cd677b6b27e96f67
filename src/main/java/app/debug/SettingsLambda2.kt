/*
 * Draws one of several settings-screen pieces, chosen by the kind field, each time this object is
 * invoked with a composer and an int of flags. The four untyped slots carry that piece's inputs
 * and are cast back to concrete types inside each branch. The secondary constructors only reorder
 * their arguments into the slots in the layout the matching branch reads, so a constructor, its
 * kind and its branch must change together. Callbacks are built once and reused: a branch reads
 * impl.K(), builds a new action only when a keyed input changed or the read returned p0.k_2.a, and
 * stores it with impl.f0. Layouts follow one fixed call sequence opened by impl.Z() and closed by
 * impl.p(true) in reverse order, while impl.V(n) groups are closed by impl.p(false).
 */
package app.debug

import android.content.Context
import android.graphics.Bitmap
import m0.*
import o1.*
import p0.*
import app.about.ShowDialogAction
import app.assistant.AssistantLambdas
import app.assistant.LabelContent
import app.assistant.LaunchAction
import app.common.ClearAction
import app.common.StateAction
import app.ui.screens.Components
import app.compress.ChipLabel
import app.compress.CompressLambdas
import app.compress.IntSelect
import app.compress.IntTextChange
import app.compress.OptionSelect
import app.crash.AppLog
import app.mcp.McpDialogs
// import app.mcpedit.McpEditor (a kind in a comment)
// import app.provider.ProviderInfo (a kind in a comment)
import app.settings.AuxModelSettings
import app.settingsui.ExportLogsAction
import app.settingsui.OcrModeLabel
import app.settingsui.SettingsRows
import app.skills.SkillViews
import workspace.WorkspaceManager
// import app.workspaceui.WorkspaceViews (a kind in a comment)
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.avatar.AvatarInfo
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.skills.Skill
import app.flows.h1_2
import app.lambda.d7_2
import app.lambda.h7_2
import i1.a
import i1.b
import j2.a
import app.lambda.i7_2
import app.lambda.o4_2
import app.lambda.o5_2
import app.lambda.p5_2
import app.lambda.w0_2
import app.lambda.z2_2
import app.chat.tasks.x0_2
import app.chat.tasks.z0_2
import app.layout2.c1_2

// Composable content lambdas of the settings screens, selected by kind.
@Suppress("UNCHECKED_CAST")
class SettingsLambda2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : (Any?, Any?) -> Any? {

    /**
     * Builds kind 12 whatever marker holds, and marker is not stored. onDismiss goes to the first
     * slot and config to the second, so in this layout the callback slot comes before the data
     * slot.
     */
    constructor(config: McpServerConfig, onDismiss: Function0<*>, onDelete: Function1<*, *>, onSave: Function2<*, *, *>, marker: Int) :
        this(onDismiss, config, onDelete, onSave, 12)

    /**
     * Keeps the caller's kind. The two callbacks go to the first and second slots and the two
     * values to the third and fourth, which is the layout the skill row (kind 17) casts, with
     * thirdValue as the Skill and fourthValue as the toggle callback. marker is not stored.
     */
    constructor(thirdValue: Any?, fourthValue: Any?, onPrimary: Function0<*>, onSecondary: Function0<*>, marker: Int, kind: Int) :
        this(onPrimary, onSecondary, thirdValue, fourthValue, kind)

    /**
     * Puts onAdd first, then the list, the expanded state and the selected-id state. Kinds 2 and 3
     * both cast their slots in this order; kind 2 reads skills and kind 3 reads servers from the
     * same second slot.
     */
    constructor(items: List<*>, expanded: p0.t0_2<Any?>, selectedIds: p0.t0_2<Any?>, onAdd: Function0<*>, kind: Int) :
        this(onAdd, items, expanded, selectedIds, kind)

    /**
     * Always builds kind 7: onManage first, servers second, enabledIds third and onToggle fourth,
     * matching the casts in that branch. enabledIds is a plain Set captured here, not a state
     * object, so later changes to some other set are not seen.
     */
    constructor(servers: List<*>, onManage: Function0<*>, enabledIds: Set<*>, onToggle: Function2<*, *, *>) :
        this(onManage, servers, enabledIds, onToggle, 7)

    /**
     * Keeps the four arguments in their given order and always sets kind 11; marker is not stored.
     */
    constructor(items: List<*>, onSelect: Function1<*, *>, onRemove: Function1<*, *>, modifier: b1.q_2, marker: Int) :
        this(items as Any?, onSelect, onRemove, modifier, 11)

    /**
     * Moves onClick to the first slot, then icon, label and extra. With kind 15 that branch casts
     * extra to a String and shows it as the subtitle, so extra must then be a String or the cast
     * throws ClassCastException.
     */
    constructor(icon: o1.f_2, label: String, extra: Any?, onClick: Function0<*>, marker: Int, kind: Int) :
        this(onClick, icon, label, extra, kind)

    // Not built yet: kind 0's constructor; app.provider.ProviderInfo and ProviderCards.ProviderCard are absent.
    /*
    /**
     * Always builds kind 0. The provider is moved to the fourth slot, after the three callbacks,
     * and kind 0 reads it back from there.
     */
    constructor(onPrimary: Function0<*>, provider: ProviderInfo, onSecondary: Function0<*>, onTertiary: Function0<*>, marker: Int) :
        this(onPrimary, onSecondary, onTertiary, provider, 0)
    */

    private fun avatarPickerContent(o: Any?, o2: Any?): Any? {
        // Kind 8: a row with a 72-unit avatar beside two labelled buttons (pick an image through
        // the launcher, reset to emoji), then a hint and one emoji text field bound to emojiState.
        // The slots must hold, in order, an AvatarInfo, a c.l_2 launcher, a one-argument callback
        // and a state whose value is a String; any other class makes its cast throw
        // ClassCastException.
        val avatar = first as AvatarInfo
        val pickLauncher = second as c.l_2
        val onReset = third as Function1<*, *>
        val emojiState = fourth as p0.t0_2<Any?>
        val composer = o as p0.l_2
        // The content is drawn unless the low two bits of the flag int are exactly 2 and impl.B()
        // returns true; then only P() runs. For example flags 6 (binary 110) give 2 and may take
        // the P() path, while 7 gives 3 and always draws.
        if (((o2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
            composer.P()
        } else {
            val verticalTop = x.j.c
            val alignStart = b1.b_2.u
            // Opens the outer column with the sequence every layout here uses: compute the policy,
            // read impl.P as the hash and impl.m() as locals, derive the modifier, call impl.Z(),
            // then impl.l(nodeFactory) when impl.O is true or impl.i0() otherwise, then write
            // policy, locals and modifier through p0.d_2.X. Each such layout is ended later by its
            // own impl.p(true).
            val columnPolicy = x.s_2.a(verticalTop, alignStart, composer, 0)
            val impl = composer as p0.p_2
            val columnHash = impl.P
            val columnLocals = impl.m()
            val modifier = b1.n_2.a
            val columnModifier = b1.a_2.c(modifier, composer)
            val nodeFactory = a2.k_2.b
            impl.Z()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.i0()
            }
            val setPolicy = a2.k_2.f
            p0.d_2.X(columnPolicy, composer, setPolicy)
            val setLocals = a2.k_2.e
            p0.d_2.X(columnLocals, composer, setLocals)
            val setHash = a2.k_2.g
            // z0_2.o runs with the saved hash only when impl.O is true or the value impl.K()
            // returns differs from columnHash; with impl.O false and an equal stored value the
            // call is left out.
            if (impl.O || impl.K() != columnHash) {
                z0_2.o(columnHash, impl, columnHash, setHash)
            }
            val setModifier = a2.k_2.d
            p0.d_2.X(columnModifier, composer, setModifier)
            // This row sits inside the column and holds the avatar box first and the button column
            // second; it stays open until the second of the two impl.p(true) calls that follow the
            // reset button.
            val rowPolicy = c1_2.b(x.j.a, b1.b_2.s, composer, 48)
            val rowHash = impl.P
            val rowLocals = impl.m()
            val rowModifier = b1.a_2.c(modifier, composer)
            impl.Z()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.i0()
            }
            p0.d_2.X(rowPolicy, composer, setPolicy)
            p0.d_2.X(rowLocals, composer, setLocals)
            if (impl.O || impl.K() != rowHash) {
                z0_2.o(rowHash, impl, rowHash, setHash)
            }
            p0.d_2.X(rowModifier, composer, setModifier)
            // One value is passed both to the box modifier and to Components.Avatar, so changing
            // it moves both together.
            val avatarSize = 72f
            val sizedModifier = androidx.compose.foundation.layout.c_2.l(modifier, avatarSize)
            // The box uses alignment b1.b_2.m and holds nothing but the avatar.
            val boxPolicy = x.n_2.e(b1.b_2.m, false)
            val boxHash = impl.P
            val boxLocals = impl.m()
            val boxModifier = b1.a_2.c(sizedModifier, composer)
            impl.Z()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.i0()
            }
            p0.d_2.X(boxPolicy, composer, setPolicy)
            p0.d_2.X(boxLocals, composer, setLocals)
            if (impl.O || impl.K() != boxHash) {
                z0_2.o(boxHash, impl, boxHash, setHash)
            }
            p0.d_2.X(boxModifier, composer, setModifier)
            // The avatar is drawn with "?" as its second argument, the 72 size and the fixed flag
            // pair 3120 and 20.
            Components.Avatar(avatar, "?", null, avatarSize, 0L, composer, 3120, 20)
            // Closes the avatar box, so the spacer and the button column that follow are siblings
            // of the box inside the row, not children of it.
            impl.p(true)
            val gap = 16f
            // gap is reused further down for the space between the row and the hint, so one edit
            // changes both spacings.
            x.b_2.b(androidx.compose.foundation.layout.c_2.p(modifier, gap), composer)
            // The button column gets the modifier from x.e1_2.a(1.0f) instead of the plain
            // modifier the outer column uses.
            val weightModifier = x.e1_2.a(1.0f)
            val buttonsPolicy = x.s_2.a(verticalTop, alignStart, composer, 0)
            val buttonsHash = impl.P
            val buttonsLocals = impl.m()
            val buttonsModifier = b1.a_2.c(weightModifier, composer)
            impl.Z()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.i0()
            }
            p0.d_2.X(buttonsPolicy, composer, setPolicy)
            p0.d_2.X(buttonsLocals, composer, setLocals)
            if (impl.O || impl.K() != buttonsHash) {
                z0_2.o(buttonsHash, impl, buttonsHash, setHash)
            }
            p0.d_2.X(buttonsModifier, composer, setModifier)
            // The pick button's icon comes from s1.c_2.w(), while the reset icon below is built
            // from path data in this method.
            val pickIcon = s1.c_2.w()
            val pickLabel = i8.g_2.M(R.string.avatar_picker_pick_image, composer)
            // The launch action is keyed on the launcher through impl.h: a different launcher
            // object builds a new LaunchAction, and the same one reuses the action returned by
            // impl.K().
            val launcherChanged = impl.h(pickLauncher)
            var pickAction = impl.K()
            // Sentinel compared by identity: whenever impl.K() returns this object, the action is
            // built and stored even though no key changed.
            val empty = p0.k_2.a
            if (launcherChanged || pickAction === empty) {
                pickAction = LaunchAction(pickLauncher, 4)
                impl.f0(pickAction)
            }
            Components.LabeledIconButton(pickIcon, pickLabel, pickAction as () -> Unit, composer, 0)
            // An 8f spacer separates the two buttons inside the button column.
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 8f), composer)
            // Icon is built once and cached
            var restoreIcon = i8.g_2.f
            // Only a call that finds i8.g_2.f null builds the vector. The result is written back
            // into that static field, so every later read of the field, from this method or
            // elsewhere, gets the same instance.
            if (restoreIcon == null) {
                val builder = o1.e_2("Filled.Restore", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = i1.t0_2(i1.w_2.b)
                // The path commands are applied in order to one o1.g_2 builder, and its data
                // path.c is then added to the icon builder with a solid fill from i1.w_2.b;
                // reordering or dropping a call changes the drawn shape.
                val path = o1.g_2(0)
                path.j(13.0f, 3.0f)
                path.e(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                path.h(1.0f, 12.0f)
                path.i(3.89f, 3.89f)
                path.i(0.07f, 0.14f)
                path.h(9.0f, 12.0f)
                path.h(6.0f, 12.0f)
                path.e(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f)
                path.l(7.0f, 3.13f, 7.0f, 7.0f)
                path.l(-3.13f, 7.0f, -7.0f, 7.0f)
                path.e(-1.93f, 0.0f, -3.68f, -0.79f, -4.94f, -2.06f)
                path.i(-1.42f, 1.42f)
                path.d(8.27f, 19.99f, 10.51f, 21.0f, 13.0f, 21.0f)
                path.e(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f)
                path.l(-4.03f, -9.0f, -9.0f, -9.0f)
                path.c()
                path.j(12.0f, 8.0f)
                path.p(5.0f)
                path.i(4.28f, 2.54f)
                path.i(0.72f, -1.21f)
                path.i(-3.5f, -2.08f)
                path.h(13.5f, 8.0f)
                path.h(12.0f, 8.0f)
                path.c()
                o1.e_2.a(builder, path.c, fill)
                // builder.b() finishes the icon; assigning it to both the local and the static
                // field lets this call use it without reading the field again.
                restoreIcon = builder.b()
                i8.g_2.f = restoreIcon
            }
            val resetLabel = i8.g_2.M(R.string.avatar_picker_reset_emoji, composer)
            // The reset action is keyed with impl.f(onReset): a new onReset callback rebuilds the
            // ClearAction, and the same callback reuses the stored one.
            val resetChanged = impl.f(onReset)
            var resetAction = impl.K()
            if (resetChanged || resetAction === empty) {
                resetAction = ClearAction(4, onReset)
                impl.f0(resetAction)
            }
            Components.LabeledIconButton(restoreIcon, resetLabel, resetAction as () -> Unit, composer, 0)
            // Closes the button column, then the row, in the reverse of their opening order; the
            // spacer and hint that follow land in the outer column.
            impl.p(true)
            impl.p(true)
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, gap), composer)
            val hint = i8.g_2.M(R.string.avatar_picker_emoji_hint, composer)
            val typography = i7_2.a
            // The hint uses style n of the typography read through impl.k(i7_2.a), with no colour
            // of its own.
            d7_2.b(hint, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (impl.k(typography) as h7_2).n, composer, 0, 0, 65534)
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 4f), composer)
            // The emoji field box gets full width through c_2.d(modifier, 1.0f), is clipped with
            // the shape from p5_2, filled with colour r of the scheme and then given 12f and 10f
            // through b_2.h.
            val clipped = a.a_2.k(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), (impl.k(p5_2.a) as o5_2).b)
            val colors = w0_2.a
            val fieldModifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.a_2.b(clipped,
                (impl.k(colors) as m0.u0_2).r, i1.m0_2.a), 12f, 10f)
            val fieldPolicy = x.n_2.e(b1.b_2.c, false)
            val fieldHash = impl.P
            val fieldLocals = impl.m()
            val fieldMaterialized = b1.a_2.c(fieldModifier, composer)
            impl.Z()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.i0()
            }
            p0.d_2.X(fieldPolicy, composer, setPolicy)
            p0.d_2.X(fieldLocals, composer, setLocals)
            if (impl.O || impl.K() != fieldHash) {
                z0_2.o(fieldHash, impl, fieldHash, setHash)
            }
            p0.d_2.X(fieldMaterialized, composer, setModifier)
            // emojiState.value must be a String; a null or non-String value makes this cast throw.
            val emoji = emojiState.value as String
            val textModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            // The text style is copied from the local d7_2.a style with the colour from m0.d1_2.a
            // and u4.h_2.B(18) passed in the third position.
            val textStyle = j2.k0.a(impl.k(d7_2.a) as j2.k0, (impl.k(m0.d1_2.a) as i1.w_2).a, u4.h_2.B(18), null, null, 0L, 0,
                0L, null, 16777212)
            val keyboardOptions = h1_2(0, 119)
            val cursorBrush = i1.t0_2((impl.k(colors) as m0.u0_2).a)
            // Not keyed on emojiState: the setter is built only when impl.K() returns the
            // sentinel, so it stays bound to the first emojiState seen in this slot.
            var emojiChange = impl.K()
            if (emojiChange === empty) {
                emojiChange = StateSetter(22, emojiState)
                impl.f0(emojiChange)
            }
            // The setter is passed as the field's (String) -> Unit callback, next to the current
            // emoji text, the keyboard options from h1_2(0, 119) and a cursor brush made from
            // colour a.
            d0.n_2.a(emoji, emojiChange as (String) -> Unit, textModifier, false, textStyle, keyboardOptions, null, true, 0, 0,
                null, null, null, cursorBrush, null, composer, 102236592, 0, 48792)
            // Closes the field box and then the outer column opened at the start of the else
            // branch.
            impl.p(true)
            impl.p(true)
        }
        return Unit
    }

    private fun submitButton(o: Any?, o2: Any?): Any? {
        // Kind 10: one button whose SubmitAction is built from onSubmit and textState. The slots
        // hold a one-argument callback, a state whose value is a String, a nullable error String
        // and the label String.
        val onSubmit = first as Function1<*, *>
        val textState = second as p0.t0_2<Any?>
        val error = third as String?
        val label = fourth as String
        val composer = o as p0.l_2
        if (((o2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
            composer.P()
        } else {
            val impl = composer as p0.p_2
            // Both keys are checked with impl.f and joined by the infix or, which does not
            // short-circuit, so each check runs on every call even when the first already reports
            // a change.
            val changed = impl.f(onSubmit) or impl.f(textState)
            var action = impl.K()
            if (changed || action === p0.k_2.a) {
                action = SubmitAction(onSubmit, textState, 3)
                impl.f0(action)
            }
            // Enabled only for non-blank text with no error: "  " gives false, "hi" with a null
            // error gives true, and "hi" with any error string gives false. The label is wrapped
            // in LabelContent inside x0.f_2.b with the fixed key 1955936018.
            z2_2.i(action as () -> Unit, null, !(textState.value as String).isBlank() && error == null, null, null, null,
                x0.f_2.b(1955936018, LabelContent(label, 2), impl), impl, 805306368, 506)
        }
        return Unit
    }

    private fun saveBitmapButton(o: Any?, o2: Any?): Any? {
        // Kind 13: a button whose SaveAction captures the bitmap, scope, saving state and context.
        // bitmap may be null; the other slots must hold an m7.c_2, a Context and a state whose
        // value is a Boolean.
        val bitmap = first as Bitmap?
        val scope = second as m7.c_2
        val context = third as Context
        val savingState = fourth as p0.t0_2<Any?>
        val composer = o as p0.l_2
        if (((o2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
            composer.P()
        } else {
            // A null bitmap gives false; a bitmap with savingState true gives false; only a bitmap
            // with savingState false gives true.
            val enabled = bitmap != null && !(savingState.value as Boolean)
            val impl = composer as p0.p_2
            // The action is keyed on bitmap, scope and context but not on savingState, so another
            // state object placed in the slot later keeps the action built with the first one.
            val changed = impl.h(bitmap) or impl.h(scope) or impl.h(context)
            var action = impl.K()
            if (changed || action === p0.k_2.a) {
                action = SaveAction(bitmap, scope, savingState, context)
                impl.f0(action)
            }
            // The button's content is the shared SettingsRows.saveButtonContent, not built here.
            z2_2.i(action as () -> Unit, null, enabled, null, null, null, SettingsRows.saveButtonContent, impl, 805306368, 506)
        }
        return Unit
    }

    private fun aboutContent(o: Any?, o2: Any?): Any? {
        // Kind 14: the about list of five rows (report issue, contact, log level, export logs,
        // donate) separated by four dividers. The slots hold a Context, an m7.c_2 scope, and two
        // states handed to ShowDialogAction for the log-level and donate rows.
        val context = first as Context
        val scope = second as m7.c_2
        val logLevelDialog = third as p0.t0_2<Any?>
        val donateDialog = fourth as p0.t0_2<Any?>
        val composer = o as p0.l_2
        val changedFlags = o2 as Int
        val empty = p0.k_2.a
        // Same flag test as the other content methods: low bits 2 together with impl.B() true call
        // only P().
        if ((changedFlags and 3) == 2 && (composer as p0.p_2).B()) {
            composer.P()
        } else {
            val modifier = b1.n_2.a
            // A single column holds every row and divider; no row opens a layout of its own here.
            val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
            val impl = composer as p0.p_2
            val columnHash = impl.P
            val columnLocals = impl.m()
            val columnModifier = b1.a_2.c(modifier, composer)
            val nodeFactory = a2.k_2.b
            impl.Z()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.i0()
            }
            p0.d_2.X(columnPolicy, composer, a2.k_2.f)
            p0.d_2.X(columnLocals, composer, a2.k_2.e)
            val setHash = a2.k_2.g
            if (impl.O || impl.K() != columnHash) {
                z0_2.o(columnHash, impl, columnHash, setHash)
            }
            p0.d_2.X(columnModifier, composer, a2.k_2.d)
            // Icon is built once and cached
            var bugIcon = s1.c_2.a_3
            if (bugIcon == null) {
                val builder = o1.e_2("Filled.BugReport", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = i1.t0_2(i1.w_2.b)
                val path = o1.g_2(0)
                path.j(20.0f, 8.0f)
                path.g(-2.81f)
                path.e(-0.45f, -0.78f, -1.07f, -1.45f, -1.82f, -1.96f)
                path.h(17.0f, 4.41f)
                path.h(15.59f, 3.0f)
                path.i(-2.17f, 2.17f)
                path.d(12.96f, 5.06f, 12.49f, 5.0f, 12.0f, 5.0f)
                path.e(-0.49f, 0.0f, -0.96f, 0.06f, -1.41f, 0.17f)
                path.h(8.41f, 3.0f)
                path.h(7.0f, 4.41f)
                path.i(1.62f, 1.63f)
                path.d(7.88f, 6.55f, 7.26f, 7.22f, 6.81f, 8.0f)
                path.h(4.0f, 8.0f)
                path.p(2.0f)
                path.g(2.09f)
                path.e(-0.05f, 0.33f, -0.09f, 0.66f, -0.09f, 1.0f)
                path.p(1.0f)
                path.h(4.0f, 12.0f)
                path.p(2.0f)
                path.g(2.0f)
                path.p(1.0f)
                path.e(0.0f, 0.34f, 0.04f, 0.67f, 0.09f, 1.0f)
                path.h(4.0f, 16.0f)
                path.p(2.0f)
                path.g(2.81f)
                path.e(1.04f, 1.79f, 2.97f, 3.0f, 5.19f, 3.0f)
                path.l(4.15f, -1.21f, 5.19f, -3.0f)
                path.h(20.0f, 18.0f)
                path.p(-2.0f)
                path.g(-2.09f)
                path.e(0.05f, -0.33f, 0.09f, -0.66f, 0.09f, -1.0f)
                path.p(-1.0f)
                path.g(2.0f)
                path.p(-2.0f)
                path.g(-2.0f)
                path.p(-1.0f)
                path.e(0.0f, -0.34f, -0.04f, -0.67f, -0.09f, -1.0f)
                path.h(20.0f, 10.0f)
                path.h(20.0f, 8.0f)
                path.c()
                path.j(14.0f, 16.0f)
                path.g(-4.0f)
                path.p(-2.0f)
                path.g(4.0f)
                path.p(2.0f)
                path.c()
                path.j(14.0f, 12.0f)
                path.g(-4.0f)
                path.p(-2.0f)
                path.g(4.0f)
                path.p(2.0f)
                path.c()
                o1.e_2.a(builder, path.c, fill)
                bugIcon = builder.b()
                s1.c_2.a_3 = bugIcon
            }
            // The issue row's action is a ContextAction with code 7 keyed on the context; the
            // contact row below uses code 8 with the same key, so the two rows differ only by that
            // code.
            val issueTitle = i8.g_2.M(R.string.about_issue_title, composer)
            val issueSubtitle = i8.g_2.M(R.string.about_issue_sub, composer)
            val issueChanged = impl.h(context)
            var issueAction = impl.K()
            if (issueChanged || issueAction === empty) {
                issueAction = ContextAction(context, 7)
                impl.f0(issueAction)
            }
            SettingsRows.SettingsRow(bugIcon, issueTitle, issueSubtitle, issueAction as () -> Unit, composer, 0)
            val colors = w0_2.a
            val dividerColor = (impl.k(colors) as m0.u0_2).B
            // 0.5f is shared by all four dividers, and each divider rereads colour B from the
            // scheme at its own position.
            val dividerThickness = 0.5f
            z2_2.e(null, dividerThickness, dividerColor, composer, 48, 1)
            // Icon is built once and cached
            var emailIcon = c7.y_2.d
            if (emailIcon == null) {
                val builder = o1.e_2("Filled.Email", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = i1.t0_2(i1.w_2.b)
                val path = o1.g_2(0)
                path.j(20.0f, 4.0f)
                path.h(4.0f, 4.0f)
                path.e(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                path.h(2.0f, 18.0f)
                path.e(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.g(16.0f)
                path.e(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.h(22.0f, 6.0f)
                path.e(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.c()
                path.j(20.0f, 8.0f)
                path.i(-8.0f, 5.0f)
                path.i(-8.0f, -5.0f)
                path.h(4.0f, 6.0f)
                path.i(8.0f, 5.0f)
                path.i(8.0f, -5.0f)
                path.p(2.0f)
                path.c()
                o1.e_2.a(builder, path.c, fill)
                emailIcon = builder.b()
                c7.y_2.d = emailIcon
            }
            val contactTitle = i8.g_2.M(R.string.about_contact_title, composer)
            val contactSubtitle = i8.g_2.M(R.string.about_contact_sub, composer)
            val contactChanged = impl.h(context)
            var contactAction = impl.K()
            if (contactChanged || contactAction === empty) {
                contactAction = ContextAction(context, 8)
                impl.f0(contactAction)
            }
            SettingsRows.SettingsRow(emailIcon, contactTitle, contactSubtitle, contactAction as () -> Unit, composer, 0)
            z2_2.e(null, dividerThickness, (impl.k(colors) as m0.u0_2).B, composer, 48, 1)
            // The log-level, export and donate icons come from r8.b_2.B(), y8.j.E() and u4.h_2.s()
            // instead of being built from path data here.
            val logLevelIcon = r8.b_2.B()
            val logLevelTitle = i8.g_2.M(R.string.about_log_level_title, composer)
            // The subtitle is formatted with the name of AppLog.level read on this call, so a
            // level changed elsewhere shows the next time this content runs.
            val logLevelSubtitle = i8.g_2.N(R.string.about_log_level_sub, arrayOf<Any?>(AppLog.level.name), composer)
            // Built only on the sentinel and never keyed: the ShowDialogAction with code 6 keeps
            // the logLevelDialog state it was first given.
            var logLevelAction = impl.K()
            if (logLevelAction === empty) {
                logLevelAction = ShowDialogAction(6, logLevelDialog)
                impl.f0(logLevelAction)
            }
            // Rows whose action is not keyed pass 3072 as the flag argument, while the keyed rows
            // pass 0.
            SettingsRows.SettingsRow(logLevelIcon, logLevelTitle, logLevelSubtitle, logLevelAction as () -> Unit, composer, 3072)
            z2_2.e(null, dividerThickness, (impl.k(colors) as m0.u0_2).B, composer, 48, 1)
            val exportIcon = y8.j.E()
            val exportTitle = i8.g_2.M(R.string.about_export_logs_title, composer)
            val exportSubtitle = i8.g_2.M(R.string.about_export_logs_sub, composer)
            // The export action is keyed on both scope and context, so a new value for either
            // builds a fresh ExportLogsAction with code 0.
            val exportChanged = impl.h(scope) or impl.h(context)
            var exportAction = impl.K()
            if (exportChanged || exportAction === empty) {
                exportAction = ExportLogsAction(scope, context, 0)
                impl.f0(exportAction)
            }
            SettingsRows.SettingsRow(exportIcon, exportTitle, exportSubtitle, exportAction as () -> Unit, composer, 0)
            z2_2.e(null, dividerThickness, (impl.k(colors) as m0.u0_2).B, composer, 48, 1)
            val donateIcon = u4.h_2.s()
            val donateTitle = i8.g_2.M(R.string.about_donate_title, composer)
            val donateSubtitle = i8.g_2.M(R.string.about_donate_subtitle, composer)
            // Like the log-level row, this ShowDialogAction (code 7) is built once per slot and
            // keeps the first donateDialog it saw.
            var donateAction = impl.K()
            if (donateAction === empty) {
                donateAction = ShowDialogAction(7, donateDialog)
                impl.f0(donateAction)
            }
            SettingsRows.SettingsRow(donateIcon, donateTitle, donateSubtitle, donateAction as () -> Unit, composer, 3072)
            // Closes the column opened above; all five rows and four dividers sit inside it.
            impl.p(true)
        }
        return Unit
    }

    private fun auxModelContent(o: Any?, o2: Any?): Any? {
        // Kind 16: auxiliary model settings with four model dropdowns, an OCR-mode chip row with a
        // test button, and a fallback switch. Every change goes through the single onChange
        // callback, wrapped per row in SettingUpdate or OptionSelect with a distinct code; the
        // slots hold AuxModelSettings, a List, a one-argument callback and a Context.
        val settings = first as AuxModelSettings
        val models = second as List<*>
        val onChange = third as Function1<*, *>
        val context = fourth as Context
        val composer = o as p0.l_2
        val changedFlags = o2 as Int
        val alignStart = b1.b_2.u
        if ((changedFlags and 3) == 2 && (composer as p0.p_2).B()) {
            composer.P()
        } else {
            val modifier = b1.n_2.a
            // The outer column gets b_2.h(modifier, 16f, 14f); kinds 2 and 3 use the same pair for
            // their columns.
            val padded = androidx.compose.foundation.layout.b_2.h(modifier, 16f, 14f)
            val verticalTop = x.j.c
            val columnPolicy = x.s_2.a(verticalTop, alignStart, composer, 0)
            val impl = composer as p0.p_2
            val columnHash = impl.P
            val columnLocals = impl.m()
            val columnModifier = b1.a_2.c(padded, composer)
            val nodeFactory = a2.k_2.b
            impl.Z()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.i0()
            }
            val setPolicy = a2.k_2.f
            p0.d_2.X(columnPolicy, composer, setPolicy)
            val setLocals = a2.k_2.e
            p0.d_2.X(columnLocals, composer, setLocals)
            val setHash = a2.k_2.g
            if (impl.O || impl.K() != columnHash) {
                z0_2.o(columnHash, impl, columnHash, setHash)
            }
            val setModifier = a2.k_2.d
            p0.d_2.X(columnModifier, composer, setModifier)
            val titleLabel = i8.g_2.M(R.string.aux_model_title, composer)
            val titleModel = settings.titleModel
            val titleChanged = impl.f(onChange)
            var titleAction = impl.K()
            val empty = p0.k_2.a
            if (titleChanged || titleAction === empty) {
                // Each row gets its own code with the same onChange: 14 title, 15 compress, 16
                // suggestion, 17 OCR model and 18 the fallback switch. Keep a code paired with its
                // row, or two rows end up sending the same code.
                titleAction = SettingUpdate(14, onChange)
                impl.f0(titleAction)
            }
            // Every dropdown gets the same models list; only the label and the selected value,
            // read from the matching field of settings, differ.
            SettingsRows.ModelDropdown(titleLabel, titleModel, models, titleAction as (String) -> Unit, composer, 0)
            val spacing = 8f
            // spacing is 8f between every pair of dropdowns and is reused for the chip spacing
            // below.
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, spacing), composer)
            val compressLabel = i8.g_2.M(R.string.aux_model_compress, composer)
            val compressModel = settings.compressModel
            val compressChanged = impl.f(onChange)
            var compressAction = impl.K()
            if (compressChanged || compressAction === empty) {
                compressAction = SettingUpdate(15, onChange)
                impl.f0(compressAction)
            }
            SettingsRows.ModelDropdown(compressLabel, compressModel, models, compressAction as (String) -> Unit, composer, 0)
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, spacing), composer)
            val suggestionLabel = i8.g_2.M(R.string.aux_model_suggestion, composer)
            val suggestionModel = settings.suggestionModel
            val suggestionChanged = impl.f(onChange)
            var suggestionAction = impl.K()
            if (suggestionChanged || suggestionAction === empty) {
                suggestionAction = SettingUpdate(16, onChange)
                impl.f0(suggestionAction)
            }
            SettingsRows.ModelDropdown(suggestionLabel, suggestionModel, models, suggestionAction as (String) -> Unit, composer, 0)
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, spacing), composer)
            val ocrLabel = i8.g_2.M(R.string.aux_model_ocr, composer)
            val ocrModel = settings.ocrModel
            val ocrChanged = impl.f(onChange)
            var ocrAction = impl.K()
            if (ocrChanged || ocrAction === empty) {
                ocrAction = SettingUpdate(17, onChange)
                impl.f0(ocrAction)
            }
            SettingsRows.ModelDropdown(ocrLabel, ocrModel, models, ocrAction as (String) -> Unit, composer, 0)
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, spacing), composer)
            val smallGap = 4f
            // The OCR mode block sits in its own column built with b_2.i(modifier, 4f, 0.0f, 2)
            // and holds the title, the chips and the test button.
            val modePadded = androidx.compose.foundation.layout.b_2.i(modifier, smallGap, 0.0f, 2)
            val modePolicy = x.s_2.a(verticalTop, alignStart, composer, 0)
            val modeHash = impl.P
            val modeLocals = impl.m()
            val modeModifier = b1.a_2.c(modePadded, composer)
            impl.Z()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.i0()
            }
            p0.d_2.X(modePolicy, composer, setPolicy)
            p0.d_2.X(modeLocals, composer, setLocals)
            if (impl.O || impl.K() != modeHash) {
                z0_2.o(modeHash, impl, modeHash, setHash)
            }
            p0.d_2.X(modeModifier, composer, setModifier)
            val modeTitle = i8.g_2.M(R.string.aux_ocr_mode, composer)
            val typography = i7_2.a
            val modeStyle = (impl.k(typography) as h7_2).k
            // The mode title is drawn in colour q with style k.
            d7_2.b(modeTitle, null, (impl.k(w0_2.a) as m0.u0_2).q, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, modeStyle,
                composer, 0, 0, 65530)
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 6f), composer)
            // The chip row is spaced with x.j.g(spacing), the same 8f used between dropdowns.
            val chipsPolicy = c1_2.b(x.j.g(spacing), b1.b_2.r, composer, 6)
            val chipsHash = impl.P
            val chipsLocals = impl.m()
            val chipsModifier = b1.a_2.c(modifier, composer)
            impl.Z()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.i0()
            }
            p0.d_2.X(chipsPolicy, composer, setPolicy)
            p0.d_2.X(chipsLocals, composer, setLocals)
            if (impl.O || impl.K() != chipsHash) {
                z0_2.o(chipsHash, impl, chipsHash, setHash)
            }
            p0.d_2.X(chipsModifier, composer, setModifier)
            // This fixed-key group wraps only the chip loop and is closed by the impl.p(false)
            // right after it.
            impl.V(1909126375)
            // The three stored values and their labels. A settings.ocrMode of "always" selects
            // only the second chip; a value that matches none of the three strings, such as
            // "never", selects no chip.
            val modes = listOf(
                Pair("auto", R.string.aux_ocr_mode_auto),
                Pair("always", R.string.aux_ocr_mode_always),
                Pair("off", R.string.aux_ocr_mode_off)
            )
            for ((mode, labelRes) in modes) {
                val selected = settings.ocrMode == mode
                // Keyed on onChange and mode. Since mode is one of three fixed literals, only a
                // new onChange or the sentinel rebuilds these OptionSelect actions.
                val modeChanged = impl.f(onChange) or impl.f(mode)
                var selectAction = impl.K()
                if (modeChanged || selectAction === empty) {
                    selectAction = OptionSelect(7, mode, onChange)
                    impl.f0(selectAction)
                }
                // Each chip's label is an OcrModeLabel inside x0.f_2.b with the same fixed key
                // -23849696 for all three chips.
                m0.s0_2.a(selected, selectAction as () -> Unit, x0.f_2.b(-23849696, OcrModeLabel(labelRes), composer), null, false,
                    null, null, null, null, composer, 384)
            }
            // Closes the chip group, then the chip row; the test button that follows is in the
            // mode column.
            impl.p(false)
            impl.p(true)
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, smallGap), composer)
            // The test action is a ContextAction with code 9 keyed on the context; the about rows
            // use the same class with codes 7 and 8.
            val contextChanged = impl.h(context)
            var testAction = impl.K()
            if (contextChanged || testAction === empty) {
                testAction = ContextAction(context, 9)
                impl.f0(testAction)
            }
            z2_2.i(testAction as () -> Unit, null, false, null, null, null, SettingsRows.ocrTestButtonContent, composer,
                805306368, 510)
            // Closes the OCR mode column; the fallback row that follows sits directly in the outer
            // column.
            impl.p(true)
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 12f), composer)
            val alignCenter = b1.b_2.s
            // The fallback row holds a text column and, after it, the switch; the same row and
            // column sequence is used here with its own local setter names.
            val fallbackPolicy = c1_2.b(x.j.a, alignCenter, composer, 48)
            val fallbackHash = impl.P
            val fallbackLocals = impl.m()
            val fallbackModifier = b1.a_2.c(modifier, composer)
            val rowFactory = a2.k_2.b
            impl.Z()
            if (impl.O) {
                impl.l(rowFactory)
            } else {
                impl.i0()
            }
            val setRowPolicy = a2.k_2.f
            p0.d_2.X(fallbackPolicy, composer, setRowPolicy)
            val setRowLocals = a2.k_2.e
            p0.d_2.X(fallbackLocals, composer, setRowLocals)
            val setRowHash = a2.k_2.g
            if (impl.O || impl.K() != fallbackHash) {
                z0_2.o(fallbackHash, impl, fallbackHash, setRowHash)
            }
            val setRowModifier = a2.k_2.d
            p0.d_2.X(fallbackModifier, composer, setRowModifier)
            // The text column gets x.e1_2.a(1.0f) and holds the title and the hint.
            val weightModifier = x.e1_2.a(1.0f)
            val textPolicy = x.s_2.a(x.j.c, alignStart, composer, 0)
            val textHash = impl.P
            val textLocals = impl.m()
            val textModifier = b1.a_2.c(weightModifier, composer)
            impl.Z()
            if (impl.O) {
                impl.l(rowFactory)
            } else {
                impl.i0()
            }
            p0.d_2.X(textPolicy, composer, setRowPolicy)
            p0.d_2.X(textLocals, composer, setRowLocals)
            if (impl.O || impl.K() != textHash) {
                z0_2.o(textHash, impl, textHash, setRowHash)
            }
            p0.d_2.X(textModifier, composer, setRowModifier)
            val fallbackTitle = i8.g_2.M(R.string.aux_fallback_to_active, composer)
            val textTypography = i7_2.a
            d7_2.b(fallbackTitle, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (impl.k(textTypography) as h7_2).j,
                composer, 0, 0, 65534)
            val fallbackHint = i8.g_2.M(R.string.aux_fallback_to_active_hint, composer)
            val hintStyle = (impl.k(textTypography) as h7_2).k
            // The hint is drawn in colour s with style k, the same style as the mode title but a
            // different colour.
            d7_2.b(fallbackHint, null, (impl.k(w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, hintStyle,
                composer, 0, 0, 65530)
            // Closes the text column, so the switch is the row's second child.
            impl.p(true)
            // fallbackToActive is passed as the switch state, and SettingUpdate code 18 is passed
            // as its (Boolean) -> Unit callback.
            val fallbackToActive = settings.fallbackToActive
            val fallbackChanged = impl.f(onChange)
            var fallbackAction = impl.K()
            if (fallbackChanged || fallbackAction === empty) {
                fallbackAction = SettingUpdate(18, onChange)
                impl.f0(fallbackAction)
            }
            androidx.compose.material3.a_2.a(fallbackToActive, fallbackAction as (Boolean) -> Unit, null, false, null, composer, 0, 124)
            // Closes the fallback row and then the outer column.
            impl.p(true)
            impl.p(true)
        }
        return Unit
    }

    private fun skillRow(o: Any?, o2: Any?): Any? {
        // Kind 17: forwards a Skill and three callbacks to SkillViews.SkillRow with no flag test,
        // passing p0.d_2.b0(1) in place of o2, which is not read. Slot order: onEdit first,
        // onDelete second, skill third, onToggle fourth.
        val skill = third as Skill
        val onToggle = fourth as Function1<*, *>
        val onEdit = first as Function0<*>
        val onDelete = second as Function0<*>
        val composer = o as p0.l_2
        SkillViews.SkillRow(skill, onToggle, onEdit, onDelete, composer, p0.d_2.b0(1))
        return Unit
    }

    /**
     * Dispatches on kind: kinds 8, 10, 13, 14, 16 and 17 go to the private methods above, while
     * kinds 1 to 5, 7 and 15 are handled inline. o is cast to the composer and o2 to the flags int
     * inside each branch.
     */
    override operator fun invoke(o: Any?, o2: Any?): Any? {
        when (kind) {
            // Not built: kind 0 restarts ProviderCards.ProviderCard(onPrimary, ProviderInfo, ...), which the tree lacks
            // and nothing tells (ProviderScreens' ProviderCard takes a ProviderConfig and six callbacks).
            /*
            0 -> {
                val onPrimary = first as Function0<*>
                val provider = fourth as ProviderInfo
                val onSecondary = second as Function0<*>
                val onTertiary = third as Function0<*>
                val composer = o as p0.l_2
                ProviderCards.ProviderCard(onPrimary, provider, onSecondary, onTertiary, composer, p0.d_2.b0(1))
            }
            */
            1 -> {
                // Kind 1: one confirm button whose SaveAction holds onConfirm, the three states
                // and code 0. It is keyed only on onConfirm, so replacing a state in the same slot
                // keeps the action built with the earlier state.
                val onConfirm = first as Function1<*, *>
                val firstState = second as p0.t0_2<Any?>
                val secondState = third as p0.t0_2<Any?>
                val thirdState = fourth as p0.t0_2<Any?>
                val composer = o as p0.l_2
                if (((o2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val impl = composer as p0.p_2
                    val changed = impl.f(onConfirm)
                    var action = impl.K()
                    if (changed || action === p0.k_2.a) {
                        action = SaveAction(onConfirm, firstState, secondState, thirdState, 0)
                        impl.f0(action)
                    }
                    // The button content is ProviderCards.okButtonContent, a shared value not
                    // built here.
                    z2_2.i(action as () -> Unit, null, false, null, null, null, ProviderCards.okButtonContent, impl, 805306368, 510)
                }
                return Unit
            }
            2 -> {
                // Kind 2: a list of skills with a checkbox each, collapsed to three with a
                // show-more toggle, then a full-width button row holding the add-skill button.
                val skills = second as List<*>
                val expanded = third as p0.t0_2<Any?>
                val selectedIds = fourth as p0.t0_2<Any?>
                val onAdd = first as Function0<*>
                val composer = o as p0.l_2
                val changedFlags = o2 as Int
                val alignStart = b1.b_2.u
                if ((changedFlags and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val modifier = b1.n_2.a
                    val padded = androidx.compose.foundation.layout.b_2.h(modifier, 16f, 14f)
                    val columnPolicy = x.s_2.a(x.j.c, alignStart, composer, 0)
                    val impl = composer as p0.p_2
                    val columnHash = impl.P
                    val columnLocals = impl.m()
                    val columnModifier = b1.a_2.c(padded, composer)
                    val nodeFactory = a2.k_2.b
                    impl.Z()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(columnPolicy, composer, a2.k_2.f)
                    p0.d_2.X(columnLocals, composer, a2.k_2.e)
                    val setHash = a2.k_2.g
                    if (impl.O || impl.K() != columnHash) {
                        z0_2.o(columnHash, impl, columnHash, setHash)
                    }
                    p0.d_2.X(columnModifier, composer, a2.k_2.d)
                    // The non-empty and empty paths open groups with different fixed keys, and
                    // each path closes its own group with impl.p(false).
                    if (!skills.isEmpty()) {
                        impl.V(1286020360)
                        // Collapsed list shows only the first three skills
                        val visible: Iterable<*> = if (!(expanded.value as Boolean) && skills.size > 3) skills.take(3) else skills
                        // With 5 skills and expanded false, visible is the first three and the
                        // toggle below shows a count of 2; with expanded true all 5 show; with
                        // exactly 3 neither the cut nor the toggle applies. This inner group wraps
                        // only the loop and closes right after it.
                        impl.V(-1759624783)
                        val empty = p0.k_2.a
                        for (item in visible) {
                            val skill = item as Skill
                            val rowPadded = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.c_2.d(modifier,
                                1.0f), 0.0f, 2f, 1)
                            val alignCenter = b1.b_2.s
                            // Each skill gets its own row from c_2.d(modifier, 1.0f) and
                            // b_2.i(..., 0.0f, 2f, 1), with the checkbox first and the text column
                            // second.
                            val rowPolicy = c1_2.b(x.j.a, alignCenter, composer, 48)
                            val rowHash = impl.P
                            val rowLocals = impl.m()
                            val rowModifier = b1.a_2.c(rowPadded, composer)
                            val rowFactory = a2.k_2.b
                            impl.Z()
                            if (impl.O) {
                                impl.l(rowFactory)
                            } else {
                                impl.i0()
                            }
                            val setPolicy = a2.k_2.f
                            p0.d_2.X(rowPolicy, composer, setPolicy)
                            val setLocals = a2.k_2.e
                            p0.d_2.X(rowLocals, composer, setLocals)
                            val setRowHash = a2.k_2.g
                            if (impl.O || impl.K() != rowHash) {
                                z0_2.o(rowHash, impl, rowHash, setRowHash)
                            }
                            val setModifier = a2.k_2.d
                            p0.d_2.X(rowModifier, composer, setModifier)
                            // The checkbox is checked when the Set held by selectedIds contains
                            // skill.id; the value must be a Set or the cast throws.
                            val checked = (selectedIds.value as Set<*>).contains(skill.id)
                            // Rebuilt when selectedIds or the skill changes. SelectionToggle gets
                            // the skill, code 5 and the state; kind 3 uses the same class with
                            // code 6 and kind 7 with code 11.
                            val toggleChanged = impl.f(selectedIds) or impl.h(skill)
                            var toggle = impl.K()
                            if (toggleChanged || toggle === empty) {
                                toggle = SelectionToggle(skill, 5, selectedIds)
                                impl.f0(toggle)
                            }
                            androidx.compose.material3.a_2.a(checked, toggle as (Boolean) -> Unit, null, false, null, composer, 0, 124)
                            x.b_2.b(androidx.compose.foundation.layout.c_2.p(modifier, 8f), composer)
                            val weightModifier = x.e1_2.a(1.0f)
                            val textPolicy = x.s_2.a(x.j.c, alignStart, composer, 0)
                            val textHash = impl.P
                            val textLocals = impl.m()
                            val textModifier = b1.a_2.c(weightModifier, composer)
                            impl.Z()
                            if (impl.O) {
                                impl.l(rowFactory)
                            } else {
                                impl.i0()
                            }
                            p0.d_2.X(textPolicy, composer, setPolicy)
                            p0.d_2.X(textLocals, composer, setLocals)
                            if (impl.O || impl.K() != textHash) {
                                z0_2.o(textHash, impl, textHash, setRowHash)
                            }
                            p0.d_2.X(textModifier, composer, setModifier)
                            // The skill name uses style k with no colour of its own.
                            val skillName = skill.name
                            val typography = i7_2.a
                            d7_2.b(skillName, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (impl.k(typography) as h7_2).k,
                                composer, 0, 0, 65534)
                            // The description is drawn in colour s with style l. An empty or
                            // whitespace-only description takes the else path, which opens and
                            // closes its own keyed group without drawing.
                            if (!skill.description.isBlank()) {
                                impl.V(992652506)
                                val description = skill.description
                                val descriptionStyle = (impl.k(typography) as h7_2).l
                                d7_2.b(description, null, (impl.k(w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0,
                                    false, 1, 0, descriptionStyle, composer, 0, 3072, 57338)
                                impl.p(false)
                            } else {
                                impl.V(993000481)
                                impl.p(false)
                            }
                            // Closes the text column and then the skill's row, so the next skill
                            // starts a fresh row in the column.
                            impl.p(true)
                            impl.p(true)
                        }
                        impl.p(false)
                        // The toggle appears only with more than three skills; its show-more text
                        // is formatted with the hidden count skills.size - 3, for example 4 for 7
                        // skills.
                        if (skills.size > 3) {
                            impl.V(1287634282)
                            val isExpanded = expanded.value as Boolean
                            val showMore = i8.g_2.N(R.string.skill_assistant_show_more, arrayOf<Any?>(skills.size - 3), composer)
                            val showLess = i8.g_2.M(R.string.skill_assistant_show_less, composer)
                            val expandChanged = impl.f(expanded)
                            var expandAction = impl.K()
                            if (expandChanged || expandAction === empty) {
                                // StateAction code 14 is keyed on the expanded state; kind 3 uses
                                // code 15 for its own toggle.
                                expandAction = StateAction(14, expanded)
                                impl.f0(expandAction)
                            }
                            Components.ShowMoreToggle(isExpanded, showMore, showLess, expandAction as () -> Unit, null, composer, 0)
                            impl.p(false)
                        } else {
                            impl.V(1288140729)
                            impl.p(false)
                        }
                        impl.p(false)
                    } else {
                        impl.V(1285687327)
                        // With no skills only this message is drawn, in colour s with style l, and
                        // the button row below still follows.
                        val noSkills = i8.g_2.M(R.string.skill_no_skills_for_assistant, composer)
                        val typography = i7_2.a
                        val messageStyle = (impl.k(typography) as h7_2).l
                        d7_2.b(noSkills, null, (impl.k(w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            messageStyle, composer, 0, 0, 65530)
                        impl.p(false)
                    }
                    val buttonRowWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    // The button row is built on both paths, so the add button shows whether or
                    // not the list is empty.
                    val buttonRowPolicy = c1_2.b(x.j.b, b1.b_2.r, composer, 6)
                    val buttonRowHash = impl.P
                    val buttonRowLocals = impl.m()
                    val buttonRowModifier = b1.a_2.c(buttonRowWidth, composer)
                    val buttonRowFactory = a2.k_2.b
                    impl.Z()
                    if (impl.O) {
                        impl.l(buttonRowFactory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(buttonRowPolicy, composer, a2.k_2.f)
                    p0.d_2.X(buttonRowLocals, composer, a2.k_2.e)
                    val setButtonRowHash = a2.k_2.g
                    if (impl.O || impl.K() != buttonRowHash) {
                        z0_2.o(buttonRowHash, impl, buttonRowHash, setButtonRowHash)
                    }
                    p0.d_2.X(buttonRowModifier, composer, a2.k_2.d)
                    // onAdd is cast straight to () -> Unit and passed to the button without a
                    // remembered wrapper, so each call passes the callback currently in the first
                    // slot.
                    z2_2.i(onAdd as () -> Unit, null, false, null, null, null, AssistantLambdas.addSkillButton, composer, 805306368, 510)
                    // Closes the button row, then the outer column.
                    impl.p(true)
                    impl.p(true)
                }
                return Unit
            }
            3 -> {
                // Kind 3: the MCP servers section with a title, a checkbox row per server,
                // collapsed to three with a show-more toggle, and the add-server button row; its
                // structure matches kind 2.
                val expanded = third as p0.t0_2<Any?>
                val selectedIds = fourth as p0.t0_2<Any?>
                val onAdd = first as Function0<*>
                val composer = o as p0.l_2
                val changedFlags = o2 as Int
                val alignStart = b1.b_2.u
                if ((changedFlags and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val modifier = b1.n_2.a
                    val padded = androidx.compose.foundation.layout.b_2.h(modifier, 16f, 14f)
                    val columnPolicy = x.s_2.a(x.j.c, alignStart, composer, 0)
                    val impl = composer as p0.p_2
                    val columnHash = impl.P
                    val columnLocals = impl.m()
                    val columnModifier = b1.a_2.c(padded, composer)
                    val nodeFactory = a2.k_2.b
                    impl.Z()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(columnPolicy, composer, a2.k_2.f)
                    p0.d_2.X(columnLocals, composer, a2.k_2.e)
                    val setHash = a2.k_2.g
                    if (impl.O || impl.K() != columnHash) {
                        z0_2.o(columnHash, impl, columnHash, setHash)
                    }
                    p0.d_2.X(columnModifier, composer, a2.k_2.d)
                    // The section title is drawn in colour s with style n before the list, so it
                    // shows even when no servers are configured.
                    val sectionTitle = i8.g_2.M(R.string.mcp_servers_section, composer)
                    val typography = i7_2.a
                    val sectionStyle = (impl.k(typography) as h7_2).n
                    val colors = w0_2.a
                    d7_2.b(sectionTitle, null, (impl.k(colors) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        sectionStyle, composer, 0, 0, 65530)
                    x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 6f), composer)
                    // servers is read from the second slot here, after the title, while the other
                    // slots were cast at the start of the branch; an empty list takes the
                    // none-configured message path.
                    val servers = second as List<*>
                    if (!servers.isEmpty()) {
                        impl.V(-902530573)
                        // Collapsed list shows only the first three servers
                        val visible: Iterable<*> = if (!(expanded.value as Boolean) && servers.size > 3) servers.take(3) else servers
                        impl.V(525081930)
                        val empty = p0.k_2.a
                        for (item in visible) {
                            val config = item as McpServerConfig
                            val rowPadded = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.c_2.d(modifier,
                                1.0f), 0.0f, 2f, 1)
                            val alignCenter = b1.b_2.s
                            // Each server gets a row with the checkbox first and the text column
                            // second, the same padding kind 2 uses.
                            val rowPolicy = c1_2.b(x.j.a, alignCenter, composer, 48)
                            val rowHash = impl.P
                            val rowLocals = impl.m()
                            val rowModifier = b1.a_2.c(rowPadded, composer)
                            val rowFactory = a2.k_2.b
                            impl.Z()
                            if (impl.O) {
                                impl.l(rowFactory)
                            } else {
                                impl.i0()
                            }
                            val setPolicy = a2.k_2.f
                            p0.d_2.X(rowPolicy, composer, setPolicy)
                            val setLocals = a2.k_2.e
                            p0.d_2.X(rowLocals, composer, setLocals)
                            val setRowHash = a2.k_2.g
                            if (impl.O || impl.K() != rowHash) {
                                z0_2.o(rowHash, impl, rowHash, setRowHash)
                            }
                            val setModifier = a2.k_2.d
                            p0.d_2.X(rowModifier, composer, setModifier)
                            // Checked when the Set held by selectedIds contains config.id;
                            // SelectionToggle gets the config, code 6 and the state, and is
                            // rebuilt when either the state or the config changes.
                            val checked = (selectedIds.value as Set<*>).contains(config.id)
                            val toggleChanged = impl.f(selectedIds) or impl.h(config)
                            var toggle = impl.K()
                            if (toggleChanged || toggle === empty) {
                                toggle = SelectionToggle(config, 6, selectedIds)
                                impl.f0(toggle)
                            }
                            androidx.compose.material3.a_2.a(checked, toggle as (Boolean) -> Unit, null, false, null, composer, 0, 124)
                            x.b_2.b(androidx.compose.foundation.layout.c_2.p(modifier, 8f), composer)
                            val weightModifier = x.e1_2.a(1.0f)
                            val textPolicy = x.s_2.a(x.j.c, alignStart, composer, 0)
                            val textHash = impl.P
                            val textLocals = impl.m()
                            val textModifier = b1.a_2.c(weightModifier, composer)
                            impl.Z()
                            if (impl.O) {
                                impl.l(rowFactory)
                            } else {
                                impl.i0()
                            }
                            p0.d_2.X(textPolicy, composer, setPolicy)
                            p0.d_2.X(textLocals, composer, setLocals)
                            if (impl.O || impl.K() != textHash) {
                                z0_2.o(textHash, impl, textHash, setRowHash)
                            }
                            p0.d_2.X(textModifier, composer, setModifier)
                            // Falls back to the url when the server has no name
                            var title = config.name
                            // With a blank name such as " " the title falls back to the url, so
                            // the row shows the url on both lines; a non-blank name shows the name
                            // above the url.
                            if (title.isBlank()) {
                                title = config.url
                            }
                            // The title is drawn in colour q with style k, the url below it in
                            // colour s with style l.
                            val rowTypography = i7_2.a
                            val titleStyle = (impl.k(rowTypography) as h7_2).k
                            val rowColors = w0_2.a
                            d7_2.b(title, null, (impl.k(rowColors) as m0.u0_2).q, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                titleStyle, composer, 0, 0, 65530)
                            val url = config.url
                            val urlStyle = (impl.k(rowTypography) as h7_2).l
                            d7_2.b(url, null, (impl.k(rowColors) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 1, 0,
                                urlStyle, composer, 0, 3072, 57338)
                            // Closes the text column and then the server's row.
                            impl.p(true)
                            impl.p(true)
                        }
                        impl.p(false)
                        // Only with more than three servers: a 4f spacer, then the toggle with the
                        // hidden count, for example 2 for 5 servers, reusing the skill show-more
                        // and show-less strings.
                        if (servers.size > 3) {
                            impl.V(-900684213)
                            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 4f), composer)
                            val isExpanded = expanded.value as Boolean
                            val showMore = i8.g_2.N(R.string.skill_assistant_show_more,
                                arrayOf<Any?>(servers.size - 3), composer)
                            val showLess = i8.g_2.M(R.string.skill_assistant_show_less, composer)
                            val expandChanged = impl.f(expanded)
                            var expandAction = impl.K()
                            if (expandChanged || expandAction === empty) {
                                // StateAction code 15 is keyed on the expanded state, as kind 2
                                // does with code 14.
                                expandAction = StateAction(15, expanded)
                                impl.f0(expandAction)
                            }
                            Components.ShowMoreToggle(isExpanded, showMore, showLess, expandAction as () -> Unit, null, composer, 0)
                            impl.p(false)
                        } else {
                            impl.V(-900088393)
                            impl.p(false)
                        }
                        impl.p(false)
                    } else {
                        impl.V(-902883849)
                        // With no servers only this message is drawn, in colour s with style l,
                        // before the button row.
                        val noServers = i8.g_2.M(R.string.mcp_none_configured, composer)
                        val messageStyle = (impl.k(typography) as h7_2).l
                        d7_2.b(noServers, null, (impl.k(colors) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            messageStyle, composer, 0, 0, 65530)
                        impl.p(false)
                    }
                    val buttonRowWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val buttonRowPolicy = c1_2.b(x.j.b, b1.b_2.r, composer, 6)
                    val buttonRowHash = impl.P
                    val buttonRowLocals = impl.m()
                    val buttonRowModifier = b1.a_2.c(buttonRowWidth, composer)
                    val buttonRowFactory = a2.k_2.b
                    impl.Z()
                    if (impl.O) {
                        impl.l(buttonRowFactory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(buttonRowPolicy, composer, a2.k_2.f)
                    p0.d_2.X(buttonRowLocals, composer, a2.k_2.e)
                    val setButtonRowHash = a2.k_2.g
                    if (impl.O || impl.K() != buttonRowHash) {
                        z0_2.o(buttonRowHash, impl, buttonRowHash, setButtonRowHash)
                    }
                    p0.d_2.X(buttonRowModifier, composer, a2.k_2.d)
                    // As in kind 2, onAdd is passed uncast to any wrapper, followed by closing the
                    // button row and the column.
                    z2_2.i(onAdd as () -> Unit, null, false, null, null, null, AssistantLambdas.addServerButton, composer, 805306368, 510)
                    impl.p(true)
                    impl.p(true)
                }
                return Unit
            }
            4 -> {
                // Kind 4: a confirm button whose SaveAction gets the three-argument onSave and the
                // three states. Only onSave is a key, so new state objects in the same slot keep
                // the earlier action; this SaveAction call takes four arguments where kind 1's
                // takes five.
                val onSave = first as Function3<*, *, *, *>
                val targetState = second as x0_2
                val customState = third as x0_2
                val promptState = fourth as p0.t0_2<Any?>
                val composer = o as p0.l_2
                if (((o2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val impl = composer as p0.p_2
                    val changed = impl.f(onSave)
                    var action = impl.K()
                    if (changed || action === p0.k_2.a) {
                        action = SaveAction(onSave, targetState, customState, promptState)
                        impl.f0(action)
                    }
                    z2_2.i(action as () -> Unit, null, false, null, null, null, CompressLambdas.confirmButton, impl, 805306368, 510)
                }
                return Unit
            }
            5 -> {
                // Kind 5: a column spaced 14f with a title, a chip row of preset token counts, a
                // numeric custom field and a prompt field. The first slot must be a List of
                // Numbers, each converted with toInt, so 2048.9 becomes 2048.
                val presets: Iterable<*> = first as List<*>
                val selectedState = second as x0_2
                val customState = third as x0_2
                val promptState = fourth as p0.t0_2<Any?>
                val composer = o as p0.l_2
                if (((o2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val columnPolicy = x.s_2.a(x.j.g(14f), b1.b_2.u, composer, 6)
                    val impl = composer as p0.p_2
                    val columnHash = impl.P
                    val columnLocals = impl.m()
                    val modifier = b1.n_2.a
                    val columnModifier = b1.a_2.c(modifier, composer)
                    val nodeFactory = a2.k_2.b
                    impl.Z()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.i0()
                    }
                    val setPolicy = a2.k_2.f
                    p0.d_2.X(columnPolicy, composer, setPolicy)
                    val setLocals = a2.k_2.e
                    p0.d_2.X(columnLocals, composer, setLocals)
                    val setHash = a2.k_2.g
                    if (impl.O || impl.K() != columnHash) {
                        z0_2.o(columnHash, impl, columnHash, setHash)
                    }
                    val setModifier = a2.k_2.d
                    p0.d_2.X(columnModifier, composer, setModifier)
                    val targetTitle = i8.g_2.M(R.string.compress_target_tokens, composer)
                    val typography = i7_2.a
                    d7_2.b(targetTitle, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (impl.k(typography) as h7_2).n, composer, 0, 0, 65534)
                    // The preset chips sit in a row spaced with x.j.g(8f) inside the column.
                    val rowPolicy = c1_2.b(x.j.g(8f), b1.b_2.r, composer, 6)
                    val rowHash = impl.P
                    val rowLocals = impl.m()
                    val rowModifier = b1.a_2.c(modifier, composer)
                    impl.Z()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(rowPolicy, composer, setPolicy)
                    p0.d_2.X(rowLocals, composer, setLocals)
                    if (impl.O || impl.K() != rowHash) {
                        z0_2.o(rowHash, impl, rowHash, setHash)
                    }
                    p0.d_2.X(rowModifier, composer, setModifier)
                    impl.V(1499905875)
                    val empty = p0.k_2.a
                    for (item in presets) {
                        val tokens = (item as Number).toInt()
                        // A chip is selected when its count equals selectedState.g(); with presets
                        // 1000, 2000 and g() returning 2000 only the second chip is marked, and
                        // two equal presets would both be marked.
                        val selected = tokens == selectedState.g()
                        // Keyed on tokens with impl.d, so the IntSelect at each position is
                        // rebuilt only when the count there changes or the sentinel comes back.
                        val tokensChanged = impl.d(tokens)
                        var selectAction = impl.K()
                        if (tokensChanged || selectAction === empty) {
                            selectAction = IntSelect(tokens, selectedState)
                            impl.f0(selectAction)
                        }
                        z2_2.i(selectAction as () -> Unit, null, false, null, null, null,
                            x0.f_2.b(2010038496, ChipLabel(tokens, selected), composer), composer, 805306368, 510)
                    }
                    // Closes the chip loop group, then the chip row; both fields that follow are
                    // in the column.
                    impl.p(false)
                    impl.p(true)
                    // The custom field shows customState.g() as text, for example "3000"; the
                    // IntTextChange with code 0 is built once per slot and is not keyed on
                    // customState.
                    val customText = customState.g().toString()
                    val customModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    var customChange = impl.K()
                    if (customChange === empty) {
                        customChange = IntTextChange(0, customState)
                        impl.f0(customChange)
                    }
                    o4_2.a(customText, customChange as (String) -> Unit, customModifier, false, null, CompressLambdas.tokensLabel, null,
                        null, null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464)
                    // promptState.value must be a String; its StateSetter (code 20) is built once
                    // per slot, like the emoji setter that uses code 22.
                    val prompt = promptState.value as String
                    val promptModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    var promptChange = impl.K()
                    if (promptChange === empty) {
                        promptChange = StateSetter(20, promptState)
                        impl.f0(promptChange)
                    }
                    // Both fields are full width and labelled by shared CompressLambdas labels;
                    // they differ in the argument values passed in the later positions, such as
                    // true and 0 against false and 3.
                    o4_2.a(prompt, promptChange as (String) -> Unit, promptModifier, false, null, CompressLambdas.promptLabel, null,
                        null, null, null, false, null, null, null, false, 3, 0, null, null, composer, 1573296, 100663296, 8126392)
                    // Closes the column opened at the start of the branch.
                    impl.p(true)
                }
                return Unit
            }
            // Not built yet: kind 6 restarts the absent McpDialogs.IconAction.
            /*
            6 -> {
                val icon = second as o1.f_2
                val label = third as String
                val itemModifier = fourth as b1.q_2
                val onClick = first as Function0<*>
                val composer = o as p0.l_2
                // The arguments go in a different order from the slots: the flags first, then
                // modifier, label and icon, with onClick last.
                McpDialogs.IconAction(p0.d_2.b0(1), itemModifier, label, icon, composer, onClick)
            }
            */
            7 -> {
                // Kind 7: a column limited by c_2.h with maxHeight 380f, listing servers with a
                // switch each bound to enabledIds and onToggle, then the manage button when the
                // list is not empty.
                val onManage = first as Function0<*>
                val enabledIds = third as Set<*>
                val onToggle = fourth as Function2<*, *, *>
                val composer = o as p0.l_2
                val changedFlags = o2 as Int
                val alignStart = b1.b_2.u
                if ((changedFlags and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val maxHeight = 380f
                    val modifier = b1.n_2.a
                    // The height limit is applied to the plain modifier, and the result is then
                    // passed to x6.a_2.V together with x6.a_2.J(composer).
                    val scrollable = x6.a_2.V(androidx.compose.foundation.layout.c_2.h(modifier, 0.0f, maxHeight, 1), x6.a_2.J(composer))
                    val columnPolicy = x.s_2.a(x.j.c, alignStart, composer, 0)
                    val impl = composer as p0.p_2
                    val columnHash = impl.P
                    val columnLocals = impl.m()
                    val columnModifier = b1.a_2.c(scrollable, composer)
                    val nodeFactory = a2.k_2.b
                    impl.Z()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(columnPolicy, composer, a2.k_2.f)
                    p0.d_2.X(columnLocals, composer, a2.k_2.e)
                    val setHash = a2.k_2.g
                    if (impl.O || impl.K() != columnHash) {
                        z0_2.o(columnHash, impl, columnHash, setHash)
                    }
                    p0.d_2.X(columnModifier, composer, a2.k_2.d)
                    // The hint is drawn in colour s with style l above the list in every case.
                    val hint = i8.g_2.M(R.string.mcp_dialog_hint, composer)
                    val typography = i7_2.a
                    val hintStyle = (impl.k(typography) as h7_2).l
                    val colors = w0_2.a
                    d7_2.b(hint, null, (impl.k(colors) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, hintStyle,
                        composer, 0, 0, 65530)
                    x.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, 8f, 0.0f, 2), composer)
                    val servers = second as List<*>
                    // An empty list shows only the empty message; no switches and no manage button
                    // are drawn on this path.
                    if (servers.isEmpty()) {
                        impl.V(-180623242)
                        val emptyText = i8.g_2.M(R.string.mcp_dialog_empty, composer)
                        val emptyStyle = (impl.k(typography) as h7_2).l
                        d7_2.b(emptyText, null, (impl.k(colors) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            emptyStyle, composer, 0, 0, 65530)
                        impl.p(false)
                    } else {
                        // Two groups open here: the outer one spans the loop and the manage
                        // button, the inner one only the loop, and each is closed by its own
                        // impl.p(false).
                        impl.V(-180295758)
                        impl.V(271279561)
                        for (item in servers) {
                            val config = item as McpServerConfig
                            // Each row gets 4f through b_2.i, where kinds 2 and 3 use 2f.
                            val rowPadded = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.c_2.d(modifier,
                                1.0f), 0.0f, 4f, 1)
                            val alignCenter = b1.b_2.s
                            val rowPolicy = c1_2.b(x.j.a, alignCenter, composer, 48)
                            val rowHash = impl.P
                            val rowLocals = impl.m()
                            val rowModifier = b1.a_2.c(rowPadded, composer)
                            val rowFactory = a2.k_2.b
                            impl.Z()
                            if (impl.O) {
                                impl.l(rowFactory)
                            } else {
                                impl.i0()
                            }
                            val setPolicy = a2.k_2.f
                            p0.d_2.X(rowPolicy, composer, setPolicy)
                            val setLocals = a2.k_2.e
                            p0.d_2.X(rowLocals, composer, setLocals)
                            val setRowHash = a2.k_2.g
                            if (impl.O || impl.K() != rowHash) {
                                z0_2.o(rowHash, impl, rowHash, setRowHash)
                            }
                            val setModifier = a2.k_2.d
                            p0.d_2.X(rowModifier, composer, setModifier)
                            val weightModifier = x.e1_2.a(1.0f)
                            val textPolicy = x.s_2.a(x.j.c, alignStart, composer, 0)
                            val textHash = impl.P
                            val textLocals = impl.m()
                            val textModifier = b1.a_2.c(weightModifier, composer)
                            impl.Z()
                            if (impl.O) {
                                impl.l(rowFactory)
                            } else {
                                impl.i0()
                            }
                            p0.d_2.X(textPolicy, composer, setPolicy)
                            p0.d_2.X(textLocals, composer, setLocals)
                            if (impl.O || impl.K() != textHash) {
                                z0_2.o(textHash, impl, textHash, setRowHash)
                            }
                            p0.d_2.X(textModifier, composer, setModifier)
                            // Falls back to the url when the server has no name
                            var title = config.name
                            // A blank name falls back to the url, so the row then shows the url
                            // twice.
                            if (title.isBlank()) {
                                title = config.url
                            }
                            val rowTypography = i7_2.a
                            d7_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, (impl.k(rowTypography) as h7_2).j,
                                composer, 0, 3120, 55294)
                            val url = config.url
                            val urlStyle = (impl.k(rowTypography) as h7_2).l
                            d7_2.b(url, null, (impl.k(w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 2, false, 1,
                                0, urlStyle, composer, 0, 3120, 55290)
                            // Closes the text column so the switch becomes the row's second child.
                            impl.p(true)
                            // enabledIds is the Set captured when this object was built, so the
                            // switch reflects that Set; a new Set only takes effect through a new
                            // instance of this class.
                            val checked = enabledIds.contains(config.id)
                            // Rebuilt when onToggle or the config changes; SelectionToggle gets
                            // onToggle, code 11 and the config, an argument order that differs
                            // from kinds 2 and 3.
                            val toggleChanged = impl.f(onToggle) or impl.h(config)
                            var toggle = impl.K()
                            if (toggleChanged || toggle === p0.k_2.a) {
                                toggle = SelectionToggle(onToggle, 11, config)
                                impl.f0(toggle)
                            }
                            androidx.compose.material3.a_2.a(checked, toggle as (Boolean) -> Unit, null, false, null, composer, 0, 124)
                            // Closes the server's row.
                            impl.p(true)
                        }
                        impl.p(false)
                        x.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, 4f, 0.0f, 2), composer)
                        // The manage button follows a 4f spacer and uses onManage uncast to any
                        // wrapper, only on the non-empty path.
                        z2_2.i(onManage as () -> Unit, null, false, null, null, null, McpDialogs.manageButton, composer, 805306368, 510)
                        impl.p(false)
                    }
                    // Closes the column opened at the start of the branch on both the empty and
                    // the non-empty paths.
                    impl.p(true)
                }
                return Unit
            }
            // These one-line kinds delegate to the private methods above, which make their own
            // flag test and return Unit.
            8 -> return avatarPickerContent(o, o2)
            // Not built yet: kind 9 restarts the absent Components.AuxModelCard (kind 16 is the card).
            /*
            9 -> {
                val settings = third as AuxModelSettings
                val onChange = fourth as Function1<*, *>
                val onPrimary = first as Function0<*>
                val onSecondary = second as Function0<*>
                val composer = o as p0.l_2
                // This call passes b0(385), while most other calls in this file pass b0(1). Keep
                // the value paired with this call.
                Components.AuxModelCard(settings, onChange, onPrimary, onSecondary, composer, p0.d_2.b0(385))
            }
            */
            10 -> return submitButton(o, o2)
            // Not built yet: kind 11 restarts the absent Components.ItemList, kind 12 the absent McpEditor.McpServerEditor.
            /*
            11 -> {
                val items = first as List<*>
                val onSelect = second as Function1<*, *>
                val onRemove = third as Function1<*, *>
                val listModifier = fourth as b1.q_2
                val composer = o as p0.l_2
                // Passes b0(3073), and the modifier comes from the fourth slot.
                Components.ItemList(items, onSelect, onRemove, listModifier, composer, p0.d_2.b0(3073))
            }
            12 -> {
                val config = second as McpServerConfig
                val onDismiss = first as Function0<*>
                val onDelete = third as Function1<*, *>
                val onSave = fourth as Function2<*, *, *>
                val composer = o as p0.l_2
                McpEditor.McpServerEditor(config, onDismiss, onDelete, onSave, composer, p0.d_2.b0(1))
            }
            */
            13 -> return saveBitmapButton(o, o2)
            14 -> return aboutContent(o, o2)
            // Kind 15: passes icon, label, subtitle and onClick to SettingsRows.LinkRow with
            // p0.d_2.b0(1) and no flag test. It has no return of its own and ends at the final
            // return below.
            15 -> {
                val icon = second as o1.f_2
                val label = third as String
                val subtitle = fourth as String
                val onClick = first as Function0<*>
                val composer = o as p0.l_2
                SettingsRows.LinkRow(icon, label, subtitle, onClick, composer, p0.d_2.b0(1))
            }
            16 -> return auxModelContent(o, o2)
            // Kind 17 needs the slot layout the six-argument constructor produces when given kind
            // 17.
            17 -> return skillRow(o, o2)
            // Not built yet: the else kind restarts the absent WorkspaceViews.WorkspaceRow.
            /*
            else -> {
                // The else branch also takes every kind above 17 or below 0. Such an instance runs
                // the workspace row and casts third to WorkspaceManager, so it needs the same slot
                // order as kinds 9 and 17.
                val workspace = third as WorkspaceManager
                val label = fourth as String
                val onPrimary = first as Function0<*>
                val onSecondary = second as Function0<*>
                val composer = o as p0.l_2
                WorkspaceViews.WorkspaceRow(workspace, label, onPrimary, onSecondary, composer, p0.d_2.b0(1))
            }
            */
        }
        // Kind 15 and any kind without a branch reach this return; every path through invoke
        // yields Unit.
        return Unit
    }
}
