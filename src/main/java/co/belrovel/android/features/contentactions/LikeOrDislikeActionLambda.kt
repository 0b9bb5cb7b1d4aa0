/*
 * Wraps a like or dislike feedback call as a no-argument function object. A null article id is
 * passed on as an empty string.
 */
package co.belrovel.android.features.contentactions

import co.belrovel.android.analytics.AnalyticScreen

internal class LikeOrDislikeActionLambda(
    private val model: ContentActionsViewModel,
    private val isLike: Boolean,
    private val articleId: String?,
    private val screen: AnalyticScreen?,
): () -> Unit {

    override fun invoke() {
        model.contentActionsTracker.trackFeedback(
            isLike,
            articleId ?: "",
            screen
        )
    }
}
