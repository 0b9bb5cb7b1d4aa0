/*
 * A single process-wide DataStore holds one Store in the file "UserPreferences", encoded by
 * StoreSerializer.
 */
package co.belrovel.android.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import co.belrovel.android.models.Store

val Context.prefsStoreDataStore: DataStore<Store> by dataStore(
    fileName = "UserPreferences",
    serializer = StoreSerializer,
)
