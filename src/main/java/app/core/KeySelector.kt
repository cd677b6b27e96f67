package app.core

import com.jaltaRix.carter.data.model.Message

/**
 * Key and content-type selector for a lazy list of messages: kind 8 gives the message's id (its
 * item key), any other kind its role (its content type).
 */
class KeySelector(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (kind) {
        8 -> (item as Message).id
        else -> (item as Message).role
    }
}
