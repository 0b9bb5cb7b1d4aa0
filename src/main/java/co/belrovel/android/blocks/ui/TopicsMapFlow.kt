/*
 * Wraps an upstream flow of TopicsResult values as a flow of topic lists. Each collection routes
 * values through a new TopicsMapCollector, which emits exactly one list per result.
 */
package co.belrovel.android.blocks.ui

import app.results.TopicsResult
import co.belrovel.android.model.Topic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TopicsMapFlow(
    private val upstream: Flow<TopicsResult>,
) : Flow<List<Topic>> {
    override suspend fun collect(collector: FlowCollector<List<Topic>>) {
        upstream.collect(
            TopicsMapCollector(
                collector = collector,
            ),
        )
    }
}
