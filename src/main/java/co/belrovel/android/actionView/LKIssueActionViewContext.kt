/*
 * Enumerates nine named contexts for an issue action view, with no data or behaviour attached to
 * any constant.
 */
package co.belrovel.android.actionView

enum class LKIssueActionViewContext {
  Library,
  Favorites,
  Readings,
  BookmarkArticle,
  RemoveArticle,
  Newsstand,
  Search,
  Category,
  Default
}
