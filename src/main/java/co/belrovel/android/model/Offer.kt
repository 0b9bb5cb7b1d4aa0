/*
 * Offer groups plans, capabilities, type information and an optional bundle under an id and name,
 * along with an optional popin image URL. Equality compares both lists in order and depends on the
 * equals of each element type.
 */
package co.belrovel.android.model

class Offer(
    val plans: List<OfferPlan>,
    val id: Int,
    val name: String,
    val typeInformation: OfferTypeInformation,
    val capabilities: List<OfferCapability>,
    val bundle: Bundle?,
    val popinImageUrl: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Offer) return false

        // popinImageUrl is left out of equals, hashCode and toString, so two offers that differ
        // only in it are equal and hash alike.
        return plans == other.plans &&
                id == other.id &&
                name == other.name &&
                typeInformation == other.typeInformation &&
                capabilities == other.capabilities &&
                bundle == other.bundle
    }

    override fun hashCode(): Int {
        var result = plans.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + typeInformation.hashCode()
        result = 31 * result + capabilities.hashCode()
        // A null bundle adds 0, which matches equals, where two null bundles compare equal.
        result = 31 * result + (bundle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Offer(plans=$plans, id=$id, name=$name, typeInformation=$typeInformation, capabilities=$capabilities, bundle=$bundle)"
    }
}
