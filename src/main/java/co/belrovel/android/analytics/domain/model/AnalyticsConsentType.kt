package co.belrovel.android.analytics.domain.model

/**
 * List of all possible consents types currently supported by the app.
 */
enum class AnalyticsConsentType {
    /**
     * Adding a value widens what every consent check has to handle.
     */
    ADVERTISING,
    STATISTICS,
    FUNCTIONAL
}
