/*
 * Wraps an upstream flow so that collecting it maps every upstream value to an IssuesState through
 * a MappedIssuesCollector.
 */
package co.belrovel.android.blocks

import co.belrovel.android.actionView.LKIssueActionViewContext
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import state.IssuesState

class MappedIssuesFlow(
    private val upstream: Flow<Any>,
    private val context: LKIssueActionViewContext,
    private val map: HashMap<String, String>
) : Flow<IssuesState> {
    override suspend fun collect(collector: FlowCollector<IssuesState>) {
        // Each collect call collects upstream again with a new collector, so nothing is mapped
        // until a downstream collector subscribes.
        upstream.collect(
            MappedIssuesCollector(
                collector = collector,
                context = context,
                map = map
            )
        )
    }
}
