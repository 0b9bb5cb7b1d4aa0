package app.deprecation

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

/**
 * Orders deprecations by their level. At an equal level, a non-hidden deprecation
 * compared with a hidden one ranks higher.
 */
abstract class DeprecationOrdered : Comparable<DeprecationOrdered> {
    abstract fun isHidden(): Boolean
    abstract fun deprecationLevel(): DeprecationLevelValue

    override fun compareTo(other: DeprecationOrdered): Int {
        val deprecationLevelComparison = deprecationLevel().compareTo(other.deprecationLevel())
        // At an equal level, only a non-hidden receiver against a hidden other gives 1. Every
        // other equal-level pair gives 0.
        if (deprecationLevelComparison == 0 && !isHidden() && other.isHidden()) {
            return 1
        }

        return deprecationLevelComparison
    }
}
