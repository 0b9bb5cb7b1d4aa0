/*
 * Keeps values in a Preferences DataStore. Boolean, Long and Int are stored as native entries, and
 * anything else is stored as JSON using a Gson built on each call from the caller's adapters. Both
 * reads reverse this and return null for absent keys, other stored types or any logged exception.
 */
package co.belrovel.android.common.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import logging.Logger
import java.lang.reflect.ParameterizedType

class DataStorePreferencesStorage(private val dataStore: DataStore<Preferences>) :
    PreferencesStorage {
    override suspend fun clearPreference(key: Preferences.Key<*>) {
        dataStore.edit {
            it.remove(key)
        }
    }

    override fun <T> preferencesFlow(
        key: Preferences.Key<*>,
        typeToken: TypeToken<T>?,
        vararg typeAdapters: TypeAdapter<*>,
    ): Flow<T?> {
        // The Gson is rebuilt for every emitted snapshot, and a failure maps only that snapshot to
        // null, so the flow keeps emitting later changes.
        return dataStore.data.map { prefs ->
            try {
                val gson = createGson(*typeAdapters)
                // Stored Float, Double or string-set entries fall through to null, and the cast
                // for primitives is unchecked against T.
                when (val pref = prefs[key]) {
                    is String -> gson.fromJson<T>(pref, typeToken?.type)
                    is Boolean, is Long, is Int -> pref as T
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e)
                null
            }
        }
    }

    override suspend fun <T> writeToPreferences(
        key: Preferences.Key<*>,
        data: T,
        vararg typeAdapters: TypeAdapter<*>,
    ) {
        dataStore.edit {
            try {
                val gson = createGson(*typeAdapters)
                // The key's declared type is unchecked, so a Boolean under a String key is stored
                // as Boolean, while a String value goes through toJson and is saved quoted, hi
                // becoming "hi".
                when (data) {
                    is Boolean -> it[key as Preferences.Key<Boolean>] = data
                    is Long -> it[key as Preferences.Key<Long>] = data
                    is Int -> it[key as Preferences.Key<Int>] = data
                    else -> it[key as Preferences.Key<String>] = gson.toJson(data)
                }
            } catch (e: Exception) {
                // Catching inside edit lets the transaction finish unchanged, so the caller sees
                // no exception.
                Logger.e(e)
            }
        }
    }

    override suspend fun <T> readFromPreferences(
        key: Preferences.Key<*>,
        typeToken: TypeToken<T>?,
        vararg typeAdapters: TypeAdapter<*>,
    ): T? = try {
        val gson = createGson(*typeAdapters)
        val pref = dataStore.data.first().toPreferences()[key]
        when (pref) {
            is String -> gson.fromJson<T>(pref, typeToken?.type)
            is Boolean, is Long, is Int -> pref as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    // Registers each adapter for the type argument of its generic superclass.
    private fun createGson(vararg typeAdapters: TypeAdapter<*>): Gson =
        GsonBuilder().also { builder ->
            typeAdapters.forEach {
                // This cast throws for an adapter whose superclass isn't parameterized, which the
                // callers' try blocks turn into a logged null or skipped write.
                builder.registerTypeAdapter(
                    (it.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0],
                    it,
                )
            }
        }.create()
}
