package app.mapping.action

import actionresources.ActionIcons
import actionresources.ActionIds
import actionresources.ActionStrings
import co.belrovel.android.model.ContentAction
import app.uimodels.ContentActionUIModel

/**
 * Every item gets the same publicationTitle, but only MEDIA_PAGE items use it.
 */
fun List<ContentAction>.toActionItems(publicationTitle: String?): List<ContentActionUIModel> = map { it.toActionItem(publicationTitle) }

fun ContentAction.toActionItem(publicationTitle: String? = null): ContentActionUIModel {
    val contentAction = this
    val (title, icon) =
        when (contentAction) {
            ContentAction.ADD_TO_FAVORITE -> ActionStrings.addToFavorite to ActionIcons.addToFavorite
            ContentAction.REMOVE_FROM_FAVORITE -> ActionStrings.removeFromFavorite to ActionIcons.removeFromFavorite
            ContentAction.BOOKMARK_ARTICLE -> ActionStrings.bookmarkArticle to ActionIcons.bookmarkArticle
            ContentAction.REMOVE_BOOKMARKED_ARTICLE -> ActionStrings.removeBookmarkedArticle to ActionIcons.removeBookmarkedArticle
            ContentAction.DELETE_FROM_LIBRARY -> ActionStrings.deleteFromLibrary to ActionIcons.deleteFromLibrary
            ContentAction.LIKE -> ActionStrings.like to ActionIcons.like
            ContentAction.DISLIKE -> ActionStrings.dislike to ActionIcons.dislike
            ContentAction.DOWNLOAD -> ActionStrings.download to ActionIcons.download
            ContentAction.UNLOAD -> ActionStrings.unload to ActionIcons.unload
            // A non-null publicationTitle selects the titled icon and is also carried as the
            // item's title below.
            ContentAction.MEDIA_PAGE ->
                ActionStrings.mediaPage to
                    if (publicationTitle != null) ActionIcons.mediaPageWithTitle else ActionIcons.mediaPage
            ContentAction.REMOVE_FROM_READINGS -> ActionStrings.removeFromReadings to ActionIcons.removeFromReadings
            ContentAction.SEE_ALL_ISSUES -> ActionStrings.seeAllIssues to ActionIcons.seeAllIssues
            // Both share actions use one label and differ only in icon.
            ContentAction.SHARE_ISSUE -> ActionStrings.share to ActionIcons.shareIssue
            ContentAction.SHARE_ARTICLE -> ActionStrings.share to ActionIcons.shareArticle
            ContentAction.SEE_ISSUE -> ActionStrings.seeIssue to ActionIcons.seeIssue
            ContentAction.START_AUDIO -> ActionStrings.startAudio to ActionIcons.startAudio
        }
    // type is the enum constant's name, so renaming a constant changes this string. isFavorite is
    // true only for REMOVE_FROM_FAVORITE.
    return ContentActionUIModel(
        type = contentAction.name,
        iconRes = icon,
        titleRes = title,
        title =
            when (contentAction) {
                // Only MEDIA_PAGE gets a title; for any other action it is null even when
                // publicationTitle is set.
                ContentAction.MEDIA_PAGE -> publicationTitle
                else -> null
            },
        isFavorite = contentAction == ContentAction.REMOVE_FROM_FAVORITE,
        id =
            when (contentAction) {
                // Only DELETE_FROM_LIBRARY carries an id; every other action gets null.
                ContentAction.DELETE_FROM_LIBRARY -> ActionIds.COLLECTION_ID
                else -> null
            },
    )
}
