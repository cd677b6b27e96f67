package app.richtext

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlin.coroutines.CoroutineContext

import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.mcp.McpServerConfig

import app.mcp.Transport
import p0.runComposable

// Shared body of several lambdas, selected by kind:
// 0 - inline segments laid out in a FlowRow
// 1 - details children shown inside AnimatedVisibility
// 2 - table inside a content card
// 3 - MCP server details inside a card
// 4 - cancellation handler that passes the captured element on
// other - cancellation handler of a channel receive
internal class McpContentLambda(
  val subject: Any?,
  val kind: Int,
  val context: Any?,
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit = when (kind) {
    /* Kinds 0 and 1 are compiled second forms of built first-commit code: the FlowRow content of
       RichTextRenderer.renderItems (text, image and math groups) and the AnimatedVisibility content
       of RichTextRenderer.renderToggle (its children); the readable renderer writes both lambdas.
    0 -> run {
      val segments = subject as List<InlineElement>
      val renderers = context as InlineRenderers
      val flowRowScope = p1 as FlowRowScope
      val composer = p2 as Composer
      val changed = p3 as Int

      // Re-running the body is skipped only when the changed flags report no new input and the
      // composer allows skipping; otherwise every segment is emitted again.
      if ((changed and 0x11) == 0x10 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        // Segments other than text, image or math emit nothing, and an empty list renders nothing.
        segments.forEach { segment ->
          when (segment) {
            is TextElement -> RichTextRenderer.renderStyledText(segment.content, null, composer, 0, 2)

            is ImageElement -> renderers.imageContent(segment.image, segment.link, composer, 0)

            is MathElement -> Box(
              modifier = Modifier.fillMaxWidth(),
              contentAlignment = b1.b_2.c,
            ) {
              // Math is placed in a full-width box, so a formula takes its own line inside the
              // flow row.
              renderers.mathContent(segment.formula, composer, 0)
            }
          }
        }
      }

      Unit
    }

    1 -> run {
      val element = subject as Details
      val theme = context as MarkdownTheme
      val animatedVisibilityScope = p1 as AnimatedVisibilityScope
      val composer = p2 as Composer
      // The changed flags are cast but unused, so this branch never skips and always renders the
      // children.
      p3 as Int
      // The children are indented 22dp and sit half a block spacing below the summary, e.g. 8dp
      // when blockSpacing is 16dp.
      BlockRenderer.renderBlocks(
        element.children,
        Modifier.padding(start = 22.dp, top = theme.blockSpacing / 2),
        0f,
        composer,
        0,
        4
      )

      Unit
    }

    */

    2 -> run {
      val table = subject as Table
      val palette = context as InlinePalette
      val columnScope = p1 as ColumnScope
      val composer = p2 as Composer
      val changed = p3 as Int
      if ((changed and 0x11) == 0x10 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        MarkdownRenderers.renderTable(
          table,
          Modifier.fillMaxWidth().padding(2.dp),
          null,
          RectangleShape,
          palette.codeBg,
          BorderStroke(0.5.dp, palette.borderColor.copy(alpha = 0.55f)),
          composer,
          0xDB0,
          0
        )
      }

      Unit
    }

    3 -> run {
      val server = subject as McpServerConfig?
      val showHeadersState = context as MutableState<Boolean>
      val columnScope = p1 as ColumnScope
      val composer = p2 as Composer
      val changed = p3 as Int
      if ((changed and 0x11) == 0x10 && composer.skipping) {
        composer.skipToGroupEnd()
      } else composer.runComposable(0) {
        // A null server is shown as having no headers, with an empty URL.
        val headers = server?.headers ?: emptyMap()
        Column(Modifier.padding(14.dp)) {
          Text(stringResource(R.string.mcp_endpoint), style = MaterialTheme.typography.labelMedium)
          Text(server?.url ?: "", style = MaterialTheme.typography.bodySmall)
          Spacer(Modifier.height(6.dp))
          Text(stringResource(R.string.mcp_transport), style = MaterialTheme.typography.labelMedium)
          // Any transport other than SSE, including a null server, is labelled Streamable HTTP.
          Text(
            if (server?.transportType() == Transport.SSE) "SSE" else "Streamable HTTP",
            style = MaterialTheme.typography.bodySmall
          )
          Spacer(Modifier.height(6.dp))
          Text(stringResource(R.string.mcp_tool_approval), style = MaterialTheme.typography.labelMedium)
          // The approval row says yes only for a non-null server with requireApproval set.
          Text(
            if (server != null && server.requireApproval) stringResource(
              R.string.mcp_yes_overridable
            ) else stringResource(R.string.common_no), style = MaterialTheme.typography.bodySmall
          )
          Spacer(Modifier.height(6.dp))
          Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
              stringResource(R.string.mcp_headers_count, headers.size),
              modifier = Modifier.weight(1f),
              style = MaterialTheme.typography.labelMedium
            )
            // The show/hide toggle appears only when there is at least one header.
            if (headers.isNotEmpty()) {
              // The toggle lambda is remembered so the same instance is kept across
              // recompositions, and it flips the shared state.
              val toggle = remember { { showHeadersState.value = !showHeadersState.value } }
              TextButton(onClick = toggle) {
                Text(if (showHeadersState.value) "Hide" else "Show")
              }
            }
          }
          if (headers.isEmpty()) {
            Text(stringResource(R.string.common_none_placeholder), style = MaterialTheme.typography.bodySmall)
          } else if (showHeadersState.value) {
            // Revealed values are limited to one line and ellipsized so long tokens do not wrap.
            headers.entries.forEach { (k, v) ->
              Text(
                "$k: $v",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
              )
            }
          } else {
            // Header values stay hidden until the toggle is used
            headers.keys.forEach { k ->
              Text(
                "$k: ••••",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
              )
            }
          }
        }
      }

      Unit
    }

    /* Library: kind 4 is kotlinx.coroutines' BufferedChannel.bindCancellationFun lambda (calls
       OnUndeliveredElementKt.callUndeliveredElement) and the last kind the inner lambda of
       BufferedChannel.onUndeliveredElementReceiveCancellationConstructor (kotlinx-coroutines-core);
       the served library runs its own.
    4 -> run {
      val onUndeliveredElement = subject as Function1<Any?, Unit>
      p1 as Throwable
      // The undelivered element comes from context and is passed on together with the coroutine
      // context; the throwable is only cast.
      m7.a_2.a(onUndeliveredElement, context, p3 as CoroutineContext)

      Unit
    }

    else -> run {
      val channel = context as j7.m_2
      p1 as Throwable
      p3 as CoroutineContext
      if (subject !== j7.o_2.l) {
        val onUndeliveredElement = channel.d
        throw NullPointerException()
      }

      Unit
    }
    */
    else -> Unit
  }
}

/** A palette colour held packed (InlinePalette's compiled-form names) with another alpha. */
private fun Long.copy(alpha: Float): Color = Color(toULong()).copy(alpha = alpha)
