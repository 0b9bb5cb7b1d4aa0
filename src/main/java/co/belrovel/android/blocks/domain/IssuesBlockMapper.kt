package co.belrovel.android.blocks.domain

import app.uimodels2.IssueGroup
import app.uimodels2.IssueListState
import app.uimodels2.IssueUIModel
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.models.Issue
import co.belrovel.android.networking.entity.IssueSelectionEntity
import entitymapper.toIssue

/**
 * The issues of a block (the latest issues of the store) as its loaded state: at most
 * [maxDisplayCount] issues, each its own cell, carrying the block's tracking properties.
 */
fun List<Any?>.toIssuesBlock(
    context: IssueActionViewContext,
    scalarMap: HashMap<*, *>,
    maxDisplayCount: Int,
): IssueListState = IssueListState.Loaded(
    filterIsInstance<Issue>().take(maxDisplayCount).map { issue ->
        IssueGroup.SingleIssue(issue.toIssueUIModel(context, scalarMap))
    },
)

/** Every issue of a catalogue block as its loaded state (no display limit, unlike [toIssuesBlock]). */
fun List<Any?>.toIssueItemsBlock(
    context: IssueActionViewContext,
    scalarMap: HashMap<*, *>,
): IssueListState = toIssuesBlock(context, scalarMap, size)

/**
 * The reader's issues by publication as a block's loaded state: a publication with one issue shows
 * that issue, one with more shows its first issue standing for the group (which opens its issues).
 */
fun Map<Int, List<Issue>>.toIssuesByPublicationBlock(
    context: IssueActionViewContext,
    scalarMap: HashMap<*, *>,
): IssueListState = IssueListState.Loaded(
    values.filter { it.isNotEmpty() }.map { issues ->
        val main = issues.first().toIssueUIModel(context, scalarMap)
        if (issues.size == 1) {
            IssueGroup.SingleIssue(main)
        } else {
            IssueGroup.IssuesGroupedByPublication(main, issues, main.publicationId, main.publicationTitle)
        }
    },
)

/** The issues of an issue selection as its block's loaded state. */
fun IssueSelectionEntity.toIssueSelectionBlock(
    scalarMap: HashMap<*, *>,
    context: IssueActionViewContext,
): IssueListState = issues.map { it.toIssue() }.toIssuesBlock(context, scalarMap, issues.size)

private fun Issue.toIssueUIModel(context: IssueActionViewContext, scalarMap: HashMap<*, *>) = IssueUIModel(
    id = id,
    hasArticles = hasArticles,
    coverUrl = coverUrl,
    publicationId = publicationId,
    publicationMainLogoUrl = publication?.mainLogoUrl,
    publicationSecondaryLogoUrl = publication?.secondaryLogoUrl,
    publicationTypeId = publication?.publicationTypeId,
    publicationTitle = publication?.title,
    publicationDescription = publication?.description,
    releaseDate = releaseDate,
    issueNumber = issueNumber,
    title = title.orEmpty(),
    isPurchased = isPurchased,
    isNew = isNew,
    publicationUrlFormattedTitle = publication?.urlFormattedTitle,
    mediaPageId = publication?.mediaPageId,
    actionFrom = context,
    properties = HashMap<String, Any?>().apply {
        scalarMap.forEach { (key, value) -> if (key is String) put(key, value) }
    },
)

/** One issue as its cell's UI model, opened from [actionViewContext], carrying [properties] for tracking. */
fun Issue.toIssueItem(actionViewContext: IssueActionViewContext, properties: Map<String, Any?>): IssueUIModel =
    toIssueUIModel(actionViewContext, HashMap(properties))
