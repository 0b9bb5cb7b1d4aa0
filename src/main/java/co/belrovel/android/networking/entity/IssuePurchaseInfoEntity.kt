/*
 * Pairs an optional issue price with whether the issue is purchased.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so either may be absent when decoding.
 */
@Serializable
data class IssuePurchaseInfoEntity(
    var issuePrice: IssuePriceEntity? = null,
    var issueIsPurchased: Boolean = false,
)
