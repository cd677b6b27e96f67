/*
 * Collects the non-overlapping, case-sensitive occurrences of oldText in content, left to right,
 * as MatchRanges of start and end offsets that carry newText as the replacement.
 */
package workspace

object ExactMatcher : WorkspaceSource {
    override fun listChildren(content: String, oldText: String, newText: String): List<MatchRange> {


        val list = mutableListOf<MatchRange>()
        var startIndex = content.indexOf(oldText, 0, false)
        while (startIndex >= 0) {
            list.add(
                MatchRange(startIndex, startIndex + oldText.length,newText)
            )
            // The search resumes past the whole match, so ranges never overlap: "aa" in "aaa"
            // yields only 0..2.
            startIndex = content.indexOf(oldText, startIndex + oldText.length)
        }
        return list
    }

    // WorkspaceSource is a Java interface: its name is a getter.
    override fun getName(): String {
           return "exact"
        }
}
