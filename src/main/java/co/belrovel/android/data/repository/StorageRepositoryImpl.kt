package co.belrovel.android.data.repository

import app.repository.FileStorage
import co.belrovel.android.di.IoDispatcher
import java.io.IOException
import java.io.UncheckedIOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.Comparator
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlin.io.path.readText
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import logging.Logger

class StorageRepositoryImpl @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : FileStorage {

    /**
     * Copies files and directories from the given source path to the destination path.
     * If the source path is a directory, all files and subdirectories within it are copied recursively.
     *
     * This method is limited to a fixed number of files being copied at the same time.
     *
     * @param source The source path where the files and directories are located.
     * @param destination The destination path where the files and directories will be copied to.
     * @return A flow of pairs of the number of files copied so far and the total number of files to copy.
     */
    override fun copyFileOrDirectory(
        source: Path,
        destination: Path
    ): Flow<Pair<Int, Int>> = channelFlow {
        // Counted once before copying, so files added during the copy are not in the total.
        val totalFiles = countFilesInFilePath(source)
        // At most 4 files are copied at the same time
        val semaphore = Semaphore(4)
        // Shared by all concurrent copies, so increments must be atomic to keep each count unique.
        val progress = AtomicInteger(0)
        try {
            copyRecursively(
                semaphore = semaphore,
                progress = progress,
                producer = this,
                totalFiles = totalFiles,
                source = source,
                destination = destination
            )
        } catch (e: IOException) {
            Logger.log.e(e, "Error copying files from $source to $destination")
            // Rethrowing ends the flow with this exception at the collector.
            throw e
        }
    }.flowOn(ioDispatcher)

