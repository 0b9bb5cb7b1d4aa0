/*
 * Input for GetContentActionsUseCase: the context picks which actions are considered, null ids
 * skip their actions, and restrictedActions are removed afterwards.
 */
package co.belrovel.android.domain.usecase

import co.belrovel.android.model.ContentAction
import co.belrovel.android.model.ContentActionsContext

data class GetContentActionsByContextParams(
    val contentActionContext: ContentActionsContext,
    val publicationId: Int,
    val issueId: Int?,
    val isIssuesStack: Boolean,
    val articleId: String?,
    val mediaPageId: Int?,
    val isExplicitFeedbackEnabled: Boolean,
    val mediaTrackId: Int?,
    val restrictedActions: List<ContentAction>
)
