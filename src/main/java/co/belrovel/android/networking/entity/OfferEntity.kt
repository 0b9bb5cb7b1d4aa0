/*
 * Holds one offer decoded by kotlinx.serialization, where plans, id, name and type information are
 * required and capabilities, bundle and the pop-in image default to null. equals, hashCode and
 * toString are written by hand over the first six properties.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
public class OfferEntity(
    public val plans: List<PlanEntity>,
    public val id: Int,
    public val name: String,
    public val typeInformation: TypeInformationEntity,
    public val capabilities: List<OfferCapabilityEntity>? = null,
    public val bundle: BundleEntity? = null,
    /** The offer's pop-in image, as the older offer model (LKOffer) read it from the offer's JSON; absent on most offers. */
    public val popinImageUrl: String? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferEntity) return false
        other as OfferEntity
        // Lists are compared element by element in order, so the same plans in another order make
        // two offers unequal.
        if (this.plans != other.plans) return false
        if (this.id != other.id) return false
        if (this.name != other.name) return false
        if (this.typeInformation != other.typeInformation) return false
        if (this.capabilities != other.capabilities) return false
        if (this.bundle != other.bundle) return false
        return true
    }

    override fun hashCode(): Int {
        // popinImageUrl is left out here as in equals, so two offers that differ only by pop-in
        // image stay equal with the same hash.
        var result: Int = this.plans.hashCode()
        result = 31 * result + this.id.hashCode()
        result = 31 * result + this.name.hashCode()
        result = 31 * result + this.typeInformation.hashCode()
        result = 31 * result + this.capabilities.hashCode()
        result = 31 * result + this.bundle.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfferEntity(plans=$plans, id=$id, name=$name, typeInformation=$typeInformation, capabilities=$capabilities, bundle=$bundle)"
    }
}
