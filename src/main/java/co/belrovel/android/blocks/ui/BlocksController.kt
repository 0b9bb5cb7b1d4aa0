/*
 * Turns a list of block UI models into Epoxy models. Each build resets its counters and walks the
 * list in order, skipping empty blocks and blocks that have loaded with no content. For every
 * other block it adds a header model when the header has text, then handles the content in one of
 * three ways: it recurses into a section's children, lets content that is an EpoxyModelBuilder
 * build its own model, or adds an issues placeholder. Identifiers come from one rising counter, so
 * they stay the same across builds only while block order and headers do.
 */
package co.belrovel.android.blocks.ui

import android.content.Context
import co.belrovel.android.blocks.ui.builder.EpoxyModelBuilder
import co.belrovel.android.blocks.ui.builder.EpoxyModelBuilderParams
import co.belrovel.android.widgets.BlockActionListener
import fr.dratetro.R
import co.belrovel.android.utils.ItemSizeHelper
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.Typed2EpoxyController
import app.headers.models.HeaderBigWidgetModel
import headers.HeaderMinimalWidgetModel
import app.headers.models.HeaderWidgetTitleParams
import app.uimodels2.IssueListState
import app.uimodels2.MediaLoadState
import app.uimodels2.ReviewsState
import app.uimodels2.VideosState
import issues.PlaceholderIssuesWidgetModel

