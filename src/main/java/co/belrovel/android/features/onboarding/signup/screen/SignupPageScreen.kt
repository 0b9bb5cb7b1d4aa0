/*
 * Builds the sign-up page in two layers. The stateful entry point gets the view model, collects
 * its UI state and turns one-time actions into navigation, then hands everything to a stateless
 * content composable. The content draws an error dialog, email and password fields and a bottom
 * bar. Field edits and submit go back to the view model as SignUpPageEvent values, while back,
 * sign-in and customer-care requests leave through onNavigate. Because the content takes its state
 * as a parameter, the preview can drive it with a hand-built state.
 */
package co.belrovel.android.features.onboarding.signup.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel

import fr.dratetro.R
import co.belrovel.android.designsystem.extension.isTablet
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.Theme
import co.belrovel.android.features.onboarding.signup.SignUpDialogState
import co.belrovel.android.features.onboarding.signup.SignUpScreenState
import co.belrovel.android.features.onboarding.signup.SignUpViewModel
import co.belrovel.android.features.onboarding.signup.component.SignUpErrorDialog
import co.belrovel.android.features.onboarding.signup.event.SignUpAction
import co.belrovel.android.features.onboarding.signup.event.SignUpNavigationEvent
import co.belrovel.android.features.onboarding.signup.event.SignUpPageEvent
import co.belrovel.android.models.result.EmailValidityResult
import co.belrovel.android.ui.component.EmailFieldComponent
import co.belrovel.android.ui.component.OnboardingBottomComponent
import co.belrovel.android.ui.component.OnboardingHeaderComponent
import co.belrovel.android.ui.component.PasswordFieldComponent
import co.belrovel.android.ui.utils.EmailState
import co.belrovel.android.ui.utils.ObserveAsEvents
import co.belrovel.android.ui.utils.PasswordState

/**
 * The view model is created through its assisted Factory with SignUpContext.Default, so a caller
 * that wants another context must pass its own view model.
 */
@Composable
fun SignupPageScreen(
    viewModel: SignUpViewModel = hiltViewModel(
        creationCallback = { factory: SignUpViewModel.Factory -> factory.create(SignUpContext.Default) }
    ),
    onNavigate: (SignUpNavigationEvent) -> Unit,
) {
    // collectAsState recomposes the page on every new uiState emission, and the delegate reads the
    // latest value.
    val uiState by viewModel.uiState.collectAsState()
    // The scroll state is remembered here and passed down, so the scroll position survives
    // recompositions of the content.
    val scrollState = rememberScrollState()
    // Each one-time event is handled once. HandlePendingUser is mapped to PendingUserReady, which
    // carries the same pending user to the caller's navigation.
    ObserveAsEvents(flow = viewModel.oneTimeEvents) { event ->
        when (event) {
            is SignUpAction.HandlePendingUser ->
                onNavigate(SignUpNavigationEvent.PendingUserReady(event.pendingUser))
        }
    }
    SignupPageScreenContent(
        state = uiState,
        onEvent = viewModel::onEvent,
        onNavigate = onNavigate,
        scrollState = scrollState
    )
}

