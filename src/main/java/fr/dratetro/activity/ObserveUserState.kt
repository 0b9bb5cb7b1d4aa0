/*
 * Calls onUserAvailable for an available user; for any other state it refreshes the subscription
 * UI on the main dispatcher.
 */
package fr.dratetro.activity

import fr.dratetro.domain.handler.UserHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LKRootActivity.observeUserState() {
    viewModel.userState().collect {
        if (it is UserHandler.UserState.Available) onUserAvailable()
        else withContext(Dispatchers.Main) { refreshSubscriptionUi() }
    }
}
