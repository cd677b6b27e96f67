package app.crash

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Trace
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView

// import androidx.lifecycle.b0_2 (a kind left out)

import app.stream.EventStreamReader
import app.stream.RenderResult
import h7.A
import h7.G
import app.stream.StreamEvent
import q5.a
import q5.b
import app.widget.MultiHolder

// import b.q_2 (a kind left out)

// import app.skill.l0_2 (a kind left out)
// import app.skill.y2_2 (a kind left out)
// import app.skill.z2_2 (a kind left out)
// import app.skill.z_2 (a kind left out)

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream

// import p2.c0_2 (a kind left out)

class DispatchRunnable(
    val kind: Int,
    val payload: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val msg = payload as String
                try {
                    // Any Throwable from logging is swallowed so this runnable never fails.
                    AppLog.write(msg)
                } catch (_: Throwable) {
                }
            }
            /* Not built: kinds 1-7 are library internals the served libraries run: 1 androidx.lifecycle.ProcessLifecycleOwner.delayedPauseRunnable,
               2 androidx.activity.ComponentActivity.ReportFullyDrawnExecutorImpl.run, 3 androidx.activity.FullyDrawnReporter.reportRunnable,
               4 androidx.compose.ui.platform.AndroidComposeView.sendHoverExitEvent, 5 AndroidComposeViewAccessibilityDelegateCompat.semanticsChangeChecker,
               6 androidx.core.app.ActivityRecreator.recreate, 7 androidx.compose.ui.contentcapture.AndroidContentCaptureManager.contentCaptureChangeChecker.
            1 -> {
                val owner = payload as b0_2
                val registry = owner.n
                // ON_PAUSE is sent only when d is 0. ON_STOP also needs h, so a stop is only
                // dispatched after a pause has been recorded.
                if (owner.d == 0) {
                    owner.h = true
                    registry.e(androidx.lifecycle.n_2.ON_PAUSE)
                }
                if (owner.c == 0 && owner.h) {
                    registry.e(androidx.lifecycle.n_2.ON_STOP)
                    owner.l = true
                }
            }
            2 -> {
                val executor = payload as b.l_2
                val pending = executor.d
                if (pending != null) {
                    pending.run()
                    // If run throws, d is left set.
                    executor.d = null
                }
            }
            3 -> q_2.a(payload as q_2)
            4 -> {
                val view = payload as z_2
                // B0 is cleared before the check, so it stays false even when the exception is
                // thrown.
                view.B0 = false
                val event = view.v0!!
                // Only a pending ACTION_HOVER_EXIT (masked action 10) may be dispatched. Any other
                // event fails here.
                if (event.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.F(event)
            }
            5 -> {
                val delegate = payload as l0_2
                Trace.beginSection("measureAndLayout")
                try {
                    delegate.d.s(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    delegate.i()
                } finally {
                    Trace.endSection()
                }
                delegate.J = false
            }
            6 -> {
                val activity = payload as Activity
                // An activity that is already finishing is never recreated.
                if (!activity.isFinishing) {
                    val mainHandler = c3.d_2.g
                    val performStopActivity = c3.d_2.f
                    val sdk = Build.VERSION.SDK_INT
                    // From API 28, recreate() is used directly with no reflection.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // Below API 28, try the reflective recreate path first; any failure falls back to recreate().
                        if ((sdk != 26 && sdk != 27 || performStopActivity != null) &&
                            (c3.d_2.e != null || c3.d_2.d != null)
                        ) {
                            try {
                                // A null token or activity thread skips the reflective path and
                                // uses the plain recreate() below.
                                val token = c3.d_2.c.get(activity)
                                val activityThread = if (token != null) c3.d_2.b.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = c3.c_2(activity)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    mainHandler.post(c3.b_2(callbacks, 0, token))
                                    try {
                                        if (sdk == 26 || sdk == 27) {
                                            performStopActivity.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // This is posted in finally so it is queued even when
                                        // invoke throws. The exception is then swallowed and
                                        // recreate() runs as the fallback.
                                        mainHandler.post(c3.b_2(1, application, callbacks, false))
                                    }
                                    // This return keeps the fallback recreate() from running a
                                    // second time.
                                    return
                                }
                            } catch (_: Throwable) {
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            7 -> {
                val captureManager = payload as d1.c_2
                val isEnabled = captureManager.d()
                val previousNodes = captureManager.v
                val view = captureManager.c
                if (isEnabled) {
                    view.s(true)
                    captureManager.k(view.semanticsOwner.a(), captureManager.w)
                    captureManager.i(view.semanticsOwner.a(), captureManager.w)
                    // Walk the occupied slots of the current node map and report changed text.
                    val currentNodes = captureManager.c()
                    val currentKeys = currentNodes.b
                    val currentMetadata = currentNodes.a
                    // The final metadata word is never visited. With 3 words, only groups 0 and 1
                    // are read.
                    val lastGroup = currentMetadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = currentMetadata[group]
                            // Each control byte with its top bit set and its low bit clear marks
                            // an unused slot. The group of eight is skipped only when all eight
                            // bytes are marked that way.
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // This reads 8 slots for every group before the last and 7 for the
                                // last. For example, with lastGroup = 1, group 0 gives 8 - 0 = 8
                                // and group 1 gives 8 - 1 = 7.
                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until count) {
                                    // Only bytes below 128 (top bit clear) are occupied slots. The
                                    // shift at the end of each step brings the next slot's byte
                                    // into the low 8 bits.
                                    if ((slots and 0xffL) < 128L) {
                                        // Each group covers eight consecutive key indices, so
                                        // group 2, slot 3 reads index 19.
                                        val id = currentKeys[(group shl 3) + slot]
                                        val previous = previousNodes.f(id) as y2_2?
                                        val current = currentNodes.f(id) as z2_2?
                                        val node = current?.a
                                        // Every occupied key must have a current value. A missing
                                        // one is logged and then ends the pass with an exception.
                                        if (node == null) {
                                            x1.a_2.i("no value for specified key")
                                            throw NullPointerException()
                                        }
                                        val semanticsId = node.g
                                        val config = node.d
                                        val properties = config.c
                                        if (previous == null) {
                                            for (entry in config) {
                                                val textKey = h2.q_2.u
                                                if (entry.key == textKey) {
                                                    val texts = properties[textKey] as List<*>?
                                                    captureManager.j(
                                                        semanticsId,
                                                        (texts?.firstOrNull() as j2.f_2?).toString()
                                                    )
                                                }
                                            }
                                        } else {
                                            for (entry in config) {
                                                val textKey = h2.q_2.u
                                                if (entry.key == textKey) {
                                                    val oldTexts = previous.a.c[textKey] as List<*>?
                                                    val oldText = oldTexts?.firstOrNull() as j2.f_2?
                                                    val newTexts = properties[textKey] as List<*>?
                                                    val newText = newTexts?.firstOrNull() as j2.f_2?
                                                    if (oldText != newText) {
                                                        captureManager.j(semanticsId, newText.toString())
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                // A count other than 8 only happens on the last group, so the scan
                                // ends there.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    previousNodes.a()
                    // Remember the current nodes for the next comparison.
                    val latestNodes = captureManager.c()
                    val latestKeys = latestNodes.b
                    val latestValues = latestNodes.c
                    val latestMetadata = latestNodes.a
                    val lastLatestGroup = latestMetadata.size - 2
                    if (lastLatestGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = latestMetadata[group]
                            // This uses the same group and slot scan as the comparison loop above,
                            // applied to the latest map.
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((group - lastLatestGroup).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        val index = (group shl 3) + slot
                                        val id = latestKeys[index]
                                        val node = (latestValues[index] as z2_2).a
                                        previousNodes.i(id, y2_2(node, captureManager.c()))
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastLatestGroup) {
                                break
                            }
                            group++
                        }
                    }
                    captureManager.w = y2_2(view.semanticsOwner.a(), captureManager.c())
                    captureManager.x = false
                }
            }
            */
            8 -> {
                val wv = payload as WebView
                AppLog.log("ChatBgWeb", "webview state: attached=${wv.isAttachedToWindow} enabled=${wv.isEnabled} size=${wv.width}x${wv.height} visibility=${wv.visibility}")
            }
            /* Not built: kind 9 is a library internal: androidx.compose.material.ripple.RippleHostView.resetRippleRunnable (l0.n_2).
            9 -> l0.n_2.a(payload as l0.n_2)
            */
            10 -> {
                val inputView = payload as View
                val systemService = inputView.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                val inputMethodManager2 = systemService as InputMethodManager
                inputMethodManager2.showSoftInput(inputView, 0)
            }
            /* Not built: kind 11 is a library internal: androidx.compose.ui.text.input.TextInputServiceAndroid.processInputCommands (its frameCallback).
            11 -> {
                // Apply the queued text input commands in one pass.
                val service = payload as c0_2
                val owner = service.b
                // This is cleared before the queue is drained, so commands queued during this pass
                // are not lost with this marker.
                service.n = null
                val commands = service.m
                val size = commands.h
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                if (size > 0) {
                    val items = commands.c
                    var index = 0
                    do {
                        val command = items[index] as p2.b0_2
                        when (command.ordinal) {
                            0 -> {
                                startInput = true
                                showKeyboard = startInput
                            }
                            1 -> {
                                startInput = false
                                showKeyboard = startInput
                            }
                            // Show and hide only take effect while input has not been stopped. So
                            // [stop, ShowKeyboard] leaves showKeyboard false, while [ShowKeyboard,
                            // stop] also ends false because the later command wins.
                            2, 3 -> if (startInput != false) {
                                showKeyboard = command == p2.b0_2.ShowKeyboard
                            }
                        }
                    } while (++index < size)
                }
                commands.h()
                // When input is starting, it is restarted before the keyboard is shown. When it is
                // stopping, the keyboard is hidden before the restart.
                if (startInput == true) {
                    ((owner.first as Lazy<*>).value as InputMethodManager).restartInput(owner.second as View)
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((owner.third as n3.z_2).d as a4.a_2).F()
                    } else {
                        ((owner.third as n3.z_2).d as a4.a_2).B()
                    }
                }
                if (startInput == false) {
                    ((owner.first as Lazy<*>).value as InputMethodManager).restartInput(owner.second as View)
                }
            }
            */
            12 -> {
                val helper = payload as q5.r_2
                val view = helper.b
                if (view != null) {
                    val manager = helper.a.getSystemService("input_method") as InputMethodManager
                    // This is posted to the view's queue so the IME call runs there rather than
                    // inline.
                    view.post(b.o_2(view, 5, manager))
                }
            }
            13 -> {
                val port = payload as h7.q_2
                if (!port.A()) {
                    // A timeout is delivered as a failed result with empty content, only when A()
                    // reports false.
                    port.G(RenderResult("", "render timeout", false))
                }
            }
            14 -> {
                // Read server-sent events until the stream ends or is closed.
                val streamReader = payload as EventStreamReader
                val closed = streamReader.closed
                val events = streamReader.queue
                val outcome = runCatching {
                    BufferedReader(InputStreamReader(streamReader.connection.inputStream, Charsets.UTF_8), 8192).use { rd ->
                        val data = StringBuilder()
                        var evt = "message"
                        while (true) {
                            // Closing is only noticed between lines. A readLine that is blocked
                            // waiting for data is not interrupted by this check.
                            if (closed.get()) break
                            val line = rd.readLine() ?: break
                            when {
                                line.startsWith("event:") -> {
                                    evt = line.removePrefix("event:").trim()
                                }
                                line.startsWith("data:") -> {
                                    // Several data lines in one event are joined with newlines.
                                    // For example, "data: a", "data: b", "" gives "a\nb". trim
                                    // removes all surrounding whitespace, not only one space.
                                    if (data.isNotEmpty()) data.append('\n')
                                    data.append(line.removePrefix("data:").trim())
                                }
                                // A blank line with no pending data dispatches nothing and keeps
                                // the current event name. Lines starting with ":" and other fields
                                // are ignored.
                                line.isEmpty() && data.isNotEmpty() -> {
                                    events.offer(StreamEvent(evt, data.toString()))
                                    data.setLength(0)
                                    evt = "message"
                                }
                            }
                        }
                        // Data still pending at end of stream or on close is emitted without a
                        // closing blank line.
                        if (data.isNotEmpty()) {
                            events.offer(StreamEvent(evt, data.toString()))
                        }
                    }
                }
                val failure = outcome.exceptionOrNull()
                // Errors raised after close are not reported. A failure with no message is
                // reported as an empty string.
                if (failure != null && !closed.get()) {
                    val message = failure.message ?: ""
                    events.offer(StreamEvent("error", message))
                }
            }
            /* Not built: kind 15 is a library internal: androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader.createMetadata.
            15 -> {
                // Build the emoji metadata from the fetched font and hand it to the callback.
                val loader = payload as y3.r_2
                // The font is not loaded at all if no callback is registered.
                synchronized(loader.l) {
                    if (loader.p == null) return
                }
                val failure = try {
                    val font = loader.b()
                    val status = font.e
                    if (status == 2) {
                        synchronized(loader.l) {}
                    }
                    // Any nonzero status becomes a failure and is passed to the callback's d
                    // instead of e.
                    if (status != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($status)")
                    }
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val fonts = arrayOf(font)
                        u4.h_2.i("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            g3.e_2.a.k(loader.c, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = a.a_2.H(loader.c, font.a)
                        // A missing buffer or typeface goes to the failure path, not the metadata
                        // callback.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            d4.u_2(typeface, x2.b_2.f(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(loader.l) {
                        // The callback is read again under the lock. If it has become null by now,
                        // the metadata is dropped.
                        val metaDataLoadCallback = loader.p
                        // An exception thrown by this callback is caught below and delivered to d
                        // as a failure.
                        metaDataLoadCallback?.e(metadata)
                    }
                    // a() runs on both the success and failure paths.
                    loader.a()
                    return
                } catch (e: Throwable) {
                    e
                }
                synchronized(loader.l) {
                    loader.p?.d(failure)
                }
                loader.a()
            }
            */
            else -> {
                val request = payload as MultiHolder
                try {
                    (request.first as OutputStream).use { stream ->
                        stream.write(request.second as ByteArray)
                        stream.flush()
                    }
                } catch (_: IOException) {
                }
            }
        }
    }
}
