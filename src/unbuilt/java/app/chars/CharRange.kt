/*
 * Inclusive char range whose equality and hash treat every empty range, where first is after last,
 * as one value.
 */
package app.chars

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {
    
    companion object {
        init {
            // Builds an empty range, first after last, and keeps no reference to it.
            CharRange('\u0001', '\u0000')
        }
    }
    override fun equals(other: Any?): Boolean {
        if (other is CharRange) {
            // Any two empty ranges are equal.
            return if (first.compareTo(last) > 0 && other.first.compareTo(other.last) > 0) true else first == other.first && last == other.last
        }
        return false
    }

    override fun hashCode(): Int {
        // All empty ranges share one hash.
        if (first.compareTo(last) > 0) return -1
        // For 'a'..'c' this is 31 * 97 + 99 = 3106.
        return 31 * first.code + last.code
    }

    override fun toString(): String {
        return "$first..$last"
    }
}
