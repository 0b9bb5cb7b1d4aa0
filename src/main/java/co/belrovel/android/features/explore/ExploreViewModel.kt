/*
 * Drives the explore screen by reading cached reviews and deciding whether the daily digest
 * floating button shows. It also turns screen events into analytics work or a one-time navigation
 * event. The reviews field links the two: the init collector writes it, and navigation reads it
 * later.
 */
package co.belrovel.android.features.explore

import androidx.lifecycle.viewModelScope

import co.belrovel.android.common.extensions.isTrue
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.usecase.CheckOfferCapabilityUseCase
import co.belrovel.android.domain.usecase.GetReviewsUseCase
import co.belrovel.android.features.dailydigest.analytics.ReviewsEventTracker
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.OfferCapabilityKind
import co.belrovel.android.model.Review

import app.analytics.AnalyticScreens
import app.explore.ExploreUIState
import app.navigation7.DigestEvent
import app.navigation7.ListEvent

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ExploreViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val reviewsEventTracker: ReviewsEventTracker,
    private val getReviewsUseCase: GetReviewsUseCase,
    private val hasOfferCapabilityUseCase: CheckOfferCapabilityUseCase,
) : FlowViewModel<ExploreUIState, ListEvent, DigestEvent>() {

    companion object

    private val mutableUiState = MutableStateFlow(
        value = ExploreUIState(),
    )

    override val uiState: StateFlow<ExploreUIState>
        get() = mutableUiState.asStateFlow()

    private var reviews: List<Review> = emptyList()

    init {
        viewModelScope.launch {
            // collectLatest drops handling of an older emission when a newer one arrives; failed
            // results and empty lists leave both the state and the stored reviews unchanged.
            getReviewsUseCase(CacheStrategy.CACHE_ONLY).collectLatest { result ->
                result
                    .getOrNull()
                    ?.let { reviews ->
                        if (reviews.isNotEmpty()) {
                            // Any signed-in user sees the button; an anonymous user sees it only
                            // when the daily digest capability check reports true.
                            val showDailyDigestFAB = !userHandler.isAnonymous() || hasOfferCapabilityUseCase(OfferCapabilityKind.DAILY_DIGEST).isTrue()
                            this@ExploreViewModel.reviews = reviews
                            mutableUiState.update { state ->
                                state.copy(
                                    showDailyDigestFAB = showDailyDigestFAB,
                                )
                            }
                        }
                    }
            }
        }
    }

    override fun onEvent(event: DigestEvent) {
        when (event) {
            DigestEvent.OnPullToRefresh -> buildTrackingParams()
            DigestEvent.NavigateToDailyDigest -> navigateToDailyDigest()
        }
    }

    private fun buildTrackingParams() {
        hashMapOf<String, String>().apply {
            // A missing partner alias becomes an empty string, so the map never holds null.
            put("IdPartner", userHandler.getPartnerAlias().orEmpty())
            put("InternalLocation", AnalyticScreens.exploreScreen.value)
        }
    }

    private fun navigateToDailyDigest() {
        viewModelScope.launch {
            // The impression is logged before navigation is emitted, in the same coroutine.
            reviewsEventTracker.trackBlockImpression(
                internalLocation = "Explore",
                blockShape = ReviewsEventTracker.BlockShape.FLOATING_BUTTON,
            )
            // Carries the last stored non-empty reviews, or an empty list if none has arrived yet.
            emitOneTime(ListEvent.NavigateToDailyDigest(reviews))
        }
    }

    fun scrollToTop() {
        viewModelScope.launch {
            emitOneTime(ListEvent.ScrollToTop)
        }
    }
}
