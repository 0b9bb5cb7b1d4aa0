/*
 * Loads one article collection, whose id comes from the saved state, for the currently selected
 * store and publishes it as a UiState through LiveData. Loading is lazy: the first read of state
 * starts refresh(), which maps the repository's entity to a page list (front cover, one page per
 * article, back cover) plus analytics data. Separately, checkAudioAvailabilityForArticle looks up
 * whether an article has audio, caches the answer per id and emits it through audioState. refresh
 * and the audio check each keep one job and cancel the previous one before launching, so only the
 * latest call writes its state.
 */
package co.belrovel.android.collections.reader

import android.content.Intent
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.analytics.AnalyticScreen
import app.analytics.TechnicalReaderNames
import app.favorite.result.FavoriteResult
import co.belrovel.android.handlers.ArticleSaveStateUpdater
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.handlers.StoresHandler
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.LKArticleInterface
import co.belrovel.android.model.error.HttpNotFoundException
import co.belrovel.android.networking.entity.ArticlesSelectionEntity
import co.belrovel.android.networking.entity.CategoryEntity
import co.belrovel.android.networking.repository.ArticleSelectionRepository
import data.remote.ArticleDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import mappers.ArticleEntityToLKArticleMapper
import fr.dratetro.useCases.articles.ArticleShareIntentBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber
import java.util.concurrent.CancellationException
import javax.inject.Inject

