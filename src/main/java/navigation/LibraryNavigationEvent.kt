package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

/**
 * Navigation commands a library screen posts to its fragment, which runs them on its NavController
 * (subscribeToNavigationEvents).
 */
sealed class LibraryNavigationEvent {
    /** Navigates to a nav_graph destination with its arguments. */
    data class NavigateEvent(val destinationId: Int, val args: Bundle? = null) : LibraryNavigationEvent()

    /** Follows a nav graph action (its directions) with these options. */
    data class Navigate(val directions: NavDirections, val options: NavOptions? = null) : LibraryNavigationEvent()

    /** Goes up one destination. */
    object UpNavigationEvent : LibraryNavigationEvent()

    /** Pops the back stack down to this destination, inclusively. */
    data class PopBackStackEvent(val destinationId: Int) : LibraryNavigationEvent()

    /** Pops the back stack down to the fragment's root destination, inclusively. */
    object RootNavigationEvent : LibraryNavigationEvent()
}
