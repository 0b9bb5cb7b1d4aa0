/*
 * Holds the state and event handling for the daily digest summary screen. On creation it reads the
 * toolbar texts and release date from the navigation route, builds the card list from the injected
 * reviews plus one closing card, and launches a call that marks the digest completed. UI events
 * arrive through onEvent, which toggles the disclaimer sheet, forwards views and taps to tracking,
 * and emits one-time navigation. Card indices in events refer to the list built here, where the
 * closing card is always last.
 */
package co.belrovel.android.features.dailydigest.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.repository.StatusStore
import app.uimodels2.ReviewUIModel
import co.belrovel.android.analytics.data.constant.ButtonTypes
import co.belrovel.android.blocks.domain.toReviewUIModel
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.features.dailydigest.analytics.ReviewsEventTracker
import co.belrovel.android.features.dailydigest.navigation.DailyDigestDestinations
import co.belrovel.android.model.Review
import co.belrovel.android.uimodels.ArticlesType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import dailydigest.ui.DailyDigestSummaryUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import fr.dratetro.R
import review.actions.ReviewDetailNavigation
import review.actions.ReviewScreenEvent

@HiltViewModel(assistedFactory = DailyDigestSummaryViewModel.Factory::class)
class DailyDigestSummaryViewModel @AssistedInject constructor(
    @Assisted private val reviews: List<Review>,
    private val tracking: ReviewsEventTracker,
    private val dailyDigestRepository: StatusStore,
    private val favoriteArticlesHandler: FavoritesArticlesHandler,
    savedStateHandle: SavedStateHandle,
) : FlowViewModel<DailyDigestSummaryUiState, ReviewDetailNavigation, ReviewScreenEvent>() {

    /**
     * Set once in init and only replaced through copy; screens read it through the read-only
     * uiState.
     */
    private val _uiState: MutableStateFlow<DailyDigestSummaryUiState>

    init {
        // Decodes the Summary destination's arguments from the saved state, which supply the
        // toolbar title, subtitle and release date.
        val route = savedStateHandle.toRoute<DailyDigestDestinations.Summary>()
        _uiState = MutableStateFlow(
            DailyDigestSummaryUiState(
                toolbarTitle = route.toolbarTitle,
                toolbarSubtitle = route.toolbarSubtitle,
                releaseDate = route.releaseDate,
                reviews = buildReviewItems(),
            ),
        )
        // Runs in viewModelScope after the initial state is set, so it is cancelled if the view
        // model is cleared before it finishes.
        viewModelScope.launch { dailyDigestRepository.markCompleted() }
    }

    private fun buildReviewItems(): List<ReviewUIModel> {
        // Each review is mapped with the favorites handler and the DATA_ARTICLE type.
        val base = reviews.map { it.toReviewUIModel(favoriteArticlesHandler, ArticlesType.DATA_ARTICLE) }

        // Closing card shown after all reviews
        val finalCard = ReviewUIModel(
            "-999",
            RawStringOrStringRes.StringRes(R.string.final_review_card_title),
            RawStringOrStringRes.StringRes(R.string.final_review_card_summary),
        )

        // The closing card is appended after every review, so three reviews give four items and
        // index 3 is the closing card.
        return buildList {
            addAll(base)
            add(finalCard)
        }
    }

    override fun onEvent(event: ReviewScreenEvent) {
        when (event) {
            ReviewScreenEvent.ShowAlgorithmDisclaimer -> showAlgorithmInfo()
            // Only clears the flag; unlike showing the sheet, hiding it sends no tracking call.
            ReviewScreenEvent.HideAlgorithmDisclaimer -> _uiState.value = _uiState.value.copy(showAlgorithmBottomSheet = false)
            // emitOneTime suspends, so it is launched in viewModelScope rather than called
            // directly.
            ReviewScreenEvent.FinalReviewCardClicked -> viewModelScope.launch { emitOneTime(ReviewDetailNavigation.GoBack) }
            is ReviewScreenEvent.ReviewClicked -> onReviewClicked(event.review)
            is ReviewScreenEvent.OnReviewCardChange -> {
                // The last index, which holds the closing card, is tracked as a summary view. Any other index
                // must lie within the list, because the lookup below throws otherwise.
                if (event.index == uiState.value.reviews.size - 1) {
                    // With four items, index 3 reaches this branch and the total of 4 is passed as
                    // the list size.
                    tracking.trackReviewSummaryViewed(event.title, event.summary, event.index, uiState.value.reviews.size)
                } else {
                    uiState.value.reviews[event.index].let { review ->
                        tracking.trackReviewDetailsViewed(
                            review.id,
                            event.title,
                            event.summary,
                            review.articles.mapNotNull { it.publicationId?.toString() },
                            review.articles.size,
                            event.index,
                            uiState.value.reviews.size,
                        )
                    }
                }
            }
        }
    }

    private fun onReviewClicked(review: ReviewUIModel) {
        // Only raw-string titles and summaries reach tracking; resource-based ones are sent as
        // empty strings.
        val title = (review.title as? RawStringOrStringRes.RawString)?.rawString.orEmpty()
        val summary = (review.summary as? RawStringOrStringRes.RawString)?.rawString.orEmpty()
        val articles = review.articles.mapNotNull { it.publicationId?.toString() }
        // indexOf matches by equality against the current list and gives -1 when the clicked model
        // is not in it.
        tracking.trackReviewTapped(
            "ReviewScroller",
            review.id,
            title,
            summary,
            articles,
            review.articles.size,
            uiState.value.reviews.indexOf(review),
            uiState.value.reviews.size,
        )
        // Navigation is emitted after the tap is tracked.
        viewModelScope.launch { emitOneTime(ReviewDetailNavigation.OpenReview(review.id)) }
    }

    private fun showAlgorithmInfo() {
        // The sheet flag is set before the button click is tracked.
        _uiState.value = _uiState.value.copy(showAlgorithmBottomSheet = true)
        tracking.trackButtonClick(ButtonTypes.ALGORITHM_DETAIL, "ReviewScroller")
    }

    /**
     * Each read wraps the same mutable flow in a read-only view, so callers cannot change the
     * state directly.
     */
    override val uiState: StateFlow<DailyDigestSummaryUiState>
        get() = _uiState.asStateFlow()

    @AssistedFactory
    interface Factory {
        // Only the review list is passed at creation; Hilt provides the tracker, status store,
        // favorites handler and saved state handle.
        fun create(
            @Assisted reviews: List<Review>,
        ): DailyDigestSummaryViewModel
    }

    companion object
}
