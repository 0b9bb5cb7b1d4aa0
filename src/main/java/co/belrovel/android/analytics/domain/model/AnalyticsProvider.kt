package co.belrovel.android.analytics.domain.model

// list of providers used in our Analytics manager
enum class AnalyticsProvider {
    /**
     * These do not map one-to-one to the trackers combined in AnalyticsModule.
     */
    AMPLITUDE,
    BRAZE,
    APPSFLYER,
    SEGMENT,
    SST,
}
