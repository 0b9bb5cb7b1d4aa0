/*
 * Sealed set of screen events: tab clicks, pull-to-refresh and a screen tracking request.
 */
package app.screen.events

import home.HomeTab

sealed interface ScreenEvent
{
    // index is optional and defaults to null.
    data class OnTabClick(val tab: HomeTab, val index: Int? = null) : ScreenEvent

    data object OnPullToRefresh : ScreenEvent

    data object TrackScreen : ScreenEvent
}
