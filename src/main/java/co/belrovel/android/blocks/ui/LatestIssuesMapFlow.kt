/*
 * Exposes an upstream flow of raw issue lists as a flow of issue list states for the latest issues
 * block. Each collect call wraps the downstream collector in a new LatestIssuesMapCollector.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.IssueListState
import co.belrovel.android.actionView.issue.IssueActionViewContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LatestIssuesMapFlow(
    private val upstream: Flow<List<Any?>>,
    private val context: IssueActionViewContext,
    private val map: HashMap<*, *>,
) : Flow<IssueListState> {

    override suspend fun collect(collector: FlowCollector<IssueListState>) {
        upstream.collect(
            LatestIssuesMapCollector(
                collector = collector,
                context = context,
                map = map,
            ),
        )
    }
}
