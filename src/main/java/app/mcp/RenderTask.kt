/*
 * Runs on the main thread after BrowserTool.render posts it. It reuses one WebView kept in
 * BrowserTool.webView and creates it on first use with JavaScript and DOM storage on. Each run
 * sets the user agent, installs a new client with a fresh settled flag, loads the URL and
 * schedules a delayed DispatchRunnable with the same deferred.
 */
package app.mcp

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import app.crash.DispatchRunnable
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

internal class RenderTask(val tool: BrowserTool, val application: Application, val userAgent: String, val url: String, val timeoutSeconds: Int, val result: CompletableDeferred<McpToolResult>) : Runnable {

    override fun run() {
        val wrapper = runCatching {
            // The WebView lives across calls, so the user agent and client below are replaced on
            // every run.
            val view = BrowserTool.webView ?: WebView(application).apply {
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    builtInZoomControls = false
                }
                CookieManager.getInstance().setAcceptCookie(true)
                BrowserTool.webView = this
            }
            view.settings.userAgentString = userAgent
            // The flag is new for each load, so an earlier load's flag cannot block this load's
            // extraction.
            val settled = Ref.BooleanRef()
            view.webViewClient = RenderWebViewClient(settled, result, tool, url)
            // For example, timeoutSeconds 3 gives a 10000 ms delay, and 15 gives 15000 ms.
            view.loadUrl(url)
            // Posted after the timeout, but never earlier than 10 seconds
            Handler(Looper.getMainLooper()).postDelayed(
                DispatchRunnable(13, result),
                TimeUnit.SECONDS.toMillis(timeoutSeconds.toLong()).coerceAtLeast(10000L)
            )
        }
        // Any setup failure completes the deferred with the error message, so the blocked caller
        // still gets a result.
        wrapper.exceptionOrNull()?.let { err ->
            result.complete(McpToolResult("", ok = false, error = err.message ?: "webview error"))
        }
    }
}
