/*
 * Packs the arguments of a conversation row or of the update-details panel into one Function2
 * object and replays them when it is invoked. A private primary constructor stores a kind tag, two
 * booleans and three untyped slots. Each secondary constructor fixes the kind and decides which
 * argument lands in which slot. invoke switches on kind and casts the slots back to the types that
 * constructor stored, so a constructor's slot order and invoke's cast order must change together.
 * Kind 0 forwards to ConversationRows.ConversationRow, and any other kind builds the update column
 * from the version string, UpdateInfo and rich-text state.
 */
package app.chat.ui

/* Waits for the assistant row:
import assistant.AssistantRows
*/
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.update.UpdateInfo
import richtext.RichTextRenderer
import richtext.RichTextState
import app.richtext.b
import m0.*
import p0.*

class UpdateDialogLambda private constructor(
    // 0: conversation row, 1: assistant row, 2: update details
    @JvmField val kind: Int,
    @JvmField val subject: Any?,
    @JvmField val primaryFlag: Boolean,
    @JvmField val secondaryFlag: Boolean,
    @JvmField val firstExtra: Any?,
    @JvmField val secondExtra: Any?,
    @JvmField val callback: Function<*>
) : Function2<Any?, Any?, Unit> {

    /* The assistant-row form waits for its kind (see invoke).
    /**
     * Assistant rows store secondaryFlag right after primaryFlag. The trailing flags argument is
     * ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        assistant: Assistant,
        primaryFlag: Boolean,
        secondaryFlag: Boolean,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        flags: Int
    ) : this(1, assistant, primaryFlag, secondaryFlag, firstAction, secondAction, thirdAction)
    */

    @Suppress("UNUSED_PARAMETER")
    constructor(
        conversation: Conversation,
        primaryFlag: Boolean,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        secondaryFlag: Boolean,
        flags: Int
    ) : this(0, conversation, primaryFlag, secondaryFlag, firstAction, secondAction, thirdAction)

    // Slots are filled as subject = currentVersion, primaryFlag = hasUpdate, secondaryFlag =
    // checked, firstExtra = updateInfo, secondExtra = richTextState and callback = textCallback.
    // This constructor is the only one shown that yields kind 2.
    constructor(
        hasUpdate: Boolean,
        checked: Boolean,
        currentVersion: String,
        updateInfo: UpdateInfo,
        richTextState: RichTextState,
        textCallback: Function2<*, *, *>
    ) : this(2, currentVersion, hasUpdate, checked, updateInfo, richTextState, textCallback)

    // composerArg is cast on every path, while changed is read only on the update path. There a
    // non-Int changed throws ClassCastException.
    override fun invoke(composerArg: Any?, changed: Any?): Unit {
        when (kind) {
            0 -> {
                // These casts mirror the conversation constructor. Its sixth argument,
                // secondaryFlag, sits in the fourth slot and is handed back in sixth position
                // below.
                val conversation = subject as Conversation
                val firstAction = firstExtra as Function0<*>
                val secondAction = secondExtra as Function0<*>
                val thirdAction = callback as Function0<*>
                val composer = composerArg as p0.l_2
                // The incoming changed value is not used here. The value passed on comes from the
                // constant 1 alone.
                val updatedFlags = p0.d_2.b0(1)
                // ConversationRow gets the arguments in the order the conversation constructor
                // took them, with its dropped flags argument replaced by updatedFlags.
                ConversationRows.ConversationRow(
                    conversation, primaryFlag, firstAction, secondAction, thirdAction, secondaryFlag,
                    composer, updatedFlags
                )
            }
            /* Kind 1 stays out (c): it restarts assistant.AssistantRows.AssistantRow, whose body is in no first-commit file and
               which nothing else names (its second flag can't be told); AssistantScreens.AssistantList draws the rows.
            1 -> {
                val assistant = subject as Assistant
                val firstAction = firstExtra as Function0<*>
                val secondAction = secondExtra as Function0<*>
                val thirdAction = callback as Function0<*>
                val composer = composerArg as p0.l_2
                val updatedFlags = p0.d_2.b0(9)
                AssistantRows.AssistantRow(
                    assistant, primaryFlag, secondaryFlag, firstAction, secondAction, thirdAction,
                    composer, updatedFlags
                )
            }
            */
            else -> {
                // The casts assume the update constructor built this object. releaseNotes and
                // updateTime are read before the short-path check below, so they are read even
                // when nothing is drawn.
                val currentVersion = subject as String
                val updateInfo = firstExtra as UpdateInfo
                val releaseNotes = updateInfo.releaseNotes
                val updateTime = updateInfo.updateTime
                val richTextState = secondExtra as RichTextState
                val textCallback = callback as Function2<*, *, *>
                val composer = composerArg as p0.l_2
                // Only when the low two bits of changed equal 2 and B() returns true is P() called
                // and the column skipped. For example, changed = 6 (binary 110) gives 2, but
                // changed = 7 gives 3 and always draws.
                if (((changed as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    // Every later modifier, including the notes box and its text, starts from this
                    // base rather than from columnModifier.
                    val modifier = b1.n_2.a
                    val columnModifier = x6.a_2.V(
                        androidx.compose.foundation.layout.c_2.h(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 0.0f, 360f, 1
                        ),
                        x6.a_2.J(composer)
                    )
                    // The column setup follows a fixed order: read P and m() before Z(), then call
                    // l or i0 depending on O, then set policy, local map, key hash and modifier.
                    // The notes box below repeats this order with the same setters.
                    val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                    val composerImpl = composer as p0.p_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materializedModifier = b1.a_2.c(columnModifier, composer)
                    val nodeConstructor = a2.k_2.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.i0()
                    }
                    val setMeasurePolicy = a2.k_2.f
                    p0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                    val setLocalMap = a2.k_2.e
                    p0.d_2.X(localMap, composer, setLocalMap)
                    val setKeyHash = a2.k_2.g
                    // The key hash is written only when O is true or K() differs from the hash
                    // read before Z().
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        p0.z0_2.o(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                    }
                    val setModifier = a2.k_2.d
                    p0.d_2.X(materializedModifier, composer, setModifier)
                    val hasUpdate = primaryFlag
                    // There are three outcomes. (false, true) shows the current version. hasUpdate
                    // = true shows time and notes whatever checked is. (false, false) falls
                    // through to the no-update text.
                    if (!hasUpdate && secondaryFlag) {
                        // Each branch opens V with its own constant and ends with a matching
                        // p(false). A new branch needs a distinct constant and must keep that
                        // pairing.
                        composerImpl.V(-213946393)
                        // currentVersion is the only element of the argument array passed with
                        // R.string.update_current_version.
                        val text = i8.g_2.N(R.string.update_current_version, arrayOf<Any?>(currentVersion), composer)
                        val colorSchemeLocal = m0.w0_2.a
                        m0.d7_2.b(
                            text, null, (composerImpl.k(colorSchemeLocal) as m0.u0_2).s, 0L, null, null, 0L, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 131066
                        )
                        composerImpl.p(false)
                    } else if (hasUpdate) {
                        composerImpl.V(-213661410)
                        // isBlank treats "" and whitespace-only values such as "  " alike. Either
                        // one takes the else branch, which draws nothing but still pairs V with
                        // p(false).
                        if (!updateTime.isBlank()) {
                            composerImpl.V(-213647181)
                            val text = i8.g_2.N(R.string.update_time_prefix, arrayOf<Any?>(updateTime), composer)
                            val typographyLocal = m0.i7_2.a
                            val textStyle = (composerImpl.k(typographyLocal) as m0.h7_2).l
                            m0.d7_2.b(
                                text, null, (composerImpl.k(m0.w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L,
                                0, false, 0, 0, textStyle, composer, 0, 0, 65530
                            )
                            // This call sits inside the time branch, so it is skipped whenever the
                            // time text is.
                            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 4f), composer)
                            composerImpl.p(false)
                        } else {
                            composerImpl.V(-213285845)
                            composerImpl.p(false)
                        }
                        // Blank notes skip the whole box, so an update with neither time nor notes
                        // shows an empty column.
                        if (!releaseNotes.isBlank()) {
                            composerImpl.V(-213195883)
                            val fullWidthModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                            val colorSchemeLocal = m0.w0_2.a
                            // The box background comes from scheme field r with the factor 0.5f,
                            // while the notes text later uses field q.
                            val backgroundColor = i1.w_2.b(0.5f, (composerImpl.k(colorSchemeLocal) as m0.u0_2).r)
                            // The same 8f feeds both c0.e_2.b and the second argument of b_2.h
                            // after 12f. Editing it changes both.
                            val cornerRadius = 8f
                            val boxModifier = androidx.compose.foundation.layout.b_2.h(
                                androidx.compose.foundation.a_2.b(
                                    fullWidthModifier, backgroundColor, c0.e_2.b(cornerRadius)
                                ),
                                12f, cornerRadius
                            )
                            val boxPolicy = x.n_2.e(b1.b_2.c, false)
                            val boxKeyHash = composerImpl.P
                            val boxLocalMap = composerImpl.m()
                            val boxMaterializedModifier = b1.a_2.c(boxModifier, composer)
                            composerImpl.Z()
                            if (composerImpl.O) {
                                composerImpl.l(nodeConstructor)
                            } else {
                                composerImpl.i0()
                            }
                            p0.d_2.X(boxPolicy, composer, setMeasurePolicy)
                            p0.d_2.X(boxLocalMap, composer, setLocalMap)
                            if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                                p0.z0_2.o(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                            }
                            p0.d_2.X(boxMaterializedModifier, composer, setModifier)
                            // Stored notes may contain literal "\n" sequences instead of line breaks
                            val notesText = releaseNotes.replace("\\n", "\n")
                            val textColor = (composerImpl.k(colorSchemeLocal) as m0.u0_2).q
                            // A stored backslash-n pair arrives here as a real line break. For
                            // example, Fixes\nMore shrinks from 11 to 10 characters.
                            RichTextRenderer.RichText(
                                notesText, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), textColor,
                                richTextState, textCallback, composer, 48, 0
                            )
                            // p(true) balances the Z() before the box, and the following p(false)
                            // balances V(-213195883).
                            composerImpl.p(true)
                            composerImpl.p(false)
                        } else {
                            composerImpl.V(-212221429)
                            composerImpl.p(false)
                        }
                        // Closes V(-213661410) after both inner groups have closed.
                        composerImpl.p(false)
                    } else {
                        composerImpl.V(-212190894)
                        // M takes no argument array, unlike the N calls used for the version and
                        // time strings.
                        val text = i8.g_2.M(R.string.update_no_update, composer)
                        val colorSchemeLocal = m0.w0_2.a
                        m0.d7_2.b(
                            text, null, (composerImpl.k(colorSchemeLocal) as m0.u0_2).s, 0L, null, null, 0L, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 131066
                        )
                        composerImpl.p(false)
                    }
                    // Balances the Z() taken for the column before it was configured.
                    composerImpl.p(true)
                }
            }
        }
        // Every kind ends here with Unit, so a caller cannot tell which path ran.
        return Unit
    }
}
