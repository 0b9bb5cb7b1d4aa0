/*
 * Supplies the state for one article page in the smart reader, working from an article stored in
 * the SavedStateHandle. The first read of stateLiveData runs refresh. refresh either publishes the
 * stored article as is, or loads it through ArticlesHandler and maps it with ArticleMapper, ending
 * in a Loaded or Error state. A purchase observer is registered at construction and unregistered
 * in onCleared, and only offer cancellations reach the UI, as a one-shot event. createHeader
 * builds the header model, and its HeaderImageProvider reads this view model's DimensConverter and
 * fallback color to pick a background.
 */
package fr.dratetro.fragments.reader.smart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.belrovel.android.DimensConverter
import app.analytics.TechnicalReaderNames
import app.mapper.ArticleMapper
import co.belrovel.android.collections.reader.header.CollectionsArticleHeader
import co.belrovel.android.handlers.ArticleSaveStateUpdater
import co.belrovel.android.handlers.ArticlesHandler
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.models.LKArticleInterface
import co.belrovel.android.models.Offer
import co.belrovel.android.models.StatusCode


import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManagerObserver
import fr.dratetro.manager.purchaseManager.PurchaseIssueCallback
import fr.dratetro.model.LKIssuePurchaseInfo
import fr.dratetro.model.article.LKArticle
import fr.dratetro.utils.livedata.SingleLiveEvent

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import logging.Logger

import javax.inject.Inject

import dagger.hilt.android.lifecycle.HiltViewModel

import images.ImageUrlBuilder

