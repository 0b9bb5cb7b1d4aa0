/*
 * Holds whether the retention sheet is shown and its argument list, which defaults to every
 * RetentionArg.
 */
package co.belrovel.android.features.settings.cancellation.bottomsheet

data class RetentionBottomSheetUIState(
    val isRetentionSheetVisible: Boolean = false,
    val argsList: List<RetentionArg> = RetentionArg.entries.toList()
)
