/*
 * Holds a dotted version as an integer array and compares versions number by number. The major,
 * minor and patch fields fall back to -1 when the array is too short, and numbers past the third
 * go into extraNumbers, which equals and hashCode also cover. isAtLeast and isAtMost look only at
 * the first three numbers. isCompatibleWith handles major version 0 as a special case.
 */
package app.metadata

abstract class BinaryVersion (vararg val numbers: Int) {
    val major: Int = numbers.getOrNull(0) ?: -1
    val minor: Int = numbers.getOrNull(1) ?: -1
    val patch: Int = numbers.getOrNull(2) ?: -1

    /**
     * Returns the list of numbers that come after [patch] in the version format: `major.minor[.patch[.etc]]`
     */
    val extraNumbers: List<Int> =
        if (numbers.size > 3) {
            // The size limit is checked only when there are more than three numbers, so
            // construction throws IllegalArgumentException for 1025 or more numbers.
            if (numbers.size > 1024) {
                throw IllegalArgumentException(
                    "BinaryVersion with length more than 1024 are not supported. " +
                        "Provided length ${numbers.size}."
                )
            }
            // toList copies the slice, so extraNumbers is not a view over the numbers array.
            numbers.asList().subList(3, numbers.size).toList()
        } else {
            listOf()
        }

    /**
     * Checks whether this version is at least (>=) the given one.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        // Major is compared first, then minor, then patch. For example, 1.5.0 against (1, 4, 9)
        // returns true at the minor step, and the patch is never compared.
        if (this.major > major) return true
        if (this.major < major) return false

        if (this.minor > minor) return true
        if (this.minor < minor) return false

        return this.patch >= patch
    }

    /**
     * Checks whether this version is at least (>=) the given one.
     */
    fun isAtLeast(version: BinaryVersion): Boolean = isAtLeast(version.major, version.minor, version.patch)

    /**
     * Checks whether this version is at most (<=) the given one.
     */
    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        if (this.major > major) return false

        if (this.minor < minor) return true
        if (this.minor > minor) return false

        return this.patch <= patch
    }

    override fun equals(other: Any?): Boolean {
        // Both objects must have the same runtime class, so two different subclasses holding the
        // same numbers are not equal.
        if (other == null || javaClass != other.javaClass) return false

        @Suppress("CAST_NEVER_SUCCEEDS")
        other as BinaryVersion

        return major == other.major && minor == other.minor && patch == other.patch &&
            extraNumbers == other.extraNumbers
    }

    /**
     * With major 0 the minor must match exactly: 0.3 is compatible with our 0.3 but not with our
     * 0.4. Otherwise the majors must match and our minor may be higher: 1.2 is compatible with our
     * 1.5, but 1.6 is not.
     */
    protected fun isCompatibleWith(ourVersion: BinaryVersion): Boolean =
        if (major == 0) ourVersion.major == 0 && minor == ourVersion.minor
        else major == ourVersion.major && minor <= ourVersion.minor

    override fun hashCode(): Int {
        // Uses the same four fields as equals, so equal versions get equal hash codes.
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraNumbers.hashCode()
        return result
    }

    override fun toString(): String {
        val array = arrayListOf<Int>()
        for (number in numbers) {
            // Output stops at the first -1, so numbers [1, -1, 3] print as "1", and an empty array
            // prints "unknown".
            if (number == -1) break
            array.add(number)
        }
        return if (array.isEmpty()) "unknown" else array.joinToString(separator = ".")
    }

    companion object
}
