/*
 * Pairs an issue id with an optional creation date and a rented flag.
 */
package co.belrovel.android.models

data class IssueSummary(
    val issueId: Int,
    val creationDate: String? = null,
    val isRented: Boolean = false
)
