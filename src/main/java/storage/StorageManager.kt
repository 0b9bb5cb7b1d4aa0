package storage

import app.di.providers.HandlerModule
import dagger.hilt.android.EntryPointAccessors
import fr.dratetro.application.AppConfigurator
import fr.dratetro.domain.handler.HandlerCoordinator
import kotlinx.coroutines.runBlocking

/**
 * The older storage settings' automatic management, which is the app's smart storage: the switch reads and writes the
 * setting of the built storage page (StoragePreferences), and a storage pass removes the downloads kept longer than
 * its number of days, as the app's start does (HandlerCoordinator).
 */
class StorageManager private constructor(private val coordinator: HandlerCoordinator) {

    fun isAutomaticStorageManagementEnabled(): Boolean = runBlocking { coordinator.storage.isAutoDownload() }

    fun setAutomaticStorageManagementEnabled(enabled: Boolean) = runBlocking { coordinator.storage.setAutoDownload(enabled) }

    /** Removes the expired downloads, in the background, when smart storage is on. */
    fun manageStorage() = coordinator.deleteExpiredDownloads()

    companion object {
        @JvmStatic
        fun getInstance(): StorageManager = StorageManager(
            EntryPointAccessors.fromApplication(AppConfigurator.sAppContext, HandlerModule.HandlerCoordinatorEntryPoint::class.java)
                .handlerCoordinator
        )
    }
}
