/*
 * Sends one screen-view event named Collection. Its properties are the category, block, origin,
 * item count and collection id taken from the view model's analytics data.
 */
package co.belrovel.android.collections.reader

import analytics3.AnalyticsManager
import co.belrovel.android.analytics.AnalyticScreen
import javax.inject.Inject

/** The collections reader's analytics: the collection's screen view, with its category, block and origin. */
class CategoriesHandler @Inject constructor() {
    fun trackCollection(data: CollectionsArticleReaderViewModel.CollectionArticleReaderAnalyticsData) {
        // When pageOrScreenName is null, the InternalLocation key is still sent, with a null
        // value.
        AnalyticsManager.trackScreen(
            AnalyticScreen("Collection"),
            mapOf(
                "LabelCategory" to data.labelCategory,
                "IdCategory" to data.idCategory,
                "BlocTitle" to data.blockTitle,
                "InternalLocation" to data.pageOrScreenName?.value,
                "TotalItemBlockNumber" to data.totalItem,
                "IdCollection" to data.idCollection,
            ),
        )
    }
}
