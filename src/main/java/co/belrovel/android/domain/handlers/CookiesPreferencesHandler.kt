package co.belrovel.android.domain.handlers

import app.analytics3.ConsentManager
import analytics4.AnalyticsController
import app.repository.PreferencesRepository
import co.belrovel.android.analytics.domain.model.AnalyticsConsentType
import co.belrovel.android.model.ConsentCategory
import co.belrovel.android.model.CookiePreference
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class CookiesPreferencesHandler @Inject constructor(
    // Dependencies
    private val cookiesPreferencesRepository: PreferencesRepository,
    private val consentForAnalyticsRepository: ConsentManager,
    private val analyticsTracker: AnalyticsController,
) {
    //region Public

    /**
     * Saves cookie preferences and updates analytics consent.
     *
     * This method persists the given list of [CookiePreference] objects
     * using [cookiesPreferencesRepository], then maps cookie categories to analytics
     * consent types, updates analytics permissions, and triggers a consent update via
     * [analyticsTracker].
     *
     * - [AnalyticsConsentType.STATISTICS] ← [ConsentCategory.Statistical]
     * - [AnalyticsConsentType.ADVERTISING] ← [ConsentCategory.Advertising]
     * - [AnalyticsConsentType.FUNCTIONAL] ← [ConsentCategory.Service2] or [ConsentCategory.Essential]
     *
     * If **any** of the mapped cookie categories has `isConsent == true`, the corresponding
     * analytics consent type is granted. Then the updated consents are passed to
     * [consentForAnalyticsRepository.updateConsents] and finally
     * [analyticsTracker.updateConsent] is called to propagate the changes.
     *
     * @param preferences The cookie preferences chosen by the user.
     */
    suspend fun saveCookiesPreferences(preferences: List<CookiePreference>) {
        // Save preferences
        cookiesPreferencesRepository.savePreferences(preferences)

        // Update analytics consents
        val mapped = mapOf(
            AnalyticsConsentType.STATISTICS to listOf(ConsentCategory.Statistical),
            AnalyticsConsentType.ADVERTISING to listOf(ConsentCategory.Advertising),
            AnalyticsConsentType.FUNCTIONAL to listOf(ConsentCategory.Service2, ConsentCategory.Essential)
        )
        // A category missing from preferences counts as refused. With duplicates, only the first
        // entry for a category is read. For example, [Essential=false, Service2=true] still grants
        // FUNCTIONAL, and an empty list sets all three to false.
        val updated = mapped.mapValues { (_, categories) ->
            categories.any { category ->
                preferences
                    .firstOrNull {
                        it.cookiesType == category
                    }?.isConsent == true
            }
        }
        // Consents go to the repository before the tracker is notified, so updateConsent runs only
        // after the new values have been handed over.
        consentForAnalyticsRepository.updateConsents(updated)
        analyticsTracker.updateConsent()
    }

    /**
     * Observes all saved cookie preferences of the user.
     *
     * This is a wrapper around [cookiesPreferencesRepository.observePreferences].
     * It exposes a [Flow] that emits lists of [CookiePreference].
     *
     * The returned list may be empty if the user has not yet set preferences.
     *
     * @return A [Flow] emitting the latest list of [CookiePreference].
     */
    fun observeCookiesPreferences(): Flow<List<CookiePreference>> {
        return cookiesPreferencesRepository.observePreferences()
    }

    /**
     * Determines whether cookie preferences should be reset and re-displayed to the user.
     *
     * This method retrieves the last update timestamp from the repository
     * and compares it with the current system time.
     *
     * - If no timestamp exists, preferences are assumed to have never been set,
     *   so this method returns `false`.
     * - If a timestamp exists, the method checks whether more than 13 calendar
     *   months have elapsed since then.
     *
     * @return `true` if cookie preferences are older than 13 months
     *         and should be reset; `false` otherwise.
     */
    suspend fun areCookiesPreferencesExpired(): Boolean {
        var expired = false
        val lastUpdateOrNull = cookiesPreferencesRepository.getLastUpdateTimestamp()
        // Without a timestamp the result is false, even if preferences exist.
        lastUpdateOrNull?.also { lastUpdate ->
            val currentDate = System.currentTimeMillis()

            val calendarLast = Calendar.getInstance().apply { timeInMillis = lastUpdate }
            val calendarNow = Calendar.getInstance().apply { timeInMillis = currentDate }
            // Only calendar months are counted; day and time of day are ignored. For example, an
            // update in January of one year and now in March of the next gives 12 + 2 = 14. Both
            // calendars use the default time zone and locale.
            val monthsDiff = (calendarNow.get(Calendar.YEAR) - calendarLast.get(Calendar.YEAR)) * 12 +
                (calendarNow.get(Calendar.MONTH) - calendarLast.get(Calendar.MONTH))

            // The comparison is strict, so a difference of exactly 13 is not expired and expiry
            // begins at 14. A timestamp in the future gives a negative difference, which is never
            // expired.
            expired = monthsDiff > 13
        }

        return expired
    }

    /**
     * Checks whether the user should be prompted again for cookie preferences.
     *
     * This method combines two conditions:
     * - The user has no saved cookie preferences.
     * - The existing preferences are considered expired ([areCookiesPreferencesExpired]).
     *
     * The expiry is only checked when preferences exist.
     *
     * @return `true` if either no preferences exist or they are expired; `false` otherwise.
     */
    suspend fun shouldAskForCookiesPreferences(): Boolean {
        // first() suspends until the repository emits once and reads only that value. It does not
        // keep observing.
        val currentPreferences = observeCookiesPreferences().first()

        // An empty list counts as never set. The short-circuit || then skips the expiry lookup.
        val isNotSet = currentPreferences.isNullOrEmpty()
        return isNotSet || areCookiesPreferencesExpired()
    }

    /**
     * Applies a global choice for all cookie preferences (accept all or only essential).
     *
     * This method creates a new list of [CookiePreference] and delegates to
     * [saveCookiesPreferences] to persist the user's choice and update analytics consent.
     *
     * The cookie categories included are:
     * - [ConsentCategory.Essential]: always enabled (`isConsent = true`)
     * - [ConsentCategory.Service2]: always enabled (`isConsent = true`)
     * - [ConsentCategory.Statistical]: set to [acceptAll]
     * - [ConsentCategory.Advertising]: set to [acceptAll]
     *
     * When `acceptAll = true`:
     * - All cookie types are accepted, including Statistical and Advertising.
     *
     * When `acceptAll = false`:
     * - Only Essential and Service2 cookies are enabled.
     * - Statistical and Advertising cookies are explicitly disabled (`isConsent = false`).
     *
     * @param acceptAll Whether to accept all cookie categories or only Essential/Service2.
     */
    suspend fun applyAcceptAllPreferences(acceptAll: Boolean) {
        // Essential and Service2 are true either way, so FUNCTIONAL is always granted. Only
        // STATISTICS and ADVERTISING follow acceptAll.
        saveCookiesPreferences(
            listOf(
                CookiePreference(ConsentCategory.Essential, true),
                CookiePreference(ConsentCategory.Service2, true),
                CookiePreference(ConsentCategory.Statistical, acceptAll),
                CookiePreference(ConsentCategory.Advertising, acceptAll)
            )
        )
    }

    //endregion
}