@HiltViewModel
internal open class LKArticlePageViewModel
@Inject
constructor(
    private val articleSaveStateUpdater: ArticleSaveStateUpdater,
    private val favoriteArticlesHandler: FavoritesArticlesHandler,
    private val collectionFallbackColor: Int,
    private val dimensConverter: DimensConverter,
    private val savedStateHandle: SavedStateHandle,
    private val articlesHandler: ArticlesHandler,
    private val articleConverter: ArticleMapper
) : ViewModel(), PurchaseIssueCallback {

    // One-shot event source; only onOfferPurchaseCancelled fires it.
    private val events = SingleLiveEvent<Unit>()
    val saveStateFlow = favoriteArticlesHandler.getArticleState()

    // Starts as Idle until refresh writes Loaded or Error.
    private val state = MutableLiveData<ViewState>(ViewState.Idle)
    // The lazy block runs refresh the first time stateLiveData is read, so loading waits until the
    // state is observed. Later reads return the same LiveData without reloading; only an explicit
    // refresh call loads again.
    private val stateLazy by lazy {
        refresh()
        state
    }
    // A stored value equal to NO_COLOR (0) becomes null, as does a missing key, so the header
    // falls back to collectionFallbackColor.
    private val categoryColor: Int?
        get() = savedStateHandle.get<Int>(KEY_CATEGORY_COLOR)
            .takeIf { it != NO_COLOR }

    // Kept so onCleared can unregister the same observer.
    private var purchaseObserver: LKPurchaseIssueManagerObserver? = null

    init {
        observePurchases()
    }

    /** Cannot override Live data in subclasses. */
    val stateLiveData: LiveData<ViewState>
        get() = stateLazy

    /** Emits when an offer purchase is cancelled. */
    val purchaseCancelledEvent: LiveData<Unit>
        get() = events

    // Registers this view model as the purchase callback; open so subclasses can replace the
    // registration.
    protected open fun observePurchases() {
        purchaseObserver = LKPurchaseIssueManagerObserver(this)
            .apply { register() }
    }

    fun isFavorite(article: LKArticle): Boolean {
        return favoriteArticlesHandler.isArticleSaved(article.hashKey)
    }

    // requireNotNull throws IllegalArgumentException when no article was stored under KEY_ARTICLE.
    fun refresh() {
        val unwrappedArticle = requireNotNull(savedStateHandle.get<LKArticle?>(KEY_ARTICLE))

        if (!unwrappedArticle.blocks.isNullOrEmpty()) {
            // Blocks are already present, the article can be used directly.
            state.value = ViewState.Loaded(unwrappedArticle)
        } else {
            // Otherwise, the article is loaded through the `ArticlesHandler`.
            viewModelScope.launch {
                val hashKey = unwrappedArticle.hashKey
                // Null when no template was passed, so loadArticle then receives a null
                // overrideTemplateId.
                val overrideTemplate = savedStateHandle.get<LKArticle.LKArticleLayout?>(KEY_OVERRIDE_TEMPLATE)
                articlesHandler.loadArticle(articleId = hashKey, overrideTemplateId = overrideTemplate?.value)
                    .catch { throwable ->
                        Logger.error(throwable)
                        // Any failure becomes an Error with StatusCode.Unknown. catch emits
                        // nothing, so the flow then completes, but articles collected before the
                        // failure have already set Loaded.
                        state.value = ViewState.Error(
                            LKNetworkError(
                                StatusCode.Unknown,
                                throwable.localizedMessage,
                                throwable.message
                            )
                        )
                    }
                    .collect { article ->
                        // The fetched article is converted to an `LKArticle` with the `ArticleConverter`.
                        state.value = ViewState.Loaded(articleConverter.convertArticle(article))
                    }
            }
        }
    }

    // Collects only to run the update; emitted values are ignored. The analytics session name is
    // the smart reader name.
    fun updateArticleSaveState(article: LKArticleInterface) {
        viewModelScope.launch {
            val analyticsSession = TechnicalReaderNames.smartReaderName.value
            articleSaveStateUpdater.updateArticleSaveState(article, analyticsSession)
                .collect()
        }
    }

    override fun onWillPurchaseOffer() {}

    override fun onOfferPurchaseFailed(offer: Offer?, error: LKNetworkError?) {}

    override fun onIssuePurchaseCancelled(info: LKIssuePurchaseInfo?) {}

    // The only purchase callback with an effect; the rest are empty.
    override fun onOfferPurchaseCancelled(offer: Offer?) {
        events.value = Unit
    }

    override fun onOfferPurchaseSucceeded(offer: Offer?) {}

    override fun onIssuePurchaseFailed(info: LKIssuePurchaseInfo?, error: LKNetworkError?) {}

    override fun onIssuePurchaseSucceeded(info: LKIssuePurchaseInfo?) {}

    // Unregistering stops the purchase manager from calling back into a cleared view model.
    override fun onCleared() {
        super.onCleared()
        purchaseObserver?.unregister()
    }

    sealed class ViewState {
        object Idle : ViewState()
        data class Loaded(val article: LKArticle) : ViewState()
        data class Error(val error: LKNetworkError) : ViewState()
    }

    // saved is read once, when the header is built; later favorite changes do not update this
    // model.
    fun createHeader(article: LKArticle): CollectionsArticleHeader.CollectionHeaderUIModel {
        return CollectionsArticleHeader.CollectionHeaderUIModel(
            title = article.title,
            publicationTitle = article.publicationTitle,
            saved = isFavorite(article),
            backgroundFactory = createImageProvider(article, categoryColor),
            article = article,
            audioAvailable = article.audioAvailable
        )
    }

    private fun createImageProvider(
        article: LKArticle,
        categoryColor: Int?
    ): HeaderImageProvider {
        return HeaderImageProvider(
            article,
            this,
            categoryColor
        )
    }

    /**
     * Picks the header background: the prime image when it is large enough,
     * otherwise a plain color.
     */
    class HeaderImageProvider(
        private val article: LKArticle,
        private val model: LKArticlePageViewModel,
        private val categoryColor: Int?
    ) : CollectionsArticleHeader.BackgroundFactory {

        /**
         * Both thresholds use converted sizes; missing prime dimensions count as 0. Example with
         * REQUIRED_SIZE_RATIO 0.3 and converted targets 1000 by 600: the image needs width >= 300
         * and height >= 180. A 400x200 image passes, while a 250x200 image or a null URL yields
         * NoImage with the category color or the fallback.
         */
        override fun createBackground(
            width: Int,
            height: Int
        ): CollectionsArticleHeader.Background {
            val primeImageUrl = article.primeImageUrl
            val targetWidth = model.dimensConverter.convert(width)
            val targetHeight = model.dimensConverter.convert(height)
            // toInt truncates any fractional part of the stored dimension.
            val primeWidth = (article.primeImageWidth ?: 0).toInt()
            val primeHeight = (article.primeImageHeight ?: 0).toInt()
            return if (primeImageUrl != null &&
                primeHeight >= targetHeight * REQUIRED_SIZE_RATIO &&
                primeWidth >= targetWidth * REQUIRED_SIZE_RATIO
            ) {
                // The URL is built from the unconverted width and height passed in.
                CollectionsArticleHeader.Background.Image(
                    ImageUrlBuilder.build(primeImageUrl, true, width, height)
                )
            } else {
                CollectionsArticleHeader.Background.NoImage(
                    categoryColor ?: model.collectionFallbackColor
                )
            }
        }
    }

    companion object {
        /**
         * These keys are the bundle argument keys written by the LKPageFragment factories and read
         * here through SavedStateHandle.
         */
        internal const val KEY_ARTICLE = "article_key"
        internal const val KEY_NEXT_ARTICLE = "article_next_key"
        internal const val KEY_SHOW_ATTRIBUTION = "feed_key"
        internal const val KEY_OVERRIDE_TEMPLATE = "override_template_key"
        internal const val KEY_CATEGORY_COLOR = "category_color_key"
        /**
         * Minimum fraction of the converted header size that the prime image must reach in each
         * dimension.
         */
        internal const val REQUIRED_SIZE_RATIO = 0.3

        /**
         * Sentinel for "no category color"; a real color of value 0 is also treated as absent.
         */
        private const val NO_COLOR = 0
    }
}
