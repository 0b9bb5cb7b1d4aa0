package fr.dratetro.businessLayer

import co.belrovel.onereader.utils.BackgroundRunner
import fr.dratetro.manager.LKBaseManager
import fr.dratetro.useCases.articles.FavoriteArticlesSyncListener
import java.io.File
import java.io.IOException
import logging.Logger

/**
 * Keeps the saved articles' JSON in a file of the device, off the main thread; an older manager's
 * store (LKArticlesStateManager's article states) only writes and deletes its file.
 */
class ArticleFileStore(private val listener: FavoriteArticlesSyncListener?) {

    constructor(@Suppress("UNUSED_PARAMETER") manager: LKBaseManager) : this(null as FavoriteArticlesSyncListener?)

    fun writeFile(json: String, path: String) = save(json, path)

    fun deleteFile(path: String) = BackgroundRunner.execute { File(path).delete() }

    fun save(json: String, path: String) = BackgroundRunner.execute {
        try {
            File(path).apply { parentFile?.mkdirs() }.writeText(json)
        } catch (e: IOException) {
            Logger.error(e)
        }
    }

    /** Hands the file's text to the listener, or tells it that there is none to read. */
    fun load(path: String) = BackgroundRunner.execute {
        val json = try {
            File(path).takeIf { it.isFile }?.readText()
        } catch (e: IOException) {
            null
        }
        if (json != null) listener?.onCacheLoaded(json) else listener?.onCacheFailed()
    }
}
