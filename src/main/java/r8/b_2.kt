@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package r8

import org.jsoup.helper.Validate

// Join: kotlin.ranges' coerceIn, kotlin's createFailure and jsoup's Validate, R8-merged under one name.
object b_2 {
    /** value.coerceIn(min, max). */
    @JvmStatic
    fun j(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    /** createFailure(exception): the value a failed Result holds. */
    @JvmStatic
    fun m(exception: Throwable): Any = kotlin.createFailure(exception)

    /** Validate.notEmpty(string). */
    @JvmStatic
    fun H(string: String?) = Validate.notEmpty(string)

    /** Validate.notNull(obj). */
    @JvmStatic
    fun J(obj: Any?) = Validate.notNull(obj)
}
