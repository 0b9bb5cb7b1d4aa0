/*
 * Article view model that starts from a given article. Refresh loads the product first, then
 * publishes it with a header built from its title, subtitle, image and the session logo. Only
 * after that does it load the articles, where the start article's index becomes the current
 * position.
 */
package co.belrovel.onereader.feature.article.viewmodel

import android.content.SharedPreferences

import entities.Article

import display.ReaderHeader

/**
 * The [ViewModel] is in charge of loading and holding the product and its articles list.
 */
internal class ArticlesViewModel(
    readerSessionId: String,
    currentArticle: Article?,
    sharedPreferences: SharedPreferences,
) :
    BaseArticlesViewModel(readerSessionId, sharedPreferences) {

    init {
        setCurrentArticle(currentArticle)
    }

    override fun refresh() {
        loadProduct()
    }

    private fun loadProduct() {
        readerSession.getRepository().getProduct({
            productState.value = ProductState.Loaded(it)
            headerState.value = ReaderHeader(
                it.getTitle(),
                it.getSubtitle(),
                it.getImageUrl(),
                readerSession.getConfiguration().getLogoUrl(),
            )
            loadArticles()
        }, {
            // On product failure the articles are not loaded at all.
            productState.value = ProductState.Error(it)
        })

    }

    override fun loadArticles() {
        readerSession.getRepository().getArticles({ articles ->
            if (getCurrentArticle() != null) {
                // indexOf gives -1 when the article is absent from the new list; the position is
                // set before setArticles publishes the items.
                setCurrentPosition(articles.indexOf(getCurrentArticle()))
            }
            setArticles(ArrayList(articles))
        }, {
            setArticles(ArrayList())
        })
    }

    override fun buildHeaderState(): ReaderHeader {
        return headerState.value ?: ReaderHeader()
    }

}
