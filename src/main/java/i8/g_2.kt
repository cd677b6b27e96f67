package i8

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.Composer
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import resources.StringResources

// Join: stringResource(id) and stringResource(id, args) for callers that hold a composer, and
// Jsoup.parse(html), which R8 merged into the same class.
object g_2 {
    @JvmStatic
    fun M(id: Int, composer: Composer): String = StringResources.stringResource(id, composer)

    @JvmStatic
    fun N(id: Int, args: Array<Any?>, composer: Composer): String =
        String.format(StringResources.stringResource(id, composer), *args)

    /** [N] with arguments none of which is null (Kotlin's Array<Any>). */
    @JvmStatic
    @JvmName("NOfNonNull")
    fun N(id: Int, args: Array<Any>, composer: Composer): String =
        String.format(StringResources.stringResource(id, composer), *args)

    /** Jsoup.parse(html). */
    @JvmStatic
    fun C(html: String): Document = Jsoup.parse(html)

    /**
     * ScrollState.animateScrollBy(delta) in compiled form (animateScrollTo(0) inlined as the delta
     * 0 - value): resumes [continuation] when the animation ends; COROUTINE_SUSPENDED while it runs.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun G(state: androidx.compose.foundation.ScrollState, delta: Int, continuation: kotlin.coroutines.Continuation<*>): Any? =
        suspend { state.animateScrollBy(delta.toFloat()) }
            .startCoroutineUninterceptedOrReturn(continuation as kotlin.coroutines.Continuation<Float>)

    /** The cached Filled.Restore icon, built on first use by its caller. */
    @JvmField
    var f: androidx.compose.ui.graphics.vector.ImageVector? = null
}

/** Document.body(). */
fun Document.O(): Element = body()
