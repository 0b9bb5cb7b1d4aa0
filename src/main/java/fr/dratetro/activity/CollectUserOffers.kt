/*
 * Reacts to user offer states: success and error go to the activity's handlers, and loading states
 * are ignored.
 */
package fr.dratetro.activity

import co.belrovel.android.models.result.UserOffersUiState

internal suspend fun LKRootActivity.collectUserOffers() {
    viewModel.userOffersState().collect {
        when (it) {
            is UserOffersUiState.Success -> onOffersSuccess()
            is UserOffersUiState.Error -> onOffersError(null)
            is UserOffersUiState.Loading -> Unit
        }
    }
}
