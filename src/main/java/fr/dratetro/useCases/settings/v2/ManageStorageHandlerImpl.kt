package fr.dratetro.useCases.settings.v2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import co.belrovel.android.di.IoDispatcher
import co.belrovel.android.domain.handlers.StoragePreferences
import co.belrovel.android.domain.usecase.filesystem.DeleteDirectoryUseCase
import co.belrovel.android.domain.usecase.filesystem.MoveFilesToNewStorageLocationUseCase
import co.belrovel.android.model.LocationStorage
import co.belrovel.android.model.SmartStorageDurationOption
import co.belrovel.android.model.StoragePreference
import co.belrovel.android.model.StoragePreferencesState
import co.belrovel.android.model.TransferState
import co.belrovel.android.preferences.PreferenceKeys
import co.belrovel.android.preferences.TypedSharedPreferences
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.utils.AppUtils
import fr.dratetro.utils.StorageFileUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * The storage settings' handler. Smart storage (on or off, and how many days downloads are kept) lives in the app's
 * DataStore under the keys PreferencesDataStoreImpl reads; the storage location is the "LocationStorage" user
 * preference, which StorageFileUtils.getCacheDirectory follows for the issue files (internal: the primary external
 * files directory, external: the SD card's). Its figures are the downloaded issues' folders (used) and the free bytes
 * of the selected location.
 */
@Singleton
class ManageStorageHandlerImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val userSharedPreferences: TypedSharedPreferences,
    private val moveFilesToNewStorageLocationUseCase: MoveFilesToNewStorageLocationUseCase,
    private val deleteDirectoryUseCase: DeleteDirectoryUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : StoragePreferences {
    // A move outlives the screen that started it.
    private val scope = CoroutineScope(ioDispatcher + SupervisorJob())
    private val transferState = MutableStateFlow<TransferState>(TransferState.Pending)
    private val storageState = MutableStateFlow(StoragePreferencesState())
    private var transferJob: Job? = null

    // Set while a move has not reached Success: the directory its files are being copied to.
    private var transferDestination: String? = null

    override suspend fun setRetentionDays(durationInDays: Int) {
        dataStore.edit { it[PreferenceKeys.smartStorageDurationKey] = durationInDays }
        storageState.update { it.copy(selectedStorageDuration = SmartStorageDurationOption.fromNumberOfDays(durationInDays)) }
    }

    override suspend fun setAutoDownload(enabled: Boolean) {
        dataStore.edit { it[PreferenceKeys.automaticStorageManageKey] = enabled }
        storageState.update { it.copy(smartStorageEnabled = enabled) }
    }

    override suspend fun isAutoDownload(): Boolean =
        dataStore.data.first()[PreferenceKeys.automaticStorageManageKey] ?: false

    /** 30 days until a duration is chosen, the screen's default option. */
    override suspend fun getRetentionDays(): Int =
        dataStore.data.first()[PreferenceKeys.smartStorageDurationKey] ?: SmartStorageDurationOption.THIRTY_DAYS.numberOfDays

    /**
     * Moves the issue files from the current storage directory to the chosen location's, in the background; the
     * location is selected once the copy has succeeded. No SD card, or too little room there, fails at once.
     */
    override suspend fun setStoragePreference(newStoragePreference: StoragePreference) {
        val location = LocationStorage.entries.first { it.locationId == newStoragePreference.preferenceId }
        val destination = when (newStoragePreference) {
            is StoragePreference.InternalStorage -> StorageFileUtils.getPrimaryExternalPath()
            is StoragePreference.ExternalStorage ->
                if (StorageFileUtils.hasSdcardSpace()) StorageFileUtils.getSdcardExternalPath() else null
        }
        if (destination == null) {
            transferState.value = TransferState.NoExternalStorageError
            return
        }
        val source = StorageFileUtils.getCacheDirectory()
        if (source == null || source == destination) {
            userSharedPreferences.locationStorage = location
            clearStorage()
            return
        }
        if (!StorageFileUtils.isFitInSpace(source, destination)) {
            transferState.value = TransferState.NotEnoughStorageError
            return
        }
        transferJob?.cancelAndJoin()
        transferState.value = TransferState.Starting
        transferDestination = destination
        transferJob = scope.launch {
            moveFilesToNewStorageLocationUseCase(source, destination)
                .catch { e ->
                    Logger.log.e(e, "Moving the downloads to $destination failed")
                    emit(TransferState.TransferError)
                }
                .collect { state ->
                    if (state == TransferState.Success) {
                        transferDestination = null
                        userSharedPreferences.locationStorage = location
                        clearStorage()
                    }
                    transferState.value = state
                }
        }
    }

    /**
     * Stops a move that has not succeeded yet (the storage screen's cancel): the files stay in the selected location,
     * and with [clearDestinationDirectory] what was already copied to the destination is deleted.
     */
    override suspend fun moveStorage(clearDestinationDirectory: Boolean) {
        val destination = transferDestination ?: return
        transferDestination = null
        transferJob?.cancelAndJoin()
        transferState.value = TransferState.Pending
        if (clearDestinationDirectory) {
            deleteDirectoryUseCase(destination)
        }
    }

    override fun getStoragePreferenceFlow(): StateFlow<TransferState> = transferState.asStateFlow()

    /** Deletes every downloaded issue, records and files (the storage screen's "delete downloads"), then the figures. */
    override suspend fun refreshStorage() {
        withContext(ioDispatcher) {
            val downloadManager = IssueDownloadManager.getInstance()
            downloadManager.deleteDownloads(downloadManager.getAllDownloads())
        }
        clearStorage()
    }

    override fun getStorageStateFlow(): StateFlow<StoragePreferencesState> = storageState.asStateFlow()

    /** Falls back to the internal storage (the SD card is missing), as the splash does. */
    override fun resetStorage() {
        userSharedPreferences.locationStorage = LocationStorage.INTERNAL
        transferState.value = TransferState.Pending
        scope.launch { clearStorage() }
    }

    /** Reads the storage figures and settings again (the storage screen asks on each resume). */
    override suspend fun clearStorage() {
        storageState.value = withContext(ioDispatcher) {
            val internal = StoragePreference.InternalStorage(StorageFileUtils.getPrimaryStorageSize())
            val locations = listOfNotNull(
                internal,
                if (StorageFileUtils.hasSdcardSpace()) StoragePreference.ExternalStorage(StorageFileUtils.getSecondaryStorageSize()) else null,
            )
            val selected = locations.firstOrNull { it.preferenceId == userSharedPreferences.locationStorage.locationId } ?: internal
            val used = AppUtils.getDownloadsSize()
            val total = used.sizePerByte + selected.freeSpace.sizePerByte
            var percentage = if (total > 0f) used.sizePerByte / total * 100 else -1f
            // A visible minimum for any non-zero usage, as the older storage screen kept.
            if (used.sizePerByte > 0f && percentage < 1f) percentage = 1f
            StoragePreferencesState(
                smartStorageEnabled = isAutoDownload(),
                selectedStorageDuration = SmartStorageDurationOption.fromNumberOfDays(getRetentionDays()),
                selectedStorageLocation = selected,
                availableStorageLocations = locations,
                selectedStorageLocationUsedSpacePercentage = percentage,
                selectedStorageLocationUsedSpace = used,
            )
        }
    }
}
