package e7

// Join: kotlin.text.Charsets under its R8 name.
object a_2 {
    /** UTF-8. */
    @JvmField
    val b: java.nio.charset.Charset = Charsets.UTF_8
}
