/*
 * Turns the string the page-extraction script hands back into a tool result and completes the
 * deferred that BrowserTool.render blocks on. The value is unwrapped from its JSON string literal,
 * parsed as an object, checked for text, prefixed with the title and capped in length.
 */
package app.mcp

import android.webkit.ValueCallback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import r5.JsonCodec

internal class RenderResultCallback(private val result: CompletableDeferred<McpToolResult>, tool: BrowserTool, url: String) : ValueCallback<String> {

    override fun onReceiveValue(value: String) {
        var json: String = value
        // evaluateJavascript returns the JSON string literal; unwrap it when possible
        json = runCatching { (JsonCodec.parse(json) as? JsonPrimitive)?.content ?: json }.getOrDefault(value)
        val root = JsonCodec.parse(json) as? JsonObject ?: run {
            result.complete(McpToolResult("", ok = false, error = "render: unreadable page"))
            return
        }
        val title = JsonCodec.stringField(root, "title").orEmpty()
        var text = JsonCodec.stringField(root, "text").orEmpty()
        // Unlike plain fetch, which returns "(empty page)", a blank render result is reported as a
        // failure.
        if (text.isBlank()) {
            result.complete(McpToolResult("", ok = false, error = "render: empty page"))
            return
        }
        val buf = StringBuilder()
        if (title.isNotBlank()) buf.appendLine("## $title\n")
        buf.append(text)
        text = buf.toString()
        // Same cap as plain fetch: 32500 chars becomes the first 32000 plus "[truncated 500
        // chars]".
        if (text.length > 32000) text = text.take(32000) + "\n\n...[truncated ${text.length - 32000} chars]"
        result.complete(McpToolResult(text, ok = true))
    }
}
