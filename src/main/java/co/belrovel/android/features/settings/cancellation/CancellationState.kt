/*
 * Immutable cancellation state whose selections start null, with the retention sheet hidden and
 * arguments defaulting to every RetentionArg in declaration order.
 */
package co.belrovel.android.features.settings.cancellation

import co.belrovel.android.features.settings.cancellation.bottomsheet.RetentionArg

data class CancellationState(
    val cancellationReasons: List<String> = emptyList(),
    val selectedReason: String? = null,
    val otherFieldValue: String? = null,
    val isRetentionSheetVisible: Boolean = false,
    val argsList: List<RetentionArg> = RetentionArg.entries.toList()
)
