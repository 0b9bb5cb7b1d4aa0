package co.belrovel.android.models

import java.io.Serializable

/**
 * Java serialization fails with NotSerializableException unless the non-null bundle, partner and
 * prices contents are Serializable too.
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
