package co.belrovel.android.data.repository

import co.belrovel.android.model.CookiePreference
import kotlinx.coroutines.flow.Flow

/**
 * What CookiesPreferencesRepositoryImpl serves; written from that implementation.
 */
interface CookiesPreferencesRepository {
    fun observePreferences(): Flow<List<CookiePreference>>
    suspend fun savePreferences(preferences: List<CookiePreference>)
    suspend fun getLastUpdateTimestamp(): Long?
}
