/*
 * Iterates chars from first towards last by step, working on their integer codes.
 */
package util.progression

internal class CharProgressionIterator(
        first: Char,
        last: Char,
        step: Int
) : CharIterator() {
    private val finalElement = last.code
    private var hasNext: Boolean = if (step > 0) first.code <= last.code else first.code >= last.code
    private val step = step
    private var next = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Example: 'a' to 'c' with step 1 yields a, b, c; at c hasNext turns false and a further
        // call throws.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
