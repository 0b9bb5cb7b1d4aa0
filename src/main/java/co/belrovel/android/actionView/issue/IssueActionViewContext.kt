/*
 * Serializable enum of context identifiers, so its values can be written into Java serialization
 * streams.
 */
package co.belrovel.android.actionView.issue

import java.io.Serializable

enum class IssueActionViewContext: Serializable {
    Catalog, Category, Default,Article, Favorites, Library, MediaPage, Newsstand, Readings, Search
}
