package app.chat.ui

import android.content.Context
import android.net.Uri
import app.crash.ItemKeyLambda
import y.a
import y.b
/* Wait for kind 1:
import app.mcp.ToolPermissionTask
import com.jaltaRix.carter.data.mcp.McpRepository
*/
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.mcp.McpToolPermission
import com.jaltaRix.carter.data.model.Attachment
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.ToolInvocation
import com.jaltaRix.carter.data.model.TokenUsage

/**
 * Single-argument callback that dispatches on [kind]; the meaning of [p1]..[p6] depends on the kind.
 */
@Suppress("UNCHECKED_CAST")
class ChatListLambda : Function1<Any?, Any?> {
    val kind: Int
    val p1: Any?
    val p2: Any?
    val p3: Any?
    val p4: Any?
    val p5: Any?
    val p6: Any?

    constructor(p1: Any?, p2: Any?, p3: Any?, p4: Function1<*, *>, p5: Any?, p6: Any?, kind: Int) {
        this.kind = kind
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
        this.p5 = p5
        this.p6 = p6
    }

    constructor(
        messageId: String,
        reasoning: String,
        toolInvocations: List<*>,
        tokenUsage: TokenUsage?,
        content: String,
        attachments: List<*>
    ) {
        // Slots are not filled in argument order: toolInvocations goes to p1 and messageId to p2.
        // The else branch of invoke reads the same slots, so the two must change together.
        kind = 3
        p2 = messageId
        p3 = reasoning
        p1 = toolInvocations
        p4 = tokenUsage
        p5 = content
        p6 = attachments
    }

    /* The kind 1 form stays out with its kind (a second form of McpToolPermissionToggle, see invoke).
    constructor(
        scope: m7.c_2,
        permissions: p0.t0_2<*>,
        tool: McpTool,
        serverId: String,
        repository: McpRepository,
        server: McpServerConfig
    ) {
        // The slot order here must match what kind 1 reads in invoke: server id in p2, repository
        // in p4, permissions in p5.
        kind = 1
        p1 = scope
        p5 = permissions
        p3 = tool
        p2 = serverId
        p4 = repository
        p6 = server
    }
    */

    /**
     * Kind 3 and any unknown kind fall to the else branch.
     */
    override operator fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            val groups = p1 as List<*>
            val selectedId = p2 as String
            val selection = p3 as Set<*>
            val onSelect = p4 as Function1<*, *>
            val firstState = p5 as p0.t0_2<*>
            val secondState = p6 as p0.t0_2<*>
            val scope = it as y.g_2
            for (group in groups as Iterable<Pair<*, *>>) {
                val groupKey = (group.first as Number).toInt()
                val items = group.second as List<*>
                val headerKey = a2.g0_2.g(groupKey, "h-")
                val header = GroupHeaderLambda(groupKey)
                // Each group adds one header entry and then its items, so headers and items share
                // one key space.
                scope.a(headerKey, x0.a_2(true, -506085903, header), 2)
                val itemKey = ItemKeyLambda(1)
                val size = items.size
                val keyFactory = b2.a1_2(itemKey, 7, items)
                val contentType = ListLookupLambda(0, items)
                val itemContent = GroupItemLambda(items, selectedId, selection, onSelect, firstState, secondState)
                scope.b(size, keyFactory, contentType, x0.a_2(true, -632812321, itemContent))
            }
            Unit
        }
        /* Kind 1 is the compiled second form of the built McpToolPermissionToggle (app/mcp/ui): the
           tool's on/off switch saved with its first matching permission (ToolPermissionTask).
        1 -> {
            val scope = p1 as m7.c_2
            val permissions: p0.e2_2<*> = p5 as p0.t0_2<*>
            val tool = p3 as McpTool
            val serverId = p2 as String
            val repository = p4 as McpRepository
            val server = p6 as McpServerConfig
            val enabled = it as Boolean
            // Only the first permission matching both tool name and server id is passed on. When
            // none matches, null is passed.
            val existing = (permissions.value as List<McpToolPermission>).firstOrNull { permission ->
                permission.toolName == tool.name && permission.serverId == serverId
            }
            h7.c0_2.x(scope, null, null, ToolPermissionTask(repository, serverId, tool, enabled, existing, server, null), 3)
            Unit
        }
        */
        // The skill file picker's result: a picked Uri starts the import (MultiActionCoroutine case 3).
        2 -> {
            val scope = p1 as m7.c_2
            val context = p2 as Context
            val callback = p3 as Function2<*, *, *>
            val onSuccess = p4 as Function1<*, *>
            val onFailure = p5 as Function1<*, *>
            val onFinish = p6 as Function1<*, *>
            val uri = it as Uri?
            if (uri != null) {
                h7.c0_2.x(scope, null, null, b2.t3_2(context, callback, onSuccess, uri, onFailure, onFinish, null, 3), 3)
            }
            Unit
        }
        else -> {
            val messageId = p2 as String
            val reasoning = p3 as String
            val toolInvocations = p1 as List<*>
            val tokenUsage = p4 as TokenUsage?
            val content = p5 as String
            val attachments = p6 as List<*>
            val msgs = it as List<Message>
            // Only the message with the matching id is replaced. If no id matches, the result
            // holds the same messages.
            msgs.map { message ->
                if (message.id == messageId) {
                    // Blank reasoning, such as "  ", is stored as "" (Message's reasoning is not null).
                    val s = if (reasoning.isBlank()) null else reasoning
                    val list1 = toolInvocations.toList() as List<ToolInvocation>
                    message.copy(
                        content = content,
                        tokenUsage = tokenUsage ?: message.tokenUsage,
                        toolInvocations = list1,
                        reasoning = s.orEmpty(),
                        attachments = attachments as List<Attachment>
                    )
                } else {
                    message
                }
            }
        }
    }
}
