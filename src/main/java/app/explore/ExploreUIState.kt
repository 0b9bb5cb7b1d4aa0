/*
 * Immutable UI state whose only field, the daily digest FAB flag, defaults to false.
 */
package app.explore

data class ExploreUIState(
    val showDailyDigestFAB: Boolean = false,
)
