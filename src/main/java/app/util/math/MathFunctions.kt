/*
 * Rounds floating-point values to integer types and reports signs, rejecting NaN with
 * IllegalArgumentException; the MathKt extensions delegate here.
 */
package app.util.math

internal open class MathFunctions : MathBase() {
    companion object {
        fun intSign(value: Int) = Integer.signum(value)

        fun longSign(value: Long) = java.lang.Long.signum(value)

        fun doubleToInt(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else if (value > Int.MAX_VALUE.toDouble()) {
                return Int.MAX_VALUE
            } else return if (value < Int.MIN_VALUE.toDouble()) {
                Int.MIN_VALUE
            } else {
                // Math.round rounds halves upward: 2.5 gives 3, -2.5 gives -2.
                Math.round(value).toInt()
            }
        }

        fun floatToInt(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Math.round(Float) returns Int and already saturates at the Int bounds.
            return Math.round(value)
        }

        fun doubleToLong(value: Double): Long {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        fun floatToLong(value: Float) = doubleToLong(value.toDouble())
    }
}
