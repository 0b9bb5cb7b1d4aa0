package app.filestore

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import co.belrovel.android.common.extensions.nullIfEmpty
import logging.Logger
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject

/** Expose static file functions such as read/write/delete to disk. */
class FileStore @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * A null file is not an error and returns false.
     */
    fun deleteFile(file: File?): Boolean = Companion.deleteFile(file)

    fun readFile(filePath: String): String? = Companion.readFile(filePath)

    fun writeFile(content: String, filePath: String) {
        Companion.writeFile(content, filePath)
    }

    companion object {

        /** Read the given file and return the data. */
        fun readFile(fileName: String): String? {
            // Read failures are not caught here, unlike in writeFile, so a missing or unreadable
            // file throws to the caller.
            return File(fileName).readText().nullIfEmpty()
        }

        /** Write the data to the file path. */
        fun writeFile(content: String, filePath: String): Boolean {
            val saveFile = File(filePath)
            // writeText does not create parent directories, so they are made first. If mkdirs
            // fails, writeText throws and false is returned.
            saveFile.parent?.let { File(it) }?.run {
                if (!exists()) mkdirs()
            }
            return try {
                File(filePath).writeText(content)
                true
            } catch (e: Exception) {
                when (e) {
                    // Missing files are not logged
                    is FileNotFoundException -> Unit
                    else -> Logger.e(e)
                }
                // Every failure returns false instead of throwing.
                false
            }
        }

        /** Delete specific file. */
        fun deleteFile(file: File?): Boolean = file?.delete() ?: false
    }

}
