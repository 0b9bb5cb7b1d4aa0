/*
 * Backs the smart reader screen with observable state: per-article audio availability, a paywall
 * signal, the last article whose save state changed, and favorite state. An audio check first
 * shows the cached value for the article, then fetches the article in one cancellable job and
 * publishes whether it has a media track. A save-state update runs through the updater; a paywall
 * result fires the paywall event, and any other result publishes the article. Saved checks and
 * share intents pass straight to their handlers.
 */
package fr.dratetro.fragments.reader.smart

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.TechnicalReaderNames
import co.belrovel.android.handlers.ArticleSaveStateUpdateResult
import co.belrovel.android.handlers.ArticleSaveStateUpdater
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.LKArticleInterface
import data.remote.ArticleDataSource
import fr.dratetro.model.article.LKArticle
import fr.dratetro.utils.livedata.SingleLiveEvent
import fr.dratetro.useCases.articles.ArticleShareIntentBuilder
import logging.Logger
import java.util.concurrent.CancellationException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class LKSmartReaderViewModel @Inject constructor(
    private val saveStateUpdater: ArticleSaveStateUpdater,
    private val articleSharer: ArticleShareIntentBuilder,
    private val articlesRepository: ArticleDataSource,
    private val favoriteArticlesHandler: FavoritesArticlesHandler,
    userHandler: UserHandlerImpl
) : ViewModel() {

    /**
     * Holds the running audio check so that the next call can cancel it before starting a new one.
     */
    private var job: Job? = null

    // Last known audio availability per article id
    private val audioAvailability = mutableMapOf<String, Boolean>()

    /**
     * Pairs the article id with its result so observers can drop results for other articles; it
     * starts as an empty id with false.
     */
    private val audioAvailabilityFlow = MutableStateFlow("" to false)
    val audioAvailabilityLiveData = audioAvailabilityFlow.asLiveData()

    private val paywallEvent = SingleLiveEvent<Unit>()
    val paywallLiveData = paywallEvent as LiveData<Unit>

    private val articleFlow = MutableStateFlow<LKArticle?>(null)
    val articleLiveData = articleFlow.asLiveData()

    val isSubscriber = userHandler.isSubscribed()
    val favoriteLiveData = favoriteArticlesHandler.getArticleState().asLiveData()

    fun checkAudioAvailability(articleId: String) {
        // Publishes the cached answer at once, or false for an id never checked, before the fetch
        // completes.
        audioAvailabilityFlow.value = articleId to (audioAvailability[articleId] ?: false)
        job?.cancel(CancellationException("Ensuring that there is only one check job running at a time."))
        job = viewModelScope.launch {
            articlesRepository.getArticle(articleId, true)
                .catch { e ->
                    Logger.e(e)
                    // On failure the cache keeps its last value, so a later check for this id
                    // still starts from it.
                    if (isActive) audioAvailabilityFlow.emit(articleId to false)
                }
                .map { article -> article.mediaTrack != null || article.mediaTrackId != null }
                .collect { audioAvailable ->
                    audioAvailability[articleId] = audioAvailable
                    // The cache is written before this guard, so a job that has been cancelled
                    // still updates the map but emits nothing.
                    if (isActive) audioAvailabilityFlow.emit(articleId to audioAvailable)
                }
        }
    }

    fun updateArticleSaveState(article: LKArticle) {
        viewModelScope.launch {
            saveStateUpdater.updateArticleSaveState(article, TechnicalReaderNames.smartReaderName.value).collect { result ->
                if (result == ArticleSaveStateUpdateResult.SHOW_PAYWALL) {
                    // On a paywall result, articleFlow keeps whatever article it held before.
                    paywallEvent.value = Unit
                } else {
                    // Every non-paywall result the updater emits republishes the same article.
                    articleFlow.value = article
                }
            }
        }
    }

    fun isArticleSaved(lkArticle: LKArticle) = favoriteArticlesHandler.isArticleSaved(lkArticle.hashKey)
    fun createShareIntent(article: LKArticleInterface): Intent = articleSharer.createArticleShareIntent(article, TechnicalReaderNames.smartReaderName.value)
}
