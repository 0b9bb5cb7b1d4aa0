/*
 * Turns each page of paginated content into the UI model list for the block its items belong to,
 * and emits that list to a downstream collector of Any. Every mapper shares the given hash map.
 * Article and review pages also take the view model's content type and the DATA_ARTICLE articles
 * type. Article summaries are marked anonymous when the subscription state is not subscribed.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.blocks.domain.toArticleSummaryList
import co.belrovel.android.blocks.domain.toCollectionItems
import co.belrovel.android.blocks.domain.toIssueItemsBlock
import co.belrovel.android.blocks.domain.toLinkedItems
import co.belrovel.android.blocks.domain.toSectionsResult
import co.belrovel.android.blocks.domain.toVideoItems
import co.belrovel.android.model.Review
import co.belrovel.android.model.Topic
import co.belrovel.android.model.Video
import co.belrovel.android.models.ArticleSummary
import co.belrovel.android.models.PaginatedContent
import co.belrovel.android.uimodels.ArticlesType
import co.belrovel.android.model.IssueMinimal
import co.belrovel.android.model.MediaPage
import kotlinx.coroutines.flow.FlowCollector

class DataContentCollector constructor(
    private val collector: FlowCollector<Any>,
    private val viewModel: BlocksViewModel,
    private val hashMap: HashMap<String, Any>
) : FlowCollector<PaginatedContent> {
    override suspend fun emit(value: PaginatedContent) {
        val list = value.items
        // The first item picks the mapper for the whole list, so a mixed list is mapped as the
        // first item's type; each mapper gives its block's loaded state.
        val value: Any? = when (list.firstOrNull()) {
            // An empty page yields an empty list instead of being skipped, so the downstream
            // collector still gets a value for it.
            null -> emptyList<Any>()
            is ArticleSummary -> list.toArticleSummaryList(
                contentType = viewModel.contentType,
                articlesType = ArticlesType.DATA_ARTICLE,
                hashMap = hashMap,
                isAnonymous = !viewModel.subscriptionState.isSubscribed()
            )
            is IssueMinimal -> list.toIssueItemsBlock(
                issueActionViewContext = IssueActionViewContext.Newsstand,
                hashMap = hashMap
            )
            is MediaPage -> list.toLinkedItems(hashMap = hashMap)
            is Topic -> list.toCollectionItems(hashMap = hashMap)
            is Video -> list.toVideoItems(hashMap = hashMap)
            is Review -> list.toSectionsResult(
                contentType = viewModel.contentType,
                articlesType = ArticlesType.DATA_ARTICLE,
                hashMap = hashMap
            )
            else -> null
        }
        // An unrecognised first-item type gives null, which becomes an empty list.
        val data = value ?: emptyList<Any>()
        // Example: a page whose first item is a Video is emitted as the result of toVideoItems,
        // while a page starting with an unmatched type is emitted as an empty list.
        collector.emit(data)
    }
}
