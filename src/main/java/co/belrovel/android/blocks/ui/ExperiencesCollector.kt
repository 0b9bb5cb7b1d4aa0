/*
 * Each emitted map of experiences, whatever it holds, makes the view model's experience tracker
 * refresh.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.models.Experience
import kotlinx.coroutines.flow.FlowCollector

class ExperiencesCollector constructor(
    private val viewModel: BlocksViewModel
) : FlowCollector<Map<String, Experience>> {
    override suspend fun emit(value: Map<String, Experience>) {
        viewModel.experienceTracker.refresh()
    }
}
