package app.richtext

/**
 * Header, rows and alignments are untyped lists; source may be null.
 */
internal data class Table(
    val header: ArrayList<Any>,
    val rows: ArrayList<Any>,
    val alignments: ArrayList<Any>,
    val source: String?,
) : Block
