/*
 * Presents an upstream flow of IssueSelectionEntity values as a flow of issue list states. Nothing
 * runs until a collector subscribes. Each subscription then collects upstream once through a new
 * IssuesSelectionMapCollector.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.IssueListState
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.networking.entity.IssueSelectionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IssuesSelectionMapFlow(
    private val upstream: Flow<IssueSelectionEntity>,
    private val map: HashMap<*, *>,
    private val context: IssueActionViewContext,
) : Flow<IssueListState> {
    /**
     * An upstream exception or cancellation leaves this call unchanged, so callers handle it
     * themselves.
     */
    override suspend fun collect(collector: FlowCollector<IssueListState>) {
        upstream.collect(
            IssuesSelectionMapCollector(
                collector = collector,
                map = map,
                context = context,
            ),
        )
    }
}
