/*
 * Turns the card's more tap into an ActionsRequested event. The event carries only this article
 * and the bottom-sheet callback, not the list and index that the other carousel actions send.
 */
package co.belrovel.android.features.dailydigest.screens

import app.uimodels2.ArticleUIModel
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import review.actions.DailyDigestReaderEvent

internal class ArticleCarouselMoreAction(
    private val onEvent: (eventType: DailyDigestReaderEvent) -> Unit,
    private val item: ArticleUIModel,
    private val requestActionsBottomSheet: (parameters: ContentActionsBottomSheetParameters) -> Unit,
) : () -> Unit {
    override fun invoke() =
        onEvent(
            DailyDigestReaderEvent.ActionsRequested(
                article = item,
                callback = requestActionsBottomSheet,
            ),
        )
}
