package co.belrovel.android.common.extensions

import kotlin.Result

/**
 * Check if a result is success and the value is true
 */
fun Result<Boolean>.isTrue() = this == Result.success(true)
