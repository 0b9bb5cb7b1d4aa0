package co.belrovel.android.blocks.domain

import app.uimodels2.ArticleUIModel
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.domain.handlers.ArticlesHandler2
import co.belrovel.android.models.Article
import co.belrovel.android.uimodels.ArticlesType

/**
 * One article as its card's UI model: bookmarked when the user saved it, its issue (opened from
 * an article) and publication shown with it, [properties] carried for tracking.
 */
fun Article.toArticleItem(
    favoritesArticlesHandler: ArticlesHandler2,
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
