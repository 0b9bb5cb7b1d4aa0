/*
 * Shows the notification opt-in settings screen and connects it to NotificationsViewModel. The
 * view model's uiState picks the screen: an error view, a full-screen loader, or a list of opt-in
 * switches with an optional push banner. User actions, lifecycle callbacks and the system
 * permission dialog's result all go back as OptInEvent values through viewModel.onEvent. A
 * one-time event from the view model triggers the notification permission request.
 * NotificationsContent only draws the list and reports events, so the previews can render it
 * without a view model.
 */
package co.belrovel.android.features.settings.notifications

import android.content.ContextWrapper

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.settings.events.BackNavigationEvent

import fr.dratetro.R

import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.settings.components.ErrorComponent
import co.belrovel.android.model.EntrySwitchUIModel
import co.belrovel.android.model.EntryType
import co.belrovel.android.models.OptInType
import co.belrovel.android.permissions.NotificationPermissionChecker
import co.belrovel.android.ui.component.EntrySwitchListItem
import co.belrovel.android.ui.component.ProgressLoader
import co.belrovel.android.ui.component.PushSolicitationComponent
import co.belrovel.android.ui.utils.ObserveAsEvents

import app.activity.getActivity

import app.brand.replaceBrandText

import notifications.optin.OptInEvent
import notifications.optin.PermissionPromptEvent

import app.newsletter.state.NewsletterSettingsState

/**
 * The screen entry point. Its state and events come from the view model, and the permission
 * checker does the system permission request.
 */
@Composable
fun NotificationsScreen(
    viewModel: NotificationsViewModel = hiltViewModel(),
    notificationPermissionChecker: NotificationPermissionChecker,
    onNavigate: (BackNavigationEvent) -> Unit = {},
) {
    // Collecting with the lifecycle stops the collection while the screen is below STARTED, so
    // nothing is recomposed in the background.
    val state: NewsletterSettingsState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // This stays null when the context is not a ContextWrapper or no activity is found. In that
    // case a permission prompt event is ignored without any message.
    val activity = (context as? ContextWrapper)?.getActivity()

    // The launcher is registered on every composition and remembered. The dialog's yes or no is
    // forwarded as PermissionRequestedFromDialog, so the view model learns the outcome even though
    // onGranted below does nothing.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        viewModel.onEvent(OptInEvent.PermissionRequestedFromDialog(notificationPermissionAccepted = isGranted))
    }

    // Only ShowNotificationsPermissionPrompt is acted on here. Every other event from
    // oneTimeEvents falls into the else branch and is dropped.
    ObserveAsEvents(flow = viewModel.oneTimeEvents) { event ->
        when (event) {
            // The prompt needs an activity, so when activity is null no request is made and no
            // event is sent back.
            PermissionPromptEvent.ShowNotificationsPermissionPrompt -> if (activity != null) {
                // When the checker sends the user to the system settings instead of showing the
                // dialog, the view model is told through UserRedirectedToSettings. When the user
                // comes back, the ON_RESUME effect sends UpdateNotificationPermissionState.
                notificationPermissionChecker.requestNotificationPermission(
                    activity = activity,
                    launcher = permissionLauncher,
                    onGranted = {},
                    onSettingsOpened = { viewModel.onEvent(OptInEvent.UserRedirectedToSettings) },
                )
            }
            else -> Unit
        }
    }

    // ON_RESUME fires when the screen first appears and again after every return, for example from
    // the system settings or the permission dialog. Tracking is sent first, then the permission
    // state is refreshed.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onEvent(OptInEvent.TrackScreen)
        viewModel.onEvent(OptInEvent.UpdateNotificationPermissionState)
    }
    // Opt-ins are saved when the screen pauses, so a toggle is stored when the user leaves and not
    // on every tap.
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        viewModel.onEvent(OptInEvent.SaveUserOptIns)
    }

    // The state is copied into a local val because a delegated property cannot be smart-cast, and
    // the Success branch needs currentState's fields. Any state other than these three renders
    // nothing.
    when (val currentState = state) {
        NewsletterSettingsState.Error -> ErrorComponent()
        NewsletterSettingsState.Loading -> ProgressLoader(
            modifier = Modifier.fillMaxSize(),
        )
        is NewsletterSettingsState.Success -> NotificationsContent(
            showBanner = currentState.showNotificationsBanner,
            options = currentState.options,
            onEvent = viewModel::onEvent,
            onNavigate = onNavigate,
        )
        else -> Unit
    }
}

/**
 * Draws the scaffold and list only. Every interaction goes out through onEvent or onNavigate, so
 * the previews can pass empty lambdas.
 */
