package app.delegate

import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/*
 * Helper functions that provide easy ways to interact with files and streams.
 */

/*
-----------File-----------
 */

/**
 * Creates a ParcelFileDescriptor object that represents a raw file descriptor for accessing the file at the given path.
 * The file is opened read-only.
 *
 * @param filePath the path to the file to open
 * @return a ParcelFileDescriptor object representing the opened file or null if the file does not exist
 */
fun openFileDescriptor(filePath: String): ParcelFileDescriptor? {
    val file = File(filePath)
    // A missing file yields null instead of an exception. Opening can still throw if the file is
    // unreadable or removed after the check.
    if (file.exists()) {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    return null
}

/**
 * Copy the current file to another one from an input stream.
 */
fun File.copyStreamToFile(inputStream: InputStream) {
    // Existing content in the file is overwritten. The output is closed even on failure, but the
    // input stream stays open for the caller.
    val outputStream = FileOutputStream(this)
    outputStream.use { output ->
        inputStream.copyTo(output)
    }
}