@Composable
fun SignupPageScreenContent(
    state: SignUpScreenState,
    onEvent: (SignUpPageEvent) -> Unit,
    onNavigate: (SignUpNavigationEvent) -> Unit,
    scrollState: ScrollState,
) {
    // A remembered FocusRequester keeps one instance across recompositions. That instance is
    // shared by the focus effect and the email field.
    val requester = remember { FocusRequester() }
    // The error dialog is shown for every dialog state except UnknownError
    if (state.dialogState != SignUpDialogState.UnknownError) {
        // Dismissing only sends DismissDialog, so the dialog stays on screen until the view model
        // changes dialogState.
        SignUpErrorDialog(errorType = state.dialogState, onDismiss = {
            onEvent(SignUpPageEvent.DismissDialog)
        })
    }
    // Continue follows isNextEnabled and shows isLoading. Back navigates directly without
    // informing the view model.
    Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White, bottomBar = {
        OnboardingBottomComponent(
            onBackClick = {
                onNavigate(SignUpNavigationEvent.Back)
            },
            onContinueClick = {
                onEvent(SignUpPageEvent.Submit)
            },
            continueEnabled = state.isNextEnabled,
            isLoading = state.isLoading
        )
    }) { padding ->
        Surface(modifier = Modifier
            .fillMaxSize()
            .padding(padding), color = Color.White) {
            // The column is capped at contentMaxWidth, so on wide screens this alignment decides
            // where the narrow column sits: top-center on tablets, top-end elsewhere.
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppTheme.spacings.mediumMargin),
                contentAlignment = if (isTablet()) Alignment.TopCenter else Alignment.TopEnd) {
                Column(modifier = Modifier
                    .widthIn(max = AppTheme.dimens.contentMaxWidth)
                    .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = if (isTablet()) Alignment.CenterHorizontally else Alignment.Start) {
                    // Only the Password context gets the password title. Every other context,
                    // Default included, shows the email title.
                    OnboardingHeaderComponent(title = when (state.context) {
                        is SignUpContext.Password -> stringResource(id = R.string.signup_title_password)
                        else -> stringResource(id = R.string.signup_title_email)
                    })
                    // LaunchedEffect(Unit) runs once when it enters composition. Effects run after
                    // composition is applied, so the requester is already attached to the email
                    // field below when focus is requested.
                    LaunchedEffect(Unit) {
                        requester.requestFocus()
                    }
                    // Each keystroke is sent as EmailChanged, and the field shows whatever
                    // emailFieldState the view model returns.
                    EmailFieldComponent(
                        title = stringResource(id = R.string.signup_email_label),
                        placeholder = stringResource(id = R.string.signup_email_hint),
                        state = state.emailFieldState,
                        onValueChange = { value ->
                            onEvent(SignUpPageEvent.EmailChanged(value))
                        },
                        focusRequester = requester,
                        onEmailNavigating = {
                            if (state.emailFieldState.validityEmail == EmailValidityResult.ALREADY_USED) {
                                // ALREADY_USED sends the user to sign-in with the email already
                                // typed, so they do not retype it.
                                onNavigate(SignUpNavigationEvent.SignInWithEmail(state.emailFieldState.inputEmail))
                            } else if (state.emailFieldState.validityEmail == EmailValidityResult.FORBIDDEN) {
                                // FORBIDDEN leads to customer care. Any other validity result
                                // makes onEmailNavigating do nothing.
                                onNavigate(SignUpNavigationEvent.ContactCustomerCare)
                            }
                        }
                    )
                    // Password edits go out as PasswordChanged. This field gets no focus
                    // requester, so it is never focused automatically.
                    PasswordFieldComponent(
                        title = stringResource(id = R.string.signup_password_label),
                        modifier = Modifier.padding(top = AppTheme.spacings.mediumSpacing),
                        state = state.passwordFieldState,
                        onValueChange = { value ->
                            onEvent(SignUpPageEvent.PasswordChanged(value))
                        }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun SignupPageScreenPreview() {
    Theme {
        // The preview uses the Password context, an AVAILABLE email and no-op callbacks. State
        // fields that are not passed, such as dialogState and isNextEnabled, take
        // SignUpScreenState's defaults.
        SignupPageScreenContent(state = SignUpScreenState(
            context = SignUpContext.Password,
            emailFieldState = EmailState(
                inputEmail = "user@mail.example",
                validityEmail = EmailValidityResult.AVAILABLE
            ),
            passwordFieldState = PasswordState(
                inputPassword = "test123456"
            ),
            isLoading = false
        ), onEvent = {}, onNavigate = {}, scrollState = rememberScrollState())
    }
}