    /**
     * Copies files and directories recursively from [source] to [destination].
     *
     * This method is limited to a fixed number of files being copied at the same time.
     *
     * @param semaphore The [Semaphore] used to limit the number of parallel processes.
     * @param progress The counter of files copied so far.
     * @param producer The [ProducerScope] used to send progress updates to the [channelFlow].
     * @param totalFiles The total number of files to copy.
     * @param source The source path of the file or directory to copy.
     * @param destination The destination path to copy to.
     */
    private suspend fun copyRecursively(
        semaphore: Semaphore,
        progress: AtomicInteger,
        producer: ProducerScope<Pair<Int, Int>>,
        totalFiles: Int,
        source: Path,
        destination: Path
    ) {
        // The permit covers only this call's own work; a directory releases it once its children
        // are launched, since children run in their own coroutines and are not awaited here.
        semaphore.acquire()
        try {
            if (Files.isDirectory(source)) {
                if (!Files.exists(destination)) {
                    Files.createDirectories(destination)
                }
                Files.list(source).use { stream ->
                    stream.forEach { file ->
                        producer.launch {
                            copyRecursively(
                                semaphore = semaphore,
                                progress = progress,
                                producer = producer,
                                totalFiles = totalFiles,
                                source = file,
                                destination = destination.resolve(file.fileName)
                            )
                        }
                    }
                }
            } else {
                // Existing files at the destination are overwritten.
                Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING)
                // The count rises only after a file is fully copied; send may suspend while this
                // permit is still held.
                producer.send(Pair(progress.incrementAndGet(), totalFiles))
            }
        } finally {
            semaphore.release()
        }
    }


    /**
     * Read file's text content.
     *
     * @param source The path of the file to read.
     * @return The file's text content, or null if the file could not be read.
     */
    override suspend fun readTextFile(source: Path): String? {
        return withContext(ioDispatcher) {
            try {
                // The whole file is read into memory.
                source.readText(Charsets.UTF_8)
            } catch (e: IOException) {
                Logger.log.e(e, "Failed to read file: ${source}")
                null
            } catch (e: SecurityException) {
                Logger.log.e(e, "Failed to read file: ${source}")
                null
            }
        }
    }

    /**
     * Runs on the caller's thread and lets any failure propagate.
     */
    override fun createDirectories(path: Path) {
        Files.createDirectories(path)
    }

    /**
     * Deletes all files and subdirectories inside the given directory, keeping the directory itself.
     *
     * @param destinationPath The path of the directory to clean.
     */
    override suspend fun removeAllFilesFromDirectory(destinationPath: Path) {
        withContext(ioDispatcher) {
            try {
                Files.walk(destinationPath).use { stream -> stream
                    .skip(1) // Skip the root directory
                    .sorted(Comparator.reverseOrder()) // Sort in reverse order to delete files before directories
                    .forEach { path ->
                        try {
                            Files.deleteIfExists(path)
                        } catch (e: UncheckedIOException) {
                            Logger.log.e(e, "Failed to delete file ($path)")
                            // The cause is rethrown so the outer IOException handler logs it; the
                            // first failure ends the cleanup and nothing reaches the caller.
                            throw e.cause ?: e
                        }
                    }
                }
            } catch (e: IOException) {
                Logger.log.e(e, "Failed to clean directory ($destinationPath)")
            }
        }
    }


    /**
     * Writes the given [content] string to a file at the specified [destination].
     * If the parent directory does not exist, it is created automatically.
     *
     * @param content The text content to write to the file.
     * @param destination The path where the file should be created or overwritten.
     * @return `true` if the file was successfully written, `false` if an error occurred.
     */
    override suspend fun saveTextFile(content: String, destination: Path): Boolean {
        return withContext(ioDispatcher) {
            // Failures creating the parent happen outside the try, so they reach the caller
            // instead of returning false.
            if (Files.notExists(destination.parent)) {
                Files.createDirectories(destination.parent)
            }

            try {
                // toFile throws UnsupportedOperationException for paths outside the default file
                // system, hence that catch.
                destination.toFile().writeText(
                    content,
                    Charsets.UTF_8
                )
                true
            } catch (e: IOException) {
                Logger.log.e(e, "Save to file ($destination) failed")
                false
            } catch (e: SecurityException) {
                Logger.log.e(e, "Save to file ($destination) failed")
                false
            } catch (e: UnsupportedOperationException) {
                Logger.log.e(e, "Save to file ($destination) failed")
                false
            }
        }
    }

    /**
     * Deletes a file if it exists and its path does not point to a directory.
     *
     * @param filePath The [Path] object representing the file path to delete.
     * @return true if the file was deleted, false if it was not present, is a directory or could not be deleted.
     */
    suspend fun deleteFile(filePath: Path): Boolean {
        return withContext(ioDispatcher) {
            try {
                if (Files.isDirectory(filePath)) {
                    Logger.log.d("Not deleting file because path points to a directory ($filePath)")
                    false
                } else {
                    // Returns false when nothing exists at the path.
                    Files.deleteIfExists(filePath)
                }
            } catch (e: UncheckedIOException) {
                // Thrown from a catch clause, this unwrapped cause skips the IOException handler
                // below and reaches the caller.
                throw e.cause ?: e
            } catch (e: IOException) {
                Logger.log.e(e, "Failed to delete file ($filePath)")
                false
            }
        }
    }

    /**
     * Counts the regular files at the given source path.
     *
     * @param source The source path of the file or directory to count files in.
     * @return The number of regular files under a directory, 1 for a regular file, otherwise 0.
     */
    suspend fun countFilesInFilePath(source: Path): Int {
        return withContext(ioDispatcher) {
            var totalSize = 0
            if (Files.isDirectory(source)) {
                // Directories, including the start directory, are filtered out; a folder with 2
                // files plus a subfolder holding 1 file counts 3.
                Files.walk(source).use { stream ->
                    val numberOfFiles = stream.filter { Files.isRegularFile(it) }.count()
                    totalSize = numberOfFiles.toInt()
                }
            } else if (Files.isRegularFile(source)) {
                // Missing paths and non-regular files count as 0.
                totalSize = 1
            }
            totalSize
        }
    }
}
