/*
 * Loads offers from OfferRepository in two ways. fetchOffers collects the repository flow, caches
 * each result's offers, and publishes Success or Error into one shared StateFlow that starts as
 * Loading. fetchSpecificOffers instead builds a fresh cold flow for an access code, fetched
 * network-only, and leaves the shared state and cache untouched. Both paths map repository
 * exceptions to the same ErrorStatus values. Being a singleton, every injector sees the same state
 * and cached list.
 */
package co.belrovel.android.domain.handlers

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Offer
import co.belrovel.android.model.error.HttpBadRequestException
import co.belrovel.android.model.error.HttpForbiddenException
import co.belrovel.android.model.error.HttpNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import logging.Logger
import app.repository.OfferRepository
import app.results.ErrorStatus
import app.results.OffersState
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserOffersHandler
    @Inject
    constructor(
        private val offerRepository: OfferRepository,
    ) {
        // Only the initial value is Loading; fetchOffers sets just Success or Error. A later fetch
        // therefore keeps showing the previous result until new data or an error arrives.
        private val offersState = MutableStateFlow<OffersState>(OffersState.Loading)
        // Read-only view handed out by getOffersFlow so callers cannot write state.
        private val offersFlow: StateFlow<OffersState> = offersState
        // Null until the first successful emission and again after clearOffers. An error leaves
        // the last successful list in place.
        var offers: List<Offer>? = null
            private set

        // Clears only the cached list; offersState keeps its last value.
        fun clearOffers() {
            this.offers = null
        }

        // Suspends until the repository flow completes. Each emission overwrites both the cached
        // offers and the published state, so the last emission wins.
        suspend fun fetchOffers() {
            Logger.d("Fetch offers since the current user do not have an active one")
            offerRepository.fetchOffers().catch { exception ->
                Logger.e(exception, "Error fetching user offers...")
                // A bad request keeps the exception's apiError; forbidden and not-found map to
                // fixed statuses, and any other exception maps to ErrorDefault.
                offersState.value = OffersState.Error(
                    errorStatus = when (exception) {
                        is HttpBadRequestException -> ErrorStatus.ErrorBadRequest(exception.apiError)
                        is HttpForbiddenException -> ErrorStatus.ErrorForbidden
                        is HttpNotFoundException -> ErrorStatus.ErrorNotFound
                        else -> ErrorStatus.ErrorDefault
                    },
                )
            }.collect { result ->
                this.offers = result.offers
                offersState.value = OffersState.Success(result)
            }
        }

        // Nothing runs until the flow is collected, and each collection starts its own network
        // request.
        fun fetchSpecificOffers(accessCode: String): Flow<OffersState> {
            Logger.d("Fetch specif offers for access code $accessCode")
            return flow {
                // NETWORK_ONLY skips any cached copy, so every collection reflects the server's
                // answer for this code.
                offerRepository.fetchOffers(accessCode, CacheStrategy.NETWORK_ONLY)
                    .onStart { emit(OffersState.Loading) }
                    .catch { exception ->
                        Logger.e(exception, "Error fetching user offers...")
                        // Emitted once, after which the flow ends; any Success values already
                        // emitted have been delivered before it.
                        emit(
                            OffersState.Error(
                                errorStatus = when (exception) {
                                    is HttpBadRequestException -> ErrorStatus.ErrorBadRequest(exception.apiError)
                                    is HttpForbiddenException -> ErrorStatus.ErrorForbidden
                                    is HttpNotFoundException -> ErrorStatus.ErrorNotFound
                                    else -> ErrorStatus.ErrorDefault
                                },
                            ),
                        )
                    }.collect { result ->
                        emit(OffersState.Success(result))
                    }
            }
        }

        // Returns the same instance every time, so all observers share updates from fetchOffers.
        fun getOffersFlow(): StateFlow<OffersState> {
            return offersFlow
        }
    }
