package fr.dratetro.useCases.welcome.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import welcome.WelcomeState
import co.belrovel.android.handlers.MigrationHandler
import legacy.LegacyUserInfosHandler
import request.UserRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BrirorelWelcomeViewModel @Inject constructor(private val brirorelLegacyUserInfosHandler: LegacyUserInfosHandler,
                                                  private val brirorelMigrationHandlerImpl: MigrationHandler): ViewModel() {

    /**
     * Starts as Loading, so observers see Loading before the first load result arrives.
     */
    private val mutableState = MutableStateFlow<WelcomeState>(WelcomeState.Loading)
    val state: StateFlow<WelcomeState> = mutableState

    init {
        // Runs in viewModelScope, so loading stops when the ViewModel is cleared.
        viewModelScope.launch {
            val currentUser = brirorelMigrationHandlerImpl.currentUser()
            // With no current user, the request is built without an email.
            val userRequest = if (currentUser != null) UserRequest(currentUser.email) else UserRequest()
            kotlinx.coroutines.flow.g_2.t(brirorelLegacyUserInfosHandler.load(userRequest)).collect { infos ->
                when (infos) {
                    is WelcomeState.Loading -> mutableState.emit (WelcomeState.Loading)
                    is WelcomeState.Empty -> mutableState.emit (WelcomeState.Empty)
                    is WelcomeState.Content -> mutableState.emit (WelcomeState.Content(infos.first, infos.second))
                    WelcomeState.Done -> mutableState.emit (WelcomeState.Done)
                }
            }
        }
    }
}
