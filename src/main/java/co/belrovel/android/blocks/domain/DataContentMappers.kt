package co.belrovel.android.blocks.domain

import app.uimodels2.ArticlesState
import app.uimodels2.IssueGroup
import app.uimodels2.IssueListState
import app.uimodels2.IssueUIModel
import app.uimodels2.MediaLoadState
import app.uimodels2.MediaUiModel
import app.uimodels2.ReviewsState
import app.uimodels2.VideoUIModel
import app.uimodels2.VideosState
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.model.IssueMinimal
import co.belrovel.android.model.MediaPage
import co.belrovel.android.model.Review
import co.belrovel.android.model.Video
import co.belrovel.android.models.ArticleSummary
import co.belrovel.android.uimodels.ArticlesType

/**
 * The items of a data block (a page of the server's content lists) as the block's loaded state,
 * each item carrying the block's tracking [hashMap].
 */
fun List<Any?>.toArticleSummaryList(
    contentType: FavoritesArticlesHandler,
    articlesType: ArticlesType,
    hashMap: HashMap<String, Any>,
    isAnonymous: Boolean,
): ArticlesState = ArticlesState.Loaded(
    filterIsInstance<ArticleSummary>().map { article ->
        article.toArticleSummaryItem(contentType, !isAnonymous)
            .copy(type = articlesType, properties = HashMap(hashMap))
    },
)

/** The issues of a data block, each its own cell opened from [issueActionViewContext]. */
@JvmName("toIssueMinimalItemsBlock")
fun List<Any?>.toIssueItemsBlock(
    issueActionViewContext: IssueActionViewContext,
    hashMap: HashMap<String, Any>,
): IssueListState = IssueListState.Loaded(
    filterIsInstance<IssueMinimal>().map { issue ->
        IssueGroup.SingleIssue(
            IssueUIModel(
                id = issue.id,
                coverUrl = issue.cover,
                publicationId = issue.publicationId ?: 0,
                mediaPageId = issue.mediaPageId,
                releaseDate = issue.releaseDate,
                issueNumber = issue.issueNumber,
                title = issue.title,
                actionFrom = issueActionViewContext,
                properties = HashMap<String, Any?>(hashMap),
            ),
        )
    },
)

/** The media pages (publications) of a data block, each shown by its name and logo. */
fun List<Any?>.toLinkedItems(hashMap: HashMap<String, Any>): MediaLoadState = MediaLoadState.Loaded(
    filterIsInstance<MediaPage>().map { MediaUiModel(it.mediaPageId, it.name, it.logoUrl, HashMap<String, Any?>(hashMap)) },
)

/** The videos of a data block. */
fun List<Any?>.toVideoItems(hashMap: HashMap<String, Any>): VideosState = filterIsInstance<Video>().let { videos ->
    VideosState.Loaded(
        videoUIModels = videos.map {
            VideoUIModel(
                id = it.id,
                title = it.title,
                coverUrl = it.previewImageUrl,
                publicationMainLogoUrl = it.publication?.mainLogoUrl,
                releaseDate = it.releaseDate,
                duration = it.duration,
                videoUrl = it.videoUrl,
                properties = HashMap<String, Any?>(hashMap),
            )
        },
        videos = videos,
    )
}

/** The daily digest reviews of a data block. */
fun List<Any?>.toSectionsResult(
    contentType: FavoritesArticlesHandler,
    articlesType: ArticlesType,
    @Suppress("UNUSED_PARAMETER") hashMap: HashMap<String, Any>,
): ReviewsState = filterIsInstance<Review>().let { reviews ->
    ReviewsState.Loaded(reviews.map { it.toReviewUIModel(contentType, articlesType) }, reviews)
}
