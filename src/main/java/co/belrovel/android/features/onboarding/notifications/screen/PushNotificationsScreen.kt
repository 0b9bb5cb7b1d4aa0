/*
 * Renders the onboarding step that asks the user to allow push notifications, with a phone mock-up
 * showing sample notifications. PushNotificationsScreen connects the view model: it collects its
 * state, handles its one-time redirect events and refreshes permission state whenever the screen
 * resumes. PushNotificationsScreenContent only draws the UI and forwards clicks as Event values,
 * so the preview can feed it a plain state. A Redirect.OnActivatePushNotifications from the view
 * model leads to the system permission request. That request, a grant or a
 * Redirect.RedirectToNextScreen can each move onboarding forward with Back.OnNext.
 */
package co.belrovel.android.features.onboarding.notifications.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import fr.dratetro.R

import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.onboarding.notifications.PushNotificationsViewModel
import co.belrovel.android.features.onboarding.notifications.PushNotificationsState
import co.belrovel.android.features.onboarding.notifications.components.NotificationComponent
import co.belrovel.android.features.onboarding.notifications.components.NotificationsType
import co.belrovel.android.features.onboarding.notifications.components.SmartphoneFrameComponent
import co.belrovel.android.permissions.NotificationPermissionChecker
import co.belrovel.android.ui.component.OnboardingBottomComponent
import co.belrovel.android.ui.component.OnboardingHeaderComponent
import co.belrovel.android.ui.utils.ObserveAsEvents

import app.events2.Back
import app.events2.Event
import app.events2.Redirect

/**
 * The view model defaults to the Hilt-provided instance, so callers normally pass only the
 * permission checker and the navigation callback.
 */
@Composable
internal fun PushNotificationsScreen(
    viewModel: PushNotificationsViewModel = hiltViewModel(),
    notificationPermissionChecker: NotificationPermissionChecker,
    onNavigate: (back: Back) -> Unit
) {
    // Reading the collected state here makes the content recompose each time uiState emits a new
    // PushNotificationsState.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val scrollState = rememberScrollState()

    // The cast yields null when the context is not a FragmentActivity, and the activate redirect
    // below then does nothing.
    val activity = context as? FragmentActivity

    // The launcher is registered during composition so it exists before any event tries to launch
    // it. On a grant it navigates first, then reports the result. A denial is also reported, but
    // the user stays on this screen.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) onNavigate(Back.OnNext)
        viewModel.onEvent(Event.PermissionRequestedFromDialog(isGranted))
    }

    // One-time events are handled once each as they arrive. Only the two Redirect cases below
    // trigger any action.
    ObserveAsEvents(flow = viewModel.oneTimeEvents) { event ->
        when (event) {
            is Redirect.OnActivatePushNotifications -> {
                if (activity != null) {
                    // The checker gets both the launcher and an onGranted callback. The callback
                    // refreshes the stored permission state before navigating. Results from the
                    // launcher are reported through PermissionRequestedFromDialog instead.
                    notificationPermissionChecker.requestNotificationPermission(
                        activity = activity,
                        launcher = permissionLauncher,
                        onGranted = {
                            viewModel.onEvent(Event.UpdateNotificationPermissionState)
                            onNavigate.invoke(Back.OnNext)
                        }
                    )
                }
            }
            is Redirect.RedirectToNextScreen -> onNavigate.invoke(Back.OnNext)
        }
    }

    // This runs on every ON_RESUME, including the return from the permission dialog or system
    // settings. The screen is therefore tracked again and the permission state re-read each time
    // the user comes back.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onEvent(Event.TrackScreen)
        viewModel.onEvent(Event.UpdateNotificationPermissionState)
    }

    // Passing viewModel::onEvent keeps the content free of the view model, so it can be rendered
    // with any state and callback.
    PushNotificationsScreenContent(state, viewModel::onEvent, onNavigate, scrollState)
}

