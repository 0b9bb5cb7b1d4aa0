package review.actions

import app.uimodels2.ArticleUIModel
import co.belrovel.android.model.ContentActionsBottomSheetParameters

/**
 * What the daily digest reader screen reports to DailyDigestReaderViewModel. The screen names
 * some of them otherwise (AlgorithmDetailDismissed, NextReview, PreviousReview, AlgorithmDisclaimerClicked,
 * SheetDismissed, ArticleBookmarked, ArticleOpened): same events.
 */
interface DailyDigestReaderEvent {
    data object AlgorithmDetailClicked : DailyDigestReaderEvent

    data object AlgorithmBottomSheetDismissed : DailyDigestReaderEvent

    data class ArticleAudioClicked(
        val articleList: List<ArticleUIModel>,
        val selectedArticleIndex: Int,
    ) : DailyDigestReaderEvent

    data class ArticleBookmarkClicked(
        val articleList: List<ArticleUIModel>,
        val selectedArticleIndex: Int,
    ) : DailyDigestReaderEvent

    data class ArticleClicked(
        val articleList: List<ArticleUIModel>,
        val selectedArticleIndex: Int,
    ) : DailyDigestReaderEvent

    /** The article's "more" button: the caller's callback shows the actions bottom sheet. */
    data class ActionsRequested(
        val article: ArticleUIModel,
        val callback: ((ContentActionsBottomSheetParameters) -> Unit)?,
    ) : DailyDigestReaderEvent

    data object FooterRedirectionClicked : DailyDigestReaderEvent

    data object NextReviewClicked : DailyDigestReaderEvent

    data object PreviousReviewClicked : DailyDigestReaderEvent

    /** The review at [index] came on screen, with its resolved title and summary. */
    data class ReviewTapped(
        val index: Int,
        val title: String,
        val summary: String,
    ) : DailyDigestReaderEvent

    companion object {
        val AlgorithmDetailDismissed: DailyDigestReaderEvent get() = AlgorithmBottomSheetDismissed
        val NextReview: DailyDigestReaderEvent get() = NextReviewClicked
        val PreviousReview: DailyDigestReaderEvent get() = PreviousReviewClicked
        val AlgorithmDisclaimerClicked: DailyDigestReaderEvent get() = AlgorithmDetailClicked
        val SheetDismissed: DailyDigestReaderEvent get() = AlgorithmBottomSheetDismissed

        fun ArticleBookmarked(articleList: List<ArticleUIModel>, selectedArticleIndex: Int): DailyDigestReaderEvent =
            ArticleBookmarkClicked(articleList, selectedArticleIndex)

        fun ArticleOpened(articleList: List<ArticleUIModel>, selectedArticleIndex: Int): DailyDigestReaderEvent =
            ArticleClicked(articleList, selectedArticleIndex)
    }
}
