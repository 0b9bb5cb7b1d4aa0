/*
 * Lists the actions a user can take on issues and articles, such as bookmarking, downloading,
 * liking, sharing or starting audio.
 */
package co.belrovel.android.model

enum class ContentAction {
    ADD_TO_FAVORITE,
    BOOKMARK_ARTICLE,
    REMOVE_BOOKMARKED_ARTICLE,
    DELETE_FROM_LIBRARY,
    DISLIKE,
    DOWNLOAD,
    UNLOAD,
    LIKE,
    MEDIA_PAGE,
    REMOVE_FROM_FAVORITE,
    REMOVE_FROM_READINGS,
    SEE_ALL_ISSUES,
    SEE_ISSUE,
    START_AUDIO,
    SHARE_ISSUE,
    SHARE_ARTICLE,
}
