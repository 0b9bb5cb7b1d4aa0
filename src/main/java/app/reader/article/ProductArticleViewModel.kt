/*
 * Handles articles for one product, taking the article list from a caller-supplied list or from
 * the repository. When articles load, it fetches the product, posts a product event and a toolbar
 * built from it, then finds the current article's index and publishes the list.
 */
package app.reader.article

import android.content.SharedPreferences
import app.model.ToolbarModel
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.session.ReaderSession

class ProductArticleViewModel(
    readerSession: ReaderSession,
    article: IArticle?,
    private val presetArticles: List<IArticle>?,
    sharedPreferences: SharedPreferences
) : ArticlesPageViewModel(readerSession, sharedPreferences) {
    private val singlePage: Boolean

    override fun getTextToPlayer(): ToolbarModel {
        return textToPlay.value ?: ToolbarModel.create(readerSession.readerSettings)
    }

    override fun shouldShowNextArticle() = singlePage

    /**
     * singlePage is set to true after the first article is stored, so shouldShowNextArticle always
     * returns true here.
     */
    init {
        updateCurrentArticle(article)
        singlePage = true
    }


    fun getPresetArticles(): List<IArticle>? = presetArticles

    private fun loadProduct() {
        readerSession.productRepository.getProduct({ product ->
            articleLiveData.postValue(Event.ProductSelected(product))
            // postValue lets these updates come from a repository callback that runs off the main
            // thread.
            textToPlay.postValue(ToolbarModel.fromProduct(readerSession.readerSettings, product))
            onBookmarkChanged()
        }, { error ->
            articleLiveData.postValue(Event.Error(error))
        })
    }

    /**
     * With a preset list, the repository is not queried. Otherwise all articles are fetched, and a
     * failure empties the list without posting an error event.
     */
    override fun onBookmarkChanged() {
        if (presetArticles != null) {
            currentArticle?.let {
                currentIndex = presetArticles.indexOf(it)
            }
            setArticles(ArrayList(presetArticles))
            notifyFirstArticleOpened()
        } else {
            readerSession.productRepository.getAllArticles({ articles ->
                currentArticle?.let { currentIndex = articles.indexOf(it) }
                setArticles(ArrayList(articles))
                notifyFirstArticleOpened()
            }, { _ ->
                setArticles(ArrayList())
            })
        }
    }

    override fun onArticlesLoaded() {
        loadProduct()
    }
}
