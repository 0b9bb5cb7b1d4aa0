package co.belrovel.android.model

/**
 * Defines the possible capabilities that an offer can provide within the app.
 */
enum class OfferCapabilityKind(val serializedName: String) {
    ALERTS("Alerts"),
    PUZZLES("Puzzles"),
    DAILY_DIGEST("DailyDigest"),
    HIGHLIGHTED_MEDIA("HighlightedMedia"),
    UNKNOWN("");

    companion object {
        private val map = entries.associateBy { it.serializedName }
        /**
         * Matching is exact and case-sensitive; any unmatched name returns UNKNOWN instead of
         * failing.
         */
        fun fromSerializedName(name: String): OfferCapabilityKind = map[name] ?: UNKNOWN
    }
}
