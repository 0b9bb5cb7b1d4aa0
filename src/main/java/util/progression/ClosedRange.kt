package util.progression

/**
 * A range of values of type `T`.
 */
public interface ClosedRange<T : Comparable<T>> {

    /** Minimum value in the range. */
    public val start: T

    /** Maximum value in the range (inclusive). */
    public val endInclusive: T

    /**
     * Checks whether the range is empty.
     */
    public fun isEmpty(): Boolean
}
