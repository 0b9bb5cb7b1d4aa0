package app.assets

import android.content.Context
import android.net.Uri
import android.util.Size
import com.evdarix.onereader.repository.BaseListener
import java.io.File
import java.io.InputStream

/** Files of an issue's pages kept on the device: written from the network, read back as images. */
interface PageStore {
    /** Copies the stream into the file named filename, replacing it; the listener gets the file. */
    fun write(inputStream: InputStream, filename: String, listener: BaseListener<File>)

    /** Decodes the image at uri, at size when given; the listener gets the Bitmap. */
    fun renderImage(context: Context, uri: Uri, size: Size?, listener: BaseListener<Any?>)

    /** Where the file named filename is (or would be) kept. */
    fun fileFor(filename: String): File

    /** Deletes the kept files. */
    fun close()
}
