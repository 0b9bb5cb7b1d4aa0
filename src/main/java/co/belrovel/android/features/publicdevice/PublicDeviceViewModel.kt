/*
 * Reduces UI events into a PublicDeviceState held in a private MutableStateFlow, which the screen
 * reads through the read-only uiState. Typing stores the input. CheckPassword checks it with
 * PasswordHandler: on a match the state is reset and a one-time GoToSettings event is emitted, and
 * on a mismatch a WRONG_PASSWORD error is set. Opening the dialog sets its flag, and closing it
 * discards the input. TrackScreen reports the catalog screen to the tracking handler.
 */
package co.belrovel.android.features.publicdevice

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticScreens
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.handlers.PasswordHandler
import co.belrovel.android.ui.utils.PasswordErrorField
import co.belrovel.android.ui.utils.PasswordState
import dagger.hilt.android.lifecycle.HiltViewModel
import app.events4.SettingsEvent
import app.events4.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class PublicDeviceViewModel @Inject constructor(
    private val publicDeviceHandler: PasswordHandler,
    private val trackingHandler: TrackingHandler
) : FlowViewModel<PublicDeviceState, SettingsEvent, UiEvent>() {

    private val state = MutableStateFlow(PublicDeviceState())
    override val uiState: StateFlow<PublicDeviceState> = state.asStateFlow()

    private fun resetPasswordState() {
        state.update {
            it.copy(showPasswordDialog = false, passwordState = PasswordState())
        }
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            is UiEvent.OnPasswordChanged -> {
                // Any edit clears an earlier error, so the wrong-password message goes away as
                // soon as the user changes the input.
                state.update {
                    it.copy(
                        passwordState = it.passwordState.copy(
                            inputPassword = event.password,
                            error = PasswordErrorField.NONE
                        )
                    )
                }
            }

            is UiEvent.CheckPassword -> {
                // The check reads the input from the current state value, which means the latest
                // OnPasswordChanged text.
                val isValid = publicDeviceHandler.checkPassword(uiState.value.passwordState.inputPassword)
                if (isValid) {
                    // The state is reset before the navigation event is emitted, so the dialog
                    // closes and the accepted password does not remain in state.
                    resetPasswordState()
                    viewModelScope.launch { emitOneTime(SettingsEvent.GoToSettings) }
                } else {
                    state.update {
                        it.copy(
                            passwordState = it.passwordState.copy(
                                error = PasswordErrorField.WRONG_PASSWORD
                            )
                        )
                    }
                }
            }

            is UiEvent.OpenPasswordDialog -> {
                state.update { it.copy(showPasswordDialog = true) }
            }

            is UiEvent.ClosePasswordDialog -> {
                // Closing the dialog drops the typed text and any error, so reopening it starts
                // empty.
                resetPasswordState()
            }

            UiEvent.TrackScreen -> trackingHandler.trackScreen(AnalyticScreens.catalogScreen)
        }
    }
}
