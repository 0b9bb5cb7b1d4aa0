/*
 * Mirrors the view model's loading Boolean onto the activity's validateUserLoadingView.
 */
package fr.dratetro.activity

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingVisibilityCollector(
    private val activity: LKRootActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.apply {
            // GONE rather than INVISIBLE, so the view gives up its layout space while hidden.
            binding.validateUserLoadingView.visibility = if (value) View.VISIBLE else View.GONE
        }
    }
}
