/*
 * Turns each raw item list into one issue list state and passes it straight to the wrapped
 * downstream collector. Output stays one to one with input and in the same order.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.IssueListState
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.blocks.domain.toIssueItemsBlock
import kotlinx.coroutines.flow.FlowCollector

internal class IssuesCatalogMapCollector(
    private val collector: FlowCollector<IssueListState>,
    private val context: IssueActionViewContext,
    private val map: HashMap<*, *>,
) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        collector.emit(
            if (value.isNotEmpty()) {
                value.toIssueItemsBlock(
                    context = context,
                    scalarMap = map,
                )
            } else {
                IssueListState.Loaded(emptyList())
            },
        )
    }
}
