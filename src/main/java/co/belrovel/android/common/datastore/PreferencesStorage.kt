/*
 * Contract for keyed preference storage: clear, write, read once or observe, with Gson adapters
 * and a TypeToken for turning stored JSON back into T.
 */
package co.belrovel.android.common.datastore

import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

interface PreferencesStorage {
    suspend fun clearPreference(
        key: Preferences.Key<*>,
    )

    fun <T> preferencesFlow(
        key: Preferences.Key<*>,
        typeToken: TypeToken<T>?,
        vararg typeAdapters: TypeAdapter<*>,
    ): Flow<T?>

    suspend fun <T> writeToPreferences(
        key: Preferences.Key<*>,
        data: T,
        vararg typeAdapters: TypeAdapter<*>,
    )

    suspend fun <T> readFromPreferences(
        key: Preferences.Key<*>,
        typeToken: TypeToken<T>? = null,
        vararg typeAdapters: TypeAdapter<*>,
    ): T?
}
