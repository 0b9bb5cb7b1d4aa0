/*
 * OfferPlan describes one plan of an offer: the offer and plan ids, a name held as raw text or a
 * string resource, optional Google billing and subscription group ids, and an optional promotion,
 * all compared by value.
 */
package co.belrovel.android.model

import co.belrovel.android.common.RawStringOrStringRes

class OfferPlan(
    val idOffer: Int,
    val idPlan: Int,
    val name: RawStringOrStringRes,
    val googleBillingId: String?,
    val googleSubscriptionGroupId: String?,
    val promotion: OfferPromotion?
) {
    /**
     * All six fields take part, so the same idPlan under a different idOffer, or with a different
     * promotion, counts as a different plan.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferPlan) return false

        return idOffer == other.idOffer &&
                idPlan == other.idPlan &&
                name == other.name &&
                googleBillingId == other.googleBillingId &&
                googleSubscriptionGroupId == other.googleSubscriptionGroupId &&
                promotion == other.promotion
    }

    /**
     * A null billing id, group id or promotion adds 0, so plans that lack the same optional fields
     * still hash alike when the rest match.
     */
    override fun hashCode(): Int {
        var result = idOffer.hashCode()
        result = 31 * result + idPlan.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (googleBillingId?.hashCode() ?: 0)
        result = 31 * result + (googleSubscriptionGroupId?.hashCode() ?: 0)
        result = 31 * result + (promotion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfferPlan(idOffer=$idOffer, idPlan=$idPlan, name=$name, googleBillingId=$googleBillingId, googleSubscriptionGroupId=$googleSubscriptionGroupId, promotion=$promotion)"
    }
}
