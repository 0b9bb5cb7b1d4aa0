/*
 * Iterates integers from first towards last by step, stopping after last is returned.
 */
package util.progression

internal class IntProgressionIterator(
        first: Int,
        last: Int,
        step: Int
) : IntIterator() {
    private val finalElement = last
    /**
     * An empty range such as 5 down to 1 with a positive step starts with hasNext false and next
     * set to last.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private val step = step
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
