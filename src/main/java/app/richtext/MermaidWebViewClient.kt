/*
 * Answers WebView requests for one local host: the mermaid script comes from APK assets, other
 * paths on that host get an empty body, and other hosts return null for normal loading.
 */
package app.richtext

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream

// === WebView 客户端：从 APK assets 拦截本地资源请求 ===
class MermaidWebViewClient(private val context: Context) : WebViewClient() {
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        val url = request.url
        // A null host fails this comparison, so such requests also pass through.
        if (!url.host.equals("local-assets.example", ignoreCase = true)) return null
        // 本地域名下除 mermaid.min.js 外的请求一律返回空响应
        if (!(url.path ?: "").endsWith("mermaid.min.js")) {
            return WebResourceResponse(
                "text/plain", "utf-8", ByteArrayInputStream(ByteArray(0))
            )
        }
        // If the asset cannot be opened, returning null falls back to normal loading.
        return runCatching {
            WebResourceResponse(
                "text/javascript", "UTF-8",
                context.assets.open("html/mermaid.min.js")
            )
        }.getOrNull()
    }
}
