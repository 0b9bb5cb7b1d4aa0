/*
 * Holds a fixed composable lambda that shows the push notifications content with a sample state
 * and handlers that ignore every event.
 */
package co.belrovel.android.features.onboarding.notifications.screen

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import co.belrovel.android.features.onboarding.notifications.PushNotificationsState

/**
 * rememberScrollState runs inside the lambda, so each place it is composed keeps its own scroll
 * position.
 */
internal val pushNotificationsContent: @Composable () -> Unit = {
  PushNotificationsScreenContent(
    state = PushNotificationsState("Society"),
    onEvent = { /* Nothing to do */ },
    onNavigate = { /* Nothing to do */ },
    scrollState = rememberScrollState()
  )
}
