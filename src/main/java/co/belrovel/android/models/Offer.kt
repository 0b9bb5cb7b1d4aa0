package co.belrovel.android.models

import java.io.Serializable

/**
 * Java-serializable with its bundle, partner and prices, so it can travel as an Intent extra.
 */
data class Offer(
    val offerId: Int,
    val name: String? = null,
    val googleId: String,
    val bundle: Bundle? = null,
    val partner: Partner? = null,
    val isUnlimited: Boolean = false,
    val consumedIssueDelay: Int = 30,
    val askForContactEmail: Boolean = false,
    val isPublicDeviceMode: Boolean = false,
    val loginSSO: Boolean = false,
    val prices: List<OfferPrice>? = null,
    val popinImageUrl: String? = null,
    val offerPageUrl: String? = null
) : Serializable
