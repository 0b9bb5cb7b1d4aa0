/*
 * Wraps an upstream flow and turns each value it emits into a CardsState, by treating the value as
 * a list and mapping it through toCollectionItems with the held map.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.CardsState
import co.belrovel.android.blocks.domain.toCollectionItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FetchTopicsMapFlow(
    private val source : Flow<Any>,
    private val map : HashMap<String, Any?>,
) : Flow<CardsState> {

    override suspend fun collect(collector : FlowCollector<CardsState>) {
        source.collect(object : FlowCollector<Any> {
            suspend override fun emit(value: Any) {
                // The cast assumes every upstream value is a List; any other value throws
                // ClassCastException out of collect.
                val products : List<Any?> = value as List<Any?>
                collector.emit(
                    products.toCollectionItems(map)
                )
            }
        })
    }
}
