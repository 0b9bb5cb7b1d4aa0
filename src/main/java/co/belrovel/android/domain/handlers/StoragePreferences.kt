/*
 * Contract for storage settings covering auto-download, retention days and the storage location,
 * plus moving, refreshing, resetting and clearing stored content. Transfer progress and overall
 * storage state come as StateFlows, so an observer reads a current value immediately on
 * subscribing.
 */
package co.belrovel.android.domain.handlers

import co.belrovel.android.model.StoragePreference
import co.belrovel.android.model.StoragePreferencesState
import co.belrovel.android.model.TransferState
import kotlinx.coroutines.flow.StateFlow

interface StoragePreferences {
    suspend fun setRetentionDays(durationInDays: Int)

    suspend fun setAutoDownload(enabled: Boolean)

    suspend fun isAutoDownload(): Boolean

    suspend fun getRetentionDays(): Int

    suspend fun setStoragePreference(newStoragePreference: StoragePreference)

    suspend fun moveStorage(clearDestinationDirectory: Boolean)

    fun getStoragePreferenceFlow(): StateFlow<TransferState>

    suspend fun refreshStorage()

    fun getStorageStateFlow(): StateFlow<StoragePreferencesState>

    fun resetStorage()

    suspend fun clearStorage()
}
