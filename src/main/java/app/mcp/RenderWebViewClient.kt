/*
 * Waits for the page to finish loading, then schedules an ExtractTask 800 ms later on the main
 * thread. It passes the URL the tool requested and the shared deferred.
 */
package app.mcp

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref

internal class RenderWebViewClient(private val settled: Ref.BooleanRef, private val result: CompletableDeferred<McpToolResult>, private val tool: BrowserTool, private val url: String) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        // onPageFinished can fire more than once for one load, for example after redirects, so
        // only the first call schedules extraction.
        if (settled.element) return
        settled.element = true
        Handler(Looper.getMainLooper()).postDelayed(ExtractTask(view, result, tool, this.url), 800)
    }
}
