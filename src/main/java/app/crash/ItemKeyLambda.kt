package app.crash

import com.jaltaRix.carter.data.model.Conversation

/** Key of an item in a lazy list; kind 1 (the drawer's conversations) keys a conversation by its id. */
class ItemKeyLambda(@Suppress("UNUSED_PARAMETER") kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as Conversation).id
}
