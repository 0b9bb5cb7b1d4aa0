/*
 * Reader variant of the article view model that starts from a numeric position instead of an
 * article. Each load replaces the list and then makes the article at the remembered position
 * current. The header comes from that article's issue and the session's logo.
 */
package co.belrovel.onereader.feature.article.viewmodel

import android.content.SharedPreferences

import display.ReaderHeader

internal class ArticlesReaderViewModel(
    readerSessionId: String,
    currentPosition: Int,
    sharedPreferences: SharedPreferences,
) :
    BaseArticlesViewModel(readerSessionId, sharedPreferences) {

    init {
        setCurrentPosition(currentPosition)
    }

    override fun refresh() {
        loadArticles()
    }

    override fun loadArticles() {
        readerSession.getRepository().getArticles({ articles ->
            setArticles(ArrayList(articles))
            // A position past the end of the new list leaves the current article as it is.
            articles.getOrNull(getCurrentPosition())?.let { setCurrentArticle(it) }
        }, {
            setArticles(ArrayList())
        })
    }

    override fun buildHeaderState(): ReaderHeader {
        // Without a current article or issue, the last header is kept, or an empty one if none was
        // set.
        val issue = getCurrentArticle()?.issue ?: return headerState.value ?: ReaderHeader()
        return ReaderHeader(
            issue.getTitle(),
            issue.getSubtitle(),
            issue.getImageUrl(),
            readerSession.getConfiguration().getLogoUrl(),
        )
    }

}
