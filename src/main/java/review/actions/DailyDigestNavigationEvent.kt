package review.actions

import co.belrovel.android.models.Article

/**
 * Navigation asked for by the daily digest reader, handled by DailyDigestActivity: back to the
 * summary on the review being read, or into the article reader on one of its articles.
 * The reader screen names the same two events Back (or NavigateBack) and OpenArticleReader.
 */
interface DailyDigestNavigationEvent {
    data class OpenSummary(val selectedReviewId: String) : DailyDigestNavigationEvent

    data class OpenArticles(
        val articles: List<Article>,
        val index: Int,
    ) : DailyDigestNavigationEvent

    companion object {
        fun Back(selectedReviewId: String): DailyDigestNavigationEvent = OpenSummary(selectedReviewId)

        fun NavigateBack(selectedReviewId: String): DailyDigestNavigationEvent = OpenSummary(selectedReviewId)

        fun OpenArticleReader(articleList: List<Article>, selectedArticleIndex: Int): DailyDigestNavigationEvent =
            OpenArticles(articleList, selectedArticleIndex)
    }
}
