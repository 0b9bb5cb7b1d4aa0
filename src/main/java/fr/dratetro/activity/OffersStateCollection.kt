/*
 * Turns user offer states into activity actions: success refreshes content, an error goes to
 * network error handling with no details, and loading does nothing.
 */
package fr.dratetro.activity

import co.belrovel.android.models.result.UserOffersUiState
import kotlinx.coroutines.flow.collect

internal class OffersStateCollection(
    private val activity: LKRootActivity,
) {
    suspend fun collect() {
        activity.viewModelOf().userOffersState().collect { state ->
            when (state) {
                is UserOffersUiState.Success -> activity.refreshContent()
                is UserOffersUiState.Error -> activity.handleNetworkError(null)
                is UserOffersUiState.Loading -> Unit
            }
        }
    }
}
