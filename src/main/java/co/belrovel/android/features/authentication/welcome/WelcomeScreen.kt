/*
 * Shows the authentication welcome screen: an optional background image, a logo, a title and
 * sign-up and sign-in buttons that fade in after the first composition. WelcomeScreen connects the
 * view model to the UI. It forwards resume events to the view model, collects uiState and passes
 * the state and onEvent to the stateless WelcomeScreenContent, which the preview drives directly.
 * Each button click first reports an event to the view model and then calls onNavigate with the
 * matching AuthAction. A local visible flag starts false, and a trailing effect sets it to true so
 * both AnimatedVisibility blocks play their enter animations.
 */
package co.belrovel.android.features.authentication.welcome

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.authflow.AuthAction
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import app.uievents.ScreenEvent as WelcomeScreenEvent
import co.belrovel.android.ui.utils.rememberLifecycleEvent
import fr.dratetro.R
import landingui.LandingLayout
import welcomestate.WelcomeScreenState

@Composable
fun WelcomeScreen(
    viewModel: WelcomeScreenViewModel = hiltViewModel(),
    onNavigate: (AuthAction) -> Unit
) {
    val lifecycleState = rememberLifecycleEvent()
    // The effect restarts each time the observed lifecycle event changes. Only ON_RESUME is
    // forwarded, so every return to this screen sends OnScreenResumed once, and all other events
    // are ignored.
    LaunchedEffect(key1 = lifecycleState) {
        if (lifecycleState == Lifecycle.Event.ON_RESUME) {
            viewModel.onEvent(WelcomeScreenEvent.OnScreenResumed)
        }
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so a
    // hidden screen does not process state updates.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    WelcomeScreenContent(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        onNavigate = onNavigate
    )
}

/**
 * This composable is stateless apart from the visibility flag, which lets the preview render it
 * with a fixed state and the default no-op onEvent.
 */
@Composable
private fun WelcomeScreenContent(
    uiState: WelcomeScreenState,
    onEvent: (WelcomeScreenEvent) -> Unit = {},
    onNavigate: (AuthAction) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.extendedColors.surface
    ) {
        // Because the flag is remembered, it stays true across recompositions, and the enter
        // animations are not replayed when uiState changes.
        var visible by remember { mutableStateOf(false) }
        // The background is drawn only when uiModel is non-null; with null, as in the preview, the
        // plain surface color shows through.
        uiState.uiModel?.let { backgroundUIModel ->
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn(animationSpec = tween(durationMillis = 1000))
            ) {
                WelcomeScreenBackground(modifier = Modifier.fillMaxSize(), uiModel = backgroundUIModel)
            }
        }
        // The insets and horizontal padding apply only to the foreground layout, so the background
        // image above can still span the whole surface.
        val contentModifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .padding(horizontal = AppTheme.spacings.large)
        ConstraintLayout(
            modifier = contentModifier
        ) {
            val (logo, buttons) = createRefs()
            // The guideline sits at 30% of the layout height. Linking the logo's top and bottom to
            // the same line centers the logo on it: with an 800px tall layout, the logo's center
            // lands at 240px.
            val guideline = createGuidelineFromTop(0.3f)
            Image(
                imageVector = AppTheme.icons.logo,
                contentDescription = null,
                modifier = Modifier.constrainAs(logo) {
                    top.linkTo(guideline)
                    bottom.linkTo(guideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }.size(dimensionResource(id = R.dimen.welcome_logo_size))
            )
            // The buttons block hangs below the logo and is capped in height by a dimension
            // resource. Its enter animation combines a fade with a slide starting one fifteenth of
            // its own height lower, so a 300px block starts 20px down.
            AnimatedVisibility(
                visible = visible,
                modifier = Modifier.constrainAs(buttons) {
                    top.linkTo(logo.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }.heightIn(max = dimensionResource(id = R.dimen.welcome_buttons_max_height)),
                enter = fadeIn(animationSpec = tween(durationMillis = 1000)) +
                    slideInVertically(
                        animationSpec = tween(durationMillis = 1000),
                        initialOffsetY = { it / 15 }
                    )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TextComponent(
                        modifier = Modifier
                            .padding(top = AppTheme.spacings.large)
                            .padding(horizontal = AppTheme.spacings.medium),
                        text = stringResource(id = R.string.welcome_title),
                        color = AppTheme.extendedColors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.headline
                    )
                    // The test tag lets UI tests find the sign-up button. Its top padding is twice
                    // the large spacing, which separates the buttons from the title.
                    ButtonComponent(
                        modifier = Modifier
                            .testTag("sign_up_button")
                            .fillMaxWidth()
                            .padding(top = AppTheme.spacings.large * 2),
                        text = stringResource(id = R.string.welcome_sign_up),
                        buttonSize = ComponentSize.LargeComponentSize,
                        buttonType = ButtonStyle.PrimaryButtonStyle,
                        onClick = {
                            onEvent(WelcomeScreenEvent.OnSignUpClick)
                            onNavigate(AuthAction.SignUp)
                        }
                    )
                    // The sign-in button uses the plain style and only small top spacing, so it
                    // reads as secondary to sign-up.
                    ButtonComponent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppTheme.spacings.small),
                        text = stringResource(id = R.string.welcome_sign_in),
                        buttonSize = ComponentSize.LargeComponentSize,
                        buttonType = ButtonStyle.PlainButtonStyle,
                        onClick = {
                            onEvent(WelcomeScreenEvent.OnSignInClick)
                            onNavigate(AuthAction.SignIn)
                        }
                    )
                }
            }
        }
        // Reveal the animated content once the screen has been composed
        LaunchedEffect(Unit) {
            visible = true
        }
    }
}

/**
 * The Box passes the caller's modifier through. The image fills the width, and the model's
 * contentScale decides how the resource is cropped or fitted.
 */
@Composable
private fun WelcomeScreenBackground(modifier: Modifier = Modifier, uiModel: LandingLayout) {
    Box(modifier = modifier) {
        Image(
            painter = painterResource(uiModel.backgroundImageId),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = uiModel.contentScale
        )
    }
}

/**
 * The preview uses a null uiModel, so it shows the screen without a background image and with
 * no-op navigation.
 */
@Preview
@Composable
private fun WelcomeScreenPreview() {
    AppTheme {
        WelcomeScreenContent(
            uiState = WelcomeScreenState(uiModel = null),
            onNavigate = {}
        )
    }
}
