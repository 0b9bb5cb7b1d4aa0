/*
 * Loads the current user's offers from the repository in two ways: fetchOffers caches each list in
 * offers and publishes it through uiState, while fetchSpecificOfferForUser returns a new flow that
 * reports one offer by id. uiState starts as Loading and only fetchOffers changes it; clearOffers
 * drops the cached list but leaves uiState as it is.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.Offer
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.UserOfferState
import co.belrovel.android.models.result.UserOffersUiState
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.networking.repository.UserOffersRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

@Singleton
class UserOffersHandler @Inject constructor(
    private val userOffersRepository: UserOffersRepository,
    private val currentUserProvider: CurrentUserProvider,
) {

    /**
     * Holds the last list collected by fetchOffers; it is null before the first result and after
     * clearOffers.
     */
    var offers: List<Offer>? = null

    private val mutableUiState = MutableStateFlow<UserOffersUiState>(UserOffersUiState.Loading)
    val uiState: StateFlow<UserOffersUiState>
        get() = mutableUiState

    fun clearOffers() {
        this.offers = null
    }

    suspend fun fetchOffers() {
        Timber.d("Fetch offers since the current user do not have an active one")
        // The user id is read at call time, and this call suspends until the repository flow
        // completes or fails.
        userOffersRepository.getOffers(currentUserProvider.userId)
            .catch { e ->
                Timber.e(e, "Error fetching user offers...")
                if (e is NoInternetException) {
                    mutableUiState.value = UserOffersUiState.Error()
                } else {
                    mutableUiState.value = UserOffersUiState.Error()
                }
            }
            .collect { result ->
                offers = result
                // Each emitted list replaces both the cached list and the published state.
                mutableUiState.value = UserOffersUiState.Success(result)
            }
    }

    suspend fun fetchSpecificOfferForUser(offerId: Int): Flow<UserOfferState> = flow {
        userOffersRepository.getOffers(currentUserProvider.userId)
            .onStart {
                // Loading is emitted before the repository produces its first list.
                emit(UserOfferState.Loading)
            }
            .catch { e ->
                when (e) {
                    is NoInternetException -> {
                        emit(UserOfferState.NoInternet)
                    }
                    else -> {
                        emit(UserOfferState.Error)
                    }
                }
            }
            .map {
                // For example, offers with ids 3 and 5 and an offerId of 4 give null, as an empty
                // list does.
                it.firstOrNull { it.offerId == offerId }
            }
            .collect { result ->
                if (result == null) {
                    emit(UserOfferState.ErrorNotFound)
                } else {
                    emit(UserOfferState.Success(result))
                }
            }
    }
}
