/*
 * Each emitted list of issue readings, whatever it holds, makes the view model update the block
 * keyed by Block.Issues.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.models.IssueReading
import kotlinx.coroutines.flow.FlowCollector

class IssueReadingsCollector constructor(
    private val viewModel: BlocksViewModel
) : FlowCollector<List<IssueReading>> {
    override suspend fun emit(value: List<IssueReading>) {
        viewModel.updateBlock(klass = Block.Issues::class)
    }
}
