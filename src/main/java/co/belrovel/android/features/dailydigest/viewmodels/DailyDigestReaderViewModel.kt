/*
 * Backs a reader screen that pages through a fixed list of daily digest reviews and their
 * articles. The reviews come in through the assisted factory and are turned into UI models once,
 * when the state flow is built. The selected review id is read from the navigation route. UI
 * events enter through onEvent, which edits the state flow, emits one-time actions for the screen
 * or calls the tracker. A collector started in init listens to favorite results and rewrites the
 * bookmarked flag of matching articles, so that collector and the event handlers share the same
 * state.
 */
package co.belrovel.android.features.dailydigest.viewmodels

import app.analytics.AnalyticScreens
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import co.belrovel.android.analytics.data.constant.ButtonTypes
import co.belrovel.android.blocks.domain.toReviewUIModel
import co.belrovel.android.blocks.ui.ArticleBottomSheetHandler
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.features.dailydigest.analytics.ReviewsEventTracker
import co.belrovel.android.features.dailydigest.navigation.DailyDigestDestinations
import co.belrovel.android.model.Review
import co.belrovel.android.ui.utils.toArticle
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import co.belrovel.android.uimodels.ArticlesType
import app.favorite.result.FavoriteResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import review.actions.ArticleAction
import review.actions.DailyDigestReaderEvent
import dailydigest.ui.DailyDigestReaderUiState
import app.uimodels2.ArticleUIModel
import app.uimodels2.ReviewUIModel

