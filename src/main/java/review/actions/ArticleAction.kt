/*
 * Defines the actions an article view can emit: playing an article's audio, stepping between
 * reviews, opening a reader over a list of articles, and confirming a favorite state.
 */
package review.actions

import co.belrovel.android.models.Article

interface ArticleAction {
    data class PlayAudio(val articleId: String) : ArticleAction

    /**
     * Singleton actions carry no data, and toString yields the bare object name.
     */
    data object ScrollToNextReview : ArticleAction {
        override fun toString(): String {
            return "ScrollToNextReview"
        }
    }

    data object ScrollToPreviousReview : ArticleAction {
        override fun toString(): String {
            return "ScrollToPreviousReview"
        }
    }

    data class OpenArticleReader(
        val articleList: List<Article>,
        val selectedArticleIndex: Int
    ) : ArticleAction

    data class ConfirmArticleFavoriteAction(
        val isFavoriteArticle: Boolean
    ) : ArticleAction
}
