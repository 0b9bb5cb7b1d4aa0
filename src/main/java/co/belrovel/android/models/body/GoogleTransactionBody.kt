/*
 * Holds a purchase's order, product, token and state details, plus optional event, access-code and
 * winback identifiers, as one serializable body.
 */
package co.belrovel.android.models.body

import kotlinx.serialization.Serializable

/**
 * No parameter has a default, so callers must pass every field, including explicit nulls for the
 * optional identifiers.
 */
@Serializable
data class GoogleTransactionBody(
    val orderId: String?,
    val packageName: String,
    val productId: String?,
    val groupId: String,
    val purchaseTime: Long,
    val purchaseState: Int,
    val purchaseToken: String,
    val quantity: Int,
    val isAutoRenewing: Boolean,
    val isAcknowledged: Boolean,
    val usedEventId: Int?,
    val usedAccessCodeId: Int?,
    val usedWinbackId: Int?,
    val winbackPartnerId: Int?,
    val winbackHubPartnerName: String?,
    val isOfferRevampFlow: Boolean,
)
