/*
 * Presents an upstream flow of raw item lists as a cold flow of issue list states. Each collect
 * call starts its own upstream collection through a fresh IssuesCatalogMapCollector.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.IssueListState
import co.belrovel.android.actionView.issue.IssueActionViewContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IssuesCatalogMapFlow(
    private val upstream: Flow<List<Any?>>,
    private val context: IssueActionViewContext,
    private val map: HashMap<*, *>,
) : Flow<IssueListState> {

    /**
     * Every collection reuses the same context and map instances.
     */
    override suspend fun collect(collector: FlowCollector<IssueListState>) {
        upstream.collect(
            IssuesCatalogMapCollector(
                collector = collector,
                context = context,
                map = map,
            ),
        )
    }
}
