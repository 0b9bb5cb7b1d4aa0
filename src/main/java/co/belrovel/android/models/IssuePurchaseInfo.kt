/*
 * Pairs an optional issue with a purchased flag that defaults to false.
 */
package co.belrovel.android.models

data class IssuePurchaseInfo(
    var issueIsPurchased: Boolean = false,
    var issue: Issue? = null
)
