/*
 * Drives the welcome screen's state, which starts as Loading. On creation it gets the current user
 * from the migration handler, asks the legacy handler for that user's account infos, and maps each
 * distinct emission to Idle, Account or Prompt. Observers read the read-only state flow. The
 * collection runs in viewModelScope, so it ends when the view model is cleared.
 */
package fr.dratetro.useCases.welcome.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import state.WelcomeState
import co.belrovel.android.handlers.MigrationHandler
import com.brirorel.app.models.LoginType
import dagger.hilt.android.lifecycle.HiltViewModel
import legacy.LegacyUserInfosHandler
import request.UserRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@HiltViewModel
class BrirorelWelcomeViewModel @Inject constructor(private val brirorelLegacyUserInfosHandler: LegacyUserInfosHandler,
                                                  private val brirorelMigrationHandlerImpl: MigrationHandler): ViewModel() {

    /**
     * Starting as Loading gives observers a value before the lookup in init has returned anything.
     */
    private val mutableState = MutableStateFlow<WelcomeState>(WelcomeState.Loading)
    val state: StateFlow<WelcomeState> = mutableState

    init {
        viewModelScope.launch {
            val currentUser = brirorelMigrationHandlerImpl.getUser()
            // When the request's e-mail is null, orEmpty below hands Prompt an empty string.
            val userRequest = if (currentUser != null) UserRequest(currentUser.email) else UserRequest()
            // distinctUntilChanged drops an emission equal to the one before it, so repeated
            // identical infos are mapped only once.
            brirorelLegacyUserInfosHandler.load(userRequest).distinctUntilChanged().collect { infos ->
                // No legacy account: every way in; a Facebook one: Facebook; an e-mail one: e-mail, through a new
                // password when the account must set one.
                when {
                    infos == null -> mutableState.emit (WelcomeState.Idle)
                    infos.loginType == LoginType.Facebook -> mutableState.emit (WelcomeState.Account)
                    else -> mutableState.emit (WelcomeState.Prompt(userRequest.email.orEmpty(), infos.resetPasswordRequired))
                }
            }
        }
    }
}
