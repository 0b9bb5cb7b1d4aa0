/*
 * Turns each untyped upstream value into an IssuesState by passing it, with the stored context and
 * map, through IssueBlockMapper.map, then emits the result to the wrapped collector.
 */
package co.belrovel.android.blocks

import co.belrovel.android.actionView.LKIssueActionViewContext
import java.util.HashMap
import kotlinx.coroutines.flow.FlowCollector
import state.IssuesState

class MappedIssuesCollector(
    private val collector: FlowCollector<IssuesState>,
    private val context: LKIssueActionViewContext,
    private val map: HashMap<String, String>
) : FlowCollector<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any) {
        collector.emit(
            IssueBlockMapper.map(
                list = value as List<Nothing>,
                context = context,
                map = map,
                cellWidth = 40
            )
        )
    }
}
