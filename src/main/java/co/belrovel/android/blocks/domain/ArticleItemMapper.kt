package co.belrovel.android.blocks.domain

import app.uimodels2.ArticleUIModel
import app.uimodels2.ArticlesState
import app.uimodels2.PodcastUIModel
import app.uimodels2.PodcastsState
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.models.Article
import co.belrovel.android.models.ArticlesSelection
import co.belrovel.android.networking.entity.ArticleEntity
import entitymapper.toArticle
import co.belrovel.android.uimodels.ArticlesType

/**
 * One article as its card's UI model: bookmarked when the user saved it, its issue (opened from
 * an article) and publication shown with it, [properties] carried for tracking.
 */
fun Article.toArticleItem(
    favoritesArticlesHandler: FavoritesArticlesHandler,
    articlesType: ArticlesType,
    properties: HashMap<String, Any>,
): ArticleUIModel = ArticleUIModel(
    id = id,
    title = title,
    subtitle = subTitle,
    preview = preview,
    issueUIModel = issue?.toIssueItem(IssueActionViewContext.Article, properties),
    image = primeImage?.url,
    bookmarked = favoritesArticlesHandler.isArticleSaved(id),
    publicationId = publicationId ?: publication?.id,
    publicationLogo = publication?.mainLogoUrl,
    publicationTrimmedLogo = publication?.trimedLogoUrl,
    publicationName = publication?.title,
    releaseDate = releaseDate,
    offsetReleaseDate = isoReleaseDate,
    readingTime = readingTime,
    formattedUrl = formattedUrl,
    properties = properties,
    audioAvailable = mediaTrack != null || mediaTrackId != null,
    readStatus = status?.read == true,
    theme = theme,
    type = articlesType,
    mediaTrackId = mediaTrackId ?: mediaTrack?.id,
    articleForOfflineReading = this,
    mediaId = publication?.mediaPageId,
)

/**
 * An articles selection as its block's loaded state: each article a selection card, bookmarked
 * as [contentType] (the saved articles) says, carrying the block's tracking [hashMap].
 */
fun ArticlesSelection.toArticlesSelectionList(
    contentType: FavoritesArticlesHandler,
    hashMap: HashMap<String, Any>,
): ArticlesState = ArticlesState.Loaded(
    articles.orEmpty().map { it.toArticleItem(contentType, ArticlesType.SELECTION, hashMap) },
)

/** A block's articles (a curated list) as its loaded state, each card carrying the block's tracking. */
fun List<ArticleEntity>.toArticleList(
    articlesContext: FavoritesArticlesHandler,
    articlesType: ArticlesType,
    block: HashMap<String, String>,
): ArticlesState = ArticlesState.Loaded(
    map { it.toArticle().toArticleItem(articlesContext, articlesType, HashMap<String, Any>(block)) },
)

/** The highlighted article of a block as its loaded state: a list of that one card. */
fun ArticleEntity.toArticleEntityList(
    articlesContext: FavoritesArticlesHandler,
    block: HashMap<String, String>,
): ArticlesState = listOf(this).toArticleList(articlesContext, ArticlesType.HIGHLIGHTED_ARTICLE, block)

/** The highlighted podcast of a block (an article with its audio track) as its loaded state. */
fun ArticleEntity.toArticleEntityBlock(block: HashMap<String, String>): PodcastsState = toArticle().let {
    PodcastsState.Loaded(
        listOf(
            PodcastUIModel(
                id = it.id,
                title = it.title,
                subtitle = it.subTitle,
                image = it.primeImage?.url,
                publicationName = it.publication?.title,
                mediaTrackId = it.mediaTrackId ?: it.mediaTrack?.id,
                mediaId = it.publication?.mediaPageId,
                properties = HashMap<String, Any>(block),
            ),
        ),
    )
}
