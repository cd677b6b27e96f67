package app.mcp

import android.webkit.WebView
import kotlinx.coroutines.CompletableDeferred

/** Runs the page-text extraction script in [view]; its answer completes [result]. */
internal class ExtractTask(
    private val view: WebView,
    private val result: CompletableDeferred<McpToolResult>,
    private val tool: BrowserTool,
    private val url: String,
) : Runnable {
    override fun run() {
        view.evaluateJavascript(BrowserTool.extractScript, RenderResultCallback(result, tool, url))
    }
}
