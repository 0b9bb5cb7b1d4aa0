/*
 * Closed set of states for loading offers: in progress, loaded with data, or failed with an error
 * status.
 */
package app.results

import co.belrovel.android.model.Offers

sealed class OffersState {
    data object Loading : OffersState()
    data class Success(val offers: Offers) : OffersState()
    data class Error(val errorStatus: ErrorStatus): OffersState()
}
