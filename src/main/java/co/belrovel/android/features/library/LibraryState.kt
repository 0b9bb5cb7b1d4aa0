/*
 * Holds the library screen's selected tab, starting at the first, and three placeholder flags that
 * all default to shown.
 */
package co.belrovel.android.features.library

data class LibraryState(
    val selectedTabIndex: Int = 0,
    val showPlaceHolderArticles: Boolean = true,
    val showPlaceHolderDownloadedIssues: Boolean = true,
    val showPlaceHolderUserLibraryIssues: Boolean = true
)
