/*
 * Holds the authentication screen state and turns incoming deep links into one-shot DeepLinkAction
 * events. On creation it loads the stepper items from the use case into the state. The UI then
 * calls updateStepperProgress with each current route to pick the step, handleDeeplink with parsed
 * links, and handleActivityResult to forward results to AuthenticationHandler. State goes out
 * through uiState, while deep-link actions are sent with emitOneTime, each launched in
 * viewModelScope.
 */
package co.belrovel.android.features.authentication

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.authflow.DeepLinkAction
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.domain.usecase.GetStepperProgressUseCase
import co.belrovel.android.features.authentication.model.AuthenticationScreenState
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.model.StepperProgressContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AuthenticationViewModel @Inject constructor(
    private val authenticationHandler: AuthenticationHandler,
    private val getOnboardingStepperItemsUseCase: GetStepperProgressUseCase,
    @ApplicationContext private val context: Context
) : FlowViewModel<AuthenticationScreenState, DeepLinkAction, Unit>() {

    /**
     * This is the single source of screen state; every write goes through update with copy, so
     * concurrent writers do not lose each other's fields.
     */
    private val mutableState = MutableStateFlow(
        AuthenticationScreenState()
    )

    override val uiState: StateFlow<AuthenticationScreenState> = mutableState

    init {
        // A failed stepper lookup falls back to an empty list instead of propagating, which leaves
        // the stepper with no items.
        mutableState.update {
            it.copy(
                stepperContextArray = getOnboardingStepperItemsUseCase(
                    Unit
                ).getOrElse { emptyList() }
            )
        }
    }

    fun handleDeeplink(deepLink: LKDeepLink) {
        // Each handled type becomes exactly one one-time action; Settings links without
        // showSettingsNewsletters, and all other types, are ignored.
        when (deepLink.deepLinkType) {
            LKDeepLink.LKDeepLinkType.Authentication -> {
                viewModelScope.launch {
                    emitOneTime(
                        DeepLinkAction.AuthenticateUserFromDeepLinkToken(
                            accessToken = deepLink.token,
                            refreshToken = deepLink.refreshToken,
                            userGroup = deepLink.userGroup,
                            partner = deepLink.partner,
                            reconnectUrl = deepLink.reconnectUrl
                        )
                    )
                }
            }

            LKDeepLink.LKDeepLinkType.ValidateAccount -> {
                viewModelScope.launch {
                    emitOneTime(
                        DeepLinkAction.ValidateAccountToken(
                            token = deepLink.accessToken
                        )
                    )
                }
            }

            LKDeepLink.LKDeepLinkType.Settings -> {
                if (deepLink.showSettingsNewsletters){
                    viewModelScope.launch {
                        emitOneTime(
                            DeepLinkAction.NavigateToNewslettersSettings(deepLink)
                        )
                    }
                }

            }
            LKDeepLink.LKDeepLinkType.ResetPassword -> {
                viewModelScope.launch {
                    emitOneTime(
                        DeepLinkAction.NavigateToResetPassword(
                            deepLink
                        )
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Results are only forwarded to AuthenticationHandler; the host activity has to call this from
     * its own result callback for the handler to see them.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        authenticationHandler.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Events are typed as Unit, and none of them is handled.
     */
    override fun onEvent(event: Unit) {}

    fun updateStepperProgress(route: String) {
        // Substring matching lets a full route string that holds the EmailSignUp class name plus
        // its arguments, such as the name followed by /someone@mail, still select SignUpEmail; any
        // other route resets progress to Idle.
        val routeName = AuthenticationRoute.EmailSignUp::class.qualifiedName ?: ""
        mutableState.update {
            it.copy(
                currentProgressStepState = when {
                    route.contains(routeName) -> StepperProgressContext.SignUpEmail
                    else -> StepperProgressContext.Idle
                }
            )
        }
    }
}
