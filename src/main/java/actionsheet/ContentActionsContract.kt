/*
 * The content actions bottom sheet's contract, in three parts: the state it draws, the actions
 * sent in and the effects sent out to be carried out once. State is a data class, so a change is a
 * copy with fields replaced, and equality tells whether anything differs.
 */
package actionsheet

import android.content.Intent
import app.uimodels.ContentActionUIModel
import app.uimodels.ContentActionsHeaderUIModel
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import co.belrovel.android.model.IssuesSource
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.model.PublicationReference

/** What the content actions sheet shows: nothing until a ShowBottomSheetAction fills it. */
data class ContentActionsUiState(
    val isShown: Boolean = false,
    val header: ContentActionsHeaderUIModel? = null,
    val actions: List<ContentActionUIModel> = emptyList(),
    val screen: AnalyticScreen? = null,
    val properties: Map<String, Any>? = null,
) {
    /**
     * A null properties map reads as empty, so callers can merge or pass on the result without a
     * null check.
     */
    fun getExtraProperties(): Map<String, Any> = properties ?: emptyMap()
}

/** What the sheet's host sends to ContentActionsViewModel.onEvent. */
sealed interface ContentActionsAction {
    /**
     * Carries the parameters the sheet is opened with.
     */
    data class ShowBottomSheetAction(val params: ContentActionsBottomSheetParameters) : ContentActionsAction
    data class SelectActionAction(val action: String) : ContentActionsAction
    data class SelectTypeAction(val type: PublicationReference) : ContentActionsAction
    data object DismissBottomSheetAction : ContentActionsAction
}

/** One-time effects the scaffold carries out: messages, share sheets and navigation. */
sealed interface ContentActionEffect {
    data class ShowMessage(val messageRes: Int) : ContentActionEffect
    /**
     * Lambdas compare by identity, so two of these events are equal only when they hold the very
     * same onAction instance.
     */
    data class ShowSnackbarEvent(val message: Int, val actionLabel: Int, val onAction: () -> Unit) : ContentActionEffect
    data class ShareEvent(val intent: Intent, val requestCode: Int) : ContentActionEffect
    data class ContentActionOpenEvent(val offerContextType: OfferContextType) : ContentActionEffect
    data class ContentActionEvent(val contentId: Int, val publicationId: Int) : ContentActionEffect
    /**
     * The title and issue source may both be null; only the publication id is required.
     */
    data class ContentActionWithArgsEvent(
        val publicationId: Int,
        val publicationTitle: String?,
        val issuesSource: IssuesSource?,
    ) : ContentActionEffect
    data class ContentActionLinkEvent(val mediaPageId: Int) : ContentActionEffect
    data class ContentActionDownloadEvent(val articleId: String) : ContentActionEffect
}
