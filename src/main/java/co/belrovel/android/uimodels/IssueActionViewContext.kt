/*
 * Nine view context values for issue actions, serializable through java.io.Serializable.
 */
package co.belrovel.android.uimodels

import java.io.Serializable

enum class IssueActionViewContext : Serializable {
    Library,
    Favorites,
    Readings,
    BookmarkArticle,
    RemoveArticle,
    Newsstand,
    Search,
    Category,
    Default,
}
