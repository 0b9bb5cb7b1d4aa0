/*
 * Serves a fixed list of articles to the reader through ProductRepository. Construction copies the
 * list and sets the summary image sizes for the screen density. getAllArticles registers the
 * listeners and starts notifyArticles. That method converts every article on a background thread
 * and publishes the list on the UI thread. It then fetches full versions of articles without
 * blocks and republishes each one in place. After construction, readerArticles and lkArticles
 * change only inside runOnUiThread blocks.
 */
package fr.dratetro.onereader

import android.content.Context
import android.net.Uri
import app.mapper.ArticleMapper
import co.belrovel.android.handlers.ArticlesHandler
import co.belrovel.android.handlers.StoreProvider
import co.belrovel.onereader.data.article.ArticleImageType
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.Product
import com.evdarix.onereader.repository.ProductRepository
import com.evdarix.onereader.utils.runOnBGThread
import com.evdarix.onereader.utils.runOnUiThread
import java.io.InputStream
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.runBlocking
import fr.dratetro.model.article.LKArticle
import fr.dratetro.utils.toArticleNative

class OneReaderArticlesProductRepo(
    private val articles: List<LKArticle>,
    private val smartCropEnabled: Boolean = false,
    private val articleHandler: ArticlesHandler,
    private val articleConverter: ArticleMapper,
    private val storeHandle: StoreProvider? = null,
    private val fromFeed: Boolean,
    private val context: Context
) : ProductRepository {
    /**
     * Converted articles in the same order as the input list, so an index here also addresses
     * lkArticles; this list stays empty until the first publish.
     */
    val readerArticles = ArrayList<IArticle>()
    var lkArticles = ArrayList<LKArticle>()
    /**
     * Set by getAllArticles; every later publish goes to the most recently registered listener,
     * and nothing is reported before one is set.
     */
    private var articlesSuccessListener: ((List<IArticle>) -> Unit)? = null
    private var articlesErrorListener: ((ReaderError) -> Unit)? = null

    /**
     * Conversion runs off the UI thread, and the finished list replaces readerArticles in one
     * UI-thread step, so the listener is only handed a fully filled list.
     */
    private fun notifyArticles(articles: List<LKArticle>) {
        runOnBGThread {
            val filteredArticles = articles.map {
                it.toArticleNative(smartCropEnabled, false)
            }
            runOnUiThread {
                with(readerArticles)
                {
                    clear()
                    addAll(filteredArticles)
                }
                articlesSuccessListener?.invoke(readerArticles)
            }
            // Articles without content blocks are loaded in full, one after the other
            articles
                .filter { it.blocks.isNullOrEmpty() }
                .forEach { article ->
                    runBlocking {
                        articleHandler.loadArticle(article.identifier, null)
                            .catch {
                                // A failed load goes to the error listener without stopping the
                                // loop, and the article keeps its converted version without
                                // blocks.
                                val error = it.toReaderError(context)
                                runOnUiThread { articlesErrorListener?.invoke(error) }
                            }
                            .collect { fullArticle ->
                                val lkArticle = articleConverter.convertArticle(fullArticle)
                                val nativeArticle = articleConverter.convertArticle(fullArticle).toArticleNative(smartCropEnabled, false)
                                runOnUiThread {
                                    // The full article is matched by id or by its formatted URL;
                                    // if no entry matches, the result is dropped and nothing is
                                    // notified.
                                    val index = readerArticles.indexOfFirst { it.id == fullArticle.id || fullArticle.formattedUrl == it.id }
                                    if (index >= 0) {
                                        lkArticles[index] = lkArticle
                                        readerArticles[index] = nativeArticle
                                        // The whole list is passed again, so the success listener
                                        // can be called once more for each loaded article.
                                        articlesSuccessListener?.invoke(readerArticles)
                                    }
                                }
                            }
                    }
                }
        }
    }

    private var hasNotifiedFeed: Boolean = false

    /**
     * Sets the flag only when the repository was opened from a feed, and only once; later calls
     * change nothing.
     */
    fun markNotified() {
        if (!hasNotifiedFeed && fromFeed) {
            hasNotifiedFeed = true
        }
    }

    init {
        // Starts as a copy of the constructor list, which keeps its order aligned with
        // readerArticles.
        lkArticles.addAll(articles)
        val currDensity = context.resources.displayMetrics.density
        // These sizes are written onto shared ArticleImageType entries, so the change reaches any
        // other code using those types.
        ArticleImageType.MINI_SUMMARY.width = 60
        ArticleImageType.MINI_SUMMARY.height = 60
        ArticleImageType.MINI_SUMMARY.applyDensity(currDensity)
        ArticleImageType.SUMMARY_SMALL.width = 110
        ArticleImageType.SUMMARY_SMALL.height = 110
        ArticleImageType.SUMMARY_SMALL.applyDensity(currDensity)
        ArticleImageType.SUMMARY_BIG.width = 245
        ArticleImageType.SUMMARY_BIG.height = 375
        ArticleImageType.SUMMARY_BIG.applyDensity(currDensity)
    }

    override fun getAllArticles(onSuccessListener: ((List<IArticle>) -> Unit), onErrorListener: ((ReaderError) -> Unit)) {
        articlesSuccessListener = onSuccessListener
        articlesErrorListener = onErrorListener
        // Skips reconversion once published: with 3 input articles, the first call sees 0 != 3 and
        // loads, while a call after publishing sees 3 == 3 and only replaces the listeners.
        if (readerArticles.size != articles.size) {
            notifyArticles(articles)
        }
    }

    /**
     * Returns null for unknown ids, and for every id before the first publish, since it only
     * searches readerArticles.
     */
    override fun getArticle(mid: String): IArticle? {
        return readerArticles.firstOrNull {
            it.id == mid
        }
    }

    override fun getProduct(onSuccessListener: ((Product) -> Unit), onErrorListener: ((ReaderError) -> Unit)) {
    }

    override fun getResourceThumbnailUri(pageNumber: Int, onSuccessListener: ((Uri) -> Unit), onErrorListener: ((ReaderError) -> Unit)) {
    }

    override fun getResourcePDF(pageNumber: Int, onSuccessListener: ((InputStream, Int) -> Unit), onErrorListener: ((ReaderError) -> Unit)) {
    }

    override fun getResourceLDUri(pageNumber: Int, onSuccessListener: ((Uri) -> Unit), onErrorListener: ((ReaderError) -> Unit)) {
    }

    override fun getBoxes(pageNumber: Int, onSuccessListener: ((List<Box>, Int) -> Unit), onErrorListener: ((ReaderError) -> Unit)) {
    }
}
