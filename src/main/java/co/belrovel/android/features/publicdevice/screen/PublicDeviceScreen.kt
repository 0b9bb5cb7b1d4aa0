/*
 * Shows the public device screen, split into a stateful layer and a stateless one. The stateful
 * layer collects the view model's state, sends a screen-tracking event on each resume and turns
 * one-time settings events into navigation. It then passes the state and the view model's handler
 * to the stateless layer. That layer draws a top bar with a lock button, hosts a blocks fragment
 * in a fragment container, and shows a password dialog while the state asks for it. User actions
 * go back to the view model only as UiEvents.
 */
package co.belrovel.android.features.publicdevice.screen

import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AnalyticScreens
import fr.dratetro.R
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.designsystem.component.FragmentContainer
import co.belrovel.android.designsystem.component.TopBarActionButtonComponent
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.contentactions.ContentActionsScaffold
import co.belrovel.android.features.publicdevice.PublicDeviceViewModel
import co.belrovel.android.features.publicdevice.PublicDeviceState
import co.belrovel.android.features.publicdevice.components.PublicDevicePasswordDialog
import app.events4.NavigationEvent
import app.events4.UiEvent
import app.events4.SettingsEvent
import co.belrovel.android.models.Place
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.ui.utils.ObserveAsEvents
import co.belrovel.android.ui.utils.rememberLifecycleEvent

/**
 * Stateful composable.
 * Observes view model state and handles navigation and view model events.
 *
 */
@Composable
internal fun PublicDeviceScreen(
    fragmentManager: FragmentManager,
    viewModel: PublicDeviceViewModel = hiltViewModel(),
    onNavigate: (NavigationEvent) -> Unit,
) {
    val lifecycleEvent = rememberLifecycleEvent()
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The effect is keyed on the lifecycle event, so it restarts on every change. TrackScreen is
    // therefore sent on each resume, including a return from the background, not just on first
    // composition.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            viewModel.onEvent(UiEvent.TrackScreen)
        }
    }

    // GoToSettings is the only case handled here. Navigation is handed to the caller through
    // onNavigate instead of being done in place.
    ObserveAsEvents(viewModel.oneTimeEvents) { event ->
        when (event) {
            SettingsEvent.GoToSettings -> {
                onNavigate(NavigationEvent.NavigateToSettings)
            }
        }
    }

    PublicDeviceContent(
        fragmentManager = fragmentManager,
        state = state,
        onEvent = viewModel::onEvent,
    )
}

/**
 * Stateless composable.
 * The responsibility of this layer is to display the composable and notify view model
 * of UI events.
 * This layer must not have any logic and should purely define the composable.
 *
 */
@VisibleForTesting
@Composable
internal fun PublicDeviceContent(
    fragmentManager: FragmentManager,
    state: PublicDeviceState,
    onEvent: (UiEvent) -> Unit,
) {
    // The generated id is kept in rememberSaveable, so the container keeps the same id across
    // recomposition and recreation. Without it, a fresh id each time would no longer match the
    // container that already holds the fragment.
    var containerId by rememberSaveable { mutableStateOf(View.generateViewId()) }

    ContentActionsScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBarComponent(
                title = stringResource(R.string.public_device_title),
                actions = listOf<@Composable () -> Unit> {
                    // The lock button only asks the view model to open the dialog. The dialog
                    // appears once the view model sets showPasswordDialog in the state.
                    TopBarActionButtonComponent(
                        onClick = {
                            onEvent(UiEvent.OpenPasswordDialog)
                        },
                        icon = AppTheme.icons.lock,
                    )
                },
                onBackClick = null,
            )
        },
    ) { requestActionsBottomSheet, padding ->

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = AppTheme.colors.background,
        ) {
            // The builder lambda receives the container's view id, and add places the new fragment
            // under that id.
            FragmentContainer(
                modifier = Modifier.fillMaxSize().padding(padding),
                fragmentManager = fragmentManager,
                containerId = containerId,
            ) { viewId ->
                val fragment = BlocksFragment.newInstance(
                    parentScreenName = AnalyticScreens.catalogScreen,
                    skeletonType = SkeletonType.BlocksSkeletonType(place = Place.CATALOG),
                ).apply {
                    // Passes the scaffold's bottom-sheet request handler to the fragment, so the
                    // fragment can open the shared actions sheet.
                    setActionsBottomSheetCallback(requestActionsBottomSheet)
                }
                add(viewId, fragment)
            }
        }
    }

    // on open password dialog
    if (state.showPasswordDialog) {
        // Accept sends the typed value first and only then CheckPassword. If the order were
        // swapped, the check would run on the previous value. Cancel and outside dismiss both send
        // the same close event.
        PublicDevicePasswordDialog(
            passwordState = state.passwordState,
            onClickAccept = { inputValue ->
                onEvent(UiEvent.OnPasswordChanged(inputValue))
                onEvent(UiEvent.CheckPassword)
            },
            onClickCancel = {
                onEvent(UiEvent.ClosePasswordDialog)
            },
            onDismiss = {
                onEvent(UiEvent.ClosePasswordDialog)
            },
        )
    }
}
