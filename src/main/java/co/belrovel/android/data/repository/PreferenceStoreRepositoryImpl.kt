/*
 * Keeps the article cache's on/off flag, its duration in days and its cached article ids in
 * preferences through PreferencesStorage. The ids live as one list under a string key, read back
 * with a Gson type token. So each delete reads the whole list, removes one id and writes the whole
 * list back.
 */
package co.belrovel.android.data.repository

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.repository.PreferenceStore
import co.belrovel.android.common.datastore.PreferencesStorage
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

/**
 * The article cache's settings (kept or not, for how many days) and the ids it holds, in the app's preferences.
 */
class PreferenceStoreRepositoryImpl @Inject constructor(
    private val preferencesStorage: PreferencesStorage
) : PreferenceStore {

    override suspend fun setCacheDuration(durationInDays: Int) =
        preferencesStorage.writeToPreferences(key = cacheDurationKey, data = durationInDays)

    override suspend fun setEnabled(enabled: Boolean) =
        preferencesStorage.writeToPreferences(key = enabledKey, data = enabled)

    /**
     * When nothing is stored yet, the flag reads as false and the duration as 0.
     */
    override suspend fun isEnabled(): Boolean = preferencesStorage.readFromPreferences<Boolean>(key = enabledKey) ?: false

    override suspend fun getCacheDuration(): Int = preferencesStorage.readFromPreferences<Int>(key = cacheDurationKey) ?: 0

    /**
     * List minus removes only the first match, so [3, 5, 3] minus 3 gives [5, 3]. An absent id
     * still causes a rewrite of the unchanged list.
     */
    override suspend fun deleteById(id: Int) =
        preferencesStorage.writeToPreferences(key = idsKey, data = ids() - id)

    override suspend fun getCount(): Int = ids().size

    private suspend fun ids(): List<Int> = preferencesStorage.readFromPreferences(key = idsKey, typeToken = IdsTypeToken()) ?: emptyList()

    /**
     * The subclass keeps List<Int> available to Gson at runtime.
     */
    private class IdsTypeToken : TypeToken<List<Int>>()

    companion object {
        private val cacheDurationKey = intPreferencesKey("ARTICLE_CACHE_DURATION_KEY")
        private val enabledKey = booleanPreferencesKey("ARTICLE_CACHE_ENABLED_KEY")
        private val idsKey = stringPreferencesKey("ARTICLE_CACHE_IDS_KEY")
    }
}
