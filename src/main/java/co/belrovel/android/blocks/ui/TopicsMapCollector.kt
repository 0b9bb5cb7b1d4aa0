/*
 * Maps each TopicsResult to a plain topic list. A success yields its topics, and any other result
 * reaches the collector as an empty list.
 */
package co.belrovel.android.blocks.ui

import app.results.TopicsResult
import co.belrovel.android.model.Topic
import kotlinx.coroutines.flow.FlowCollector

internal class TopicsMapCollector(
    private val collector: FlowCollector<List<Topic>>,
) : FlowCollector<TopicsResult> {
    override suspend fun emit(value: TopicsResult) {
        collector.emit((value as? TopicsResult.Success)?.topics ?: emptyList())
    }
}
