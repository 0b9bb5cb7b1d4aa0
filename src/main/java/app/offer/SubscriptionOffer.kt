/*
 * Models the four ways a subscription offer can be priced, as one sealed hierarchy so a `when`
 * over it must handle every variant. Each variant carries the shared name, optional id, plan and
 * family flag, and adds its own price strings and periods. Each one derives isAnnualBilling from
 * the period of its full, non-introductory price instead of storing it, so the flag cannot drift
 * from that period. Prices stay preformatted strings, so no price arithmetic happens here.
 */
package app.offer

import co.belrovel.android.billing.model.SubscriptionPeriodUnit
import co.belrovel.android.common.RawStringOrStringRes

sealed class SubscriptionOffer {
    abstract val name: RawStringOrStringRes
    /**
     * Null is allowed; a selection lookup that compares ids with == also matches a null id against
     * a null selection.
     */
    abstract val offerId: Int?
    abstract val subscriptionPlan: SubscriptionPlan
    abstract val isFamilyOffer: Boolean
    abstract val isAnnualBilling: Boolean

    data class Regular(
        override val offerId: Int?,
        override val name: RawStringOrStringRes,
        override val isFamilyOffer: Boolean = false,
        override val subscriptionPlan: SubscriptionPlan,
        val price: String,
        val priceDuration: SubscriptionPeriodInfo,
    ) : SubscriptionOffer() {
        /**
         * Regular has only one period, so a unit of ANNUAL gives true and any other unit gives
         * false.
         */
        override val isAnnualBilling
            get() = priceDuration.unit == SubscriptionPeriodUnit.ANNUAL
    }

    data class WithTrial(
        override val offerId: Int?,
        override val name: RawStringOrStringRes,
        override val isFamilyOffer: Boolean = false,
        override val subscriptionPlan: SubscriptionPlan,
        val price: String,
        val priceDuration: SubscriptionPeriodInfo,
        val trialDuration: SubscriptionPeriodInfo,
        val trialPrice: String,
    ) : SubscriptionOffer() {
        /**
         * The trial period is ignored here, so a monthly trial on a yearly price still counts as
         * annual.
         */
        override val isAnnualBilling
            get() = priceDuration.unit == SubscriptionPeriodUnit.ANNUAL
    }

    data class WithCheapTrial(
        override val offerId: Int?,
        override val name: RawStringOrStringRes,
        override val subscriptionPlan: SubscriptionPlan,
        override val isFamilyOffer: Boolean = false,
        val discountedPrice: String,
        val discountedPriceDuration: SubscriptionPeriodInfo,
        val regularPrice: String,
        val regularPriceDuration: SubscriptionPeriodInfo,
    ) : SubscriptionOffer() {
        /**
         * Only the regular period counts, so a discounted introductory period never decides annual
         * billing.
         */
        override val isAnnualBilling
            get() = regularPriceDuration.unit == SubscriptionPeriodUnit.ANNUAL
    }

    /**
     * The discounted phase has no period of its own, only a count of cycles in
     * discountedCycleCount.
     */
    data class WithDiscountedPeriod(
        override val offerId: Int?,
        override val name: RawStringOrStringRes,
        override val subscriptionPlan: SubscriptionPlan,
        override val isFamilyOffer: Boolean = false,
        val discountedPrice: String,
        val discountedCycleCount: Int,
        val regularPrice: String,
        val regularPriceDuration: SubscriptionPeriodInfo,
    ) : SubscriptionOffer() {
        override val isAnnualBilling
            get() = regularPriceDuration.unit == SubscriptionPeriodUnit.ANNUAL
    }
}
