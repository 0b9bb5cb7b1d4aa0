/*
 * Carries the fields of an error body for decoding with kotlinx.serialization.
 */
package co.belrovel.android.data.entity

import kotlinx.serialization.Serializable

/**
 * Title, status and detail must be present when decoding; missing optional fields take their
 * defaults.
 */
@Serializable
data class ApiErrorResponse(
    val title: String,
    val status: Int,
    val detail: String,
    val reason: String? = null,
    val messagePattern: String? = null,
    val messageParams: List<String> = emptyList(),
    val stackTrace: String? = null
)
