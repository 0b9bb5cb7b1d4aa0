package app.analytics3

import co.belrovel.android.analytics.domain.model.AnalyticsConsentType
import co.belrovel.android.analytics.domain.model.AnalyticsProvider

interface ConsentManager {
    /**
     * Return true if a provider is enabled.
     */
    fun isProviderEnabled(provider: AnalyticsProvider): Boolean

    /**
     * Granted state per consent type, as set through the type-to-flag map passed to
     * updateConsents.
     */
    fun isConsentGranted(type: AnalyticsConsentType): Boolean

    /**
     * Provides consent management settings.
     */
    fun updateConsents(consents: Map<AnalyticsConsentType, Boolean>)
}
