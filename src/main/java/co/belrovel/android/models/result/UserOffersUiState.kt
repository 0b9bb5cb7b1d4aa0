/*
 * UI states for the offer list: loading, the loaded list, or an error whose status code may be
 * null.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.Offer

sealed class UserOffersUiState {
    object Loading : UserOffersUiState()
    data class Success(val offers: List<Offer>) : UserOffersUiState()
    data class Error(val statusCode: Int? = null) : UserOffersUiState()
}
