package api

/**
 * Function reference to [stripJsonLineComments].
 */
object JsonCommentStripperAlt : (String) -> String {
    /**
     * Behaves the same as JsonCommentStripper but is a singleton object.
     */
    override fun invoke(p1: String): String = stripJsonLineComments(p1)
}
