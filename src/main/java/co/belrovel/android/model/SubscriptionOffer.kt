/*
 * Subscription offer; its capabilities list is private and can be read only through hasCapability.
 */
package co.belrovel.android.model

import co.belrovel.android.models.Partner

data class SubscriptionOffer(
    val id: Int,
    val name: String,
    val partner: Partner,
    val bundle: Bundle,
    val typeInformation: OfferTypeInformation,
    val consumedIssueDelay: Int = 30,
    val useSsoLogin: Boolean = false,
    val marketSegment: String?,
    private val capabilities: List<OfferCapability> = emptyList()
) {
    /**
     * True if any capability has the given kind; an empty list gives false.
     */
    fun hasCapability(capabilityKind: OfferCapabilityKind) = capabilities.any { it.kind == capabilityKind }
}
