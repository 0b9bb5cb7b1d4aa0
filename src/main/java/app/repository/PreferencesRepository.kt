package app.repository

import co.belrovel.android.model.CookiePreference
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface defining the contract for managing cookie preferences data operations.
 */
interface PreferencesRepository {
    /**
     * Observes all cookie preferences as a Flow.
     */
    fun observePreferences(): Flow<List<CookiePreference>>

    /**
     * Saves all cookie preferences.
     *
     * @param preferences The list of cookie preferences to save
     */
    suspend fun savePreferences(preferences: List<CookiePreference>)

    /**
     * Returns the timestamp at which the preferences were last saved.
     */
    suspend fun getLastUpdateTimestamp(): Long?
}
