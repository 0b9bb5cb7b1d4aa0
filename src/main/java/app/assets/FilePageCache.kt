/*
 * Keeps page files in a private subfolder of the app cache directory and loads page images with
 * Glide. The folder is emptied, except for its .nomedia marker, when the object is built and again
 * on close, so files made by write and found through fileFor last only for the object's life.
 * Results of write and renderImage go to a BaseListener instead of being returned, and their
 * errors are wrapped in a CacheException subtype before being reported.
 */
package app.assets

import android.content.Context
import android.net.Uri
import android.util.Log
import android.util.Size
import app.delegate.copyStreamToFile
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.repository.BaseListener
import java.io.File
import java.io.IOException
import java.io.InputStream

class FilePageCache(context: Context) : PageStore {

    companion object {
        private val TAG = FilePageCache::class.java.simpleName
    }

    /**
     * Full path of cache directory
     */
    private val cacheDir: File = File(context.cacheDir, "d5de27cf248f963c6be4904d")

    /**
     * Runs clearCache at construction, so files already in the folder are gone before the first
     * write; clearing failures are only logged, so building the object does not throw.
     */
    init {
        clearCache("init")
    }

    /**
     * Create directory if it does not exist yet
     */
    @Throws(CacheDirectoryException::class)
    private fun ensureDirectory() {
        // Errors thrown inside the block also land in getOrElse, where wrap returns an existing
        // CacheDirectoryException unchanged; only other errors, such as a SecurityException, get a
        // new wrapper.
        runCatching {
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    throw CacheDirectoryException.wrap()
                }
            }
            // The .nomedia marker keeps Android media scanners from indexing the cached pages;
            // clearCache leaves it in place.
            val noneMediaFile = File(cacheDir, ".nomedia")
            if (!noneMediaFile.exists()) {
                if (!noneMediaFile.createNewFile()) {
                    throw CacheDirectoryException.wrap()
                }
            }
        }.getOrElse { throw CacheDirectoryException.wrap(it) }
    }

    /**
     * Clear files from cache directory
     */
    @Synchronized
    private fun clearCache(event: String): Int {
        // Errors are logged, not thrown; deletion stops at the first file that cannot be deleted,
        // so later files stay until the next clear.
        return runCatching {
            ensureDirectory()
            // listFiles gives null when the folder cannot be read, and then nothing is deleted.
            cacheDir.listFiles(::isCacheFile)?.let { files ->
                files.forEach { file ->
                    if (!file.delete()) {
                        throw CacheCreationException.wrap()
                    }
                }
            }
            Log.v(TAG, "Remaining from $event: ${cacheDir.listFiles(::isRemainingFile)?.map { it.name }}")
        }.getOrElse {
            val throwable = CacheCreationException.wrap(it)
            Log.e(TAG, throwable.message ?: "FileCacheCleanupException", throwable)
        }
    }

    override fun close() {
        clearCache("close")
    }

    override fun write(inputStream: InputStream, filename: String, listener: BaseListener<File>) {
        runCatching {
            ensureDirectory()
            // fileFor builds the same path from the same name, so a caller can find the written
            // file again by filename.
            val file = File(cacheDir, filename)
            // use closes the input stream whether the copy succeeds or fails.
            inputStream.use {
                // A file with the same name is replaced, not appended to: it is deleted and
                // created again before the copy.
                if (file.exists()) {
                    if (!file.delete()) {
                        throw PageFileException.wrap("Existing file could not be deleted")
                    }
                }
                if (!file.createNewFile()) {
                    throw PageFileException.wrap()
                }
                file.copyStreamToFile(inputStream)
            }
            listener.onSuccessListener(file)
        }.onFailure {
            // If the cause is already a PageFileException, such as the one thrown when the old
            // file cannot be deleted, wrap returns it as is and its message reaches the listener;
            // other causes get the default message.
            val throwable = PageFileException.wrap(cause = it)
            listener.onFailure(ReaderError.IssueError.PagePDFRenderError(throwable.message!!, throwable))
        }
    }

    /**
     * Only errors raised while building or submitting the request are caught here; the result of
     * the load arrives later through ImageLoadListener.
     */
    override fun renderImage(context: Context, uri: Uri, size: Size?, listener: BaseListener<Any?>) {
        runCatching {
            // Both Glide caches are bypassed, so each call decodes the file at uri.path afresh; a
            // given size such as 800x1200 is applied with override, otherwise submit asks for the
            // original size.
            Glide.with(context).asBitmap().load(uri.path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .let { requestBuilder ->
                    size?.let { requestBuilder.override(it.width, it.height) } ?: requestBuilder
                }.listener(ImageLoadListener(listener)).submit()
        }.onFailure {
            val throwable = ImageLoadException.wrap(cause = it)
            listener.onFailure(ReaderError.IssueError.PageImageRenderError(throwable.message!!, throwable))
        }
    }

    /**
     * Returns the path only: the file may not exist and the folder is not created.
     */
    override fun fileFor(filename: String): File {
        return File(cacheDir, filename)
    }

    sealed class CacheException(message: String?, cause: Throwable?) : IOException(message, cause)

    class CacheCreationException private constructor(message: String?, cause: Throwable?) : CacheException(message, cause) {
        companion object {
            /**
             * An existing CacheCreationException is returned unchanged, so wrapping twice does not
             * nest exceptions; the other wrap methods follow the same rule.
             */
            fun wrap(cause: Throwable? = null): CacheCreationException {
                return cause as? CacheCreationException
                    ?: CacheCreationException("Cache could not be created", cause)
            }
        }
    }

    class PageFileException private constructor(message: String?, cause: Throwable?) : CacheException(message, cause) {
        companion object {
            fun wrap(message: String? = null, cause: Throwable? = null): PageFileException {
                return cause as? PageFileException
                    ?: PageFileException(message ?: "Page file could not be created", cause)
            }
        }
    }

    class ImageLoadException private constructor(message: String?, cause: Throwable?) : CacheException(message, cause) {
        companion object {
            fun wrap(message: String? = null, cause: Throwable? = null): ImageLoadException {
                return cause as? ImageLoadException
                    ?: ImageLoadException(message ?: "Image could not be loaded", cause)
            }
        }
    }

    class CacheDirectoryException private constructor(message: String?, cause: Throwable?) : CacheException(message, cause) {
        companion object {
            fun wrap(cause: Throwable? = null): CacheDirectoryException {
                return cause as? CacheDirectoryException
                    ?: CacheDirectoryException("Cache could not be created", cause)
            }
        }
    }
}

private fun isCacheFile(filedir: File, filename: String): Boolean {
    return filename != ".nomedia"
}

private fun isRemainingFile(filedir: File, filename: String): Boolean {
    return filename != ".nomedia"
}
