/*
 * Wraps a navigation callback as a no-argument function that always sends
 * ActivityEvent.OnBackPressed.
 */
package co.belrovel.android.features.settings.storage

import app.settings.events.ActivityEvent

private class OnBackPressedNavigation(
    private val onNavigate: (ActivityEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(ActivityEvent.OnBackPressed)
    }
}
