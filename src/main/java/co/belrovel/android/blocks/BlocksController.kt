/*
 * Turns a list of home-page blocks into Epoxy models: each block may get a header widget, then its
 * content (issue, collection or article carousels, a single highlighted article, or loading
 * placeholders), then usually a delimiter. `buildModels` resets the id counter and calls
 * `displayBlocks` on the top-level list, and `displayBlocks` calls itself for group blocks with
 * `isMainBlockList` false, so nested blocks follow the same steps with different delimiter rules.
 * Every model id built with `getModelId()` depends on how many models came before it in the same
 * build. Clicks reach `itemListener`: item cards get it through `ItemListPosition`, and collection
 * cards get it through a shared forwarding listener.
 */
package co.belrovel.android.blocks

import android.content.Context
import co.belrovel.android.uimodels.ArticleFormat
import co.belrovel.android.uimodels.IssueFormat
import co.belrovel.android.uimodels.IssueType
import co.belrovel.android.utils.ItemSizeHelper
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.CarouselWidget
import co.belrovel.android.widgets.IssueCardModel
import co.belrovel.android.widgets.ItemListPosition
import co.belrovel.android.widgets.LoadingCardModel
import co.belrovel.android.widgets.carousel
import co.belrovel.android.widgets.delimiter
import co.belrovel.android.widgets.loadingFullCard
import co.belrovel.android.widgets.articles.FullArticleCardModel
import co.belrovel.android.widgets.articles.MediumArticleCardModel
import co.belrovel.android.widgets.articles.MediumArticleNoImageModel
import co.belrovel.android.widgets.articles.articleFull
import co.belrovel.android.widgets.collections.CollectionCardListener
import co.belrovel.android.widgets.collections.CollectionCardWidget
import co.belrovel.android.widgets.collections.CollectionLoadingModel
import co.belrovel.android.widgets.collections.CollectionModel
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.Typed2EpoxyController
import headers.headerBigWidget
import headers.headerMinimalWidget
import states.ArticlesState
import states.CollectionsState
import states.IssuesState

/**
 * Epoxy controller fed with two values through `setData`: the block list and the span sizes for
 * issue cards. The `Context` is held but not read in the code shown here.
 */
