/*
 * Converts each IssueSelectionEntity it receives into an issue list state with
 * toIssueSelectionBlock and forwards it to the wrapped collector. Each input produces one output,
 * in order.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.IssueListState
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.blocks.domain.toIssueSelectionBlock
import co.belrovel.android.networking.entity.IssueSelectionEntity
import kotlinx.coroutines.flow.FlowCollector

internal class IssuesSelectionMapCollector(
    private val collector: FlowCollector<IssueListState>,
    private val map: HashMap<*, *>,
    private val context: IssueActionViewContext,
) : FlowCollector<IssueSelectionEntity> {

    /**
     * Unlike the catalog collector, this has no empty-input branch. Every entity goes through the
     * conversion with the same map and context.
     */
    override suspend fun emit(value: IssueSelectionEntity) {
        collector.emit(
            value.toIssueSelectionBlock(
                scalarMap = map,
                context = context,
            ),
        )
    }
}
