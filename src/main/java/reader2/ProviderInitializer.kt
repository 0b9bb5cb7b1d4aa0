package reader2

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.evdarix.onereader.data.product.HTMLBox
import java.io.File
import java.io.InputStream
import java.util.concurrent.Executors
import java.util.zip.ZipInputStream

/**
 * The HtmlFileDecompressProvider the HTML box screen (ReaderFragment) uses. The host initializes it
 * once with a context (its cache folder receives the unpacked pages) and the source of the boxes'
 * compressed files; until then, and for a box the source does not serve, decompress answers null.
 * Each box is unpacked once into its own folder and reused while the cache keeps it.
 */
object ProviderInitializer : HtmlFileDecompressProvider {
    private const val FOLDER = "html_boxes"

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private var rootFolder: File? = null
    private var archiveSource: ((HTMLBox) -> InputStream?)? = null

    fun initialize(context: Context, archiveSource: (HTMLBox) -> InputStream?) {
        rootFolder = File(context.applicationContext.cacheDir, FOLDER)
        this.archiveSource = archiveSource
    }

    override fun decompress(htmlBox: HTMLBox, onDecompressed: (File?) -> Unit) {
        val root = rootFolder
        val source = archiveSource
        if (root == null || source == null) {
            onDecompressed(null)
            return
        }
        executor.execute {
            val folder = runCatching { unpack(htmlBox, root, source) }.getOrNull()
            mainHandler.post { onDecompressed(folder) }
        }
    }

    private fun unpack(htmlBox: HTMLBox, root: File, source: (HTMLBox) -> InputStream?): File? {
        val folder = File(root, htmlBox.htmlFileName.substringBeforeLast('.') + "_" +
            Integer.toHexString(htmlBox.hashCode()))
        if (File(folder, htmlBox.htmlFileName).isFile) return folder

        val stream = source(htmlBox) ?: return null
        val partial = File(root, folder.name + ".part")
        partial.deleteRecursively()
        partial.mkdirs()
        val base = partial.canonicalPath + File.separator
        ZipInputStream(stream.buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(partial, entry.name)
                // An entry naming a path outside the folder (../) is refused.
                val path = target.canonicalPath
                if (path + File.separator != base && !path.startsWith(base)) return null
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
        if (!File(partial, htmlBox.htmlFileName).isFile) {
            partial.deleteRecursively()
            return null
        }
        folder.deleteRecursively()
        return if (partial.renameTo(folder)) folder else null
    }
}