@Composable
private fun NotificationsContent(
    showBanner: Boolean,
    options: List<EntrySwitchUIModel>,
    modifier: Modifier = Modifier,
    onEvent: (OptInEvent) -> Unit,
    onNavigate: (BackNavigationEvent) -> Unit = {},
) {
    // This context is passed to resolve for each option's title and description.
    val context = LocalContext.current
    // The Scaffold always fills the screen. The caller's modifier is applied to the LazyColumn,
    // not to the Scaffold.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            TopBarComponent(
                title = stringResource(id = R.string.notifications_title),
                onBackClick = { onNavigate(BackNavigationEvent.OnBackPressed) },
            )
        },
        containerColor = Color.White,
    ) { paddingValues ->
        LazyColumn(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize(),
        ) {
            // When shown, the banner is the list's first item, above the options. Its click sends
            // ActivatePushNotificationSolicitation and does not ask for the permission itself.
            if (showBanner) {
                item {
                    PushSolicitationComponent(
                        title = stringResource(id = R.string.push_solicitation_title),
                        description = stringResource(id = R.string.push_solicitation_message).replaceBrandText(),
                        buttonText = stringResource(id = R.string.push_solicitation_button),
                        false,
                        modifier = Modifier.padding(
                            start = AppTheme.spacings.l,
                            top = AppTheme.spacings.l,
                            end = AppTheme.spacings.l,
                        ),
                        onClick = { onEvent(OptInEvent.ActivatePushNotificationSolicitation) }
                    )
                }
            }
            // The keys must be unique within the list, or LazyColumn throws. Each switch shows
            // option.isChecked, so it only moves once the view model sends state with the new
            // value. A change sends OptInToggled with the key, the requested value and the entry
            // type.
            items(
                items = options,
                key = { option -> option.key },
            ) { option ->
                EntrySwitchListItem(
                    title = option.title.resolve(context),
                    description = option.description.resolve(context),
                    checked = option.isChecked,
                    onCheckedChange = {
                        onEvent(
                            OptInEvent.OptInToggled(
                                key = option.key,
                                isChecked = it,
                                type = option.entryType,
                            )
                        )
                    },
                    isEnabled = option.isEnable,
                )
            }
        }
    }
}

/**
 * Preview with no banner and the first of four options switched on. isEnable is not passed, so
 * each item uses the model's default.
 */
@Preview
@Composable
private fun NotificationsEnabledScreenPreview() {
    AppTheme {
        NotificationsContent(
            showBanner = false,
            options = listOf(
                EntrySwitchUIModel(
                    key = "1",
                    title = RawStringOrStringRes.RawString("Editorial pushes"),
                    description = RawStringOrStringRes.RawString(
                        "Lorem ipsum dolor sit amet, consectetur.",
                    ),
                    isChecked = true,
                    entryType = EntryType.OptInSwitch(type = OptInType.NOTIFICATIONS),
                ),
                EntrySwitchUIModel(
                    key = "2",
                    title = RawStringOrStringRes.RawString("Offers from Readwell"),
                    description = RawStringOrStringRes.RawString(
                        "Lorem ipsum dolor sit amet, consectetur.",
                    ),
                    isChecked = false,
                    entryType = EntryType.OptInSwitch(type = OptInType.NOTIFICATIONS),
                ),
                EntrySwitchUIModel(
                    key = "3",
                    title = RawStringOrStringRes.RawString("Offers from partners"),
                    description = RawStringOrStringRes.RawString(
                        "Lorem ipsum dolor sit amet, consectetur.",
                    ),
                    isChecked = false,
                    entryType = EntryType.OptInSwitch(type = OptInType.NOTIFICATIONS),
                ),
                EntrySwitchUIModel(
                    key = "4",
                    title = RawStringOrStringRes.RawString("Personalized pushes"),
                    description = RawStringOrStringRes.RawString(
                        "Lorem ipsum dolor sit amet, consectetur.",
                    ),
                    isChecked = false,
                    entryType = EntryType.OptInSwitch(type = OptInType.NOTIFICATIONS),
                ),
            ),
            modifier = Modifier,
            onEvent = {},
            onNavigate = {},
        )
    }
}

/**
 * Preview with the banner shown and all four switches off and disabled, using isEnable = false.
 */
@Preview
@Composable
private fun NotificationsDisabledScreenPreview() {
    AppTheme {
        NotificationsContent(
            showBanner = true,
            options = listOf(
                EntrySwitchUIModel(
                    key = "1",
                    title = RawStringOrStringRes.RawString("Editorial pushes"),
                    description = RawStringOrStringRes.RawString(
                        "Lorem ipsum dolor sit amet, consectetur.",
                    ),
                    isChecked = false,
                    isEnable = false,
                    entryType = EntryType.OptInSwitch(type = OptInType.NOTIFICATIONS),
                ),
                EntrySwitchUIModel(
                    key = "2",
                    title = RawStringOrStringRes.RawString("Offers from Readwell"),
                    description = RawStringOrStringRes.RawString(
                        "Lorem ipsum dolor sit amet, consectetur.",
                    ),
                    isChecked = false,
                    isEnable = false,
                    entryType = EntryType.OptInSwitch(type = OptInType.NOTIFICATIONS),
                ),
                EntrySwitchUIModel(
                    key = "3",
                    title = RawStringOrStringRes.RawString("Offers from partners"),
                    description = RawStringOrStringRes.RawString(
                        "Lorem ipsum dolor sit amet, consectetur.",
                    ),
                    isChecked = false,
                    isEnable = false,
                    entryType = EntryType.OptInSwitch(type = OptInType.NOTIFICATIONS),
                ),
                EntrySwitchUIModel(
                    key = "4",
                    title = RawStringOrStringRes.RawString("Personalized pushes"),
                    description = RawStringOrStringRes.RawString(
                        "Lorem ipsum dolor sit amet, consectetur.",
                    ),
                    isChecked = false,
                    isEnable = false,
                    entryType = EntryType.OptInSwitch(type = OptInType.NOTIFICATIONS),
                ),
            ),
            modifier = Modifier,
            onEvent = {},
            onNavigate = {},
        )
    }
}

/**
 * Preview of the error branch alone, without the Scaffold or the top bar.
 */
@Preview
@Composable
private fun NotificationsErrorScreenPreview() {
    AppTheme {
        ErrorComponent()
    }
}
