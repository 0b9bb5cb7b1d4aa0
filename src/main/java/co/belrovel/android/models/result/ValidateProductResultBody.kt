/*
 * Serializable per-product validation outcome; when decoding, result falls back to false if the
 * field is absent.
 */
package co.belrovel.android.models.result

import kotlinx.serialization.Serializable

@Serializable
data class ValidateProductResultBody(
    val productId: String,
    val result: Boolean = false
)
