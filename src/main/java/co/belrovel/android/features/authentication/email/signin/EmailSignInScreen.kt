/*
 * Renders the email sign-in screen and connects it to its view model. The public entry point
 * collects the view model's state and turns each one-time event into a navigation destination. It
 * also reports screen tracking on resume, then hands everything to a content composable. That
 * composable draws only from the state it is given and sends user input back as ScreenAction
 * values through onEvent, or as destinations through onNavigate. The state's flags decide the
 * error dialog, the debug accounts sheet, the partner header, the inline error and the loading
 * overlay; each flag is cleared only when the view model sends new state.
 */
package co.belrovel.android.features.authentication.email.signin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.component.HtmlText
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.extension.isLargeScreen
import co.belrovel.android.designsystem.extension.isPortrait
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R
import co.belrovel.android.features.authentication.component.ErrorDialog
import co.belrovel.android.features.authentication.email.signin.component.DebugAccountsBottomSheet
import co.belrovel.android.features.authentication.email.signin.component.PartnerHeader
import app.ui.action.ScreenAction
import co.belrovel.android.features.authentication.model.AuthenticationError
import co.belrovel.android.ui.component.EmailFieldComponent
import co.belrovel.android.ui.component.OnboardingBottomComponent
import co.belrovel.android.ui.component.PasswordFieldComponent
import co.belrovel.android.ui.component.ProgressLoader
import co.belrovel.android.ui.utils.ObserveAsEvents
import co.belrovel.android.ui.utils.rememberLifecycleEvent
import kotlinx.coroutines.launch
import app.authentication.mapper.toAuthDestination
import app.authflow.AuthAction as AuthenticationDestination
import app.auth.signin.EmailSignInScreenState as EmailSignInUiState

/**
 * Binds the view model to the content; the bottom bar's continue click is turned into
 * OnBottomRightActionClick here, so the content composable needs no view model reference.
 */
@Composable
fun EmailSignInScreen(viewModel: EmailSignInViewModel = hiltViewModel(), onNavigate: (AuthenticationDestination) -> Unit) {
    // Each new state emitted by the view model recomposes the screen with the latest value.
    val uiState by viewModel.uiState.collectAsState()
    val lifecycleEvent = rememberLifecycleEvent()

    // Every navigation event is forwarded through the mapper, whose when lists each subtype.
    ObserveAsEvents(flow = viewModel.oneTimeEvents) { event ->
        onNavigate(event.toAuthDestination())
    }

    // The effect restarts whenever the lifecycle value changes, so TrackScreen is sent each time
    // the screen returns to ON_RESUME, not just on first display.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            viewModel.onEvent(ScreenAction.TrackScreen)
        }
    }

    EmailSignInScreenContent(
        uiState = uiState,
        onBottomRightActionClick = {
            viewModel.onEvent(ScreenAction.OnBottomRightActionClick)
        },
        onNavigate = onNavigate,
        onEvent = viewModel::onEvent,
    )
}