class BlocksController(
    private val context: Context,
    private val itemListener: BlockActionListener,
) : Typed2EpoxyController<List<BlockUIModel>, ItemSizeHelper.HomePageSpans>() {

    /**
     * Counts blocks that are neither empty nor sections, and is reset before each build.
     */
    private var blockIndexCounter = 0

    /**
     * This is a static Epoxy default, so null applies to carousels across the process, not only to
     * those built here.
     */
    init {
        Carousel.setDefaultGlobalSnapHelperFactory(null)
    }

    /**
     * The next number handed out by getModelId. It is put back to 1 before each build.
     */
    private var _modelId = 1

    /**
     * Sections call this again with their children, so i indexes the current list, not the whole
     * page. A non-null colorOverride wins over each item's own background colour.
     */
    private fun displayBlocks(data: List<BlockUIModel>,
                              homePageSpans: ItemSizeHelper.HomePageSpans,
                              colorOverride: String? = null) {
        // A block is empty only once its state is Loaded with an empty list; any other state still
        // renders. A section is empty when nothing remains after dropping EmptyBlock children and
        // children whose Issues or Medias state is Loaded and empty. For example, a section
        // holding [EmptyBlock, Issues Loaded with no issues] keeps zero children and is hidden
        // along with its header.
        data.forEachIndexed { i, item ->

            val isScopeEmpty = item.content.let { block ->
                block is Block.Issues && (block.uiModel as? IssueListState.Loaded)?.issues?.isEmpty() == true ||
                        block is Block.Medias && (block.uiModel as? MediaLoadState.Loaded)?.medias?.isEmpty() == true ||
                        block is Block.Videos && (block.uiModel as? VideosState.Loaded)?.videoUIModels?.isEmpty() == true ||
                        block is Block.Reviews && (block.uiModel as? ReviewsState.Loaded)?.reviewUIModels?.isEmpty() == true ||
                        (block is Block.Section && block.uiModels.filterNot { it.content is Block.EmptyBlock }.
                                            filterNot { block -> // Remove section if all is loaded and all is empty
                                                (block.content as? Block.Issues)?.uiModel?.let { uiModel ->
                                                    uiModel is IssueListState.Loaded && uiModel.issues.isEmpty()
                                                } ?: (block.content as? Block.Medias)?.uiModel?.let { uiModel ->
                                                    uiModel is MediaLoadState.Loaded && uiModel.medias.isEmpty()
                                                } ?: false
                                            }.
                                            size.let { size -> size <= 0 })
            }

            when (item.content) {
                is Block.EmptyBlock -> {
                    // Rien a afficher
                }
                else -> if (!isScopeEmpty) {
                    // Within a section an override is always passed down, so children there never
                    // use their own style colour.
                    val backgroundColor: String? = colorOverride ?: item.style.backgroundColor

                    item.header?.let {
                        when (it.type) {
                            // A minimal header is added if either its title or its tag resolves to
                            // non-empty text. The third tag value records whether a route exists.
                            HeaderType.MINIMAL ->
                                if (!it.title?.resolve(context).isNullOrEmpty() || !it.tag?.resolve(context).isNullOrEmpty()) {
                                    add(
                                       HeaderMinimalWidgetModel().apply {
                                            setIdentifier("headerMinimalWidget${getModelId()}")
                                            setTitleParams(HeaderWidgetTitleParams(it.title, dynamicTitleParamKey = it.dynamicTitleParamKey, dynamicTitleParamValue = it.dynamicTitleParamValue))
                                            setTagParams(Triple(it.tag, it.tagColor, it.route != null))
                                            setBackgroundColor(backgroundColor)
                                        }
                                    )
                                }
                            HeaderType.BIG ->
                                if (!it.title?.resolve(context).isNullOrEmpty())
                                    add(
                                        HeaderBigWidgetModel().apply {

                                            // If the section's first child has a header with no
                                            // title, the untitled spacing is used; otherwise, and
                                            // for content that is not a section, block_spacing
                                            // applies.
                                            val padding =  (item.content as? Block.Section)?.uiModels?.getOrNull(0)?.header?.let { block ->
                                                if (block.title == null) R.dimen.block_spacing_untitled else R.dimen.block_spacing
                                            } ?: R.dimen.block_spacing

                                            val moreButton = it.moreDeeplink to itemListener
                                            val seeAllButton = it.route to itemListener

                                            // For example, at i = 3 with data[2] a Reviews block,
                                            // block_spacing_after_reviews is chosen. The first
                                            // item of any list, including a section's first child,
                                            // gets block_spacing.
                                            val topMargin = if (i == 0) R.dimen.block_spacing else if (data[i - 1].content is Block.Reviews) R.dimen.block_spacing_after_reviews else R.dimen.block_spacing_top

                                            setIdentifier("headerBigWidget${getModelId()}")
                                            setPadding(Triple(it.title, padding, topMargin))
                                            setTitleParams(HeaderWidgetTitleParams(it.title, it.hasAudio, it.dynamicTitleParamKey, it.dynamicTitleParamValue))
                                            setTag(Pair(it.tag, it.tagColor))
                                            setDescription(it.description)
                                            setMoreButton(moreButton)
                                            setSeeAllButton(seeAllButton)
                                            setBackgroundColor(backgroundColor)
                                        }
                                    )
                            else -> {}
                        }

                    }

                    // After the header, a section recurses into its children and an
                    // EpoxyModelBuilder gets the next model id. Any other content adds a model
                    // only when it is PlaceHolderIssues.
                    incrementBlocksCounter(item.content)

                    (item.content as? Block.Section)?.let { sectionBlock -> displayBlocks(sectionBlock.uiModels, homePageSpans, backgroundColor ?: "") } ?: (item.content as? EpoxyModelBuilder)?.let { epoxyModelBuilder ->
                        EpoxyModelBuilderParams(
                            backgroundColor = backgroundColor,
                            modelId = getModelId(),
                            indexBlock = i,
                            homePageSpans = homePageSpans,
                            itemListener = itemListener,
                            explicitFeedback = item.explicitFeedback
                        ).let { params ->
                            add(with(epoxyModelBuilder) { item.content.buildModels(params) })
                        }
                    } ?: run {
                        if (item.content !is Block.EmptyBlock) {
                            if (item.content is Block.PlaceHolderIssues) {
                                PlaceholderIssuesWidgetModel().apply {
                                    setIdentifier("placeholder${getModelId()}")
                                }.also {
                                    add(it)
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the current number, then raises it, so a build's models get 1, 2, 3 and so on across
     * all nesting levels.
     */
    private fun getModelId(): Int = _modelId++

    private fun incrementBlocksCounter(content: Block){
        // A section's children are counted individually when the recursion reaches them.
        if ((content is Block.EmptyBlock || content is Block.Section).not()) {
            blockIndexCounter++
        }
    }

    /**
     * Both counters are reset first, so every rebuild numbers its models from 1 again.
     */
    override fun buildModels(data: List<BlockUIModel>, homePageSpans: ItemSizeHelper.HomePageSpans) {
        _modelId = 1
        blockIndexCounter = 0
        displayBlocks(data, homePageSpans)
    }
}
