package app.util

/** Key of one batch of reply suggestions: "anchorMessageId#index", as the suggestion job stores them. */
fun replyKey(index: Int, anchorMessageId: String): String = "$anchorMessageId#$index"
