/*
 * Renders the settings screen from a view model's state and sends user actions back as dialog
 * events. SettingsScreen collects the state, turns the view model's one-time events into
 * navigation, clipboard copies or an error snackbar, and asks for screen tracking on every resume.
 * It hands the state and callbacks to SettingsContent, which lays out the header, the offer
 * banner, the sections list and the footer in a scrolling column. The snackbar host state and
 * scroll state are created in SettingsScreen and shared with SettingsContent, so snackbars started
 * from events appear in the Scaffold below. A confirmation dialog is drawn on top whenever the
 * state holds a dialog type.
 */
package co.belrovel.android.features.settings

import app.analytics.AnalyticScreens
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import co.belrovel.android.common.extensions.copyToClipboard
import co.belrovel.android.designsystem.component.AlertDialogComponent
import co.belrovel.android.designsystem.component.SnackBarComponent
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.component.TopBarNavigationButtonType
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.offer.StickyOfferBannerWithContent
import co.belrovel.android.features.settings.components.SettingsFooterComponent
import co.belrovel.android.features.settings.components.SettingsHeaderComponent
import co.belrovel.android.features.settings.components.SettingsSectionsList
import app.settings.events.DialogEvent as SettingsEvent
import app.settings.events.SettingsNavEvent
import app.settings.events.SettingsViewEvent
import co.belrovel.android.ui.utils.ObserveAsEvents
import kotlinx.coroutines.launch
import fr.dratetro.R
import login.state.SettingsState

@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel = hiltViewModel(),
    onNavigate: (SettingsNavEvent) -> Unit
) {
    // Each new value emitted by uiState triggers a recomposition with the fresh SettingsState.
    val uiState by viewModel.uiState.collectAsState()

    // remember keeps one host across recompositions; the same instance goes to the Scaffold, so a
    // snackbar shown from an event renders there.
    val snackbarHostState = remember { SnackbarHostState() }
    // showSnackbar suspends, so it needs a scope; this one is tied to the composition and is
    // cancelled when the screen leaves it.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val scrollState = rememberScrollState()

    // Each event in the flow is handled once here, unlike uiState, which is redrawn on every
    // recomposition.
    ObserveAsEvents(flow = viewModel.oneTimeEvents) { event ->
        when (event) {
            SettingsViewEvent.CloseScreen -> onNavigate(SettingsNavEvent.Back)
            SettingsViewEvent.CloseActivity -> onNavigate(SettingsNavEvent.OnCloseActivity)
            // The message is read through the Context at launch time, because stringResource can
            // only be called inside composition.
            SettingsViewEvent.ShowError -> {
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(context.getString(R.string.error_message))
                }
            }

            is SettingsViewEvent.CopyUserId -> copyToClipboard(context, event.userId)
            is SettingsViewEvent.CopyProfileId -> copyToClipboard(context, event.profileId)
            is SettingsViewEvent.Navigate -> onNavigate(event.navEvent)
        }
    }

    // ON_RESUME fires on each return to the foreground, not just the first display, so TrackScreen
    // may be sent many times per visit.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onEvent(SettingsEvent.TrackScreen)
    }

    SettingsContent(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        onNavigate = onNavigate,
        snackbarHostState = snackbarHostState,
        scrollState = scrollState
    )

    // The dialog is drawn only while dialogType is non-null. Both buttons only report to the view
    // model, so it stays up until the state drops the dialog type. Any null resource id becomes a
    // null argument instead of a string.
    uiState.dialogType?.let { dialogType ->
        AlertDialogComponent(
            onDismissRequest = { viewModel.onEvent(SettingsEvent.OnDialogDismissClick) },
            onConfirmation = { viewModel.onEvent(SettingsEvent.OnDialogConfirmationClick) },
            title = dialogType.title?.let { stringResource(it) },
            text = dialogType.message?.let { stringResource(it) },
            confirmButtonText = dialogType.positiveButton?.let { stringResource(it) },
            dismissButtonText = dialogType.negativeButton?.let { stringResource(it) }
        )
    }
}

/**
 * Keeps no state of its own: everything arrives as parameters. The close button calls
 * onNavigate(Back) directly instead of going through the view model.
 */
@Composable
fun SettingsContent(
    uiState: SettingsState,
    onEvent: (SettingsEvent) -> Unit,
    onNavigate: (SettingsNavEvent) -> Unit,
    snackbarHostState: SnackbarHostState,
    scrollState: ScrollState
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBarComponent(
                title = stringResource(R.string.settings_title),
                navigationButtonType = TopBarNavigationButtonType.CLOSE,
                onBackClick = { onNavigate(SettingsNavEvent.Back) }
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState) {
                // Every snackbar gets the error colour; in this file the ShowError event is the
                // only caller of showSnackbar.
                SnackBarComponent(message = it.visuals.message, containerColor = AppTheme.extendedColors.error)
            }
        },
        containerColor = Color.White
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(scrollState)
        ) {
            SettingsHeaderComponent(
                modifier = Modifier
                    .padding(
                        top = AppTheme.spacings.xl,
                        bottom = AppTheme.spacings.xxxl
                    )
                    .fillMaxWidth(),
                partnerLogoUrl = uiState.welcomeLogoUrl,
                email = uiState.userEmail,
                offer = uiState.offerTitle?.let {
                    // offerTitle is a format resource; a null provider becomes an empty string so
                    // the formatted text never contains the word "null".
                    stringResource(it, uiState.offerProvider.orEmpty())
                }
            )

            // The offer banner appears only when the user has no subscription; subscribing
            // navigates straight to Offers.
            if (!uiState.userHasSubscription) {
                StickyOfferBannerWithContent(
                    fromScreen = AnalyticScreens.settingsScreen,
                    clickOnSubscribe = { onNavigate(SettingsNavEvent.Offers) }
                )
            }

            // Each entry click is wrapped in OnEntryClick and handled by the view model, not
            // navigated from here.
            SettingsSectionsList(
                sections = uiState.settingsList,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppTheme.spacings.l,
                        vertical = AppTheme.spacings.m
                    ),
                onEntryClick = { onEvent(SettingsEvent.OnEntryClick(it)) }
            )

            // Logout also goes through the view model, which can answer with a dialog or a
            // navigation event.
            SettingsFooterComponent(
                appVersion = uiState.appVersion,
                userId = uiState.userId,
                profileId = uiState.profileId,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.spacings.m, bottom = AppTheme.spacings.xxl)
                    .padding(horizontal = AppTheme.spacings.l),
                onLogoutClick = { onEvent(SettingsEvent.OnLogoutClick) }
            )
        }
    }
}
