/*
 * Keeps pager state that starts at a given list position. It reloads the full article list from
 * the product repository when bookmarks change or when articles first load, and keeps the index
 * inside the new list.
 */
package app.reader.article

import android.content.SharedPreferences
import app.model.ToolbarModel
import com.evdarix.onereader.data.session.ReaderSession

class ArticlePagerViewModel(
        readerSession: ReaderSession,
        position: Int,
        sharedPreferences: SharedPreferences
) : ArticlesPageViewModel(readerSession, sharedPreferences) {
    private var singlePage = false

    /**
     * Prefers a toolbar built from the current article's issue. Without one, it falls back to the
     * last posted toolbar value, then to a default built from reader settings.
     */
    override fun getTextToPlayer(): ToolbarModel {
        val textToPlayer = currentArticle?.issue
                ?.let {
                    ToolbarModel.fromArticleIssue(readerSession.readerSettings, it)
                }
        if (textToPlayer != null)
            return textToPlayer
        return textToPlay.value ?: ToolbarModel.create(readerSession.readerSettings)
    }

    /**
     * singlePage is never reassigned here, so this stays false.
     */
    override fun shouldShowNextArticle() = singlePage

    init {
        currentIndex = position
    }

    override fun onBookmarkChanged() {
        readerSession.productRepository.getAllArticles({ articles ->
            setArticles(ArrayList(articles))
            // Moves currentIndex to the last article if the list is shorter than currentIndex.
            if (articles.isEmpty()) return@getAllArticles
            currentIndex = currentIndex.coerceAtMost(articles.lastIndex)
            val targetArticle = articles[currentIndex]
            // Only a change of article id counts as opening a new article; the same article is
            // still refreshed with the newly loaded copy.
            if (currentArticle?.id != targetArticle.id) {
                updateCurrentArticle(targetArticle)
                notifyFirstArticleOpened()
            } else {
                updateCurrentArticle(targetArticle)
            }
        }, {
            articleLiveData.value = Event.Error(it)
        })
    }

    override fun onArticlesLoaded() {
        onBookmarkChanged()
    }
}
