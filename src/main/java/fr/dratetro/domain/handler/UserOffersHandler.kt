/*
 * Loads the current user's offers from the repository and publishes the outcome as a UI state
 * flow, keeping the last successful list in a plain property. fetchOffers first checks whether the
 * user already has an active offer. If so, it skips the repository and emits Error. Otherwise it
 * collects the repository flow, storing each emitted list and turning any thrown exception into
 * Error.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.models.Offer
import co.belrovel.android.models.result.UserOffersUiState
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.networking.exception.NoInternetException
import co.belrovel.android.networking.repository.UserOffersRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import logging.Logger as LKLogger

@Singleton
class UserOffersHandler @Inject constructor(
    private val userOffersRepository: UserOffersRepository,
    private val currentUserProvider: CurrentUserProvider
) {
    /**
     * Holds the last list emitted by the repository; it is null until a fetch succeeds, and
     * clearOffers sets it back to null without touching uiState.
     */
    var offers: List<Offer>? = null

    /**
     * Starts as Loading, and only fetchOffers moves it to Success or Error.
     */
    private val mutableState = MutableStateFlow<UserOffersUiState>(UserOffersUiState.Loading)
    val uiState: StateFlow<UserOffersUiState> = mutableState

    fun clearOffers(){
        offers = null
    }
    suspend fun fetchOffers() {
        val hasActiveOffer = currentUserProvider.hasActiveOffer()
        if (hasActiveOffer) {
            LKLogger.debug("No need to fetch offers since the current user already have an active one")
            mutableState.value = UserOffersUiState.Error()
        } else {
            // Calling collect() with no argument drives the flow, so map runs for every emission
            // and this call suspends until the flow completes or fails.
            userOffersRepository.getUserOffers(currentUserProvider.currentUser())
                .map { offers ->
                    this@UserOffersHandler.offers = offers
                    mutableState.value = UserOffersUiState.Success(offers)
                }
                .catch {
                    LKLogger.error(it, "Error fetching user offers...")
                    mutableState.value = when(it){
                        is NoInternetException -> UserOffersUiState.Error()
                        else -> UserOffersUiState.Error()
                    }
                }
                .collect()
        }

    }
}
