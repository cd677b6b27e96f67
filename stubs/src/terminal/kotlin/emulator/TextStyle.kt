// Stand-in for the Termux terminal-emulator library (not served by the registry), built into the
// app from stubs/src/terminal/kotlin: how a cell's colours and effects are packed into a long.
package emulator

/**
 * A style long: effect bits 0-10 (bit 9 and 10 mark 24-bit colours), background in bits 16-39,
 * foreground from bit 40; a colour without the 24-bit mark is a palette index (256 foreground,
 * 257 background).
 */
object TextStyle {
    const val COLOR_INDEX_FOREGROUND = 256
    const val COLOR_INDEX_BACKGROUND = 257
    private const val TRUECOLOR_FOREGROUND = 1L shl 9
    private const val TRUECOLOR_BACKGROUND = 1L shl 10

    /** The default colours without effects. */
    @JvmField
    val NORMAL: Long = encode(COLOR_INDEX_FOREGROUND, COLOR_INDEX_BACKGROUND, 0)

    @JvmStatic
    fun encode(foreColor: Int, backColor: Int, effect: Int): Long {
        var result = (effect and 0x1FF).toLong()
        result = if (foreColor.toLong() and 0xFF000000L == 0xFF000000L) {
            result or TRUECOLOR_FOREGROUND or ((foreColor.toLong() and 0xFFFFFFL) shl 40)
        } else {
            result or ((foreColor.toLong() and 0x1FFL) shl 40)
        }
        result = if (backColor.toLong() and 0xFF000000L == 0xFF000000L) {
            result or TRUECOLOR_BACKGROUND or ((backColor.toLong() and 0xFFFFFFL) shl 16)
        } else {
            result or ((backColor.toLong() and 0x1FFL) shl 16)
        }
        return result
    }

    @JvmStatic
    fun decodeForeColor(style: Long): Int =
        if (style and TRUECOLOR_FOREGROUND == 0L) ((style ushr 40) and 0x1FFL).toInt()
        else (0xFF000000L or ((style ushr 40) and 0xFFFFFFL)).toInt()

    @JvmStatic
    fun decodeBackColor(style: Long): Int =
        if (style and TRUECOLOR_BACKGROUND == 0L) ((style ushr 16) and 0x1FFL).toInt()
        else (0xFF000000L or ((style ushr 16) and 0xFFFFFFL)).toInt()
}
