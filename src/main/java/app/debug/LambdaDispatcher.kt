/*
 * Turns one untyped value into what a delegate expects, choosing the conversion by kind. A float
 * becomes an Int, and a Boolean or String is wrapped in a setting change with a fixed second
 * argument. Any other value is treated as a Conversation whose message list the delegate rewrites.
 */
package app.debug

import app.settings.TextSettingChange
import com.jaltaRix.carter.data.model.Conversation

/**
 * Single-argument callback whose behaviour is selected by [kind]; the result is passed on to [delegate].
 */
class LambdaDispatcher(
        val kind: Int,
        val delegate: (Any?) -> Any?,
) : (Any?) -> Any? {
    /**
     * Every listed kind returns Unit and drops the delegate's result. A value of the wrong type
     * for its kind throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? =
        when (kind) {
            // toInt truncates toward zero, so 3.7f gives 3 and -2.5f gives -2.
            0 -> {
                delegate((value as Float).toInt())
                Unit
            }
            7 -> {
                delegate(BooleanSettingChange(value as Boolean, 4))
                Unit
            }
            8 -> {
                delegate(BooleanSettingChange(value as Boolean, 3))
                Unit
            }
            9 -> {
                delegate(BooleanSettingChange(value as Boolean, 2))
                Unit
            }
            10 -> {
                delegate(BooleanSettingChange(value as Boolean, 6))
                Unit
            }
            11 -> {
                delegate(TextSettingChange(value as String, 12))
                Unit
            }
            12 -> {
                delegate(TextSettingChange(value as String, 6))
                Unit
            }
            13 -> {
                delegate(BooleanSettingChange(value as Boolean, 5))
                Unit
            }
            14 -> {
                delegate(TextSettingChange(value as String, 8))
                Unit
            }
            15 -> {
                delegate(TextSettingChange(value as String, 10))
                Unit
            }
            16 -> {
                delegate(TextSettingChange(value as String, 9))
                Unit
            }
            17 -> {
                delegate(TextSettingChange(value as String, 7))
                Unit
            }
            18 -> {
                delegate(BooleanSettingChange(value as Boolean, 7))
                Unit
            }
            else -> {
                // Kinds not listed, such as 1 to 6, land here. The copy keeps the other
                // conversation fields and swaps in the list the delegate returned.
                val conversation = value as Conversation
                conversation.copy(messages = delegate(conversation.messages) as List<Nothing>)
            }
        }
}
