/*
 * Suspends until SheetState.hide returns, so it must run inside a coroutine.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.material3.SheetState

internal suspend fun hideSheet(modalBottomSheetState: SheetState) {
    modalBottomSheetState.hide()
}
