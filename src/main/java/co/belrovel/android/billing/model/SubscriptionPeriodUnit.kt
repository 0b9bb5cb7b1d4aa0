package co.belrovel.android.billing.model

// region Subscription

/** Periodic unit for offer subscription. */
enum class SubscriptionPeriodUnit {
    DAILY,
    WEEKLY,
    MONTHLY,
    ANNUAL,
    /**
     * Value for a period that none of the four units above describes.
     */
    UNKNOWN,
}
// endregion
