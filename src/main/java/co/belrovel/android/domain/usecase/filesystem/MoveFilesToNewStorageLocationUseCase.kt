/*
 * Moves a directory's contents to a new location as a flow of transfer states. It emits Pending,
 * prepares an empty destination, and copies while turning the repository's (current, total) pairs
 * into percentages. It then emits Success and empties the source, or on a copy error emits
 * TransferError and leaves the source in place.
 */
package co.belrovel.android.domain.usecase.filesystem

import co.belrovel.android.model.TransferState
import java.nio.file.Files
import java.nio.file.Paths
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import timber.log.Timber
import app.repository.FileStorage

class MoveFilesToNewStorageLocationUseCase @Inject constructor(
    private val storageRepository: FileStorage,
    private val removeAllFilesFromDirectoryUseCase: DeleteDirectoryUseCase
) {
    operator fun invoke(
        sourceFilePath: String,
        destinationFilePath: String
    ): Flow<TransferState> = flow<TransferState> {
        emit(TransferState.Pending)
        val source = Paths.get(sourceFilePath)
        val destination = Paths.get(destinationFilePath)

        // An existing destination is emptied and a missing one is created, so the copy always
        // lands in an empty directory.
        if (Files.exists(destination)) {
            removeAllFilesFromDirectoryUseCase(destinationFilePath)
        } else {
            storageRepository.createDirectories(destination)
        }

        // Source files are only cleaned up when the copy did not fail
        var transferFailed = false
        storageRepository.copyFileOrDirectory(source, destination)
            .map { (current, total) -> TransferState.InProgress(((current.toFloat() / total) * 100).toInt()) }
            .catch { e ->
                Timber.e(e, "Error transferring files from $source to $destination")
                transferFailed = true
                this@flow.emit(TransferState.TransferError)
            }
            .onCompletion {
                // onCompletion also runs after the catch above has handled a copy error, so this
                // flag is what stops Success and the source deletion.
                if (!transferFailed) {
                    this@flow.emit(TransferState.Success)
                    storageRepository.removeAllFilesFromDirectory(source)
                }
            }
            .catch { e -> Timber.e(e, "Error cleaning up source files after successful file transfer") }
            .collect { emit(it) }
    }.flowOn(Dispatchers.IO)
}
