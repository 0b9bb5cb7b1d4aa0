/*
 * Converts each raw list of latest issues into an issue list state with toIssuesBlock and forwards
 * the result to the wrapped collector.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.IssueListState
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.blocks.domain.toIssuesBlock
import kotlinx.coroutines.flow.FlowCollector

internal class LatestIssuesMapCollector(
    private val collector: FlowCollector<IssueListState>,
    private val context: IssueActionViewContext,
    private val map: HashMap<*, *>,
) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        collector.emit(
            value.toIssuesBlock(
                context = context,
                scalarMap = map,
                maxDisplayCount = 40,
            ),
        )
    }
}
