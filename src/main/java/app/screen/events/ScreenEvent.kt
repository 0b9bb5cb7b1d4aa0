package app.screen.events

import app.tabs.Tab

sealed interface ScreenEvent
{
    // The index is null when the click carries no position.
    data class OnTabClick(val tab: Tab, val index: Int? = null) : ScreenEvent

    data object OnPullToRefresh : ScreenEvent

    data object TrackScreen : ScreenEvent
}
