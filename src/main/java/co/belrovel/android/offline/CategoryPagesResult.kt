package co.belrovel.android.offline

/**
 * What OfflineScreenFragment asks of the activity that shows it: the screen was shown, and its
 * retry button was tapped.
 */
interface CategoryPagesResult {
    fun onRetryClicked()
    fun onScreenShown()
}
