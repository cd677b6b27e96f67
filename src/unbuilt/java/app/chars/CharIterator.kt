/*
 * Yields chars from start toward last, moving step code points per next() call. The constructor
 * decides from the sign of step whether any element exists, and next() clears hasRemaining once it
 * returns last.
 */
package app.chars

class CharIterator(start: Char, last: Char, step: Int) : Iterator<Char> {
    private var hasRemaining: Boolean
    private val last: Char
    private val step: Int
    private var next: Int
    init {
        this.last = last
        this.step = step
        hasRemaining = if (step > 0) {
            start.compareTo(last) <= 0
        } else {
            start.compareTo(last) >= 0
        }
        // An empty run parks next on last, so the first next() call throws.
        next = if (!hasRemaining) last.code else start.code
    }

    override fun hasNext(): Boolean {
        return hasRemaining
    }

    override fun next(): Char {
        val value = next
        if (value == last.code) {
            if (!hasRemaining) {
                throw NoSuchElementException()
            }
            hasRemaining = false
        } else {
            next = value + step
        }
        return value.toChar()
    }
}
