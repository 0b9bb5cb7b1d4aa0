/*
 * Wraps a downstream collector of issues states so that each issue selection is mapped with
 * IssueBlockMapper.mapIssuesSelection before being emitted, using an issue map and action view
 * context instead of a view model.
 */
package co.belrovel.android.blocks

import co.belrovel.android.actionView.LKIssueActionViewContext
import co.belrovel.android.networking.entity.IssueEntity
import co.belrovel.android.networking.entity.IssueSelectionEntity
import kotlinx.coroutines.flow.FlowCollector
import states.IssuesState

class IssuesSelectionMapCollector(
    private val collector: FlowCollector<IssuesState>,
    private val map: HashMap<Int, IssueEntity>,
    private val context: LKIssueActionViewContext,
) : FlowCollector<IssueSelectionEntity> {
    /**
     * Every emission passes the same map and context instances to the mapper, so they are shared
     * across all values.
     */
    override suspend fun emit(value: IssueSelectionEntity) =
        collector.emit(
            IssueBlockMapper.mapIssuesSelection(
                value,
                map,
                context,
            ),
        )
}
