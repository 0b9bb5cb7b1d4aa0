/*
 * Subscription kinds keyed by a string code.
 */
package co.belrovel.android.models

enum class SubscriptionType(val type: String) {
    PUBLICATION_OFFER("publicationOffer"),
    CREDIT("credit"),
    OFFER("offer"),

    ;

    companion object {
        private val map = entries.associateBy(SubscriptionType::type)
        /**
         * Null or unknown codes return null; matching is exact, so "Offer" fails.
         */
        fun fromString(type: String?) = map[type]
    }
}
