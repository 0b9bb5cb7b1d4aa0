/*
 * Holds a promotion's numeric id, name and optional Google Billing promotion id.
 */
package co.belrovel.android.model

data class OfferPromotion(
    val id: Int,
    val name: String,
    val googleBillingPromotionId: String?,
)
