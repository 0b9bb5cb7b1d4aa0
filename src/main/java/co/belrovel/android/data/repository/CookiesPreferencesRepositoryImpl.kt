package co.belrovel.android.data.repository

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import co.belrovel.android.common.datastore.PreferencesStorage
import co.belrovel.android.model.CookiePreference
import com.google.gson.reflect.TypeToken
import consent.CookiesTypeAdapter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.mapping.state.toDomain
import app.mapping.state.toModel
import app.repository.PreferencesRepository

class CookiesPreferencesRepositoryImpl @Inject constructor(
    private val preferencesStorage: PreferencesStorage
) : PreferencesRepository {

    /**
     * A missing value arrives as null and is turned into an empty list, so collectors never
     * receive null.
     */
    override fun observePreferences(): Flow<List<CookiePreference>> {
        return preferencesStorage.preferencesFlow<List<consent.CookiePreference>>(
            key = cookiesPreferencesKey,
            typeToken = CookiesPreferencesListTypeToken(),
            typeAdapters = *arrayOf(CookiesTypeAdapter())
        ).map { it?.map { it.toModel() } ?: emptyList() }
    }

    /**
     * The timestamp is written first, as a separate write from the list itself.
     */
    override suspend fun savePreferences(preferences: List<CookiePreference>) {
        // Update last time of preferences
        preferencesStorage.writeToPreferences(
            key = preferencesLastUpdateTimestampKey,
            data = System.currentTimeMillis()
        )
        // Save preferences
        preferencesStorage.writeToPreferences(
            key = cookiesPreferencesKey,
            data = preferences.map { it.toDomain() },
            typeAdapters = *arrayOf(CookiesTypeAdapter())
        )
    }

    /**
     * Returns null until savePreferences has run at least once.
     */
    override suspend fun getLastUpdateTimestamp(): Long? {
        return preferencesStorage.readFromPreferences(
            key = preferencesLastUpdateTimestampKey
        )
    }


    companion object {

        /**
         * Changing either key string would leave values saved under the old name unreadable.
         */
        private val cookiesPreferencesKey = stringPreferencesKey("cookiesPreferences")
        private val preferencesLastUpdateTimestampKey = longPreferencesKey("preferencesLasUpdateTimestamp")
    }

    /**
     * The subclass keeps the List element type available to Gson at runtime, which a plain generic
     * type argument would lose to erasure.
     */
    private class CookiesPreferencesListTypeToken : TypeToken<List<consent.CookiePreference>>()
}
