/*
 * Answers a request to change an article's saved state as a cold Flow of
 * ArticleSaveStateUpdateResult, so nothing runs until the flow is collected. If canUpdateState
 * fails, the flow emits SHOW_PAYWALL and stops. Otherwise it turns the input into an LKArticle and
 * converts that to the common model. It then asks the favorites handler for the article by id and
 * records a saved or unsaved analytics event before emitting DO_NOTHING. Each collection emits
 * exactly one result.
 */
package fr.dratetro.useCases.articles

import app.analytics.AnalyticsEventNames
import app.analytics.TechnicalReaderName
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.handlers.ArticleSaveStateUpdateResult
import co.belrovel.android.handlers.ArticleSaveStateUpdater
import co.belrovel.android.models.LKArticleInterface
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKPublication
import fr.dratetro.model.article.LKArticle
import fr.dratetro.model.article.LKArticleImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.mapper.toArticle
import analytics3.AnalyticsManager
import javax.inject.Inject

class ArticleSaveStateUpdaterImpl @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val favoriteArticlesHandler: FavoritesArticlesHandler,
) : ArticleSaveStateUpdater {

    /**
     * Both user checks must be true; if either is false, the flow answers with SHOW_PAYWALL.
     */
    private fun canUpdateState(): Boolean {
        return userHandler.isAnonymous() && userHandler.isPremium()
    }

    override suspend fun updateArticleSaveState(
        article: LKArticleInterface,
        technicalReaderName: String?,
    ): Flow<ArticleSaveStateUpdateResult> = flow {
        if (!canUpdateState()) {
            emit(ArticleSaveStateUpdateResult.SHOW_PAYWALL)
            return@flow
        }

        // Any other implementation is rebuilt as an LKArticle carrying only the fields copied
        // below, so toArticle gets the same type on both paths.
        val lkArticle = if (article is LKArticle) {
            article
        } else {
            LKArticle().apply {
                setHashKey(article.hashKey)
                title = article.title
                preview = article.preview
                primeImage = LKArticleImage().apply {
                    imageUrl = article.primeImageUrl
                }
                val lkPublication = LKPublication().apply {
                    logoUrlFull = article.publication?.trimmedLogoUrl
                    title = article.publicationTitle
                }
                setPublication(lkPublication)
                // The issue gets the same publication instance that was set on the article, so
                // both point to one object.
                setIssue(LKIssue().apply {
                    publication = lkPublication
                })
                // A missing reading time becomes 0 rather than staying null.
                readingTime = article.readingTime ?: 0
                releaseDate = article.releaseDate
            }
        }

        // Convert to common Article model
        val articleModel = lkArticle.toArticle()

        favoriteArticlesHandler.fetchArticle(articleModel.id)

        // If technicalReaderName is null, the map stays empty, so the key is left out rather than
        // set to null.
        val analyticsData = buildMap {
            technicalReaderName?.let {
                put("TechnicalReaderName", TechnicalReaderName(it))
            }
        }

        // The event depends on the state at this moment: an article that is already saved logs
        // articleUnsaved, and any other article logs articleSaved.
        if (favoriteArticlesHandler.isArticleSaved(article.hashKey)) {
            AnalyticsManager.trackArticleEvent(
                AnalyticsEventNames.articleUnsaved,
                article,
                analyticsData
            )
        } else {
            AnalyticsManager.trackArticleEvent(
                AnalyticsEventNames.articleSaved,
                article,
                analyticsData
            )
        }

        emit(ArticleSaveStateUpdateResult.DO_NOTHING)
    }
}
