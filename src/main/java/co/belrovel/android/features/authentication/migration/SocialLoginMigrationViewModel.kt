/*
 * Drives the social-login migration bottom sheet for one email, given by the assisted factory.
 * Email events trigger reset-email requests through UserAccountHandler, and each result updates a
 * single MutableStateFlow, moving to a confirmation sheet or setting a toast. After a toast, the
 * UI must send ClearToastMessage, because that event resets the loading and dismiss flags.
 */
package co.belrovel.android.features.authentication.migration

import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.UserAccountHandler
import co.belrovel.android.models.result.SendEmailResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import app.event.email.EmailEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.EmailFlow
import login.SocialLoginMigrationUiState
import fr.dratetro.R

@HiltViewModel(assistedFactory = SocialLoginMigrationViewModel.SocialLoginMigrationViewModelFactory::class)
class SocialLoginMigrationViewModel @AssistedInject constructor(
    @Assisted val userEmail: String,
    private val accountPasswordHandler: UserAccountHandler,
    private val socialLoginMigrationTracker: SocialLoginMigrationTracker,
) :
    FlowViewModel<SocialLoginMigrationUiState, Unit, EmailEvent>() {

    init {
        socialLoginMigrationTracker.trackScreenView()
    }

    private fun sendResetPasswordEmail(
        userEmail: String,
        isResend: Boolean,
    ) {
        // Set before the launch, so progress shows while the request suspends.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (accountPasswordHandler.sendResetEmail(userEmail)) {
                SendEmailResult.EMAIL_SENT -> {
                    // A resend keeps the current sheet and only sets a toast, so isLoading stays
                    // true until ClearToastMessage resets it.
                    if (isResend) {
                        _uiState.update {
                            it.copy(
                                toastMessage = R.string.reset_email_resent,
                            )
                        }
                    } else {
                        // The first send switches to the confirmation sheet for the same email,
                        // then records the email-sent hit.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                bottomSheetType = EmailFlow.ResetEmailSentConfirmation(userEmail),
                            )
                        }
                        socialLoginMigrationTracker.trackEmailSent()
                    }
                }

                // Only this result sets shouldDismissOnError, and ClearToastMessage sets it back
                // to false.
                SendEmailResult.UNKNOWN_EMAIL -> _uiState.update {
                    it.copy(
                        isLoading = false,
                        toastMessage = R.string.unknown_email_error,
                        shouldDismissOnError = true,
                    )
                }

                else -> {
                    // Any other result shows the generic error, and loading stays on until
                    // ClearToastMessage.
                    _uiState.update {
                        it.copy(
                            toastMessage = R.string.generic_error,
                        )
                    }
                }
            }
        }
    }

    /**
     * Built on first access, starting at the Intro sheet for the injected email.
     */
    private val _uiState: MutableStateFlow<SocialLoginMigrationUiState> by lazy {
        MutableStateFlow(
            SocialLoginMigrationUiState(
                bottomSheetType = EmailFlow.Intro(
                    userEmail = userEmail,
                ),
            ),
        )
    }

    @AssistedFactory
    interface SocialLoginMigrationViewModelFactory {
        /**
         * The caller supplies userEmail, and Hilt provides the other constructor arguments.
         */
        fun create(userEmail: String): SocialLoginMigrationViewModel
    }

    override val uiState: StateFlow<SocialLoginMigrationUiState>
        get() = _uiState.asStateFlow()

    override fun onEvent(event: EmailEvent) {
        when (event) {
            is EmailEvent.OnSendEmailClick -> sendResetPasswordEmail(userEmail, isResend = false)
            is EmailEvent.OnResendEmailLinkClick -> sendResetPasswordEmail(
                userEmail,
                isResend = true,
            )

            is EmailEvent.ClearToastMessage -> _uiState.update {
                // Ends the loading state that the resend and generic-error paths leave on.
                it.copy(
                    isLoading = false,
                    toastMessage = null,
                    shouldDismissOnError = false,
                )
            }
        }
    }
}
