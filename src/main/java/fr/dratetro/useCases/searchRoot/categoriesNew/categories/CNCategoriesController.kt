/*
 * Turns the view model's item list into Epoxy models for a grid. Header items become full-width
 * header rows and topic items become one-cell topic cards. A card's OpenTopic action is passed to
 * the fragment listener given at construction, and any other block action is dropped.
 */
package fr.dratetro.useCases.searchRoot.categoriesNew.categories

import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.LoadMoreAction
import co.belrovel.android.widgets.UIModelsPositionsAndListener
import com.airbnb.epoxy.TypedEpoxyController
import fr.dratetro.useCases.searchRoot.categoriesNew.categories.CNCategoriesFragment.CNCategoriesFragmentListener
import header.CategoryHeaderModel
import app.topics.TopicCardModel

class CNCategoriesController(
    private val categoriesFragmentListener: CNCategoriesFragmentListener
) : TypedEpoxyController<List<CNCategoriesViewModel.ListItem>>() {

    /**
     * Items that are neither Header nor Topic add no model. Header ids come from the header text,
     * so header ids are unique only when their texts are.
     */
    override fun buildModels(categories: List<CNCategoriesViewModel.ListItem>) {
        categories.forEach {
            if (it is CNCategoriesViewModel.ListItem.Header) {
                add(CategoryHeaderModel().apply {
                    id("header_model_${it.text}")
                    headerText(it.text)
                    // headers take the whole row
                    spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount }
                })
            } else if (it is CNCategoriesViewModel.ListItem.Topic) {
                add(TopicCardModel().apply {
                    id(it.uiModel.id)
                    // Each card gets a one-element list holding only this topic, with both
                    // positions set to 0.
                    setUiModels(
                        UIModelsPositionsAndListener(
                            listOf(it.uiModel),
                            0,
                            0,
                            object : BlockActionListener {
                                override fun onBlockAction(action: BlockAction) {
                                    if (action is BlockAction.OpenTopic) {
                                        categoriesFragmentListener.openTopic(action)
                                    }
                                }

                                override fun loadMoreBlocks(loadMore: LoadMoreAction) {}
                            }
                        )
                    )
                    // Each topic takes one span, so with a span count of 3, three cards fill a row
                    // while a header uses all 3.
                    spanSizeOverride { _, _, _ ->
                        1
                    }
                })
            }
        }
    }
}
