/*
 * Renders an issues block according to its load state: error and null states render nothing,
 * loading shows six placeholder cells, and a loaded list becomes one issue widget per entry.
 * Download, user library and media page types always lay out as full-width rows, while other types
 * follow the block orientation and go into a fixed-size carousel when horizontal. Each issue
 * widget calls back into this builder on click and on view, and those handlers turn the event into
 * a block action sent to the params' listener with the block and item positions.
 */
package co.belrovel.android.blocks.ui.builder

import app.analytics.blocks.BlockAnalytics
import android.view.View
import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.blocks.ui.BlockOrientation
import co.belrovel.android.uimodels.IssueFormat
import co.belrovel.android.uimodels.IssueType
import co.belrovel.android.uimodels.IssueViewType
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.LoadMoreAction
import com.airbnb.epoxy.EpoxyModel
import issues.IssueLoadingWidgetModel
import issues.IssueState
import issues.IssueWidgetModel
import app.uimodels2.IssueGroup
import app.uimodels2.IssueListState

class IssueEpoxyModelBuilder : EpoxyModelBuilder {
    override fun Block.buildModels(epoxyModelBuilderParams: EpoxyModelBuilderParams): List<EpoxyModel<*>> {
        val issuesBlock = this as? Block.Issues ?: return emptyList()
        return when (val uiModel = issuesBlock.uiModel) {
            is IssueListState.Error -> emptyList()
            is IssueListState.Loaded -> uiModel.toEpoxyModel(
                epoxyModelBuilderParams,
                issuesBlock.type,
                issuesBlock.format,
                issuesBlock.orientation
            ).toList()

            is IssueListState.Loading -> buildLoadingModels(
                epoxyModelBuilderParams,
                issuesBlock.type,
                issuesBlock.orientation
            ).toList()

            null -> emptyList()
        }
    }

    private fun buildLoadingModels(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        type: IssueType,
        blockOrientation: BlockOrientation
    ): List<EpoxyModel<*>> {
        // The range 0..5 is inclusive, giving six placeholders whose index also keeps each id
        // distinct, e.g. loading_0 to loading_5.
        val models = (0..5).map { IssueLoadingWidgetModel().setIndex(it).id("loading_$it") }
        // Library, download and media page lists are never placed in a carousel while loading,
        // whatever the block orientation.
        if (type == IssueType.DOWNLOADS ||
            type == IssueType.USER_LIBRARY ||
            type == IssueType.USER_LIBRARY_PUBLICATION ||
            type == IssueType.DOWNLOADS_FOR_PUBLICATION ||
            type == IssueType.MEDIA_PAGE
        ) return models.withFullSpan()
        return when (blockOrientation) {
            BlockOrientation.Horizontal -> listOf(
                createCarousel(
                    epoxyModelBuilderParams,
                    models,
                    hasFixedSize = true
                )
            )

            BlockOrientation.Vertical -> models.withFullSpan()
        }
    }