class BlocksController(
    private val itemListener: BlockActionListener,
    private val context: Context
) : Typed2EpoxyController<List<BlockItem>, ItemSizeHelper.SpanSizes>() {

    private var index = -1

    init {
        // Passing null here turns off snapping for every Epoxy `Carousel` in the process, not just
        // the ones this controller builds, because the factory is a global static setting.
        Carousel.setDefaultGlobalSnapHelperFactory(null)
    }

    /**
     * One listener shared by every collection card. It only wraps the tapped position in
     * `BlockAction.CollectionClick` and hands it to `itemListener`.
     */
    private val collectionCardsListener: CollectionCardListener = object : CollectionCardListener {
        override fun onCollectionClick(position: Int) {
            itemListener.onBlockAction(
                BlockAction.CollectionClick(position)
            )
        }
    }

    /**
     * Running counter behind most model ids. `buildModels` resets it to 1, so the same data built
     * twice gets the same ids, which lets Epoxy match models between builds.
     */
    private var _modelId = 1

    /**
     * Returns the current value and then increments it, so the first call in a build gives 1, the
     * next 2, and so on.
     */
    fun getModelId(): Int {
        return _modelId++
    }

    /**
     * Emits models for `list` in order. `sectionTitle` is the title inherited from an enclosing
     * group, or null at the top level. `isMainBlockList` chooses the delimiter rules: true for the
     * top-level list, false for a group's children.
     */
    private fun displayBlocks(
        list: List<BlockItem>,
        homePageSpans: ItemSizeHelper.SpanSizes,
        sectionTitle: String? = null,
        isMainBlockList: Boolean = false
    ) {
        list.withIndex().forEach { (blockItemIndex, block) ->
            if (block.content is BlockState.EmptyContent) {
                return@forEach
            }

            val blockContent = block.content

            // Counts how many children of a group would show anything: children with empty content
            // and issue children whose loaded list is empty are dropped. For example, a group of
            // an empty block, an issues block with zero issues and an articles block counts 1. Any
            // block that is not a group counts as 1.
            val searchSize = if (blockContent is BlockState.GroupContent) {
                blockContent.items.filter { it.content !is BlockState.EmptyContent }
                    .filterNot { (it.content as? BlockState.IssuesContent)?.state.let { ((it as? IssuesState.BlockContent)?.issues?.isEmpty() == true) } }
                    .size
            } else {
                1
            }
            // Only set for an issues block whose state is loaded, so that a loaded but empty issue
            // list can hide the whole block, header and delimiter included.
            val issueSize =
                ((blockContent as? BlockState.IssuesContent)?.state as? IssuesState.BlockContent)?.issues?.size

            // A group with nothing visible, or a loaded issues block with zero issues, is skipped
            // completely.
            if (searchSize > 0 && (issueSize == null || issueSize > 0)) {
                var sectionTitleToUse = sectionTitle
                // The inherited title wins over the block's own section title. The block's title
                // is used only when the caller passed null, which happens only at the top level.
                sectionTitleToUse = sectionTitleToUse ?: block.section.title
                block.header?.let { headerState ->
                    when (headerState.type) {
                        HeaderType.MINIMAL -> {
                            // A minimal header is shown only when the title or the subtitle has
                            // text. With only a caption or link text, no header appears.
                            if (!headerState.title.isNullOrBlank() || !headerState.subtitle.isNullOrBlank()) {
                                headerMinimalWidget {
                                    id("headerMinimalWidget${getModelId()}")
                                    title(headerState.title)
                                    // The third value is true when `linkText` has any non-blank
                                    // text.
                                    details(
                                        Triple(
                                            headerState.subtitle,
                                            headerState.caption,
                                            !headerState.linkText.isNullOrBlank()
                                        )
                                    )
                                    sectionTitle(sectionTitleToUse)
                                }
                            }
                        }

                        HeaderType.BIG -> {
                            // True only when this block is a group whose first child has a
                            // non-blank header title. For any other kind of block the chain gives
                            // null, `isNullOrBlank()` gives true, and `.not()` makes it false.
                            val isFirstBlock =
                                (blockContent as? BlockState.GroupContent)?.items?.getOrNull(0)?.header?.title.isNullOrBlank()
                                    .not()
                            headerBigWidget {
                                id("headerBigWidget${getModelId()}")
                                titleHighlight(Pair(headerState.title, isFirstBlock))
                                titleDetails(
                                    Triple(
                                        headerState.title,
                                        headerState.icon,
                                        !headerState.linkText.isNullOrBlank()
                                    )
                                )
                                subtitleDetails(Pair(headerState.subtitle, headerState.caption))
                                imageUrl(headerState.image)
                                sectionTitle(sectionTitleToUse)
                            }
                        }

                        else -> {}
                    }
                }
                when (blockContent) {
                    is BlockState.IssuesContent -> {
                        when (val state = blockContent.state) {
                            is IssuesState.BlockContent -> {
                                when (blockContent.format) {
                                    // A loaded issues block with no format emits no carousel, but
                                    // its header and delimiter are still emitted.
                                    null -> {}
                                    IssueFormat.NORMAL -> {
                                        carousel {
                                            id("carouselIssues${getModelId()}")
                                            sectionTitle(sectionTitleToUse)
                                            padding(CarouselWidget.defaultPadding())
                                            // The card id comes from the issue's string form, not
                                            // its position, so a card keeps its id when the list
                                            // is reordered. `ItemListPosition` carries the whole
                                            // list, the card's index and the click listener.
                                            models(state.issues.mapIndexed { index, issueUi ->
                                                IssueCardModel()
                                                    .id("IssuesNormal${issueUi}")
                                                    .spanSize(homePageSpans.normal)
                                                    .issueParams(
                                                        Triple(
                                                            ItemListPosition(
                                                                state.issues,
                                                                index,
                                                                itemListener
                                                            ),
                                                            blockContent.type,
                                                            blockContent.type == IssueType.FAVORITES
                                                        )
                                                    )
                                                    .readingState(
                                                        Pair(
                                                            blockContent.type == IssueType.CURRENT_READING,
                                                            issueUi
                                                        )
                                                    )
                                            })
                                        }
                                    }

                                    IssueFormat.BIG -> {
                                        carousel {
                                            id("carouselIssues${getModelId()}")
                                            padding(CarouselWidget.defaultPadding())
                                            sectionTitle(sectionTitleToUse)
                                            models(state.issues.mapIndexed { index, issueUi ->
                                                IssueCardModel()
                                                    .id("IssuesBig${issueUi}")
                                                    .spanSize(homePageSpans.big)
                                                    .issueParams(
                                                        Triple(
                                                            ItemListPosition(
                                                                state.issues,
                                                                index,
                                                                itemListener
                                                            ),
                                                            blockContent.type,
                                                            blockContent.type == IssueType.FAVORITES
                                                        )
                                                    )
                                                    .readingState(
                                                        Pair(
                                                            blockContent.type == IssueType.CURRENT_READING,
                                                            issueUi
                                                        )
                                                    )
                                            })
                                        }
                                    }
                                }
                            }

                            is IssuesState.IssuesLoading -> carousel {
                                // `IntRange(0, 5)` includes both ends, so a loading issues block
                                // shows six placeholders. Their ids are fixed as `loading_0` to
                                // `loading_5`.
                                id("carouselIssuesLoading${getModelId()}")
                                isFullWidth(true)
                                sectionTitle(sectionTitleToUse)
                                models(IntRange(0, 5).map {
                                    CollectionLoadingModel()
                                        .position(it)
                                        .id("loading_$it")
                                })
                            }

                            // On error, the header (if any) has already been emitted. Returning
                            // here skips the content and the delimiter.
                            IssuesState.IssuesError -> return@forEach
                        }
                    }

                    is BlockState.CollectionsContent -> {
                        when (val state = blockContent.state) {
                            is CollectionsState.CollectionsLoaded -> {
                                carousel {
                                    id("collections${getModelId()}")
                                    isFullWidth(true)
                                    sectionTitle(sectionTitleToUse)
                                    // Collection card ids follow the card's index in the list,
                                    // unlike issue and article cards, whose ids follow the item
                                    // itself.
                                    models(
                                        state.collections.mapIndexed { index, item ->
                                            CollectionModel()
                                                .id("collections$index")
                                                .card(
                                                    CollectionCardWidget.CardData(
                                                        item,
                                                        collectionCardsListener
                                                    )
                                                )
                                        }
                                    )
                                }
                            }

                            is CollectionsState.CollectionsLoading -> carousel {
                                id("collectionsLoading${getModelId()}")
                                isFullWidth(true)
                                sectionTitle(sectionTitleToUse)
                                // Six loading cards (indexes 0 to 5), each told its position.
                                models(
                                    IntRange(0, 5).map {
                                        CollectionLoadingModel()
                                            .position(it)
                                            .id("CollectionLoadingCardWidgetModel_${it}")
                                    }
                                )
                            }

                            is CollectionsState.CollectionsError -> return@forEach
                        }
                    }

                    is BlockState.ArticlesContent -> {
                        // Every article state except an error gets a carousel or a full card
                        // below. A load error emits nothing after the header.
                        when (blockContent.state) {
                            is ArticlesState.ArticlesError -> return@forEach
                            else -> {
                                // Every format except highlighted shows a horizontal carousel.
                                // Highlighted shows at most one full-width card.
                                if (blockContent.format != ArticleFormat.HIGHLIGHTED) {
                                    carousel {
                                        id("carousel${getModelId()}")
                                        sectionTitle(sectionTitleToUse)
                                        padding(CarouselWidget.defaultPadding())
                                        // Loaded plus `FULL` gives full cards with
                                        // `compact(false)`, and the second value of the pair is
                                        // false, where the highlighted card below uses true.
                                        models(if (blockContent.state is ArticlesState.ArticlesLoaded && blockContent.format == ArticleFormat.FULL) {
                                            blockContent.state.articles.mapIndexed { index, article ->
                                                FullArticleCardModel()
                                                    .id("FullCardWidgetModel_$article")
                                                    .compact(false)
                                                    .itemPosition(
                                                        Pair(
                                                            ItemListPosition(
                                                                blockContent.state.articles,
                                                                index,
                                                                itemListener
                                                            ), false
                                                        )
                                                    )
                                            }
                                        } else if (blockContent.state is ArticlesState.ArticlesLoaded && blockContent.format == ArticleFormat.MEDIUM) {
                                            // For `MEDIUM`, the card type is chosen per article: a
                                            // blank or missing `imageUrl` gives the no-image card.
                                            // Both kinds share one id pattern and get the full
                                            // list with the article's index.
                                            blockContent.state.articles.mapIndexed { index, article ->
                                                if (article.imageUrl.isNullOrBlank()) {
                                                    MediumArticleNoImageModel()
                                                        .id("MediumCardWidgetModel_$article")
                                                        .itemPosition(
                                                            ItemListPosition(
                                                                blockContent.state.articles,
                                                                index,
                                                                itemListener
                                                            )
                                                        )
                                                } else {
                                                    MediumArticleCardModel()
                                                        .id("MediumCardWidgetModel_$article")
                                                        .itemPosition(
                                                            ItemListPosition(
                                                                blockContent.state.articles,
                                                                index,
                                                                itemListener
                                                            )
                                                        )
                                                }
                                            }
                                        } else {
                                            // Reached while articles are loading, and also when
                                            // they are loaded but the format is neither `FULL` nor
                                            // `MEDIUM`. Either way the carousel shows six
                                            // placeholder cards sized by `LoadingPlaceholders`.
                                            IntRange(0, 5).map {
                                                LoadingCardModel()
                                                    .placeholders(
                                                        Triple(
                                                            it,
                                                            LoadingPlaceholders.width,
                                                            LoadingPlaceholders.height
                                                        )
                                                    )
                                                    .id("LoadingCardWidgetModel_$it")
                                            }
                                        }
                                        )
                                    }
                                } else {
                                    when (val state = blockContent.state) {
                                        is ArticlesState.ArticlesLoaded -> {
                                            // Only the first article is shown. It is wrapped in a
                                            // one-element list at index 0, so the card only ever
                                            // sees that single item. An empty loaded list emits no
                                            // card.
                                            if (state.articles.isNotEmpty()) articleFull {
                                                id("ArticleFull${getModelId()}")
                                                itemPosition(
                                                    Pair(
                                                        ItemListPosition(
                                                            listOf(state.articles[0]),
                                                            0,
                                                            itemListener
                                                        ), true
                                                    )
                                                )
                                            }
                                        }

                                        else -> {
                                            // Any state other than loaded (in practice, loading)
                                            // shows one full-size placeholder.
                                            loadingFullCard {
                                                id("LoadingFullCardWidgetModel_${getModelId()}")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is BlockState.GroupContent -> {
                        // Passing "" rather than null stops the children from falling back to
                        // their own section titles, because a child uses its block title only when
                        // the inherited title is null.
                        sectionTitleToUse = sectionTitleToUse ?: ""
                        // The children are laid out inline, in the same controller and under this
                        // group's header, using the nested delimiter rules.
                        displayBlocks(
                            blockContent.items,
                            homePageSpans,
                            sectionTitleToUse,
                            false
                        )
                    }

                    is BlockState.EmptyContent -> null
                }

                // Delimiter logic starts here. Every content branch that did not return early
                // reaches this point.
                val isLastItem = list.lastIndex == blockItemIndex

                // In the top-level list, an untitled block that is followed by a block whose
                // section title is null gets an unlabeled delimiter `(true, null, null)` and stops
                // there. If the next block has a title, control falls through to the labeled
                // delimiter below.
                if (sectionTitleToUse.isNullOrBlank() && isMainBlockList && isLastItem.not()) {
                    val nextItem = list.getOrNull(blockItemIndex + 1)
                    val nextItemSectionTitle = nextItem?.section?.title
                    if (nextItemSectionTitle == null) {
                        delimiter {
                            labels(
                                Triple(
                                    true,
                                    null,
                                    null
                                )
                            )
                            id("delimiter${getModelId()}")
                        }
                        return@forEach
                    }
                }

                // Nested lists get no delimiter after their last block or before an empty one
                if (isMainBlockList.not()) {
                    // Inside a group, no delimiter follows the last child or comes before an empty
                    // sibling. Top-level blocks skip this check, so even the last top-level block
                    // gets a delimiter.
                    if (isLastItem) {
                        return@forEach
                    }
                    val isEmptyContent = list.getOrNull(blockItemIndex + 1)?.content is BlockState.EmptyContent
                    if (isEmptyContent) {
                        return@forEach
                    }
                }

                // Gives the label for the following section. In the top-level list it is the next
                // block's section title. For the last block, or inside a group, it is the current
                // title. For example, top-level blocks titled "News" then "Sports" give `(false,
                // "News", "Sports")` after the first and `(false, "Sports", "Sports")` after the
                // last.
                val nextItemSectionTitle =
                    if (isMainBlockList && isLastItem.not()) list.getOrNull(blockItemIndex + 1)?.section?.title else sectionTitleToUse

                delimiter {
                    id("delimiter${getModelId()}")
                    labels(
                        Triple(
                            false,
                            sectionTitleToUse,
                            nextItemSectionTitle
                        )
                    )
                }
            }
        }

    }

    /**
     * Epoxy calls this after each `setData`. Resetting the counter first keeps ids stable for the
     * same input. The top-level call passes no inherited title and marks the list as the main one.
     */
    override fun buildModels(data: List<BlockItem>, homePageSpans: ItemSizeHelper.SpanSizes) {
        _modelId = 1
        index = 0
        displayBlocks(data, homePageSpans, null, true)
    }
}
