/*
 * Extension wrappers over MathFunctions: sign gives -1, 0 or 1, and the conversions saturate
 * out-of-range values but throw on NaN.
 */
package app.util.math

fun Int.sign() = MathFunctions.intSign(this)

fun Long.sign() = MathFunctions.longSign(this)

fun Double.toIntOrMax(): Int = MathFunctions.doubleToInt(this)

fun Float.toIntOrMax(): Int = MathFunctions.floatToInt(this)

fun Double.toLongOrMax(): Long = MathFunctions.doubleToLong(this)

fun Float.toLongOrMax(): Long = MathFunctions.floatToLong(this)