    private fun IssueListState.Loaded.toEpoxyModel(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        type: IssueType,
        format: IssueFormat,
        blockOrientation: BlockOrientation
    ): List<EpoxyModel<*>> {
        // No fixed cell width is set when cells stretch across the row, that is for vertical
        // blocks and the full-span types; only horizontal blocks of other types take a width from
        // the home page spans.
        val cellSize = if (blockOrientation == BlockOrientation.Vertical ||
            type == IssueType.MEDIA_PAGE ||
            type == IssueType.DOWNLOADS ||
            type == IssueType.USER_LIBRARY ||
            type == IssueType.USER_LIBRARY_PUBLICATION ||
            type == IssueType.DOWNLOADS_FOR_PUBLICATION
        ) {
            null
        } else {
            // BIG format picks the big cell width, any other format the normal one.
            if (format == IssueFormat.BIG) epoxyModelBuilderParams.homePageSpans.cellBigWidth else epoxyModelBuilderParams.homePageSpans.cellNormalWidth
        }

        val modelId = if (format == IssueFormat.BIG) "IssuesNormal" else "IssuesBig"

        // Each id joins the prefix with the issue's string form; the listeners capture this loaded
        // state so click and view events later resolve the issue's position in the same list.
        val models = issues.map { issue ->
            IssueWidgetModel()
                .id("$modelId$issue")
                .setIssueState(
                    IssueState(
                        issueItem = issue,
                        issueType = type,
                        issueCellSize = cellSize,
                        issueViewType = IssueViewType.HOMEPAGE
                    )
                ).setOnIssueClick {
                    onIssueClicked(
                        epoxyModelBuilderParams,
                        issue,
                        this@toEpoxyModel,
                        type,
                        it
                    )
                }
                .setOnIssueViewed {
                    onIssueViewed(
                        epoxyModelBuilderParams = epoxyModelBuilderParams,
                        issue = issue,
                        type = type,
                        loaded = this@toEpoxyModel,
                        view = it
                    )
                }
        }

        // These four types end as full-span rows with no load-more footer.
        if (type == IssueType.DOWNLOADS ||
            type == IssueType.USER_LIBRARY ||
            type == IssueType.USER_LIBRARY_PUBLICATION ||
            type == IssueType.DOWNLOADS_FOR_PUBLICATION
        ) return models.withFullSpan()
        // Media page lists get a footer after the issues only when loadMore is set and its flags
        // call for one; a null result from toEpoxyLoadMoreModel adds nothing.
        return if (type == IssueType.MEDIA_PAGE) {
            models.withFullSpan().toMutableList().apply {
                this@toEpoxyModel.loadMore?.toEpoxyLoadMoreModel(
                    epoxyModelBuilderParams.itemListener,
                    LoadMoreAction.LoadMoreIssues
                )?.let(this::add)
            }
        } else {
            when (blockOrientation) {
                BlockOrientation.Horizontal -> listOf(
                    createCarousel(
                        epoxyModelBuilderParams,
                        models,
                        hasFixedSize = true
                    )
                )

                BlockOrientation.Vertical -> models.withFullSpan()
            }
        }
    }

    /**
     * Sends an OpenIssue action carrying the whole loaded list, this issue's index in it, its ids
     * and analytics properties, the block position and the clicked view.
     */
    private fun onIssueClicked(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        issue: IssueGroup,
        loaded: IssueListState.Loaded,
        type: IssueType,
        view: View
    ) {
        // The index is found by equality in the loaded list, so it is -1 if the issue is not in
        // it.
        epoxyModelBuilderParams.itemListener.onBlockAction(
            BlockAction.OpenIssue(
                issueId = issue.issueUIModel.id,
                issues = loaded.issues,
                index = loaded.issues.indexOf(issue),
                publicationId = issue.issueUIModel.publicationId,
                mediaPageId = issue.issueUIModel.mediaPageId,
                type = type,
                analyticProperties = issue.issueUIModel.properties,
                indexBlock = epoxyModelBuilderParams.indexBlock,
                view = view
            )
        )
    }

    private fun onIssueViewed(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        issue: IssueGroup,
        type: IssueType,
        loaded: IssueListState.Loaded,
        view: View?
    ) {
        // Ranking properties combine the block position, this issue's position and the list size
        // with the issue's own analytics properties.
        val properties = BlockAnalytics.buildRankingProperties(
            blockPosition = epoxyModelBuilderParams.indexBlock,
            itemPosition = loaded.issues.indexOf(issue),
            totalItems = loaded.issues.size,
            // The issue's properties may hold nulls; they are passed on as they are.
            extraProperties = issue.issueUIModel.properties as HashMap<String, Any>?
        )

        epoxyModelBuilderParams.itemListener.onBlockAction(
            BlockAction.ActionIssue(
                issueItem = issue,
                issueType = type,
                view = view!!,
                properties = properties
            )
        )
    }
}