@HiltViewModel(assistedFactory = DailyDigestReaderViewModel.Factory::class)
class DailyDigestReaderViewModel @AssistedInject constructor(
    @Assisted private val reviews: List<Review>,
    private val favoriteArticlesHandler: FavoritesArticlesHandler,
    private val actionsBottomSheetHandler: ArticleBottomSheetHandler,
    private val tracking: ReviewsEventTracker,
    savedStateHandle: SavedStateHandle
) : FlowViewModel<DailyDigestReaderUiState, ArticleAction, DailyDigestReaderEvent>() {

    /**
     * The caller passes the reviews at creation; SavedStateHandle supplies only the route with the
     * selected review id.
     */
    @AssistedFactory
    interface Factory {
        fun create(@Assisted reviews: List<Review>): DailyDigestReaderViewModel
    }

    // (favorite state, article id) for every result of a favorite toggle
    private val bookmarkUpdates =
        favoriteArticlesHandler.getArticleState()
            .map {
                // On error the flag keeps the state the article had before the toggle, not the
                // state it was supposed to reach.
                when (it) {
                    is FavoriteResult.Success -> it.isFav to it.articleId
                    is FavoriteResult.Error -> !it.supposedToBeFav to it.articleId
                }
            }.shareIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 0,
            )

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block runs
     * before state below is assigned. State is read only inside the collect lambda, when a
     * favorite result arrives.
     */
    init {
        // This collector keeps the shared upstream running for as long as viewModelScope lives,
        // since WhileSubscribed starts it on the first subscriber. With replay 0, any result
        // emitted while nothing collects is lost.
        viewModelScope.launch {
            bookmarkUpdates.collect { (isFav, articleId) ->
                Logger.log("Article $articleId has been bookmarked: $isFav")
                // update reapplies the transform if state changed between its read and its write,
                // so a concurrent change is not dropped by this copy.
                state.update { current ->
                    current.copy(
                        reviews = current.reviews.map { review ->
                            review.copy(
                                articles = review.articles.map { article ->
                                    if (article.id == articleId) {
                                        // Every article with this id is changed, across all
                                        // reviews: if article 7 sits in two reviews, both copies
                                        // get the new flag. An unknown id yields an equal copy of
                                        // the state.
                                        article.copy(bookmarked = isFav)
                                    } else {
                                        article
                                    }
                                },
                            )
                        },
                    )
                }
            }
        }
    }

    private val state =
        MutableStateFlow(
            DailyDigestReaderUiState(
                selectedReviewId = savedStateHandle.toRoute<DailyDigestDestinations.Reader>().selectedReviewId,
                reviews = mapReviewsToArticles(),
            ),
        )

    /**
     * Each read wraps the same state in a read-only view, so the screen cannot write to it.
     */
    override val uiState: StateFlow<DailyDigestReaderUiState>
        get() = state.asStateFlow()

    override fun onEvent(event: DailyDigestReaderEvent) {
        when (event) {
            DailyDigestReaderEvent.AlgorithmDetailClicked -> onAlgorithmDetailClicked()
            DailyDigestReaderEvent.AlgorithmBottomSheetDismissed -> {
                // This only hides the sheet; onAlgorithmDetailClicked sets the flag that shows it.
                state.value = state.value.copy(showAlgorithmBottomSheet = false)
            }

            is DailyDigestReaderEvent.ArticleAudioClicked -> {
                onArticleAudioClicked(
                    event.articleList,
                    event.selectedArticleIndex,
                )
            }

            is DailyDigestReaderEvent.ArticleBookmarkClicked -> {
                onArticleBookmarkClicked(
                    event.articleList,
                    event.selectedArticleIndex,
                )
            }

            is DailyDigestReaderEvent.ArticleClicked -> {
                onArticleClicked(
                    event.articleList,
                    event.selectedArticleIndex,
                )
            }

            is DailyDigestReaderEvent.ActionsRequested -> {
                // The UI model is converted to a domain article and passed on with the screen's
                // callback and the reader screen's analytics name.
                actionsBottomSheetHandler.handleArticleBottomSheetRequest(
                    event.article.toArticle(),
                    event.callback,
                    AnalyticScreens.reviewReaderScreen,
                )
            }

            DailyDigestReaderEvent.FooterRedirectionClicked -> tracking.trackButtonClick(
                ButtonTypes.FOOTER_REDIRECTION,
                "ReviewReader",
            )

            DailyDigestReaderEvent.NextReviewClicked -> {
                // emitOneTime suspends, so it runs in its own coroutine. The click is tracked
                // right away, without waiting for the scroll action to be delivered.
                viewModelScope.launch {
                    emitOneTime(ArticleAction.ScrollToNextReview)
                }
                tracking.trackButtonClick(
                    ButtonTypes.NEXT,
                    "ReviewReader",
                )
            }

            DailyDigestReaderEvent.PreviousReviewClicked -> {
                viewModelScope.launch {
                    emitOneTime(ArticleAction.ScrollToPreviousReview)
                }
                tracking.trackButtonClick(
                    ButtonTypes.PREVIOUS,
                    "ReviewReader"
                )
            }

            is DailyDigestReaderEvent.ReviewTapped -> {
                val reviewList = state.value.reviews
                // event.index must be a valid index into the current reviews, or the lookup
                // throws. Take the review at index 2 of 5, with 4 articles, one of them without a
                // publicationId. The tracker gets 3 publication ids, 4 related articles, ranking 2
                // and total 5.
                val review = reviewList[event.index]
                val articleIds = review.articles.mapNotNull { it.publicationId?.toString() }
                tracking.trackReviewWithFactsViewed(
                    reviewId = review.id,
                    title = event.title,
                    description = event.summary,
                    publicationIds = articleIds,
                    numberRelatedArticles = review.articles.size,
                    itemRanking = event.index,
                    totalItemNumber = reviewList.size,
                    numberOfFacts = review.facts.size
                )
            }
        }
    }

    private fun onArticleAudioClicked(articleList: List<ArticleUIModel>, selectedArticleIndex: Int) {
        val selectedArticle = articleList[selectedArticleIndex]
        // The view is tracked before the play action is emitted, with the index and list size
        // passed as given.
        tracking.trackArticleViewed("ReviewReader", selectedArticleIndex, articleList.size, selectedArticle.toArticle())
        viewModelScope.launch {
            emitOneTime(ArticleAction.PlayAudio(selectedArticle.id))
        }
    }

    private fun onArticleBookmarkClicked(articleList: List<ArticleUIModel>, selectedArticleIndex: Int) {
        val selectedArticle = articleList[selectedArticleIndex]
        viewModelScope.launch {
            // Nothing is emitted or tracked unless the result is a Success. The bookmarked flag in
            // state changes only through the collector in init.
            val result = favoriteArticlesHandler.fetchArticle(selectedArticle.id)
            if (result is FavoriteResult.Success) {
                emitOneTime(
                    ArticleAction.ConfirmArticleFavoriteAction(
                        result.isFav,
                    ),
                )
                // The selection is tracked only when the article ends up a favorite, not when it
                // is removed.
                if (result.isFav) {
                    tracking.trackArticleSelection(
                        "ReviewReader",
                        selectedArticleIndex, articleList.size,
                        selectedArticle.toArticle(),
                    )
                }
            }
        }
    }

    private fun onArticleClicked(articleList: List<ArticleUIModel>, selectedArticleIndex: Int) {
        viewModelScope.launch {
            // The whole list goes with the index, so the reader receives every article of the
            // review, not just the tapped one.
            emitOneTime(ArticleAction.OpenArticleReader(articleList.map { it.toArticle() }, selectedArticleIndex))
        }
    }

    private fun onAlgorithmDetailClicked() {
        state.value = state.value.copy(showAlgorithmBottomSheet = true)
        tracking.trackButtonClick(ButtonTypes.ALGORITHM_DETAIL, "ReviewReader")
    }

    /**
     * This runs while the initial state is built, so it reads only the constructor's reviews. Each
     * review is mapped with the favorites handler and the data-article type.
     */
    private fun mapReviewsToArticles(): List<ReviewUIModel> {
        return reviews.map { review ->
            review.toReviewUIModel(favoriteArticlesHandler, ArticlesType.DATA_ARTICLE)
        }
    }
}
