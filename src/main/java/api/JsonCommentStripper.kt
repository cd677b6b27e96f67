/*
 * Wraps stripJsonLineComments as a reusable (String) -> String value, with one shared instance
 * kept in STRIP_COMMENTS.
 */
package api

/**
 * Function reference to [stripJsonLineComments].
 */
class JsonCommentStripper : (String) -> String {

    companion object {
        val STRIP_COMMENTS = JsonCommentStripper()
    }

    override fun invoke(p1: String): String = stripJsonLineComments(p1)
}
