package app.repository

import kotlinx.coroutines.flow.Flow
import java.nio.file.Path

interface FileStorage {
    suspend fun createFile(destinationPath: Path)

    fun copyWithProgress(
        source: Path,
        destination: Path
    ): Flow<Pair<Int, Int>>

    /**
     * Unlike createFile, deleteFile does not suspend, so it runs on the caller's thread.
     */
    fun deleteFile(path: Path)

    suspend fun readText(source: Path): String?

    suspend fun writeText(
        content: String,
        destination: Path
    ): Boolean
}