/**
 * Holds no screen data of its own: besides remembered focus and sheet objects, everything comes
 * from uiState, which lets the preview drive it with a default state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongMethod", "CyclomaticComplexMethod")
internal fun EmailSignInScreenContent(
    uiState: EmailSignInUiState,
    onBottomRightActionClick: () -> Unit = {},
    onNavigate: (AuthenticationDestination) -> Unit,
    onEvent: (ScreenAction) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Callbacks such as onDismiss are not suspend functions, so sheet animations are launched in
    // this composition-bound scope.
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState()

    // Only these two errors open the dialog, which stays as long as errorState holds them; the
    // view model must clear errorState on DismissErrorDialog or the dialog is redrawn on the next
    // recomposition.
    if (uiState.errorState == AuthenticationError.NoInternetError || uiState.errorState == AuthenticationError.DefaultError) {
        ErrorDialog(errorType = uiState.errorState, onDismiss = {
            onEvent(ScreenAction.DismissErrorDialog)
        })
    }

    // Keyed on the flag, so it runs once per change; show and hide run in the remembered scope
    // rather than the effect's own, so a later key change does not cancel them.
    LaunchedEffect(uiState.isDebugAccountSheetVisible) {
        scope.launch {
            if (uiState.isDebugAccountSheetVisible) sheetState.show() else sheetState.hide()
        }
    }

    // The sheet is composed only while the flag is true, so it leaves the screen once the view
    // model sets the flag to false after DismissDebugAccounts.
    if (uiState.isDebugAccountSheetVisible) {
        DebugAccountsBottomSheet(
            sheetState = sheetState,
            accounts = uiState.debugAccounts,
            onAccountClick = { onEvent(ScreenAction.OnDebugAccountClick(it)) },
            onDismiss = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // The completion handler also runs if hide is cancelled mid-animation;
                    // checking isVisible sends DismissDebugAccounts only when the sheet really
                    // ended up hidden.
                    if (!sheetState.isVisible) onEvent(ScreenAction.DismissDebugAccounts)
                }
            },
        )
    }

    // Continue is enabled only when both inputs are non-blank; an email of three spaces with any
    // password still leaves it disabled.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        bottomBar = {
            val enabled = uiState.emailState.inputEmail.isNotBlank() &&
                uiState.passwordState.inputPassword.isNotBlank()
            OnboardingBottomComponent(
                modifier = Modifier
                    .navigationBarsPadding(),
                showNavigation = true,
                continueEnabled = enabled,
                isLoading = uiState.isLoading,
                onBackClick = { onNavigate(AuthenticationDestination.Back) },
            ) {
                // Focus is cleared before submitting, so the focused field gives up focus when
                // continue is pressed.
                focusManager.clearFocus()
                onBottomRightActionClick()
            }
        },
    ) { paddingValues ->
        Surface(modifier = Modifier.fillMaxSize(), color = AppTheme.extendedColors.background) {
            // Only the scaffold's top padding is applied here; the bottom padding goes on the
            // column so the form ends above the bottom bar.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = paddingValues.calculateTopPadding())
                    .padding(horizontal = AppTheme.spacings.xlarge),
                // The form is centered only on compact screens in portrait
                contentAlignment = if (isLargeScreen() || !isPortrait()) {
                    // For example, a large screen in portrait or a phone in landscape gets
                    // TopCenter.
                    Alignment.TopCenter
                } else {
                    Alignment.Center
                },
            ) {
                // Padding and the width cap come before verticalScroll, so the bottom gap and
                // maximum width bound the scrolling area instead of scrolling with it.
                Column(
                    modifier = Modifier
                        .padding(bottom = paddingValues.calculateBottomPadding() + AppTheme.spacings.medium)
                        .widthIn(max = dimensionResource(R.dimen.max_content_width))
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // PartnerHeader returns Unit, so let never yields null here and the title
                    // after the elvis is shown only when partnerSignInState is null.
                    uiState.partnerSignInState?.let { partnerSignInState ->
                        PartnerHeader(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = AppTheme.spacings.xlarge * 2),
                            partnerId = partnerSignInState.partnerId,
                            logoUrl = partnerSignInState.partnerLogoUrl,
                            landingPageUrl = partnerSignInState.partnerRedirectUrl,
                            onNavigateToUrl = { onNavigate(AuthenticationDestination.OpenBrowser(it)) },
                        )
                    } ?: TextComponent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppTheme.spacings.xlarge * 2),
                        text = stringResource(R.string.authentication_signin_title),
                        style = AppTheme.extendedTypography.headline,
                        color = AppTheme.extendedColors.textPrimary,
                    )
                    // The email is passed up on every change; the focus callback is a no-op here.
                    EmailFieldComponent(
                        modifier = Modifier
                            .padding(top = AppTheme.spacings.large),
                        title = stringResource(R.string.authentication_signin_input_email_title),
                        subTitle = stringResource(R.string.authentication_signin_input_email_description),
                        emailState = uiState.emailState,
                        focusRequester = focusRequester,
                        onFocusEmail = {},
                        onEmailEntered = { onEvent(ScreenAction.UpdateEmailField(it)) },
                    )
                    // Sign-in mode: the field is not treated as a new password and shows no
                    // requirement list; pressing done hides the keyboard and clears focus but does
                    // not submit.
                    PasswordFieldComponent(
                        modifier = Modifier
                            .padding(top = AppTheme.spacings.xlarge),
                        title = stringResource(R.string.authentication_signin_input_password_title),
                        inputPassword = uiState.passwordState,
                        isNewPassword = false,
                        showPasswordRequirements = false,
                        onPasswordDone = {
                            keyboardController?.hide()
                            focusManager.clearFocus()
                        },
                        onPasswordEntered = { onEvent(ScreenAction.UpdatePasswordField(it)) },
                    )
                    // The error resource is rendered as HTML with text and links in the error
                    // color; tapping it sends OnErrorMessageClick for the view model to handle.
                    uiState.errorMessageResId?.let { errorMessageResId ->
                        HtmlText(
                            modifier = Modifier.padding(top = AppTheme.spacings.small),
                            html = stringResource(id = errorMessageResId),
                            textStyle = AppTheme.extendedTypography.body,
                            textColor = AppTheme.extendedColors.error,
                            linkColor = AppTheme.extendedColors.error,
                            onClick = { onEvent(ScreenAction.OnErrorMessageClick) },
                        )
                    }
                    // The current email input, which may be empty, is carried to the reset
                    // password destination so that screen can start from it.
                    ButtonComponent(
                        onClick = { onNavigate(AuthenticationDestination.ResetPassword(uiState.emailState.inputEmail)) },
                        text = stringResource(id = R.string.forgot_password_link),
                        buttonSize = ComponentSize.LargeComponentSize,
                        buttonType = ButtonStyle.PlainButtonStyle,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(top = AppTheme.spacings.large),
                    )
                    // Shown only when the state enables debug accounts; the click only asks the
                    // view model, which must set isDebugAccountSheetVisible for the sheet to open.
                    if (uiState.isDebugAccountsEnabled) {
                        ButtonComponent(
                            onClick = { onEvent(ScreenAction.DisplayDebugAccounts) },
                            text = stringResource(id = R.string.debug_accounts_title),
                            buttonSize = ComponentSize.LargeComponentSize,
                            buttonType = ButtonStyle.PlainButtonStyle,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = AppTheme.spacings.large),
                        )
                    }
                }
            }

            // Declared after the form inside the surface, so the scrimmed loader is drawn on top
            // of it while loading.
            if (uiState.isLoading) {
                ProgressLoader(
                    Modifier
                        .fillMaxSize()
                        .background(AppTheme.extendedColors.scrim.copy(alpha = AppTheme.opacity.medium)),
                )
            }
        }
    }
}

/**
 * Preview of the content with a default state and no-op callbacks; no view model is involved.
 */
@Composable
@Preview
private fun EmailSignInScreenPreview() {
    AppTheme {
        EmailSignInScreenContent(
            uiState = EmailSignInUiState(),
            onNavigate = {},
            onEvent = {},
            onBottomRightActionClick = {},
        )
    }
}
