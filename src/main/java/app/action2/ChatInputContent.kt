/*
 * Draws the chat input bar from the flags and callbacks held in its fields: a column that contains
 * a row with a leading button, hint text and the send button, then z2_2.e, then a box around the
 * text field. invoke lays out each of the three nodes with the same sequence of composer calls and
 * closes each with p(true). The row closes before z2_2.e, and the box and column close at the end.
 * The send button's enabled flag and the SendClickAction it triggers are derived from the text,
 * attachments, isEditing, isGenerating and enabled values, and both the leading and the send
 * actions receive panelState.
 */
package app.action2

import app.skill.a3_2
import com.jaltaRix.carter.R
import app.flows.h1_2
import i1.w_2
import j2.k0
import app.lambda.d7_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.lambda.u0_2
import app.lambda.w0_2
import app.lambda.z2_2
import app.chat.tasks.t0_2
import app.chat.tasks.z0_2
import app.layout2.c1_2
import app.layout2.l0_2
import app.layout2.u_2
import app.layout2.*
import app.lambda.*
import m0.*
import i1.*
import j2.*
import p0.*

/**
 * Content of the chat input bar: a row with a leading button, the hint text and the send button,
 * followed by a divider and the text field.
 */
class ChatInputContent(
    @JvmField val isEditing: Boolean,
    @JvmField val text: String,
    @JvmField val enabled: Boolean,
    @JvmField val attachments: List<*>,
    @JvmField val isGenerating: Boolean,
    @JvmField val onSend: Function1<*, *>,
    @JvmField val onStop: Function0<*>,
    @JvmField val keyboardController: a3_2,
    @JvmField val focusManager: g1.g_2,
    @JvmField val onDone: Function0<*>,
    @JvmField val panelState: t0_2<Boolean>,
    @JvmField val focusRequester: g1.o_2,
    @JvmField val onValueChange: Function1<*, *>,
) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as p0.l_2
        // Example: changedArg 2 reaches B() and may take the P() path; 0, 1 or 3 always build,
        // because the value masked with 3 must equal 2 exactly.
        if (((changedArg as Int) and 3) == 2 && (composer as p0.p_2).B()) {
            (composer as p0.p_2).P()
        } else {
            // Column filling the width, padded by the window insets
            val fillWidth = androidx.compose.foundation.layout.c_2.c
            val columnModifier = androidx.compose.foundation.layout.b_2.f(fillWidth, x.b_2.d(l0_2.e(composer).f, composer))
            val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
            val composerImpl = composer as p0.p_2
            // Each node repeats one order: read P and m(), materialize the modifier, call Z(),
            // then l(nodeFactory) when O is true or i0() otherwise, then apply the policy, locals,
            // hash and modifier with the a2.k_2 setters. The row and box reuse the same
            // nodeFactory and setters.
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.m()
            val columnMaterialized = b1.a_2.c(columnModifier, composer)
            val nodeFactory = a2.k_2.b
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.i0()
            }
            val setMeasurePolicy = a2.k_2.f
            p0.d_2.X(columnPolicy, composer, setMeasurePolicy)
            val setLocals = a2.k_2.e
            p0.d_2.X(columnLocals, composer, setLocals)
            val setHash = a2.k_2.g
            // z0_2.o runs when O is true or when the value read from K() differs from the hash
            // captured before Z(); otherwise the hash setter is not applied.
            if (composerImpl.O || composerImpl.K() != columnHash) {
                z0_2.o(columnHash, composerImpl, columnHash, setHash)
            }
            val setModifier = a2.k_2.d
            p0.d_2.X(columnMaterialized, composer, setModifier)

            // Action row
            val emptyModifier = b1.n_2.a
            val rowModifier = androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0f)
            val centerVertically = b1.b_2.s
            val rowPolicy = c1_2.b(x.j.a, centerVertically, composer, 48)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.m()
            val rowMaterialized = b1.a_2.c(rowModifier, composer)
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.i0()
            }
            p0.d_2.X(rowPolicy, composer, setMeasurePolicy)
            p0.d_2.X(rowLocals, composer, setLocals)
            if (composerImpl.O || composerImpl.K() != rowHash) {
                z0_2.o(rowHash, composerImpl, rowHash, setHash)
            }
            p0.d_2.X(rowMaterialized, composer, setModifier)
            var leadingAction = composerImpl.K()
            val panelState = this.panelState
            val emptySlot = p0.k_2.a
            // Built only when the value read holds p0.k_2.a, with no inputs compared, so the first
            // ChatInputStateAction instance is kept on later passes.
            if (leadingAction === emptySlot) {
                leadingAction = ChatInputStateAction(2, panelState)
                composerImpl.f0(leadingAction)
            }
            z2_2.f(leadingAction as Function0<*>, null, false, null, ChatInputBar.leadingIconContent, composer, 196614, 30)
            val editing = isEditing
            // isEditing selects the hint: input_editing_hint while editing, hint_input otherwise.
            val hint = i8.g_2.M(if (editing) R.string.input_editing_hint else R.string.hint_input, composer)
            val typographyKey = i7_2.a
            val hintStyle: k0 = (composerImpl.k(typographyKey) as h7_2).h
            d7_2.b(hint, x.e1_2.a(1.0f), 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, hintStyle, composer, 0, 3120, 55292)
            val currentText = text
            val enabled = this.enabled
            val generating = isGenerating
            // While editing, only non-blank text and enabled count, and attachments and generation
            // are ignored. Otherwise attachments alone are enough: text of two spaces with one
            // attachment, not generating and enabled gives true, while any generation gives false.
            val canSend = if (editing) {
                currentText.trim().isNotEmpty() && enabled
            } else {
                (currentText.trim().isNotEmpty() || !attachments.isEmpty()) && !generating && enabled
            }
            // Outside editing, the button stays enabled during generation even though canSend is
            // then false, and the same click lambda receives generating and onStop; while editing,
            // it follows the trimmed text alone.
            val buttonEnabled = if (editing) currentText.trim().isNotEmpty() else generating || canSend
            val onSend = this.onSend
            val onStop = this.onStop
            val keyboardController = this.keyboardController
            val focusManager = this.focusManager
            val onDone = this.onDone
            // Nine inputs are compared with a non-short-circuiting or, so every check runs on each
            // pass.
            val changed = composerImpl.g(editing) or composerImpl.f(onSend) or composerImpl.f(currentText) or
                composerImpl.g(generating) or composerImpl.f(onStop) or composerImpl.g(canSend) or
                composerImpl.f(keyboardController) or composerImpl.h(focusManager) or composerImpl.f(onDone)
            var sendAction = composerImpl.K()
            if (changed || sendAction === emptySlot) {
                sendAction = SendClickAction(editing, onSend, currentText, generating, onStop, canSend, keyboardController, focusManager, onDone, panelState)
                composerImpl.f0(sendAction)
            }
            // z2_2.i receives buttonEnabled, not canSend, as its enabled flag, and its content is
            // built from SendButtonContent with generating and editing.
            z2_2.i(sendAction as Function0<*>, null, buttonEnabled, null, null, null, x0.f_2.b(-1818701820, SendButtonContent(generating, editing), composer), composer, 805306368, 506)
            // Closes the row; the column stays open for the next two children.
            composerImpl.p(true)

            val colorSchemeKey = w0_2.a
            // Called between the row and the box with 0.5f and the B field of the object read at
            // w0_2.a; the cursor later uses the a field read from the same key.
            z2_2.e(null, 0.5f, (composerImpl.k(colorSchemeKey) as u0_2).B, composer, 48, 1)

            // Box holding the text field
            val boxModifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.d(u_2.a(), 1.0f), 16, 8)
            val boxPolicy = x.n_2.e(b1.b_2.c, false)
            val boxHash = composerImpl.P
            val boxLocals = composerImpl.m()
            val boxMaterialized = b1.a_2.c(boxModifier, composer)
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.i0()
            }
            p0.d_2.X(boxPolicy, composer, setMeasurePolicy)
            p0.d_2.X(boxLocals, composer, setLocals)
            if (composerImpl.O || composerImpl.K() != boxHash) {
                z0_2.o(boxHash, composerImpl, boxHash, setHash)
            }
            p0.d_2.X(boxMaterialized, composer, setModifier)
            val textFieldModifier = androidx.compose.ui.focus.a_2.a(
                x6.a_2.V(androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0f), x6.a_2.J(composer)),
                focusRequester
            )
            // Built by k0.a from the value read at d7_2.a, the a field of the w_2 read at
            // m0.d1_2.a, and values derived from 16 and 24; the final argument is passed as a
            // fixed mask.
            val textStyle = k0.a(
                composerImpl.k(d7_2.a) as k0, (composerImpl.k(m0.d1_2.a) as w_2).a, u4.h_2.B(16), null, null, 0L, 0,
                u4.h_2.B(24), null, 16646140
            )
            val cursorBrush = i1.t0_2((composerImpl.k(colorSchemeKey) as u0_2).a)
            val keyboardOptions = h1_2(0, 126)
            // The field receives text and onValueChange unchanged, enabled from the field, and the
            // modifier chain that includes focusRequester.
            d0.n_2.a(currentText, onValueChange, textFieldModifier, enabled, textStyle, keyboardOptions, null, false, 0, 0, null, null, null, cursorBrush, null, composer, 1572864, 0, 49040)
            // The two closing calls end the box and then the column, the reverse of the order in
            // which they were opened.
            composerImpl.p(true)
            composerImpl.p(true)
        }
        return Unit
    }
}
