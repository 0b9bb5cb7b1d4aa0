/*
 * Serializable offer tying together partner, bundle and type data; missing capabilities become an
 * empty list, though an explicit null stays null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionOfferEntity(
    val id: Int,
    val name: String,
    val partner: PartnerEntity,
    val bundle: BundleEntity,
    val typeInformation: TypeInformationEntity,
    val useSsoLogin: Boolean = false,
    val marketSegment: String? = null,
    val capabilities: List<OfferCapabilityEntity>? = emptyList()
)
