package co.belrovel.android.common.extensions

import java.math.BigInteger
import java.util.Random

/**
 * Check if the number is strictly greater than zero, and returns false if null.
 */
fun Int?.isPositive() = (this ?: 0) > 0

/**
 * Generate random string
 */
fun Int.randomString() =  BigInteger(this * 5, Random()).toString(32)
