/*
 * Navigation outcomes: go to cancellation, or to in-app retention carrying its RetentionArg.
 */
package retention.event

import co.belrovel.android.features.settings.cancellation.bottomsheet.RetentionArg

sealed interface RetentionNavigation {
    data object  NavigateToCancellation : RetentionNavigation
    data class  NavigateToInAppRetention(val retentionArg: RetentionArg) : RetentionNavigation
}
