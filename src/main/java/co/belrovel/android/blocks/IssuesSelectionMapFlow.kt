/*
 * Cold flow that turns a flow of issue selections into issues states by collecting the upstream
 * through an IssuesSelectionMapCollector.
 */
package co.belrovel.android.blocks

import co.belrovel.android.actionView.LKIssueActionViewContext
import co.belrovel.android.networking.entity.IssueEntity
import co.belrovel.android.networking.entity.IssueSelectionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import states.IssuesState

class IssuesSelectionMapFlow(
    private val upstream: Flow<IssueSelectionEntity>,
    private val map: HashMap<Int, IssueEntity>,
    private val context: LKIssueActionViewContext,
) : Flow<IssuesState> {
    override suspend fun collect(collector: FlowCollector<IssuesState>) {
        // Each collection wraps the caller's collector afresh, while the map and context given to
        // the constructor are reused by every collection.
        upstream.collect(IssuesSelectionMapCollector(collector, map, context))
    }
}