@Composable
internal fun PushNotificationsScreenContent(
    state: PushNotificationsState,
    onEvent: (Event) -> Unit,
    onNavigate: (back: Back) -> Unit,
    scrollState: ScrollState,
) {
    // The Continue button only sends Event.OnNext, so any navigation it causes goes through the
    // view model's redirects. Back navigates directly.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = Color.Transparent,
        bottomBar = {
            OnboardingBottomComponent(
                modifier = Modifier.navigationBarsPadding(),
                onBackClick = { onNavigate.invoke(Back.OnBackPressed) },
                showNavigation = true,
                continueEnabled = true,
                onContinueClick = { onEvent.invoke(Event.OnNext) },
            )
        },
    ) { paddingValues ->
        Surface(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            color = AppTheme.extendedColors.background
        ) {
            // The column's width is capped by the s16 dimension so the content does not stretch on
            // wide screens. It scrolls because the header, phone mock-up and button can be taller
            // than the space left by the bottom bar.
            Column(
                modifier = Modifier
                    .widthIn(max = dimensionResource(R.dimen.s16))
                    .padding(horizontal = AppTheme.spacings.horizontalPadding)
                    .verticalScroll(scrollState),
            ) {
                OnboardingHeaderComponent(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.push_notifications_header_title),
                    subtitle = stringResource(R.string.push_notifications_header_subtitle)
                )
                // The Box stacks the phone frame and the notification column in the same space,
                // both centered, so the sample notifications overlap the frame.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    SmartphoneFrameComponent(
                        modifier = Modifier.width(269.dp)
                    )
                    // Sample notifications shown on top of the phone frame
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A null previousSelectedIssueTitle becomes an empty string, so the large
                        // body's format argument is always supplied.
                        NotificationComponent(
                            modifier = Modifier
                                .padding(top = AppTheme.spacings.sectionSpacing)
                                .width(299.dp),
                            title = stringResource(R.string.push_notifications_large_title),
                            subtitle = stringResource(R.string.push_notifications_large_body, state.previousSelectedIssueTitle ?: ""),
                            date = stringResource(R.string.push_notifications_large_caption),
                            notificationsType = NotificationsType.LARGE
                        )
                        // The quantity 2 only selects which plural form is used. No format
                        // arguments are passed with it.
                        NotificationComponent(
                            modifier = Modifier
                                .padding(top = AppTheme.spacings.itemSpacing)
                                .width(236.dp),
                            title = stringResource(R.string.push_notifications_second_title),
                            subtitle = stringResource(R.string.push_notifications_second_body),
                            date = pluralStringResource(R.plurals.notification_caption, 2, *emptyArray<Any>()),
                            notificationsType = NotificationsType.NORMAL
                        )
                        // Same as the previous card, with the quantity 3 choosing the plural form
                        // for the third caption.
                        NotificationComponent(
                            modifier = Modifier
                                .padding(top = AppTheme.spacings.itemSpacing)
                                .width(236.dp),
                            title = stringResource(R.string.push_notifications_third_title),
                            subtitle = stringResource(R.string.push_notifications_third_body),
                            date = pluralStringResource(R.plurals.notification_caption, 3, *emptyArray<Any>()),
                            notificationsType = NotificationsType.NORMAL
                        )
                    }
                }
                // This outlined button sends OnActivatePushNotifications, which is separate from
                // the bottom bar's Continue and its Event.OnNext.
                ButtonComponent(
                    modifier = Modifier
                        .padding(
                            top = AppTheme.spacings.buttonSpacing,
                            bottom = AppTheme.spacings.buttonSpacing
                        )
                        .align(Alignment.CenterHorizontally),
                    text = stringResource(R.string.push_notifications_activate_button),
                    buttonSize = ComponentSize.LargeComponentSize,
                    buttonType = ButtonStyle.OutlinedButtonStyle,
                    onClick = { onEvent.invoke(Event.OnActivatePushNotifications) },
                )
            }
        }
    }
}

/**
 * The preview renders only the content with no view model, so permission handling and redirects
 * are absent.
 */
@Preview(showBackground = true)
@Composable
private fun PushNotificationsScreenPreview() {
    AppTheme("belrovel") {
        // With a null issue title the large notification's body is formatted with an empty string,
        // and both callbacks ignore their input.
        PushNotificationsScreenContent(
            PushNotificationsState(previousSelectedIssueTitle = null),
            {},
            {},
            rememberScrollState(),
        )
    }
}
