/*
 * Each collect call runs the source of paginated pages through a new DataContentCollector. The
 * caller's collector then receives each page's mapped block data, or an empty list.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.models.PaginatedContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataContentFlow constructor(
    private val source: Flow<PaginatedContent>,
    private val viewModel: BlocksViewModel,
    private val hashMap: HashMap<String, Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(
            DataContentCollector(
                collector,
                viewModel,
                hashMap
            )
        )
    }
}
