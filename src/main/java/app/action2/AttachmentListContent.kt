/*
 * Renders one entry of a lazy list from an index, in one of two modes fixed by the constructor
 * used. The three-list constructor with a callback sets variant 0 and draws an Attachment with a
 * remove action. The groups constructor sets variant 1 and draws a clickable card for a Triple
 * describing a tool group. invoke takes scope, index, composer and a change mask as untyped
 * arguments, casts them, and then either takes the path through P() or builds the item. In both
 * modes the click lambda read from composerImpl.K() is reused, and it is only rebuilt and stored
 * with f0 when a compared input differs or the value read is p0.k_2.a.
 */
package app.action2

import chat.AttachmentAction
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.model.Attachment
import kotlin.jvm.internal.Lambda
import app.lambda.u0_2
import app.lambda.w0_2
import app.lambda.z2_2
import mcp.ToolGroupCardContent
import mcp.ToolGroupClickAction
import m0.*
import app.chat.tasks.t0_2
import p0.*

/** Lazy list item content: variant 0 shows an attachment, variant 1 a tool group card. */
class AttachmentListContent : Lambda<Any?>, (Any?, Any?, Any?, Any?) -> Any? {
    // Only 0 or 1 is ever assigned, and invoke sends every value other than 0 to the tool group
    // branch.
    @JvmField val variant: Int
    // Indexed directly with the list index in invoke, so the index must be within bounds or the
    // get throws.
    @JvmField val items: List<*>
    // Pending items passed to AttachmentAction in variant 0; in variant 1, a list whose elements
    // are cast to McpTool when the available tools are counted.
    @JvmField val secondaryItems: List<*>
    // Holds the attachments callback in variant 0 and the t0_2 group state in variant 1; invoke
    // casts it to the type its variant expects.
    @JvmField val capture: Any?

    constructor(groups: List<*>, mcpTools: List<*>, groupState: t0_2<*>) : super(4) {
        variant = 1
        items = groups
        secondaryItems = mcpTools
        capture = groupState
    }

    constructor(attachments: List<*>, onAttachmentsChange: Function1<*, *>, pendingItems: List<*>) : super(4) {
        variant = 0
        items = attachments
        capture = onAttachmentsChange
        secondaryItems = pendingItems
    }

    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val itemScope = scopeArg as y.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as p0.l_2
                val changed = (changedArg as Number).toInt()
                val onAttachmentsChange = capture as Function1<*, *>
                // Bits 2 and 4 come from the scope check only when the caller left both of them
                // clear; for changed = 0 and a false check, dirty becomes 2.
                val dirty = if ((changed and 6) == 0) {
                    (if ((composer as p0.p_2).f(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Masking with 0x93 keeps bits 1, 2, 16 and 128, and this path needs exactly 146 =
                // 128 + 16 + 2. For example, changed = 128 with both checks false gives 128 | 2 |
                // 16 = 146, and P() is then taken only if B() is also true.
                if (((if ((changed and 0x30) == 0) dirty or (if ((composer as p0.p_2).d(index)) 32 else 16) else dirty) and 0x93) == 146
                    && (composer as p0.p_2).B()
                ) {
                    (composer as p0.p_2).P()
                } else {
                    val attachment = items[index] as Attachment
                    val composerImpl = composer as p0.p_2
                    composerImpl.V(565169499)
                    val callbackChanged = composerImpl.f(onAttachmentsChange)
                    val pendingItems = secondaryItems
                    // The three results are combined with a non-short-circuiting or, so every
                    // check runs each time, even when an earlier one is already true.
                    val anyChanged = callbackChanged or composerImpl.h(pendingItems) or composerImpl.f(attachment)
                    var removeAction = composerImpl.K()
                    if (anyChanged || removeAction === p0.k_2.a) {
                        removeAction = AttachmentAction(onAttachmentsChange, pendingItems, attachment, 1)
                        composerImpl.f0(removeAction)
                    }
                    ChatInputBar.AttachmentItem(attachment, removeAction as Function0<*>, composerImpl, 0)
                    composerImpl.p(false)
                }
                return Unit
            }
            // Variant 1: the built-in tool group cards.
            else -> {
                val itemScope = scopeArg as y.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as p0.l_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    (if ((composer as p0.p_2).f(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if ((composer as p0.p_2).d(index)) 32 else 16) else dirty) and 0x93) == 146
                    && (composer as p0.p_2).B()
                ) {
                    (composer as p0.p_2).P()
                } else {
                    // Each group must hold two Numbers followed by a list of tool names; any other
                    // shape makes the casts below throw.
                    val group = items[index] as Triple<*, *, *>
                    val composerImpl = composer as p0.p_2
                    composerImpl.V(-1549528399)
                    val titleRes = (group.first as Number).toInt()
                    val subtitleRes = (group.second as Number).toInt()
                    val toolNames = group.third as List<*>
                    val title = i8.g_2.M(titleRes, composerImpl)
                    val subtitle = i8.g_2.M(subtitleRes, composerImpl)
                    // Number of the group's tools that are among the available MCP tools
                    val availableCount = toolNames.count { toolName ->
                        secondaryItems.any { (it as McpTool).name == toolName }
                    }
                    val cardModifier = androidx.compose.foundation.layout.c_2.d(b1.n_2.a, 1.0f)
                    val titleChanged = composerImpl.d(titleRes)
                    var onClick = composerImpl.K()
                    // Only titleRes is compared, so a new ToolGroupClickAction is built when that
                    // id changes or when the value read holds p0.k_2.a.
                    if (titleChanged || onClick === p0.k_2.a) {
                        onClick = ToolGroupClickAction(titleRes, capture as t0_2<*>)
                        composerImpl.f0(onClick)
                    }
                    z2_2.c(
                        androidx.compose.foundation.a_2.f(cardModifier, false, null, onClick as Function0<*>, 7), c0.e_2.b(16),
                        z2_2.j((composerImpl.k(w0_2.a) as u0_2).r, composerImpl), null,
                        x0.f_2.b(800788119, ToolGroupCardContent(title, subtitle, availableCount), composerImpl), composerImpl, 196608
                    )
                    composerImpl.p(false)
                }
                return Unit
            }
        }
    }
}
