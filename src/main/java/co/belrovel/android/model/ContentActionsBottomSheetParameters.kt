/*
 * Bundles what an actions bottom sheet needs about one piece of content: its context, cover,
 * title, release date and reference.
 */
package co.belrovel.android.model

import co.belrovel.android.analytics.AnalyticScreen
import java.util.Date

/**
 * Only the first six values must be passed; feedback defaults to false, properties to null and
 * restricted actions to none.
 */
data class ContentActionsBottomSheetParameters(
    val contentActionContext: ContentActionsContext,
    val contentCoverUrl: String,
    val contentTitle: String,
    val contentReleaseDate: Date,
    val contentType: PublicationReference,
    val screen: AnalyticScreen?,
    val explicitFeedback: Boolean = false,
    val properties: Map<String, Any>? = null,
    val restrictedActions: List<ContentAction> = emptyList(),
)
