/*
 * Parses a directory path string into a Path and passes it to the file storage's
 * removeAllFilesFromDirectory.
 */
package co.belrovel.android.domain.usecase.filesystem

import app.repository.FileStorage
import java.nio.file.Paths
import javax.inject.Inject

class DeleteDirectoryUseCase @Inject constructor(
    private val storageRepository: FileStorage,
) {
    suspend operator fun invoke(directoryPath: String) {
        // A malformed path makes Paths.get throw InvalidPathException, which reaches the caller
        // uncaught.
        storageRepository.removeAllFilesFromDirectory(Paths.get(directoryPath))
    }
}
