/*
 * UI states for loading one offer: loading, no internet, the loaded offer, a general error, or not
 * found.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.Offer

sealed class UserOfferState {
    object Loading : UserOfferState()
    object NoInternet : UserOfferState()
    data class Success(val offer: Offer) : UserOfferState()
    object Error : UserOfferState()
    object ErrorNotFound : UserOfferState()
}
