package views

import android.view.View
import android.webkit.WebView

/** View callbacks of an AndroidView, chosen by [kind]; kind 24 releases a WebView (stops and destroys it). */
class ViewCallbacks(private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        (view as WebView).apply {
            stopLoading()
            destroy()
        }
    }
}
