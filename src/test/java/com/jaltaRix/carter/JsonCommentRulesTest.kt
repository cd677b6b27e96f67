package com.jaltaRix.carter

import api.JsonCommentStripper
import org.junit.Assert.assertEquals
import org.junit.Test

/** stripJsonLineComments (through the first commit's JsonCommentStripper): `//` comments go, strings keep theirs. */
class JsonCommentRulesTest {
    @Test
    fun commentsAreStrippedOutsideStringsOnly() {
        val json = "// head\n{\"url\": \"http://x/\\\"//y\", // tail\n \"n\": 1}"
        assertEquals("\n{\"url\": \"http://x/\\\"//y\", \n \"n\": 1}", JsonCommentStripper.STRIP_COMMENTS(json))
    }
}
