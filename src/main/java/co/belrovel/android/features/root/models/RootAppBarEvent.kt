package co.belrovel.android.features.root.models

sealed interface RootAppBarEvent {
    /**
     * Ignored unless HOME is current.
     */
    data object UpdateTimePeriodForTitle : RootAppBarEvent
    data object OpenNotificationsBottomSheet : RootAppBarEvent
    data object DismissNotificationsBottomSheet : RootAppBarEvent
    /**
     * The search action: the screen opens the search itself.
     */
    data object OnSearchTap : RootAppBarEvent
    /**
     * Sets the current entry. Title and shadow are derived from it.
     */
    data class OnChangedScreen(val destination: RootNavEntry) : RootAppBarEvent
}
