/*
 * Backs the article reader screen with favorite state, a one-shot paywall event, user flags, audio
 * availability and share intents. Save-state changes go to the updater, and only a SHOW_PAYWALL
 * result reaches the UI. Audio checks first publish any cached answer, then cancel the previous
 * check and fetch the article, caching each computed result per article id.
 */
package fr.dratetro.activity.articlereader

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
import fr.dratetro.model.article.LKArticle
import fr.dratetro.utils.livedata.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import data.remote.ArticleDataSource
import fr.dratetro.useCases.articles.ArticleShareIntentBuilder
import java.util.concurrent.CancellationException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LKArticleReaderActivityViewModel @Inject constructor(
        private val articleSaveStateUpdater: ArticleSaveStateUpdater,
        private val articleSharer: ArticleShareIntentBuilder,
        private val articlesRepository: ArticleDataSource,
        private val favoriteArticlesHandler: FavoritesArticlesHandler,
        userHandler: UserHandlerImpl
) : ViewModel() {

    /**
     * Holds the single running audio check, so a new request can cancel it.
     */
    private var audioCheckJob: Job? = null

    /**
     * Caches computed audio availability per article id, so repeated checks answer at once.
     */
    private val audioAvailability = mutableMapOf<String, Boolean>()

    /**
     * Pairs each availability result with its article id, so a result can be matched to the
     * article it concerns.
     */
    private val _audioAvailabilityFlow = MutableStateFlow("" to false)

    val audioAvailabilityLiveData = _audioAvailabilityFlow.asLiveData()

    val favoriteState = favoriteArticlesHandler.getArticleState().asLiveData()

    /**
     * Fires once per paywall result, so the paywall is not re-shown on resubscription.
     */
    private val _saveStateEvent = SingleLiveEvent<Unit>()
    val saveStateLiveData: LiveData<Unit> = _saveStateEvent

    /**
     * Read once when the view model is built.
     */
    val isPremium = userHandler.isPremium()
    val isLoggedIn = userHandler.isLoggedIn()

    /**
     * Checks whether the article is among the favorites
     */
    fun isArticleFavorite(lkArticle: LKArticle) = favoriteArticlesHandler.isArticleSaved(lkArticle.hashKey)

    /**
     * Handles Favorite state of the article
     */
    fun updateArticleSaveState(article: LKArticle) {
        viewModelScope.launch {
            // Tags the change with the reader's name, the same value used for share intents.
            articleSaveStateUpdater.updateArticleSaveState(article, TechnicalReaderNames.articleReaderName.value)
                    .collect { result ->
                        if (result == ArticleSaveStateUpdateResult.SHOW_PAYWALL) {
                            _saveStateEvent.value = Unit
                        }
                    }
        }
    }

    fun checkAudioAvailabilityForArticle(articleId: String) {
        // Unchecked ids default to false, e.g. a first call for "a1" emits ("a1", false) before
        // any fetch.
        val audioAvailability = audioAvailability[articleId] ?: false
        _audioAvailabilityFlow.value = articleId to audioAvailability
        // Without this cancel, a slower check for an earlier article could overwrite the newer
        // article's result.
        audioCheckJob?.cancel(CancellationException("Ensuring that there is only one check job running at a time."))
        audioCheckJob = viewModelScope.launch {
            // On failure, false is emitted but not cached, so a later call retries the fetch.
            articlesRepository.getArticle(articleId, useCache = true).catch { e ->
                Logger.e(e)
                if (isActive) {
                    _audioAvailabilityFlow.emit(articleId to false)
                }
            }.map { entity -> entity.mediaTrack != null || entity.mediaTrackId != null }.collect { shouldDisplayListenButton ->
                this@LKArticleReaderActivityViewModel.audioAvailability[articleId] = shouldDisplayListenButton
                // Skips the emit once the job is cancelled by a newer check.
                if (isActive) {
                    _audioAvailabilityFlow.emit(articleId to shouldDisplayListenButton)
                }
            }
        }
    }

    fun createShareIntent(article: LKArticleInterface): Intent {
        return articleSharer.createArticleShareIntent(article, TechnicalReaderNames.articleReaderName.value)
    }
}
