package fr.dratetro.activity

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class OfferLoadingVisibilityCollector(
    private val activity: LKRootActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.apply {
            // Shares validateUserLoadingView with LoadingVisibilityCollector, so whichever flow
            // emits last sets its visibility.
            binding.validateUserLoadingView.visibility = if (value) View.VISIBLE else View.GONE
        }
    }
}
