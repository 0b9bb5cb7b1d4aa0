/*
 * Turns content actions into UI models for an action menu. toActionItems maps a list element by
 * element through toActionItem, which picks a string resource and a drawable for each action in an
 * exhaustive when. It then fills in the id, title suffix, icon tint flag and action tint. The
 * optional publication title affects only the MEDIA_PAGE entry, where it chooses both the icon and
 * the suffix.
 */
package app.mapping.action

import fr.dratetro.R
import co.belrovel.android.model.ContentAction
import app.uimodels.ContentActionUIModel

/**
 * Keeps the order and size of the input, so an empty list gives an empty list, and the same
 * publication title goes to every item.
 */
fun List<ContentAction>.toActionItems(publicationTitle: String?): List<ContentActionUIModel> = map { it.toActionItem(publicationTitle) }

fun ContentAction.toActionItem(publicationTitle: String? = null): ContentActionUIModel {
    val contentAction = this
    val (title, icon) =
        when (contentAction) {
            ContentAction.ADD_TO_FAVORITE -> R.string.add_to_favorite to R.drawable.add_to_favorite
            ContentAction.REMOVE_FROM_FAVORITE -> R.string.remove_from_favorite to R.drawable.remove_from_favorite
            ContentAction.BOOKMARK_ARTICLE -> R.string.bookmark_article to R.drawable.bookmark_article
            ContentAction.REMOVE_BOOKMARKED_ARTICLE -> R.string.remove_bookmarked_article to R.drawable.remove_bookmarked_article
            ContentAction.DELETE_FROM_LIBRARY -> R.string.delete_from_library to R.drawable.delete_from_library
            ContentAction.LIKE -> R.string.like to R.drawable.like
            ContentAction.DISLIKE -> R.string.dislike to R.drawable.dislike
            ContentAction.DOWNLOAD -> R.string.download to R.drawable.download
            ContentAction.UNLOAD -> R.string.unload to R.drawable.unload
            // MEDIA_PAGE is the only case whose icon depends on the title: a non-null title picks
            // media_page_with_title, and null picks media_page.
            ContentAction.MEDIA_PAGE ->
                R.string.media_page to
                    if (publicationTitle != null) R.drawable.media_page_with_title else R.drawable.media_page
            ContentAction.REMOVE_FROM_READINGS -> R.string.remove_from_readings to R.drawable.remove_from_readings
            ContentAction.SEE_ALL_ISSUES -> R.string.see_all_issues to R.drawable.see_all_issues
            // Both share actions use the same title string but different icons.
            ContentAction.SHARE_ISSUE -> R.string.share to R.drawable.share_issue
            ContentAction.SHARE_ARTICLE -> R.string.share to R.drawable.share_article
            ContentAction.SEE_ISSUE -> R.string.see_issue to R.drawable.see_issue
            ContentAction.START_AUDIO -> R.string.start_audio to R.drawable.start_audio
        }
    // The id is the enum constant name, for example "SHARE_ARTICLE", so each action gets a
    // distinct id.
    return ContentActionUIModel(
        id = contentAction.name,
        icon = icon,
        title = title,
        titleSuffix =
            when (contentAction) {
                ContentAction.MEDIA_PAGE -> publicationTitle
                else -> null
            },
        ignoreIconTint = contentAction == ContentAction.REMOVE_FROM_FAVORITE,
        actionTint =
            when (contentAction) {
                ContentAction.DELETE_FROM_LIBRARY -> R.color.content_actions_delete_tint
                else -> null
            },
    )
}
