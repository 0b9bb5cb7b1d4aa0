package util.progression

/** A [ClosedRange] that defines its own comparison of values. */
public interface ComparableClosedRange<T: Comparable<T>>: ClosedRange<T> {
    /**
     * Implementations supply the ordering used by contains and isEmpty.
     */
    public fun lessThanOrEquals(a: T, b: T): Boolean
    public fun contains(value: T): Boolean
    override fun isEmpty(): Boolean
}
