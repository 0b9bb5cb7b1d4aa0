/*
 * Stores analytics consent choices in a preferences store and answers consent queries for the
 * ConsentManager interface. updateConsents writes each mapped consent type to its own key. It then
 * derives the five per-provider flags from the functional, statistics and advertising choices.
 * isProviderEnabled and isConsentGranted read those keys back, blocking the calling thread on
 * storage. An unmapped provider or type, or a null read, gets a fixed default instead.
 */
package co.belrovel.android.analytics.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.analytics3.ConsentManager
import co.belrovel.android.analytics.domain.model.AnalyticsConsentType
import co.belrovel.android.analytics.domain.model.AnalyticsProvider
import co.belrovel.android.common.datastore.PreferencesStorage
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.runBlocking

class ConsentForAnalyticsRepositoryImpl @Inject constructor(
    @Named("AnalyticsPreferences") private val preferencesStorage: PreferencesStorage
) : ConsentManager {

    companion object {
        /**
         * Category keys stay private, while the per-provider keys are visible outside the class.
         */
        private val functionalConsentKey = booleanPreferencesKey("FunctionalConsent")
        private val advertisingConsentKey = booleanPreferencesKey("AdvertisingConsent")
        private val statisticsConsentKey = booleanPreferencesKey("StatisticsConsent")
        val amplitudeConsentKey = booleanPreferencesKey("amplitudeAnalyticsConsent")
        val brazeConsentKey = booleanPreferencesKey("brazeAnalyticsConsent")
        val appsflyerConsentKey = booleanPreferencesKey("appsflyerAnalyticsConsent")
        val segmentConsentKey = booleanPreferencesKey("segmentAnalyticsConsent")
        val sstConsentKey = booleanPreferencesKey("sstAnalyticsConsent")
    }

    /**
     * A provider missing from this map is never read from storage and gets the default in
     * isProviderEnabled.
     */
    private val providerConsentKeys: Map<AnalyticsProvider, Preferences.Key<Boolean>> = mapOf(
        AnalyticsProvider.SEGMENT to segmentConsentKey,
        AnalyticsProvider.SST to sstConsentKey,
        AnalyticsProvider.AMPLITUDE to amplitudeConsentKey,
        AnalyticsProvider.BRAZE to brazeConsentKey,
        AnalyticsProvider.APPSFLYER to appsflyerConsentKey
    )

    private val consentTypeKeys: Map<AnalyticsConsentType, Preferences.Key<Boolean>> = mapOf(
        AnalyticsConsentType.FUNCTIONAL to functionalConsentKey,
        AnalyticsConsentType.ADVERTISING to advertisingConsentKey,
        AnalyticsConsentType.STATISTICS to statisticsConsentKey,
    )

    override fun updateConsents(consents: Map<AnalyticsConsentType, Boolean>) {
        // All writes share one runBlocking, so the caller waits until every write has returned.
        runBlocking {
            // Types with no entry in consentTypeKeys are skipped and not stored.
            consents.forEach { (type, value) ->
                consentTypeKeys[type]?.let { key ->
                    preferencesStorage.writeToPreferences(key, value)
                }
            }
            // Provider consents are derived from the consent types
            preferencesStorage.writeToPreferences(segmentConsentKey, consents[AnalyticsConsentType.FUNCTIONAL] ?: true)
            preferencesStorage.writeToPreferences(sstConsentKey, consents[AnalyticsConsentType.FUNCTIONAL] ?: true)
            // A missing functional choice turns segment and sst on, while a missing statistics or
            // advertising choice turns providers off. For example, {STATISTICS=true} stores
            // segment, sst and amplitude as true and braze and appsflyer as false.
            preferencesStorage.writeToPreferences(amplitudeConsentKey, consents[AnalyticsConsentType.STATISTICS] ?: false)
            preferencesStorage.writeToPreferences(brazeConsentKey, consents[AnalyticsConsentType.ADVERTISING] ?: false)
            preferencesStorage.writeToPreferences(appsflyerConsentKey, consents[AnalyticsConsentType.ADVERTISING] ?: false)
        }
    }

    override fun isProviderEnabled(provider: AnalyticsProvider): Boolean {
        // The fallback is true only for SEGMENT and false for any other provider.
        return providerConsentKeys[provider]?.let { key ->
            runBlocking { preferencesStorage.readFromPreferences(key) }
        } ?: (provider == AnalyticsProvider.SEGMENT)
    }

    override fun isConsentGranted(type: AnalyticsConsentType): Boolean {
        // The fallback is true only for FUNCTIONAL, so other types count as refused.
        return consentTypeKeys[type]?.let { key ->
            runBlocking { preferencesStorage.readFromPreferences(key) }
        } ?: (type == AnalyticsConsentType.FUNCTIONAL)
    }
}
