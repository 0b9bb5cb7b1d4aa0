/*
 * Shows the cookie preferences screen and routes its navigation and user actions. The stateful
 * entry point collects the view model's state and turns system back presses and the
 * PreferencesSaved effect into a Back request. The stateless content lays out a header, the
 * preference list and the bottom buttons in a lazy column, forwarding checks and clicks to the
 * view model as actions. The top bar has two variants chosen by hasTopAppBar: a titled bar with a
 * back button, or an untitled bar with a close action.
 */
package co.belrovel.android.features.cookies

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.cookies.ui.CookiesDetailAction
import app.cookies.ui.CookiesEffect
import app.cookies.ui.CookiesPreferenceAction
import app.cookies.CookiesNavigationTarget
import app.cookies.CookiesPreferencesScreenState
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.component.TopBarNavigationButtonType
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.cookies.component.CookiesPreferencesBottomButtons
import co.belrovel.android.features.cookies.component.CookiesPreferencesHeader
import co.belrovel.android.features.cookies.component.CookiesPreferencesItems
import co.belrovel.android.ui.utils.ObserveAsEvents
import fr.dratetro.R

/**
 * By default the view model comes from its Hilt assisted factory, created with
 * CookiesNavigationTarget.Default; onNavigate receives the Back and learn-more requests raised
 * here.
 */
@Composable
fun CookiesPreferencesScreen(viewModel: CookiesPreferencesViewModel = hiltViewModel<CookiesPreferencesViewModel, CookiesPreferencesViewModel.Factory>(
        creationCallback = { factory -> factory.create(CookiesNavigationTarget.Default) }
    ),
    onNavigate: (CookiesDetailAction) -> Unit) {

    // Collecting the state flow recomposes the screen each time the view model publishes a new
    // state.
    val uiState by viewModel.uiState.collectAsState()

    // Intercepting system back sends it through onNavigate, so the caller decides how to leave
    // instead of the default pop.
    BackHandler { onNavigate(CookiesDetailAction.Back) }


    // This runs on every resume, not just the first composition, so returning from the learn-more
    // page tracks the screen again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onEvent(CookiesPreferenceAction.TrackScreen)
    }

    // Effects are read apart from uiState, so a save triggers one Back navigation rather than
    // repeating on recomposition.
    co.belrovel.android.ui.utils.ObserveAsEvents(viewModel.oneTimeEvents) { event ->
        when (event) {
            CookiesEffect.PreferencesSaved -> onNavigate(CookiesDetailAction.Back)
        }

    }
    // Passing viewModel::onEvent keeps the content free of the view model, which lets the preview
    // call it with plain lambdas.
    CookiesPreferencesScreenContent(Modifier.fillMaxSize(), uiState, onNavigate, viewModel::onEvent)
}

@Composable
private fun CookiesPreferencesScreenContent(
    modifier: Modifier = Modifier,
    uiState: CookiesPreferencesScreenState,
    onNavigate: (CookiesDetailAction) -> Unit,
    onEvent: (CookiesPreferenceAction) -> Unit,
) {
    Surface(modifier = modifier.fillMaxSize(), color = AppTheme.extendedColors.background) {
        // The transparent Scaffold container lets the Surface's theme background show behind the
        // bars and list.
        Scaffold(modifier = Modifier.fillMaxSize(), topBar = { CookiesPreferencesTopBar(hasTopAppBar = uiState.hasTopAppBar, onNavigate = onNavigate) }, containerColor = Color.Transparent) { padding ->
            LazyColumn(modifier = Modifier
                .padding(padding)
                .padding(horizontal = AppTheme.spacings.screenHorizontal), verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.sectionVertical)
            ) {
                item {
                    CookiesPreferencesHeader()
                }
                item {
                    // Each check from the list is wrapped in OnCookiePreferenceCheck and sent to
                    // the view model; the list itself only renders uiState.items.
                    CookiesPreferencesItems(modifier = Modifier.fillMaxWidth(), uiState.items, onPreferenceCheck = { onEvent(CookiesPreferenceAction.OnCookiePreferenceCheck(it)) })
                }
                item {
                    CookiesPreferencesBottomButtons(modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(vertical = AppTheme.spacings.sectionVertical)
                        .padding(horizontal = AppTheme.spacings.screenHorizontal),
                        onConfirmClick = {
                            onEvent(CookiesPreferenceAction.OnSaveCookiesPreferencesClicked)
                        },
                        onLearnMoreClick = {
                            onEvent(CookiesPreferenceAction.OnLearnMoreAboutCookiesClicked)
                            onNavigate(CookiesDetailAction.LearnMoreAboutCookies(uiState.legalPolicyUrl))
                        })
                }

            }
        }
    }
}

@Preview
@Composable
private fun CookiesPreferencesScreenContentPreview() {
    AppTheme {
        // With hasTopAppBar false this preview shows the close-button variant of the top bar and
        // an empty preference list.
        CookiesPreferencesScreenContent(uiState = CookiesPreferencesScreenState(false, emptyList(), "https://legal.example"), onNavigate = {}, onEvent = {})
    }

}

@Composable
private fun CookiesPreferencesTopBar(
    hasTopAppBar : Boolean,
    onNavigate: (CookiesDetailAction) -> Unit
){
    // With hasTopAppBar true the bar gets a title and back button; otherwise neither, and the
    // close action is the only way out.
    val topBarTitle = if(hasTopAppBar) stringResource(R.string.cookies_preferences_title) else null
    val topBarNavigationButtonType = if(hasTopAppBar) TopBarNavigationButtonType.BACK else TopBarNavigationButtonType.NONE
    // Without a top app bar, a close button is shown as the only action
    val topBarActions = if(!hasTopAppBar) listOf<@Composable () -> Unit> {
        IconButton(onClick = {
            onNavigate(CookiesDetailAction.Back)
        }, modifier = Modifier
            .padding(horizontal = AppTheme.spacings.itemHorizontal)
            .size(AppTheme.dimens.iconButtonSize)) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    } else emptyList()
    // Null passes no colour, leaving the titled bar's background to TopBarComponent; the close
    // variant uses the screen background.
    val topBarBackgroundColor = if(!hasTopAppBar) AppTheme.extendedColors.background else null
    TopBarComponent(
        title = topBarTitle,
        navigationButtonType = topBarNavigationButtonType,
        actions = topBarActions,
        onBackClick = {
            onNavigate(CookiesDetailAction.Back)
        },
        containerColor = topBarBackgroundColor,
    )
}
