package fr.dratetro.activity.home

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Members the root screen's collectors and listeners (CollectUiState, RetryAttachListener) read
 * from [RootActivity], under the names they use.
 */

/** The bottom tab bar of the screen. */
internal val RootActivity.bottomNavigationView: BottomNavigationView
    get() = binding.bottomNavigation

/** Run when a view that waits for its window attaches: the screen's retry (shows the downloads). */
internal val RootActivity.retryAction: () -> Unit
    get() = ::onRetry

/** A logged-out user goes to the authentication screen. */
internal fun RootActivity.onLoggedOut() = redirectToAuthentication()
