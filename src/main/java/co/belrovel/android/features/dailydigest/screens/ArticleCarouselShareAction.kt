/*
 * Turns a share tap on a carousel card into an ArticleShared event that carries the whole article
 * list and the tapped position.
 */
package co.belrovel.android.features.dailydigest.screens

import app.uimodels2.ArticleUIModel
import review.actions.DailyDigestReaderEvent

internal class ArticleCarouselShareAction(
    private val onEvent: (eventType: DailyDigestReaderEvent) -> Unit,
    private val articles: List<ArticleUIModel>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = onEvent(DailyDigestReaderEvent.ArticleShared(articles, index))
}
