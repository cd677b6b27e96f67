package app.crash

import android.webkit.WebView

import app.richtext.ItemGroupBase
import app.richtext.MarkdownRenderer

import com.jaltaRix.carter.data.model.Attachment
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message

import h2.q_2
import h2.e

// Library kinds 2 and 25-29 stand in a comment below: their imports too.
/*
import h7.w_2

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.http.auth.HttpAuthHeaderKt
*/

import java.io.File

import kotlin.random.Random

class MappingFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val f = p1 as File
                f.isFile
            }
            1 -> {
                val convo = p1 as Conversation
                convo.id
            }
            // Library: ktor-http's HttpAuthHeaderKt.unescaped$lambda$0 (the escape regex's
            // replacement in io.ktor.http.auth.HttpAuthHeader parsing); the served ktor-http runs it.
            // 2 -> HttpAuthHeaderKt.a(p1 as MatchResult)
            3 -> {
                val group = p1 as d7.k_2
                group.iterator()
            }
            4 -> p1
            // This yields 65536 through 2147483647 (Int.MAX_VALUE), since nextInt gives
            // 0..2147418111.
            5 -> Random.nextInt(2147418112) + 65536
            6 -> p1 == null
            7 -> {
                val wv = p1 as WebView
                // Loading is stopped before destroy.
                wv.stopLoading()
                wv.destroy()
                Unit
            }
            8 -> {
                val msg = p1 as Message
                msg.id
            }
            9 -> {
                val msg = p1 as Message
                // Any role other than "assistant" maps to "user".
                if (msg.role != "assistant") "user" else "assistant"
            }
            10 -> p1 as Long
            11 -> {
                val a = p1 as Attachment
                a.id
            }
            12 -> {
                val it = p1 as Char
                it == '-'
            }
            13 -> {
                val it = p1 as Char
                it == '-'
            }
            14 -> {
                val it = p1 as Char
                it == 'T' || it == 't'
            }
            15 -> {
                val it = p1 as Char
                it == ':'
            }
            16 -> {
                val it = p1 as Char
                it == ':'
            }
            17 -> {
                val it = p1 as Char
                // The range '0'..'9' accepts ASCII digits only.
                it in '0'..':' - 1
            }
            18 -> null
            19 -> Unit
            20 -> {
                val p0 = p1 as h2.i_2
                p0.e(q_2.h, Unit)
                Unit
            }
            21 -> p1 as ItemGroupBase
            22 -> {
                val match = p1 as MatchResult
                val captureScript = match.groups[2]
                val scriptValue = captureScript?.value?.trim()
                val content: String
                // Group 1 is kept as is. A non-blank group 2 becomes inline math, so " x+1 " turns
                // into "$x+1$". A blank group 2 is kept as is. Otherwise group 3 is wrapped as
                // display math after displayMathSpacing matches become single spaces.
                content = if (match.groups[1] != null) {
                    match.value
                } else if (scriptValue != null) {
                    if (scriptValue.isEmpty()) {
                        match.value
                    } else {
                        "\$" + scriptValue + "\$"
                    }
                } else {
                    val script = match.groupValues[3].trim()
                    "\$\$${MarkdownRenderer.displayMathSpacing.replace(script, " ")}\$\$"
                }
                content
            }
            23 -> {
                val wv = p1 as WebView
                wv.stopLoading()
                wv.removeAllViews()
                wv.destroy()
                Unit
            }
            24 -> {
                val wv = p1 as WebView
                wv.stopLoading()
                // The bridge is removed before destroy, after loading stops.
                wv.removeJavascriptInterface("CarterBridge")
                wv.removeAllViews()
                wv.destroy()
                Unit
            }
            // Library: kind 25 is the safe cast of a kotlinx.coroutines AbstractCoroutineContextKey
            // (CoroutineDispatcher.Key's `_init_$lambda$0`, `it as? CoroutineDispatcher`); 26-29 are
            // ktor-client-core lambdas: HttpClient's `lambda$1$0`, HttpClientConfig's
            // `install$lambda$0`, `engineConfig$lambda$0` and the other empty default block. The
            // served libraries run their own.
            /*
            25 -> {
                val element = p1 as k6.f_2
                element as? w_2
            }
            26 -> HttpClient.b(p1 as HttpClient)
            27 -> HttpClientConfig.h(p1)
            28 -> HttpClientConfig.c(p1 as HttpClientEngineConfig)
            else -> HttpClientConfig.a(p1)
            */
            else -> null
        }
    }
}
