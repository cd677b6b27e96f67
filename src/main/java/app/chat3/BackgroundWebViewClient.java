/*
 * Logs the load events of a background WebView under the tag ChatBgWeb. A finished page is logged
 * with the view's size, and a failed load is logged as an error. Only a main-frame failure also
 * hides the view; a subresource error is just logged.
 */
package app.chat3;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.crash.AppLog;

public final class BackgroundWebViewClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView web, String url) {
        Object ref = AppLog.INSTANCE;
        // A null view is logged as 0x0.
        AppLog.info("ChatBgWeb", "background page finished: " + url + " size=" + (web != null ? web.getWidth() : 0) + "x" + (web != null ? web.getHeight() : 0));
    }

    @Override
    public final void onReceivedError(WebView web, WebResourceRequest request, WebResourceError error) {
        boolean forMainFrame;
        if (request != null) {
            forMainFrame = request.isForMainFrame();
        } else {
            // A missing request counts as a main-frame failure, so the view is still hidden.
            forMainFrame = true;
        }
        Object ref = AppLog.INSTANCE;
        String msg = "background load error: mainFrame=" + forMainFrame + " code=" + (error != null ? Integer.valueOf(error.getErrorCode()) : null) + " " + (error != null ? error.getDescription() : null);
        AppLog.error("ChatBgWeb", msg, null);
        if (forMainFrame && web != null) {
            // 4 is View.INVISIBLE, so the view keeps its layout space but is not drawn.
            web.setVisibility(4);
        }
    }
}
