package co.belrovel.android.data.repository

import java.nio.file.Path
import kotlinx.coroutines.flow.Flow

/**
 * What StorageRepositoryImpl serves; written from that implementation.
 */
interface StorageRepository {
    fun copyFileOrDirectory(source: Path, destination: Path): Flow<Pair<Int, Int>>
    suspend fun readTextFile(source: Path): String?
    fun createDirectories(path: Path)
    suspend fun removeAllFilesFromDirectory(destinationPath: Path)
    suspend fun saveTextFile(content: String, destination: Path): Boolean
}
