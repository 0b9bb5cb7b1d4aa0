/*
 * Maps a load-more state to a footer model: an error shows the error widget, an active load
 * without error shows the loading widget, and otherwise there is no footer. Both widgets call
 * loadMoreBlocks with the given action on click.
 */
package co.belrovel.android.blocks.ui.builder

import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.LoadMoreAction
import com.airbnb.epoxy.EpoxyModel
import loadmore.LoadingMoreErrorWidgetModel
import loadmore.LoadingMoreWidgetModel
import app.uimodels2.LoadMoreUiModel

fun LoadMoreUiModel.toEpoxyLoadMoreModel(
    itemListener: BlockActionListener,
    loadMoreType: LoadMoreAction
): EpoxyModel<*>? {
    return if (isLoadMore && !isError) {
        LoadingMoreWidgetModel().id("LoadingMore")
            .setOnClick {
                itemListener.loadMoreBlocks(loadMoreType)
            }
    } else if (isError) {
        LoadingMoreErrorWidgetModel().id("LoadingMoreError")
            .setOnClick {
                itemListener.loadMoreBlocks(loadMoreType)
            }
    } else null
}
