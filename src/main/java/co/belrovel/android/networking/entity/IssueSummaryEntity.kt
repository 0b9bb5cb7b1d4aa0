/*
 * Requires issueId, while creationDate defaults to null and isRented to false.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class IssueSummaryEntity(
    val issueId: Int,
    val creationDate: String? = null,
    val isRented: Boolean = false
)
