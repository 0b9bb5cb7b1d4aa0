package co.belrovel.android.blocks.domain

import app.uimodels2.ArticleUIModel
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.models.ArticleSummary

/**
 * One article summary of an issue as its row's UI model (the issue page's article list): bookmarked
 * when the user saved it, the favorite button shown only when [displayFavoriteButton].
 */
fun ArticleSummary.toArticleSummaryItem(
    favoriteArticlesHandler: FavoritesArticlesHandler,
    displayFavoriteButton: Boolean,
): ArticleUIModel = ArticleUIModel(
    id = id,
    title = title,
    preview = preview,
    image = primeImage?.url,
    bookmarked = favoriteArticlesHandler.isArticleSaved(id),
    publicationId = publication?.id,
    publicationLogo = publication?.mainLogoUrl,
    publicationTrimmedLogo = publication?.trimedLogoUrl,
    publicationName = publication?.title,
    releaseDate = releaseDate,
    readingTime = readingTime?.toDouble(),
    formattedUrl = formattedUrl,
    audioAvailable = mediaTrackId != null,
    theme = theme,
    mediaTrackId = mediaTrackId,
    showBookmarkAction = displayFavoriteButton,
    mediaId = publication?.mediaPageId,
)
