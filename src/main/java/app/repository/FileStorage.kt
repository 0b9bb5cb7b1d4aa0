package app.repository

import kotlinx.coroutines.flow.Flow
import java.nio.file.Path

interface FileStorage {
    suspend fun removeAllFilesFromDirectory(destinationPath: Path)

    fun copyFileOrDirectory(
        source: Path,
        destination: Path
    ): Flow<Pair<Int, Int>>

    /**
     * Unlike removeAllFilesFromDirectory, createDirectories does not suspend, so it runs on the caller's thread.
     */
    fun createDirectories(path: Path)

    suspend fun readTextFile(source: Path): String?

    suspend fun saveTextFile(
        content: String,
        destination: Path
    ): Boolean
}
