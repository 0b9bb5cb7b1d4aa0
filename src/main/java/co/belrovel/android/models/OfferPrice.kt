/*
 * Optional price fields and identifiers for an offer, Serializable so an instance can be passed
 * whole.
 */
package co.belrovel.android.models

import java.io.Serializable

data class OfferPrice(
    val googleId: String? = null,
    val id: Int? = null,
    val offerId: Int? = null,
    val offerSpecialId: Int? = null,
    val price: Double? = null,
    val specialPrice: Double? = null
) : Serializable
