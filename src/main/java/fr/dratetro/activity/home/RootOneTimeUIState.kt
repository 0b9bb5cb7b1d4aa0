package fr.dratetro.activity.home

import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.domain.handlers.CoachMarkContext
import co.belrovel.android.models.result.CheckAppUpdateResult

/**
 * What RootActivity does once while it is resumed (RootViewModel.oneTimeUiState).
 */
sealed interface RootOneTimeUIState {
    data object NoInternet : RootOneTimeUIState
    data class UpdateDetected(val updateResult: CheckAppUpdateResult) : RootOneTimeUIState
    data class OpenDeeplink(val deepLink: LKDeepLink) : RootOneTimeUIState
    data object ShowNotificationAlert : RootOneTimeUIState
    data object NotificationPermissionRefused : RootOneTimeUIState
    data object NotificationPermissionAccepted : RootOneTimeUIState
    data class ShowCoachMark(val context: CoachMarkContext) : RootOneTimeUIState
    data object OpenPartnerLegals : RootOneTimeUIState
    data object ShowErrorDialog : RootOneTimeUIState
    /** A home event shown as it is (CollectOneTimeEvents' showOneTimeEvent). */
    data class Home(val event: HomeEvent) : RootOneTimeUIState
}

/**
 * One delivery of a one-time state: [peek] reads it.
 */
class OneTimeUI<out T>(private val content: T) {
    fun peek(): T = content
}

/**
 * The authentication exception the root screen shows: TooManyDevices until it is handled or reset.
 */
sealed interface OnBoardingState {
    data object Idle : OnBoardingState
    data object TooManyDevices : OnBoardingState
}
