/*
 * Carries a single type string as an immutable value with data-class equality.
 */
package co.belrovel.android.model

data class OfferTypeInformation(
    val type: String,
)