@HiltViewModel
class CollectionsArticleReaderViewModel
    @Inject
    constructor(
        private val articleSelectionRepository: ArticleSelectionRepository,
        private val articlesRepository: ArticleDataSource,
        private val articleEntityToLKArticleMapper: ArticleEntityToLKArticleMapper,
        private val savedStateHandle: SavedStateHandle,
        private val storesHandler: StoresHandler,
        private val articleSaveStateUpdater: ArticleSaveStateUpdater,
        private val favoriteArticlesHandler: FavoritesArticlesHandler,
        private val articleSharer: ArticleShareIntentBuilder,
        // Color used when the collection has no category or the category has no color.
        private val collectionFallbackColor: Int,
    ) : ViewModel() {
        // Each refresh emits Loading first; a HttpNotFoundException ends in NotFound, and any
        // other upstream failure ends in Error.
        sealed class UiState {
            object Loading : UiState()

            object Error : UiState()

            object NotFound : UiState()

            data class Loaded(
                val pages: List<CollectionArticlePage>,
                val analyticsData: CollectionArticleReaderAnalyticsData,
            ) : UiState()
        }

        data class CollectionArticleReaderAnalyticsData(
            val blockTitle: String?,
            val pageOrScreenName: AnalyticScreen?,
            val labelCategory: String?,
            val idCategory: Int?,
            val totalItem: Int,
            val idCollection: Int,
        )

        // Hold the latest launched jobs so the next call to the matching method can cancel them
        // before starting another.
        private var refreshJob: Job? = null
        private var audioCheckJob: Job? = null

        private val stateHolder by lazy { MutableLiveData<UiState>() }
        // The first read of state runs refresh() once and then returns mutableState, so nothing
        // loads until the UI reads state; later reads reuse the same LiveData without refreshing
        // again.
        private val stateLiveData: LiveData<UiState> by lazy {
            refresh()
            mutableState
        }

        private val mutableState: MutableLiveData<UiState>
            get() = stateHolder

        val state: LiveData<UiState>
            get() = stateLiveData

        // Written only when a lookup succeeds, so a failed lookup keeps any value cached earlier
        // for that id.
        private val audioCache = mutableMapOf<String, Boolean>()

        private val mutableAudioState = MutableStateFlow("" to false)
        // The mutable flow itself is exposed, so callers can also write to it.
        val audioState: MutableStateFlow<Pair<String, Boolean>> = mutableAudioState

        var isReady: Boolean = true

        // The handler's flow is collected only while at least one subscriber is active, and with
        // replay 0 a new subscriber receives only results emitted after it subscribes.
        val favoriteStates: SharedFlow<FavoriteResult> =
            favoriteArticlesHandler
                .getArticleState()
                .shareIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(),
                    replay = 0,
                )

        // A missing category or a null colorCode both give the fallback; otherwise the code string
        // is parsed, for example "#FF0000" becomes opaque red.
        private fun resolveCategoryColor(category: CategoryEntity?): Int =
            category?.colorCode?.let { Color.parseColor(it) } ?: collectionFallbackColor

        private fun buildAnalyticsData(entity: ArticlesSelectionEntity): CollectionArticleReaderAnalyticsData {
            val category = entity.category
            // The origin screen is read from the saved state and stays null when the key is
            // absent; totalItem counts articles only, not the two covers.
            return CollectionArticleReaderAnalyticsData(
                blockTitle = entity.title,
                pageOrScreenName = savedStateHandle.get<String>("KEY_ORIGIN_SCREEN")?.let { AnalyticScreen(it) },
                labelCategory = category?.title,
                idCategory = category?.id,
                totalItem = entity.articles.size,
                idCollection = entity.id,
            )
        }

        private fun buildHeaderItem(
            entity: ArticlesSelectionEntity,
            category: CategoryEntity?,
        ): CollectionArticlePage.FrontCover =
            CollectionArticlePage.FrontCover(
                title = entity.title,
                subtitle = entity.description,
                category = category?.title,
                categoryColor = resolveCategoryColor(category),
                imageUrl = entity.imageUrl,
            )

        private fun buildFooterItem(entity: ArticlesSelectionEntity): CollectionArticlePage.BackCover =
            CollectionArticlePage.BackCover(
                collectionId = entity.id,
                collectionTitle = entity.title,
                categoryId = entity.category?.id,
            )

        private fun buildPageList(entity: ArticlesSelectionEntity): List<CollectionArticlePage> {
            val category = entity.category
            val articleItems =
                entity.articles
                    .map { articleEntityToLKArticleMapper.map(it) }
                    .map { CollectionArticlePage.ArticlePage(article = it, categoryColor = resolveCategoryColor(category)) }
            // With three articles the list has five pages: the front cover at index 0, articles at
            // 1 to 3 and the back cover at 4, so article i sits at page i + 1.
            return listOf(buildHeaderItem(entity, category)) +
                articleItems +
                listOf(buildFooterItem(entity))
        }

        private fun toLoadedState(entity: ArticlesSelectionEntity): UiState =
            UiState.Loaded(
                pages = buildPageList(entity),
                analyticsData = buildAnalyticsData(entity),
            )

        // The share intent is tagged with the article reader's technical name.
        fun createShareIntent(article: LKArticleInterface): Intent =
            articleSharer.createArticleShareIntent(article, TechnicalReaderNames.articleReaderName.value)

        fun isFavorite(articleId: String) = favoriteArticlesHandler.isArticleSaved(articleId)

        fun refresh() {
            // The previous collection is cancelled first so an older flow cannot overwrite the
            // state set by this one.
            refreshJob?.cancel(CancellationException("Ensuring that there is only one refresh job running at a time."))
            refreshJob =
                viewModelScope.launch {
                    // The id may be stored as any Number and is converted to Int; if the key is
                    // absent, requireNotNull throws inside the coroutine, before the flow and its
                    // catch are set up.
                    val collectionId = requireNotNull(savedStateHandle.get<Number>("KEY_COLLECTION_ID")).toInt()
                    articleSelectionRepository
                        .articleSelection(collectionId, storesHandler.getSelectedStoreId(), CacheStrategy.CACHE_OR_NETWORK)
                        .map { toLoadedState(it) }
                        .onStart { emit(UiState.Loading) }
                        .catch { error ->
                            val newState =
                                if (error is HttpNotFoundException) {
                                    UiState.NotFound
                                } else {
                                    UiState.Error
                                }
                            emit(newState)
                        }
                        .collect { mutableState.value = it }
                }
        }

        // The update flow is collected to completion and its values are discarded; null is passed
        // as the second argument.
        fun updateArticleSaveState(article: LKArticleInterface) {
            viewModelScope.launch {
                articleSaveStateUpdater.updateArticleSaveState(article, null).collect()
            }
        }

        fun checkAudioAvailabilityForArticle(articleId: String) {
            // The cached answer, or false for an unchecked id, is published at once so the UI
            // switches to the new article before the lookup returns.
            mutableAudioState.value = articleId to (audioCache[articleId] ?: false)

            audioCheckJob?.cancel(CancellationException("Ensuring that there is only one check job running at a time."))
            audioCheckJob =
                viewModelScope.launch {
                    articlesRepository
                        .getArticle(articleId, useCache = true)
                        .catch { error ->
                            Timber.e(error)
                            // A failed lookup reports false without caching it, and only while
                            // this job is still the active one.
                            if (isActive) {
                                mutableAudioState.emit(articleId to false)
                            }
                        }.map { (it.mediaTrack != null) || (it.mediaTrackId != null) }
                        .collect { isAvailable ->
                            audioCache[articleId] = isAvailable
                            // After a newer check cancels this job, the result is still cached but
                            // no longer emitted, so a slower lookup for an earlier article cannot
                            // override the current one.
                            if (isActive) {
                                mutableAudioState.emit(articleId to isAvailable)
                            }
                        }
                }
        }
    }
