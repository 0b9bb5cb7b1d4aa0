/*
 * Exposes one Preferences DataStore file from any Context through a delegate.
 */
package co.belrovel.android.preferences

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.readingDataStore by preferencesDataStore("DataStoreReading")
