/*
 * Forwards one value to a stored callback and writes a shared state holder, with the variant
 * choosing the cast, the order and what is written. Variants 0, 1, 6 and 7 call the callback
 * before the state write, while 3, 4, 5 and the default write state first. A cast that does not
 * match the variant throws ClassCastException.
 */
package app.debug

import android.net.Uri
import app.chat3.ChatUpdate
import app.settings.ui.FloatSettingUpdater
import com.jaltaRix.carter.data.skills.Skill
import p0.setValue

/**
 * Single-argument callback wrapper; [variant] selects how the value is forwarded
 * to [callback] and how [state] is updated.
 */
class StateUpdateHandler(
    @JvmField val callback: (Any?) -> Any?,
    @JvmField val state: p0.t0_2<Any?>,
    @JvmField val variant: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val text = value as String
                callback(text)
                state.setValue(null)
            }
            1 -> {
                val text = value as String
                callback(text)
                state.setValue(null)
            }
            2 -> {
                val uri = value as Uri?
                if (uri != null) {
                    state.setValue(uri)
                    callback(uri)
                }
                return Unit
            }
            3 -> {
                val factor = value as Float
                state.setValue(factor)
                // The callback gets the factor wrapped in a FloatSettingUpdater, not the raw
                // Float.
                callback(FloatSettingUpdater(factor))
            }
            4 -> {
                val reply = value as String
                state.setValue(reply)
                callback(ChatUpdate(reply, 13))
            }
            5 -> {
                val text = value as String
                state.setValue(false)
                callback(text)
            }
            6 -> {
                val created = value as Skill
                callback(created)
                state.setValue(false)
            }
            7 -> {
                val updated = value as Skill
                callback(updated)
                state.setValue(null)
            }
            else -> {
                val name = value as String
                state.setValue(false)
                // The state is cleared before the name is converted, so it is false even if the
                // callback throws.
                val trimmed = e7.n_2.e1(name).toString()
                callback(trimmed)
            }
        }
        // Every variant ends with Unit.
        return Unit
    }
}
