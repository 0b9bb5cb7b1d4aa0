package co.belrovel.android.domain.usecase.filesystem

import app.repository.FileStorage
import java.nio.file.InvalidPathException
import java.nio.file.Paths
import javax.inject.Inject
import logging.Logger

/**
 * Use case to read the content of a text file.
 *
 * @property storageRepository The repository responsible for file storage operations.
 */
class ReadTextFileUseCase @Inject
constructor(
    private val storageRepository: FileStorage,
) {
    /**
     * Invokes the use case to read the content of a text file.
     *
     * @param filePath The path to the text file to be read.
     * @return The content of the text file, or null if an error occurs.
     */
    suspend operator fun invoke(filePath: String): String? {
        // Only an InvalidPathException is caught, which Paths.get throws for a malformed path;
        // anything readTextFile throws reaches the caller.
        return try {
            val path = Paths.get(filePath)
            storageRepository.readTextFile(path)
        } catch (e: InvalidPathException) {
            Logger.log.error(e, "Failed to read text file. Invalid path.")
            null // Return null in case of error
        }
    }
}
