package co.belrovel.android.domain.usecase.filesystem

import app.repository.FileStorage
import java.nio.file.InvalidPathException
import java.nio.file.Paths
import javax.inject.Inject
import logging.Logger

/**
 * Use case for saving text content to a file.
 *
 * @param repository The repository responsible for file storage operations.
 */
class SaveTextContentToFileUseCase @Inject
constructor(
    private val repository: FileStorage,
) {
    /**
     * Saves the given text content to a file located at the specified file path.
     *
     * @param content The text content to be saved to the file.
     * @param filePath The path to the file where the content will be saved.
     * @return A Boolean indicating whether the file was saved successfully.
     */
    suspend operator fun invoke(
        content: String,
        filePath: String,
    ): Boolean {
        // Only an InvalidPathException from a malformed path becomes false; other exceptions,
        // including any from saveTextFile, reach the caller.
        return try {
            val path = Paths.get(filePath)
            // The result is whatever saveTextFile reports.
            repository.saveTextFile(content, path)
        } catch (e: InvalidPathException) {
            Logger.log.error(e, "Failed to save text file. Invalid path.")
            false // Return false in case of error
        }
    }
}
